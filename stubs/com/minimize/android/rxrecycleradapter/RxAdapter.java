// Stand-in for RxRecyclerAdapter's RxAdapter (com.minimize.android:rxrecycler-adapter), which the registry does not serve: only what RxDataSource needs.
package com.minimize.android.rxrecycleradapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/** Inflates item_layout for each item and emits each holder as it is bound. */
public class RxAdapter<DataType, LayoutBinding extends ViewDataBinding>
        extends RecyclerView.Adapter<SimpleViewHolder<DataType, LayoutBinding>> {

    private final int itemLayout;
    private List<DataType> dataSet;
    private final PublishSubject<SimpleViewHolder<DataType, LayoutBinding>> publishSubject = PublishSubject.create();

    public RxAdapter(int item_layout, List<DataType> dataSet) {
        this.itemLayout = item_layout;
        this.dataSet = dataSet;
    }

    public Observable<SimpleViewHolder<DataType, LayoutBinding>> asObservable() {
        return publishSubject;
    }

    @Override
    public SimpleViewHolder<DataType, LayoutBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new SimpleViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder<DataType, LayoutBinding> holder, int position) {
        holder.setItem(dataSet.get(position));
        publishSubject.onNext(holder);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public void updateDataSet(List<DataType> dataSet) {
        this.dataSet = dataSet;
        notifyDataSetChanged();
    }
}
