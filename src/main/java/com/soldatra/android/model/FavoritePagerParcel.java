/*
 * Wraps a FavoritePager, a page of Favorite results, for transfer in a Parcel. writeToParcel
 * writes the next and previous strings, the results list and a count, with
 * 1-for-null/0-for-present markers on everything except the results list itself. createFromParcel
 * reads the same sequence and builds a new FavoritePager.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

import java.util.ArrayList;
import java.util.List;

/** Parcel wrapper for the {@link FavoritePager} class. */
public final class FavoritePagerParcel implements TypedParcelable<FavoritePager> {
  public final FavoritePager data;

  public FavoritePagerParcel(FavoritePager value) {
    data = value;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    if (data.getNext() == null) {
      dest.writeInt(1);
    } else  {
      dest.writeInt(0);
      dest.writeString(data.getNext());
    }
    if (data.getPrevious() == null) {
      dest.writeInt(1);
    } else  {
      dest.writeInt(0);
      dest.writeString(data.getPrevious());
    }
    {
      // results has no null marker and is used directly, so getResults() has to be non-null; a
      // count of 0 reads back as an empty list.
      final List<Favorite> src = data.getResults();
      final int count = src.size();
      dest.writeInt(count);
      for (int i = 0; i < count; i++) {
        final Favorite x = src.get(i);
        if (x == null) {
          dest.writeInt(1);
        } else  {
          dest.writeInt(0);
          // Each favorite is written as a nested Parcelable, and the reader resolves its class
          // through Favorite's class loader.
          dest.writeParcelable(x, flags);
        }
      }
    }
    // The count is a nullable Integer, so it gets a marker like the strings; writing it unboxes
    // the value, which is why the null check comes first.
    if (data.getCount() == null) {
      dest.writeInt(1);
    } else  {
      dest.writeInt(0);
      dest.writeInt(data.getCount());
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<FavoritePagerParcel> CREATOR =
      new Parcelable.Creator<FavoritePagerParcel>() {
        @Override public FavoritePagerParcel createFromParcel(Parcel in) {
          String next = (in.readInt() == 0) ?
               in.readString() :
               null;
          String previous = (in.readInt() == 0) ?
               in.readString() :
               null;
          int n0 = in.readInt();
          List<Favorite> results = new ArrayList<>(n0);
          while (n0-- > 0) {
            results.add((in.readInt() == 0) ?
                 (Favorite) in.readParcelable(Favorite.class.getClassLoader()) :
                 null);
          }
          // A 0 marker reads the int and boxes it; any other marker yields null, so a missing
          // count stays distinct from 0.
          Integer count = (in.readInt() == 0) ?
               Integer.valueOf(in.readInt()) :
               null;
          return new FavoritePagerParcel(
            new FavoritePager(
              next,
              previous,
              results,
              count
            )
          );
        }

        @Override public FavoritePagerParcel[] newArray(int size) {
          return new FavoritePagerParcel[size];
        }
      };
}
