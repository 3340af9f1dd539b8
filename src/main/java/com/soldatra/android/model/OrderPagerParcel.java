/*
 * Carries one page of OrderHistoryDetails results through a Parcel. It holds an int count,
 * optional next and previous strings behind presence flags, then the results list as a size
 * followed by a flag and value per entry. The reader must match this order. For example, a page
 * with count 3, no next, previous "p" and one result r is written as 3, 1, 0, "p", 1, 0, r.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

import java.util.ArrayList;
import java.util.List;

public final class OrderPagerParcel implements TypedParcelable<OrderPager> {
  public static final Parcelable.Creator<OrderPagerParcel> CREATOR = new Parcelable.Creator<OrderPagerParcel>() {
    @Override public OrderPagerParcel createFromParcel(Parcel in) {
      // count is a plain int here with no flag, unlike the optional count in MeReviewPager.
      int count = in.readInt();
      String next = null;
      if (in.readInt() == 0) {
        next = in.readString();
      }
      String previous = null;
      if (in.readInt() == 0) {
        previous = in.readString();
      }
      int resultsSize = in.readInt();
      List<OrderHistoryDetails> results = new ArrayList<>(resultsSize);
      for (int i = 0; i < resultsSize; i++) {
        // Flag 0 reads an OrderHistoryDetails, 1 adds null in that slot.
        results.add(in.readInt() == 0 ? (OrderHistoryDetails) in.readParcelable(OrderHistoryDetails.class
            .getClassLoader()) : null);
      }
      OrderPager data = new OrderPager(count, next, previous, results);
      return new OrderPagerParcel(data);
    }

    @Override public OrderPagerParcel[] newArray(int size) {
      return new OrderPagerParcel[size];
    }
  };

  public final OrderPager data;

  public OrderPagerParcel(OrderPager data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(data.getCount());
    String next = data.getNext();
    if (next == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(next);
    }
    String previous = data.getPrevious();
    if (previous == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(previous);
    }
    // results must be non-null because size() is called on it directly.
    List<OrderHistoryDetails> results = data.getResults();
    int resultsSize = results.size();
    dest.writeInt(resultsSize);
    for (int i = 0; i < resultsSize; i++) {
      OrderHistoryDetails results_ = results.get(i);
      if (results_ == null) {
        dest.writeInt(1);
      } else {
        dest.writeInt(0);
        dest.writeParcelable(results_, flags);
      }
    }
  }
}
