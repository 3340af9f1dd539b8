/*
 * Carries one page of MeReview results through a Parcel. It holds optional next and previous
 * strings, the results list, then an optional count. Nullable fields get an int flag before them,
 * 0 for a value and 1 for null. createFromParcel reads everything in the order writeToParcel wrote
 * it.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

import java.util.ArrayList;
import java.util.List;

public final class MeReviewPagerParcel implements TypedParcelable<MeReviewPager> {
  public static final Parcelable.Creator<MeReviewPagerParcel> CREATOR = new Parcelable.Creator<MeReviewPagerParcel>() {
    @Override public MeReviewPagerParcel createFromParcel(Parcel in) {
      String next = null;
      if (in.readInt() == 0) {
        next = in.readString();
      }
      String previous = null;
      if (in.readInt() == 0) {
        previous = in.readString();
      }
      // The results list has no presence flag, so it is always rebuilt as a list, possibly empty,
      // sized by the int written first.
      int resultsSize = in.readInt();
      List<MeReview> results = new ArrayList<>(resultsSize);
      for (int i = 0; i < resultsSize; i++) {
        // Per-entry flag: 0 reads a MeReview, 1 puts null in that slot.
        results.add(in.readInt() == 0 ? (MeReview) in.readParcelable(MeReview.class.getClassLoader()) : null);
      }
      Integer count = null;
      if (in.readInt() == 0) {
        count = in.readInt();
      }
      MeReviewPager data = new MeReviewPager(next, previous, results, count);
      return new MeReviewPagerParcel(data);
    }

    @Override public MeReviewPagerParcel[] newArray(int size) {
      return new MeReviewPagerParcel[size];
    }
  };

  public final MeReviewPager data;

  public MeReviewPagerParcel(MeReviewPager data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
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
    // results must not be null here, since size() is called on it directly. A one-element list [r]
    // is written as 1, 0, r.
    List<MeReview> results = data.getResults();
    int resultsSize = results.size();
    dest.writeInt(resultsSize);
    for (int i = 0; i < resultsSize; i++) {
      MeReview results_ = results.get(i);
      if (results_ == null) {
        dest.writeInt(1);
      } else {
        dest.writeInt(0);
        dest.writeParcelable(results_, flags);
      }
    }
    // count is an Integer and is unboxed only when present, after its 0 flag.
    Integer count = data.getCount();
    if (count == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(count);
    }
  }
}
