/*
 * Wraps a ReviewPager for a Parcel as optional next and previous strings, a list of reviews and an
 * optional boxed count, written and read in that order. Each optional value is preceded by an int
 * marker, 1 for null and 0 for present. The list is written as its size followed by, for each
 * element, one marker and, when present, one review. createFromParcel mirrors writeToParcel step
 * by step, so the two must change together.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

import java.util.ArrayList;
import java.util.List;

public final class ReviewPagerParcel implements TypedParcelable<ReviewPager> {

    public static final Parcelable.Creator<ReviewPagerParcel> CREATOR = new Parcelable.Creator<ReviewPagerParcel>() {

        @Override public ReviewPagerParcel createFromParcel(Parcel in) {
            String next;
            if (in.readInt() != 0) {
                next = null;
            } else {
                next = in.readString();
            }
            String previous;
            if (in.readInt() != 0) {
                previous = null;
            } else {
                previous = in.readString();
            }
            // The size sizes the list. For results [r, null, r] the stream holds 3, 0, r, 1, 0, r,
            // giving three slots with the middle one null.
            int results_Size = in.readInt();
            List<Review> results = new ArrayList<Review>(results_Size);
            for (int i = 0; i < results_Size; i++) {
                Review review;
                if (in.readInt() != 0) {
                    review = null;
                } else {
                    review = in.readParcelable(Review.class.getClassLoader());
                }
                results.add(review);
            }
            Integer count;
            // count is an Integer, so the marker keeps null apart from zero; a present value is
            // read as a plain int and boxed.
            if (in.readInt() != 0) {
                count = null;
            } else {
                count = in.readInt();
            }
            ReviewPager data = new ReviewPager(
                    next,
                    previous,
                    results,
                    count);
            return new ReviewPagerParcel(data);
        }

        @Override public ReviewPagerParcel[] newArray(int size) {
            return new ReviewPagerParcel[size];
        }
    };

    public final ReviewPager data;

    public ReviewPagerParcel(ReviewPager data) {
        this.data = data;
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
        List<Review> results_List = data.getResults();
        // A null results list throws NullPointerException here; an empty list writes only 0.
        int results_Size = results_List.size();
        dest.writeInt(results_Size);
        for (int i = 0; i < results_Size; i++) {
            Review results = results_List.get(i);
            if (results == null) {
                dest.writeInt(1);
            } else {
                dest.writeInt(0);
                dest.writeParcelable(results, flags);
            }
        }
        Integer count = data.getCount();
        if (count == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(count);
        }
    }

    @Override public int describeContents() {
        return 0;
    }
}
