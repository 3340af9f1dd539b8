/*
 * Carries an IosVersion through a Parcel as version string, required flag and download URI, read
 * back in the same order to rebuild the value.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

public final class IosVersionParcel implements TypedParcelable<IosVersion> {
  public static final Parcelable.Creator<IosVersionParcel> CREATOR = new Parcelable.Creator<IosVersionParcel>() {
    @Override public IosVersionParcel createFromParcel(Parcel in) {
      String version = in.readString();
      // The boolean travels as an int: writeToParcel stores 1 for true and 0 for false, and only 1
      // reads back as true.
      boolean required = in.readInt() == 1;
      String download_uri = in.readString();
      IosVersion data = new IosVersion(version, required, download_uri);
      return new IosVersionParcel(data);
    }

    @Override public IosVersionParcel[] newArray(int size) {
      return new IosVersionParcel[size];
    }
  };

  public final IosVersion data;

  public IosVersionParcel(IosVersion data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(data.getVersion());
    dest.writeInt(data.getRequired() ? 1 : 0);
    dest.writeString(data.getDownload_uri());
  }
}
