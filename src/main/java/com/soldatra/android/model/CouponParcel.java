/*
 * Wraps a Coupon for transfer in a Parcel. It writes the id and title unconditionally, then the
 * image, expiry date and URL, each behind a 1-for-null/0-for-present marker. The image is written
 * as a nested Parcelable and the expiry date is serialized. CREATOR reads the same fields in the
 * same order to rebuild the Coupon.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

import org.threeten.bp.LocalDateTime;

/** Parcel wrapper for the {@link Coupon} class. */
public final class CouponParcel implements TypedParcelable<Coupon> {
  public final Coupon data;

  public CouponParcel(Coupon value) {
    data = value;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(data.getId());
    dest.writeString(data.getTitle());
    if (data.getImage() == null) {
      dest.writeInt(1);
    } else  {
      dest.writeInt(0);
      // The reader restores the image through ImageSet's class loader, so the written object has
      // to be readable as an ImageSet.
      dest.writeParcelable(data.getImage(), flags);
    }
    if (data.getExpiry_date() == null) {
      dest.writeInt(1);
    } else  {
      dest.writeInt(0);
      // The expiry date goes through Java serialization and is cast back to LocalDateTime on read.
      dest.writeSerializable(data.getExpiry_date());
    }
    if (data.getUrl() == null) {
      dest.writeInt(1);
    } else  {
      dest.writeInt(0);
      dest.writeString(data.getUrl());
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<CouponParcel> CREATOR =
      new Parcelable.Creator<CouponParcel>() {
        @Override public CouponParcel createFromParcel(Parcel in) {
          // Java evaluates constructor arguments left to right, so the reads happen in the same
          // order as the writes: id, title, image, expiry date, URL.
          return new CouponParcel(
            new Coupon(
              in.readInt(),
              in.readString(),
              (in.readInt() == 0) ?
                 (ImageSet) in.readParcelable(ImageSet.class.getClassLoader()) :
                 null,
              (in.readInt() == 0) ?
                 (LocalDateTime) in.readSerializable() :
                 null,
              (in.readInt() == 0) ?
                 in.readString() :
                 null
            )
          );
        }

        @Override public CouponParcel[] newArray(int size) {
          return new CouponParcel[size];
        }
      };
}
