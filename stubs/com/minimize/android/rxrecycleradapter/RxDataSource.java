// Stand-in for RxRecyclerAdapter's RxDataSource (com.minimize.android:rxrecycler-adapter), which the registry does not serve: only the members the app calls.
package com.minimize.android.rxrecycleradapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import io.reactivex.Observable;

/** Holds a list and, once bound to a RecyclerView, shows it there through an RxAdapter. */
public class RxDataSource<DataType> {

    private List<DataType> dataSet;
    private RxAdapter<DataType, ?> rxAdapter;

    public RxDataSource(List<DataType> dataSet) {
        this.dataSet = dataSet;
    }

    /** Replaces the list; updateAdapter() then shows it. */
    public RxDataSource<DataType> updateDataSet(List<DataType> dataSet) {
        this.dataSet = dataSet;
        return this;
    }

    public void updateAdapter() {
        if (rxAdapter != null) rxAdapter.updateDataSet(dataSet);
    }

    /** Sets an adapter of item_layout rows on the RecyclerView; each bound row is emitted. */
    public <LayoutBinding extends ViewDataBinding> Observable<SimpleViewHolder<DataType, LayoutBinding>> bindRecyclerView(
            RecyclerView recyclerView, int item_layout) {
        RxAdapter<DataType, LayoutBinding> adapter = new RxAdapter<>(item_layout, dataSet);
        rxAdapter = adapter;
        recyclerView.setAdapter(adapter);
        return adapter.asObservable();
    }
}
