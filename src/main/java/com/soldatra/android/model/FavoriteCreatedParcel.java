/*
 * Wraps a FavoriteCreated for transfer in a Parcel. writeToParcel writes id, site, consumer,
 * created and modified with no null markers, and CREATOR reads them back in that order.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

/** Parcel wrapper for the {@link FavoriteCreated} class. */
public final class FavoriteCreatedParcel implements TypedParcelable<FavoriteCreated> {
  public final FavoriteCreated data;

  public FavoriteCreatedParcel(FavoriteCreated value) {
    data = value;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(data.getId());
    dest.writeString(data.getSite());
    dest.writeInt(data.getConsumer());
    dest.writeString(data.getCreated());
    dest.writeString(data.getModified());
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<FavoriteCreatedParcel> CREATOR =
      new Parcelable.Creator<FavoriteCreatedParcel>() {
        @Override public FavoriteCreatedParcel createFromParcel(Parcel in) {
          // Java evaluates the arguments left to right, so each read lines up with the matching
          // write.
          return new FavoriteCreatedParcel(
            new FavoriteCreated(
              in.readInt(),
              in.readString(),
              in.readInt(),
              in.readString(),
              in.readString()
            )
          );
        }

        @Override public FavoriteCreatedParcel[] newArray(int size) {
          return new FavoriteCreatedParcel[size];
        }
      };
}
