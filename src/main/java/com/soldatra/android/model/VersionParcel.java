/*
 * Wraps a Version holding an AndroidVersion and an IosVersion so it can cross a Parcel.
 * writeToParcel writes the two nested parcelables, android first and then ios, and the CREATOR
 * reads them back in that same order before rebuilding the Version.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

public final class VersionParcel implements TypedParcelable<Version> {
  public static final Parcelable.Creator<VersionParcel> CREATOR =
      new Parcelable.Creator<VersionParcel>() {
        @Override public VersionParcel createFromParcel(Parcel parcel) {
          AndroidVersion android;
          IosVersion ios;

          // Each read passes its own type's class loader so that the nested class can be resolved.
          android = parcel.readParcelable(AndroidVersion.class.getClassLoader());
          ios = parcel.readParcelable(IosVersion.class.getClassLoader());

          Version version = new Version(android, ios);

          return new VersionParcel(version);
        }

        @Override public VersionParcel[] newArray(int size) {
          return new VersionParcel[size];
        }
      };

  public final Version data;

  public VersionParcel(Version data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeParcelable(data.getAndroid(), flags);
    parcel.writeParcelable(data.getIos(), flags);
  }
}
