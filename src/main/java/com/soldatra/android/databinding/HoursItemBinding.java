/*
 * Binds a row of opening hours made of a FrameLayout root and two text views, one for the day and
 * one for the hour. The constructor finds the three views, stores them in public final fields and
 * marks the binding dirty; the later rebind only clears that flag, because no variables feed the
 * views.
 */
package com.soldatra.android.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldatra.android.R;

public class HoursItemBinding extends ViewDataBinding {


    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set until the constructor's invalidateAll leaves just 0x1.
     */
    private long mDirtyFlags = -1;
    public final FrameLayout rootLayout;
    public final TextView dayView;
    public final TextView hourView;


    static {
        sIncludes = null;
        // Day and hour take slots 1 and 2; the root in slot 0 is found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_hours_day, 1);
        sViewsWithIds.put(R.id.item_hours_hour, 2);
    }

    public HoursItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots in total: the root plus the two ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Drops the tag used to locate the root before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        this.dayView = (TextView) bindings[1];
        this.hourView = (TextView) bindings[2];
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
     * Rejects every id with false; there are no variables.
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
