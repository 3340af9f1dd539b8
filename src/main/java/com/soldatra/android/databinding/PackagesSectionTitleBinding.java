/*
 * Binds a section title in the packages list: a FrameLayout root holding one title text view, both
 * kept in public final fields after the constructor finds them. No variables exist, so the rebind
 * requested by invalidateAll only resets the dirty flag.
 */
package com.soldatra.android.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldatra.android.R;

public class PackagesSectionTitleBinding extends ViewDataBinding {


    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView titleLabel;
    public final FrameLayout rootLayout;
    /**
     * All bits are set until the constructor's invalidateAll leaves only 0x1, the one flag in use.
     */
    private long mDirtyFlags = -1;


    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title label is slot 1; the root, slot 0, is found by its tag.
        sViewsWithIds.put(R.id.item_packages_section_title_label, 1);
    }

    public PackagesSectionTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the title label.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.titleLabel = (TextView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the root's lookup tag; setRootTag then attaches this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets 0x1 under the lock and schedules a pass; the constructor calls it once both fields are
     * assigned.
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
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every id is refused with false.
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
