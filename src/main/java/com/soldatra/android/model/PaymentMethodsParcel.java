/*
 * Wraps PaymentMethods for a Parcel as six flags, visa, master, cash, unionpay, alipay and wechat,
 * each stored as one int in that fixed order. createFromParcel reads the six ints back in the same
 * order, so the write and read sequences must match position for position.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

public final class PaymentMethodsParcel implements TypedParcelable<PaymentMethods> {

    public static final Parcelable.Creator<PaymentMethodsParcel> CREATOR = new Parcelable.Creator<PaymentMethodsParcel>() {

        @Override public PaymentMethodsParcel createFromParcel(Parcel in) {
            // Only the value 1 becomes true; 0 or any other int becomes false.
            boolean visa = in.readInt() == 1;
            boolean master = in.readInt() == 1;
            boolean cash = in.readInt() == 1;
            boolean unionpay = in.readInt() == 1;
            boolean alipay = in.readInt() == 1;
            boolean wechat = in.readInt() == 1;
            PaymentMethods data = new PaymentMethods(
                    visa,
                    master,
                    cash,
                    unionpay,
                    alipay,
                    wechat);
            return new PaymentMethodsParcel(data);
        }

        @Override public PaymentMethodsParcel[] newArray(int size) {
            return new PaymentMethodsParcel[size];
        }
    };

    public final PaymentMethods data;

    public PaymentMethodsParcel(PaymentMethods data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // true is written as 1 and false as 0, which the reader's == 1 test maps back exactly.
        dest.writeInt(data.getVisa() ? 1 : 0);
        dest.writeInt(data.getMaster() ? 1 : 0);
        dest.writeInt(data.getCash() ? 1 : 0);
        dest.writeInt(data.getUnionpay() ? 1 : 0);
        dest.writeInt(data.getAlipay() ? 1 : 0);
        dest.writeInt(data.getWechat() ? 1 : 0);
    }

    @Override public int describeContents() {
        return 0;
    }
}
