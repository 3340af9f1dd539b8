/*
 * Carries an OrderHistoryDetails through a Parcel: the site, the list of recent order items, an
 * optional consumer id and an optional created string. The orders list is always present and is
 * written as its size, then a flag and value per entry. consumer and created each get a presence
 * flag, 0 for a value and 1 for null.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

import java.util.ArrayList;
import java.util.List;

public final class OrderHistoryDetailsParcel implements TypedParcelable<OrderHistoryDetails> {
  public static final Parcelable.Creator<OrderHistoryDetailsParcel> CREATOR = new Parcelable.Creator<OrderHistoryDetailsParcel>() {
    @Override public OrderHistoryDetailsParcel createFromParcel(Parcel in) {
      Site site = in.readParcelable(Site.class.getClassLoader());
      int ordersSize = in.readInt();
      List<RecentOrderItem> orders = new ArrayList<>(ordersSize);
      for (int i = 0; i < ordersSize; i++) {
        // A flag of 1 adds null at this index, keeping list positions intact.
        orders.add(in.readInt() == 0 ? (RecentOrderItem) in.readParcelable(RecentOrderItem.class.getClassLoader()) :
            null);
      }
      Integer consumer = null;
      if (in.readInt() == 0) {
        consumer = in.readInt();
      }
      // created is a plain string here, read only when its flag is 0.
      String created = null;
      if (in.readInt() == 0) {
        created = in.readString();
      }
      OrderHistoryDetails data = new OrderHistoryDetails(site, orders, consumer, created);
      return new OrderHistoryDetailsParcel(data);
    }

    @Override public OrderHistoryDetailsParcel[] newArray(int size) {
      return new OrderHistoryDetailsParcel[size];
    }
  };

  public final OrderHistoryDetails data;

  public OrderHistoryDetailsParcel(OrderHistoryDetails data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(data.getSite(), flags);
    List<RecentOrderItem> orders = data.getOrders();
    // orders must be non-null, since size() is called on it directly.
    int ordersSize = orders.size();
    dest.writeInt(ordersSize);
    for (int i = 0; i < ordersSize; i++) {
      RecentOrderItem orders_ = orders.get(i);
      if (orders_ == null) {
        dest.writeInt(1);
      } else {
        dest.writeInt(0);
        dest.writeParcelable(orders_, flags);
      }
    }
    // consumer is an Integer; when present it is unboxed and written as an int after the 0 flag.
    Integer consumer = data.getConsumer();
    if (consumer == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(consumer);
    }
    String created = data.getCreated();
    if (created == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(created);
    }
  }
}
