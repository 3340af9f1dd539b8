/*
 * Wraps a Parent so it can travel in a Parcel, writing its six fields in a fixed order that
 * createFromParcel reads back one for one. The id, id_hash and name go out directly. short_name
 * and description are each preceded by an int marker so that null survives the trip. default_image
 * is handed straight to writeParcelable. Reordering a write without the matching read shifts every
 * later field.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

public final class ParentParcel implements TypedParcelable<Parent> {

    public static final Parcelable.Creator<ParentParcel> CREATOR = new Parcelable.Creator<ParentParcel>() {

        @Override public ParentParcel createFromParcel(Parcel in) {
            int id = in.readInt();
            String id_hash = in.readString();
            String name = in.readString();
            String short_name;
            // Marker 0 means a string follows; any other value yields null without consuming a
            // string.
            if (in.readInt() != 0) {
                short_name = null;
            } else {
                short_name = in.readString();
            }
            String description;
            if (in.readInt() != 0) {
                description = null;
            } else {
                description = in.readString();
            }
            // Reads with ImageSet's class loader so the nested parcelable class can be resolved.
            ImageSet default_image = in.readParcelable(ImageSet.class.getClassLoader());
            Parent data = new Parent(
                    id,
                    id_hash,
                    name,
                    short_name,
                    description,
                    default_image);
            return new ParentParcel(data);
        }

        @Override public ParentParcel[] newArray(int size) {
            return new ParentParcel[size];
        }
    };

    public final Parent data;

    public ParentParcel(Parent data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(data.getId());
        dest.writeString(data.getId_hash());
        dest.writeString(data.getName());
        String short_name = data.getShort_name();
        // A null value writes only 1, so the reader skips the string read; a present value writes
        // 0 and then the string.
        if (short_name == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(short_name);
        }
        String description = data.getDescription();
        if (description == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(description);
        }
        dest.writeParcelable(data.getDefault_image(), flags);
    }

    @Override public int describeContents() {
        return 0;
    }
}
