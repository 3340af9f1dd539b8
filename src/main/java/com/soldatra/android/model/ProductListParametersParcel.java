/*
 * Wraps ProductListParameters for a Parcel as productListId, siteHash and an optional lang, in
 * that order for both writing and reading. lang is the only field behind a null marker, so a null
 * language survives the round trip.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

public final class ProductListParametersParcel implements TypedParcelable<ProductListParameters> {

    public static final Parcelable.Creator<ProductListParametersParcel> CREATOR = new Parcelable.Creator<ProductListParametersParcel>() {

        @Override public ProductListParametersParcel createFromParcel(Parcel in) {
            int productListId = in.readInt();
            String siteHash = in.readString();
            String lang;
            // A nonzero marker yields null and no string is read; the writer uses 1 for null and 0
            // before a present value.
            if (in.readInt() != 0) {
                lang = null;
            } else {
                lang = in.readString();
            }
            ProductListParameters data = new ProductListParameters(
                    productListId,
                    siteHash,
                    lang);
            return new ProductListParametersParcel(data);
        }

        @Override public ProductListParametersParcel[] newArray(int size) {
            return new ProductListParametersParcel[size];
        }
    };

    public final ProductListParameters data;

    public ProductListParametersParcel(ProductListParameters data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(data.getProductListId());
        // siteHash is written without a marker, straight after the int id, and the reader takes it
        // the same way.
        dest.writeString(data.getSiteHash());
        String lang = data.getLang();
        if (lang == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(lang);
        }
    }

    @Override public int describeContents() {
        return 0;
    }
}
