/*
 * Carries an OrderItem through a Parcel as id, count and its MenuItem, read back in the same
 * order. The MenuItem is written with writeParcelable and read with MenuItem's class loader.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

public final class OrderItemParcel implements TypedParcelable<OrderItem> {
  public static final Parcelable.Creator<OrderItemParcel> CREATOR = new Parcelable.Creator<OrderItemParcel>() {
    @Override public OrderItemParcel createFromParcel(Parcel in) {
      int id = in.readInt();
      int count = in.readInt();
      // No presence flag precedes the MenuItem; readParcelable returns null if null was written.
      MenuItem menuItem = in.readParcelable(MenuItem.class.getClassLoader());
      OrderItem data = new OrderItem(id, count, menuItem);
      return new OrderItemParcel(data);
    }

    @Override public OrderItemParcel[] newArray(int size) {
      return new OrderItemParcel[size];
    }
  };

  public final OrderItem data;

  public OrderItemParcel(OrderItem data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(data.getId());
    dest.writeInt(data.getCount());
    dest.writeParcelable(data.getMenuItem(), flags);
  }
}
