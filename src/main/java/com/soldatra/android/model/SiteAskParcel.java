/*
 * Wraps a SiteAsk for a Parcel as four optional values, id_hash, name, address and default_image,
 * each preceded by an int marker. writeToParcel emits 1 alone for a null value, or 0 followed by
 * the value. createFromParcel reads the markers in the same order, so every field can come back
 * null.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

public final class SiteAskParcel implements TypedParcelable<SiteAsk> {

    public static final Parcelable.Creator<SiteAskParcel> CREATOR = new Parcelable.Creator<SiteAskParcel>() {

        @Override public SiteAskParcel createFromParcel(Parcel in) {
            String id_hash;
            // Any nonzero marker means null, and nothing further is read for this field; the next
            // int is the name marker.
            if (in.readInt() != 0) {
                id_hash = null;
            } else {
                id_hash = in.readString();
            }
            String name;
            if (in.readInt() != 0) {
                name = null;
            } else {
                name = in.readString();
            }
            String address;
            if (in.readInt() != 0) {
                address = null;
            } else {
                address = in.readString();
            }
            ImageSet default_image;
            // Unlike in ParentParcel, the image set here has its own marker, so the parcelable
            // read only happens for marker 0.
            if (in.readInt() != 0) {
                default_image = null;
            } else {
                default_image = in.readParcelable(ImageSet.class.getClassLoader());
            }
            SiteAsk data = new SiteAsk(
                    id_hash,
                    name,
                    address,
                    default_image);
            return new SiteAskParcel(data);
        }

        @Override public SiteAskParcel[] newArray(int size) {
            return new SiteAskParcel[size];
        }
    };

    public final SiteAsk data;

    public SiteAskParcel(SiteAsk data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        String id_hash = data.getId_hash();
        if (id_hash == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(id_hash);
        }
        String name = data.getName();
        if (name == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(name);
        }
        String address = data.getAddress();
        if (address == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(address);
        }
        // For a site with only a name, the stream is 1, 0, name, 1, 1.
        ImageSet default_image = data.getDefault_image();
        if (default_image == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeParcelable(default_image, flags);
        }
    }

    @Override public int describeContents() {
        return 0;
    }
}
