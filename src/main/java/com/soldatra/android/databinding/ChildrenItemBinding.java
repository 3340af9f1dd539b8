/*
 * Collects the six views of a children list row: a FrameLayout root, a LinearLayout named present,
 * an image, and three text views for name, description and view-profile. Each is looked up once
 * when the binding is built and held in a public final field for callers to fill. With no layout
 * variables, invalidateAll and executeBindings only set and clear a single dirty flag, so a rebind
 * never changes what the views show.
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

public class ChildrenItemBinding extends ViewDataBinding {


    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set until invalidateAll in the constructor narrows this to 0x1, the only flag in
     * use.
     */
    private long mDirtyFlags = -1;
    public final FrameLayout rootLayout;
    public final TextView descriptionView;
    public final ImageView imageView;
    public final TextView nameView;
    public final LinearLayout presentLayout;
    public final TextView viewProfileView;


    static {
        sIncludes = null;
        // Slots 1 to 5 come from these ids, in the order present, image, name, description, view
        // profile; slot 0 stays for the root, which is found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_children_present, 1);
        sViewsWithIds.put(R.id.item_children_image, 2);
        sViewsWithIds.put(R.id.item_children_name, 3);
        sViewsWithIds.put(R.id.item_children_description, 4);
        sViewsWithIds.put(R.id.item_children_view_profile, 5);
    }

    public ChildrenItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root and the five ids above. Each cast below must match the view type the
        // layout declares at that slot, or it throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionView = (TextView) bindings[4];
        this.imageView = (ImageView) bindings[2];
        this.nameView = (TextView) bindings[3];
        this.presentLayout = (LinearLayout) bindings[1];
        this.viewProfileView = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // Sets the flag under the lock shared with executeBindings and hasPendingBindings, then
        // schedules the pass outside it.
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
     * Any variable id is refused with false, since this layout has none.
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
