/*
 * Wraps a CouponPager, a page of Coupon results with optional next and previous strings, for
 * transfer in a Parcel. writeToParcel writes next and previous, each behind a
 * 1-for-null/0-for-present marker, then a results count and each coupon behind its own marker.
 * createFromParcel reads the same sequence back and builds a new CouponPager from it.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

import java.util.ArrayList;
import java.util.List;

/** Parcel wrapper for the {@link CouponPager} class. */
public final class CouponPagerParcel implements TypedParcelable<CouponPager> {
  public final CouponPager data;

  public CouponPagerParcel(CouponPager value) {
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
      // results has no null marker and is used directly, so getResults() has to return a non-null
      // list; the reader always rebuilds a list, possibly empty.
      final List<Coupon> src = data.getResults();
      final int count = src.size();
      dest.writeInt(count);
      for (int i = 0; i < count; i++) {
        final Coupon x = src.get(i);
        if (x == null) {
          dest.writeInt(1);
        } else  {
          dest.writeInt(0);
          // writeParcelable stores the coupon's class along with its data, and the reader resolves
          // that class through Coupon's class loader.
          dest.writeParcelable(x, flags);
        }
      }
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<CouponPagerParcel> CREATOR =
      new Parcelable.Creator<CouponPagerParcel>() {
        @Override public CouponPagerParcel createFromParcel(Parcel in) {
          String next = (in.readInt() == 0) ?
               in.readString() :
               null;
          String previous = (in.readInt() == 0) ?
               in.readString() :
               null;
          int n0 = in.readInt();
          List<Coupon> results = new ArrayList<>(n0);
          while (n0-- > 0) {
            // A 1 marker leaves a null in that slot, so the list keeps the written size and
            // positions.
            results.add((in.readInt() == 0) ?
                 (Coupon) in.readParcelable(Coupon.class.getClassLoader()) :
                 null);
          }
          return new CouponPagerParcel(
            new CouponPager(
              next,
              previous,
              results
            )
          );
        }

        @Override public CouponPagerParcel[] newArray(int size) {
          return new CouponPagerParcel[size];
        }
      };
}
