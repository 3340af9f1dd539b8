/*
 * Binds one entry of an info pages list: a LinearLayout root with an icon image and a title text,
 * found once in the constructor and held as public final fields. The layout has no variables, so
 * the binding cycle of invalidateAll and executeBindings only sets and clears one dirty flag.
 */
package com.soldatra.android.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.android.R;

public class PagesInfoItemBinding extends ViewDataBinding {


    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set until the constructor's invalidateAll leaves just 0x1, the only flag used.
     */
    private long mDirtyFlags = -1;
    public final LinearLayout rootLayout;
    public final ImageView iconView;
    public final TextView titleView;


    static {
        sIncludes = null;
        // The icon takes slot 1 and the title slot 2; the root in slot 0 is found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_info_pages_icon, 1);
        sViewsWithIds.put(R.id.item_info_pages_title, 2);
    }

    public PagesInfoItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root and the two ids. A view type other than the cast throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's lookup tag; setRootTag below then ties this binding to the root.
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.titleView = (TextView) bindings[2];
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
     * Returns false for any id, since none are declared.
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
