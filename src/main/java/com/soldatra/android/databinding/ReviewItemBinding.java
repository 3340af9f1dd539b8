/*
 * Binds a review row layout that declares no variables. The constructor finds five views and
 * stores them in public fields. Each pass of executeBindings only clears the dirty flags, so no
 * code in this binding ever writes to the views.
 */
package com.soldatra.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.android.R;

public class ReviewItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives four child views slots 1–4; slot 0 is the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views
    public final TextView contentText;
    public final TextView dateText;
    public final ImageView editIcon;
    public final LinearLayout rootLayout;
    public final TextView titleText;

    // dirty flag
    private  long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.item_review_title, 1);
        sViewsWithIds.put(R.id.item_review_date, 2);
        sViewsWithIds.put(R.id.item_review_edit, 3);
        sViewsWithIds.put(R.id.item_review_content, 4);
    }

    public ReviewItemBinding(DataBindingComponent bindingComponent, View root) {
        // 0 means there are no observed fields, which matches onFieldChange returning false for
        // every slot.
        super(bindingComponent, root, 0);
        final Object[] bindings =  mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.contentText = (TextView) bindings[4];
        this.dateText = (TextView) bindings[2];
        this.editIcon = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root has its tag cleared; the four children are found through sViewsWithIds.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit this binding sets. Any nonzero value keeps
                // hasPendingBindings true until the next pass.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // The binding declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, but the flags are still cleared so that hasPendingBindings
        // turns false after a pass.
        long dirtyFlags;
        synchronized (this) {
          dirtyFlags = this.dirtyFlags;
          this.dirtyFlags = 0;
        }

        return;
    }

}
