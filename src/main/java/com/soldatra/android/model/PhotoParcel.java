/*
 * Wraps a Photo for a Parcel as its id, its src image set and an optional caption, which
 * createFromParcel reads back in the same order. Only the caption carries a null marker; src goes
 * through writeParcelable directly.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

public final class PhotoParcel implements TypedParcelable<Photo> {

    public static final Parcelable.Creator<PhotoParcel> CREATOR = new Parcelable.Creator<PhotoParcel>() {

        @Override public PhotoParcel createFromParcel(Parcel in) {
            int id = in.readInt();
            // The ImageSet class loader lets the nested image set be rebuilt. It must be read
            // before the caption marker because it was written second.
            ImageSet src = in.readParcelable(ImageSet.class.getClassLoader());
            String caption;
            if (in.readInt() != 0) {
                caption = null;
            } else {
                caption = in.readString();
            }
            Photo data = new Photo(
                    id,
                    src,
                    caption);
            return new PhotoParcel(data);
        }

        @Override public PhotoParcel[] newArray(int size) {
            return new PhotoParcel[size];
        }
    };

    public final Photo data;

    public PhotoParcel(Photo data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(data.getId());
        dest.writeParcelable(data.getSrc(), flags);
        String caption = data.getCaption();
        // A null caption writes only the marker 1; otherwise the writer emits 0 and then the
        // string.
        if (caption == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(caption);
        }
    }

    @Override public int describeContents() {
        return 0;
    }
}
