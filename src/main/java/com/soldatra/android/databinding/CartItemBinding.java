/*
 * Gives typed access to the six views of a cart row, a LinearLayout root with name, price, minus,
 * count and plus views, each found once in the constructor and kept in a public final field. The
 * layout declares no variables, so the binding cycle only moves one dirty flag: invalidateAll sets
 * it and asks for a rebind, and executeBindings clears it without touching any view.
 */
package com.soldatra.android.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.android.R;

public class CartItemBinding extends ViewDataBinding {


    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set until the constructor's invalidateAll narrows this to 0x1, the only flag
     * this class uses.
     */
    private long mDirtyFlags = -1;
    public final TextView countView;
    public final ImageView minusButton;
    public final TextView nameView;
    public final ImageView plusButton;
    public final TextView priceView;
    public final LinearLayout rootLayout;


    static {
        sIncludes = null;
        // Maps each child view id to its slot in the bindings array, 1 to 5; slot 0 is the root,
        // which mapBindings finds by its tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_cart_item_name, 1);
        sViewsWithIds.put(R.id.item_cart_item_price, 2);
        sViewsWithIds.put(R.id.item_cart_item_minus, 3);
        sViewsWithIds.put(R.id.item_cart_item_count, 4);
        sViewsWithIds.put(R.id.item_cart_item_plus, 5);
    }

    public CartItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 6 is the root plus the five mapped ids; a cast below throws ClassCastException if
        // the layout puts another view type in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.countView = (TextView) bindings[4];
        this.minusButton = (ImageView) bindings[3];
        this.nameView = (TextView) bindings[1];
        this.plusButton = (ImageView) bindings[5];
        this.priceView = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root; setRootTag then ties this binding to
        // the root view.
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
     * Returns false for every id because no variable exists to set.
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
