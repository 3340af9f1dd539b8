/*
 * Wraps an AndroidVersion so it can be passed in an Android Parcel. writeToParcel writes the
 * version string, the required flag as an int and the download URI, and CREATOR reads them back in
 * that same order to rebuild the value.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

/** Parcel wrapper for the {@link AndroidVersion} class. */
public final class AndroidVersionParcel implements TypedParcelable<AndroidVersion> {
  public final AndroidVersion data;

  public AndroidVersionParcel(AndroidVersion value) {
    data = value;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(data.getVersion());
    // The flag is stored as 1 for true and 0 for false; the reader treats only 1 as true, so any
    // other int reads back as false.
    dest.writeInt(data.getRequired() ? 1 : 0);
    dest.writeString(data.getDownload_uri());
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<AndroidVersionParcel> CREATOR =
      new Parcelable.Creator<AndroidVersionParcel>() {
        @Override public AndroidVersionParcel createFromParcel(Parcel in) {
          return new AndroidVersionParcel(
            new AndroidVersion(
              in.readString(),
              in.readInt() == 1,
              in.readString()
            )
          );
        }

        @Override public AndroidVersionParcel[] newArray(int size) {
          return new AndroidVersionParcel[size];
        }
      };
}
