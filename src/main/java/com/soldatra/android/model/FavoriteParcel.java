/*
 * Wraps a Favorite for transfer in a Parcel. It writes id, id_hash and name with no null markers,
 * and CREATOR reads them back in the same order to rebuild the Favorite.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

/** Parcel wrapper for the {@link Favorite} class. */
public final class FavoriteParcel implements TypedParcelable<Favorite> {
  public final Favorite data;

  public FavoriteParcel(Favorite value) {
    data = value;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(data.getId());
    dest.writeString(data.getId_hash());
    dest.writeString(data.getName());
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<FavoriteParcel> CREATOR =
      new Parcelable.Creator<FavoriteParcel>() {
        @Override public FavoriteParcel createFromParcel(Parcel in) {
          // Constructor arguments are evaluated left to right, so the reads match the write order
          // exactly.
          return new FavoriteParcel(
            new Favorite(
              in.readInt(),
              in.readString(),
              in.readString()
            )
          );
        }

        @Override public FavoriteParcel[] newArray(int size) {
          return new FavoriteParcel[size];
        }
      };
}
