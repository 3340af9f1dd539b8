// Stand-in for RxRecyclerAdapter's SimpleViewHolder (com.minimize.android:rxrecycler-adapter), which the registry does not serve: only what RxDataSource needs.
package com.minimize.android.rxrecycleradapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A row of an RxAdapter: its item and the data binding of its view. */
public class SimpleViewHolder<DataType, LayoutBinding extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private final LayoutBinding viewDataBinding;
    private DataType item;

    public SimpleViewHolder(View itemView) {
        super(itemView);
        viewDataBinding = DataBindingUtil.bind(itemView);
    }

    public LayoutBinding getViewDataBinding() {
        return viewDataBinding;
    }

    public DataType getItem() {
        return item;
    }

    public void setItem(DataType item) {
        this.item = item;
    }
}
