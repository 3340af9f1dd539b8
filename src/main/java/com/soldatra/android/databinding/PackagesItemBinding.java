/*
 * Holds the nine views of a package row: a FrameLayout root, a LinearLayout named present, an
 * image, text views for name, description, price and order count, and minus and plus images. All
 * are found once in the constructor and exposed through public final fields; text and click
 * handling are left to the caller, since the layout binds no variables. The dirty flag is the only
 * state, set by invalidateAll and cleared by executeBindings.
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

public class PackagesItemBinding extends ViewDataBinding {


    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set until the constructor's invalidateAll narrows this to 0x1, the only flag
     * this class uses.
     */
    private long mDirtyFlags = -1;
    public final FrameLayout rootLayout;
    public final TextView priceView;
    public final ImageView imageView;
    public final ImageView minusButton;
    public final TextView nameView;
    public final TextView orderCountView;
    public final ImageView plusButton;
    public final LinearLayout presentLayout;
    public final TextView descriptionView;


    static {
        sIncludes = null;
        // Slots 1 to 8 follow this order: present, image, name, description, price, minus, order
        // count, plus; slot 0 is the root, found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_packages_present, 1);
        sViewsWithIds.put(R.id.item_packages_image, 2);
        sViewsWithIds.put(R.id.item_packages_name, 3);
        sViewsWithIds.put(R.id.item_packages_description, 4);
        sViewsWithIds.put(R.id.item_packages_price, 5);
        sViewsWithIds.put(R.id.item_packages_minus, 6);
        sViewsWithIds.put(R.id.item_packages_order_count, 7);
        sViewsWithIds.put(R.id.item_packages_plus, 8);
    }

    public PackagesItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root plus eight ids. A type mismatch at any index makes its cast below
        // throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceView = (TextView) bindings[5];
        this.imageView = (ImageView) bindings[2];
        this.minusButton = (ImageView) bindings[6];
        this.nameView = (TextView) bindings[3];
        this.orderCountView = (TextView) bindings[7];
        this.plusButton = (ImageView) bindings[8];
        this.presentLayout = (LinearLayout) bindings[1];
        this.descriptionView = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Runs last in the constructor, once all nine fields are set, so the scheduled pass sees a
     * complete binding.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // True while any dirty flag is still set.
    @Override
    public boolean hasPendingBindings() {
        // Reading under the lock pairs with the writes in invalidateAll and executeBindings, so a
        // flag set on one thread is seen on another.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rejects every variable id with false.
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
