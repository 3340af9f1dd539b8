/*
 * Wraps a SitePager for a Parcel as two ints, total_limit and count, then optional next and
 * previous strings, then a list of sites. Each optional value and each list element is preceded by
 * an int marker, 1 for null and 0 for present, and the list itself is prefixed by its size.
 * createFromParcel reads the exact sequence that writeToParcel writes.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

import java.util.ArrayList;
import java.util.List;

public final class SitePagerParcel implements TypedParcelable<SitePager> {

    public static final Parcelable.Creator<SitePagerParcel> CREATOR = new Parcelable.Creator<SitePagerParcel>() {

        @Override public SitePagerParcel createFromParcel(Parcel in) {
            // total_limit and count are plain ints and come first, before any marker.
            int total_limit = in.readInt();
            int count = in.readInt();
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
            // results_Size both sizes the ArrayList and bounds the loop; each pass reads one
            // marker and, for 0, one site.
            int results_Size = in.readInt();
            List<Site> results = new ArrayList<Site>(results_Size);
            for (int i = 0; i < results_Size; i++) {
                Site site;
                if (in.readInt() != 0) {
                    site = null;
                } else {
                    site = in.readParcelable(Site.class.getClassLoader());
                }
                results.add(site);
            }
            SitePager data = new SitePager(
                    total_limit,
                    count,
                    next,
                    previous,
                    results);
            return new SitePagerParcel(data);
        }

        @Override public SitePagerParcel[] newArray(int size) {
            return new SitePagerParcel[size];
        }
    };

    public final SitePager data;

    public SitePagerParcel(SitePager data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(data.getTotal_limit());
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
        List<Site> results_List = data.getResults();
        // An empty list writes just 0, and a list [site, null] writes 2, 0, site, 1. A null list
        // throws NullPointerException at size().
        int results_Size = results_List.size();
        dest.writeInt(results_Size);
        for (int i = 0; i < results_Size; i++) {
            Site results = results_List.get(i);
            if (results == null) {
                dest.writeInt(1);
            } else {
                dest.writeInt(0);
                dest.writeParcelable(results, flags);
            }
        }
    }

    @Override public int describeContents() {
        return 0;
    }
}
