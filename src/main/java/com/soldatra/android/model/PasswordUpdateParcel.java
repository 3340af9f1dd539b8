/*
 * Wraps a PasswordUpdate for a Parcel as an int code followed by a string, which createFromParcel
 * reads back in that same order. Neither field carries a null marker.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

public final class PasswordUpdateParcel implements TypedParcelable<PasswordUpdate> {

    public static final Parcelable.Creator<PasswordUpdateParcel> CREATOR = new Parcelable.Creator<PasswordUpdateParcel>() {

        @Override public PasswordUpdateParcel createFromParcel(Parcel in) {
            int code = in.readInt();
            String data = in.readString();
            PasswordUpdate data_ = new PasswordUpdate(
                    code,
                    data);
            return new PasswordUpdateParcel(data_);
        }

        @Override public PasswordUpdateParcel[] newArray(int size) {
            return new PasswordUpdateParcel[size];
        }
    };

    public final PasswordUpdate data;

    public PasswordUpdateParcel(PasswordUpdate data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // The code must be written before the string because the reader takes the int first.
        dest.writeInt(data.getCode());
        dest.writeString(data.getData());
    }

    @Override public int describeContents() {
        return 0;
    }
}
