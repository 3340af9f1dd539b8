/*
 * Wraps a QrDetail for a Parcel as two strings, qr_hash then site_hash, which createFromParcel
 * reads back in the same order to rebuild the model.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

public final class QrDetailParcel implements TypedParcelable<QrDetail> {

    public static final Parcelable.Creator<QrDetailParcel> CREATOR = new Parcelable.Creator<QrDetailParcel>() {

        @Override public QrDetailParcel createFromParcel(Parcel in) {
            // Neither string has a null marker, so reading must follow the write order exactly;
            // swapping these two reads would swap the hashes.
            String qr_hash = in.readString();
            String site_hash = in.readString();
            QrDetail data = new QrDetail(
                    qr_hash,
                    site_hash);
            return new QrDetailParcel(data);
        }

        @Override public QrDetailParcel[] newArray(int size) {
            return new QrDetailParcel[size];
        }
    };

    public final QrDetail data;

    public QrDetailParcel(QrDetail data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data.getQr_hash());
        dest.writeString(data.getSite_hash());
    }

    @Override public int describeContents() {
        return 0;
    }
}
