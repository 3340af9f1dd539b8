/*
 * Wraps an ImageSet for transfer in a Parcel. It writes the thumbnail, hd and normal strings in
 * that order, and CREATOR reads them back in the same order to rebuild the ImageSet.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

/** Parcel wrapper for the {@link ImageSet} class. */
public final class ImageSetParcel implements TypedParcelable<ImageSet> {
  public final ImageSet data;

  public ImageSetParcel(ImageSet value) {
    data = value;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(data.getThumbnail());
    dest.writeString(data.getHd());
    dest.writeString(data.getNormal());
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<ImageSetParcel> CREATOR =
      new Parcelable.Creator<ImageSetParcel>() {
        @Override public ImageSetParcel createFromParcel(Parcel in) {
          // The three reads run left to right, so swapping arguments here would mix up the image
          // variants without any error.
          return new ImageSetParcel(
            new ImageSet(
              in.readString(),
              in.readString(),
              in.readString()
            )
          );
        }

        @Override public ImageSetParcel[] newArray(int size) {
          return new ImageSetParcel[size];
        }
      };
}
