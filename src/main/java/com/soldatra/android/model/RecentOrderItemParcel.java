/*
 * Wraps a RecentOrderItem for a Parcel, writing its twelve fields in one fixed sequence that
 * createFromParcel reads back position for position. Ints go out directly, the image set goes
 * through writeParcelable, and price and currency are plain strings. name, description, course,
 * src_name and src_description each get a leading int marker so that null values survive, and the
 * trailing price_starting_at flag is an int of 1 or 0. Nothing in the stream names its fields, so
 * adding, removing or reordering one write without the same change to the reads misreads every
 * field after it.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

public final class RecentOrderItemParcel implements TypedParcelable<RecentOrderItem> {

    public static final Parcelable.Creator<RecentOrderItemParcel> CREATOR = new Parcelable.Creator<RecentOrderItemParcel>() {

        @Override public RecentOrderItemParcel createFromParcel(Parcel in) {
            // count comes first and id second; both are plain ints with no marker.
            int count = in.readInt();
            int id = in.readInt();
            String name;
            if (in.readInt() != 0) {
                name = null;
            } else {
                name = in.readString();
            }
            ImageSet image = in.readParcelable(ImageSet.class.getClassLoader());
            String description;
            if (in.readInt() != 0) {
                description = null;
            } else {
                description = in.readString();
            }
            // price and currency have no marker, unlike the optional strings around them.
            String price = in.readString();
            String currency = in.readString();
            String course;
            if (in.readInt() != 0) {
                course = null;
            } else {
                course = in.readString();
            }
            int productlist_id = in.readInt();
            String src_name;
            if (in.readInt() != 0) {
                src_name = null;
            } else {
                src_name = in.readString();
            }
            String src_description;
            if (in.readInt() != 0) {
                src_description = null;
            } else {
                src_description = in.readString();
            }
            // Only 1 reads back as true; any other int gives false.
            boolean price_starting_at = in.readInt() == 1;
            RecentOrderItem data = new RecentOrderItem(
                    count,
                    id,
                    name,
                    image,
                    description,
                    price,
                    currency,
                    course,
                    productlist_id,
                    src_name,
                    src_description,
                    price_starting_at);
            return new RecentOrderItemParcel(data);
        }

        @Override public RecentOrderItemParcel[] newArray(int size) {
            return new RecentOrderItemParcel[size];
        }
    };

    public final RecentOrderItem data;

    public RecentOrderItemParcel(RecentOrderItem data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(data.getCount());
        dest.writeInt(data.getId());
        String name = data.getName();
        // For each optional string the writer emits 1 alone when it is null, or 0 followed by the
        // string; the reader treats any nonzero marker as null.
        if (name == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(name);
        }
        dest.writeParcelable(data.getImage(), flags);
        String description = data.getDescription();
        if (description == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(description);
        }
        dest.writeString(data.getPrice());
        dest.writeString(data.getCurrency());
        String course = data.getCourse();
        if (course == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(course);
        }
        // productlist_id sits between course and src_name in both sequences.
        dest.writeInt(data.getProductlist_id());
        String src_name = data.getSrc_name();
        if (src_name == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(src_name);
        }
        String src_description = data.getSrc_description();
        if (src_description == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(src_description);
        }
        dest.writeInt(data.getPrice_starting_at() ? 1 : 0);
    }

    @Override public int describeContents() {
        return 0;
    }
}
