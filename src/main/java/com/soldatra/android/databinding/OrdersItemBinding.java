/*
 * Exposes the six views of an order row as public final fields read once from the inflated layout:
 * a FrameLayout root, a LinearLayout named present, an image, and text views for name, count and
 * total. Because the layout binds no variables, the dirty-flag cycle of invalidateAll,
 * hasPendingBindings and executeBindings never writes to these views; callers fill them directly.
 */
package com.soldatra.android.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.android.R;

public class OrdersItemBinding extends ViewDataBinding {


    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set until invalidateAll in the constructor narrows this to 0x1, the only flag
     * used.
     */
    private long mDirtyFlags = -1;
    public final TextView countView;
    public final ImageView imageView;
    public final TextView totalView;
    public final TextView nameView;
    public final LinearLayout presentLayout;
    public final FrameLayout rootLayout;


    static {
        sIncludes = null;
        // The id item_orders_item_total lands in slot 5, which becomes totalView; the other ids
        // fill slots 1 to 4, and the root is slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_orders_present, 1);
        sViewsWithIds.put(R.id.item_orders_image, 2);
        sViewsWithIds.put(R.id.item_orders_name, 3);
        sViewsWithIds.put(R.id.item_orders_count, 4);
        sViewsWithIds.put(R.id.item_orders_item_total, 5);
    }

    public OrdersItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots in all. Each index below matches an id entry above, and a view type that
        // differs from the cast throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.countView = (TextView) bindings[4];
        this.imageView = (ImageView) bindings[2];
        this.totalView = (TextView) bindings[5];
        this.nameView = (TextView) bindings[3];
        this.presentLayout = (LinearLayout) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the root's lookup tag before setRootTag links this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // True while any dirty flag is still set.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false: there is no variable id to accept.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    // Clears the dirty flags; there is nothing to bind.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // Field changes are never handled.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
