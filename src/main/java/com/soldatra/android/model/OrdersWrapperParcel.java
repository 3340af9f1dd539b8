/*
 * Carries an OrdersWrapper across a Parcel as a length-prefixed list of order items. writeToParcel
 * emits the item count, then a null marker for each item followed by the item when present, and
 * CREATOR.createFromParcel reads that same sequence back to rebuild the wrapper. The two methods
 * must stay in lockstep, because a change to one layout misreads everything after it in the other.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

import java.util.ArrayList;
import java.util.List;

public final class OrdersWrapperParcel implements TypedParcelable<OrdersWrapper> {

    public static final Parcelable.Creator<OrdersWrapperParcel> CREATOR = new Parcelable.Creator<OrdersWrapperParcel>() {

        @Override public OrdersWrapperParcel createFromParcel(Parcel in) {
            // The count written first sizes the list, so a list of [item, null] arrives as 2, 0,
            // item, 1 and gives two slots back.
            int orders_Size = in.readInt();
            List<RecentOrderItem> orders = new ArrayList<RecentOrderItem>(orders_Size);
            for (int i = 0; i < orders_Size; i++) {
                RecentOrderItem item;
                // Any nonzero marker means the slot was null, and no parcelable is read for it.
                if (in.readInt() != 0) {
                    item = null;
                } else {
                    item = in.readParcelable(RecentOrderItem.class.getClassLoader());
                }
                orders.add(item);
            }
            OrdersWrapper data = new OrdersWrapper(
                    orders);
            return new OrdersWrapperParcel(data);
        }

        @Override public OrdersWrapperParcel[] newArray(int size) {
            return new OrdersWrapperParcel[size];
        }
    };

    public final OrdersWrapper data;

    public OrdersWrapperParcel(OrdersWrapper data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        List<RecentOrderItem> orders_List = data.getOrders();
        // A null orders list throws NullPointerException here, before anything is written.
        int orders_Size = orders_List.size();
        dest.writeInt(orders_Size);
        for (int i = 0; i < orders_Size; i++) {
            RecentOrderItem orders = orders_List.get(i);
            if (orders == null) {
                dest.writeInt(1);
            } else {
                dest.writeInt(0);
                dest.writeParcelable(orders, flags);
            }
        }
    }

    @Override public int describeContents() {
        return 0;
    }
}
