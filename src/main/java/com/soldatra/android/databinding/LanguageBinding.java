/*
 * Holds typed references to the toolbar, header, image, title and three row and label pairs of a
 * layout whose root is a LinearLayout, found once by id when the binding is built. The static id
 * table gives each id a slot in the array that mapBindings fills, and the constructor copies each
 * slot into its field. Because nothing is bound, the dirty-flag methods only track whether
 * invalidateAll has run since the last executeBindings.
 */
package com.soldatra.android.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.soldatra.android.R;

/**
 * This binding has no variables or expressions. It only exposes the rows and labels found by id.
 */
public class LanguageBinding extends ViewDataBinding {

    /**
     * Null because no included layouts are declared, and it is passed to mapBindings as is.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 never appears here, since mapBindings gives that slot to the root view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.common_toolbar, 1);
        sViewsWithIds.put(R.id.header_layout, 2);
        sViewsWithIds.put(R.id.image_view, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.second_row, 5);
        sViewsWithIds.put(R.id.second_label, 6);
        sViewsWithIds.put(R.id.third_row, 7);
        sViewsWithIds.put(R.id.third_label, 8);
        sViewsWithIds.put(R.id.first_row, 9);
        sViewsWithIds.put(R.id.first_label, 10);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public final android.widget.RelativeLayout thirdRow;

    public final android.widget.TextView firstLabel;

    public final android.widget.TextView titleText;
    /**
     * Starts at -1L with every bit set, so hasPendingBindings is already true before the
     * constructor's invalidateAll narrows it to 1L.
     */
    private long mDirtyFlags = -1L;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.ImageView imageView;
    public final android.widget.RelativeLayout headerLayout;
    public final android.widget.TextView secondLabel;
    public final android.widget.TextView thirdLabel;
    public final android.widget.RelativeLayout secondRow;
    public final android.widget.RelativeLayout firstRow;

    public LanguageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 11 slots: the root at 0 and the ten id views at 1 to 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // Each cast must match the slot in the static table: first_label is slot 10, so
        // bindings[10] has to be a TextView or the cast throws ClassCastException.
        this.firstLabel = (android.widget.TextView) bindings[10];
        this.firstRow = (android.widget.RelativeLayout) bindings[9];
        this.headerLayout = (android.widget.RelativeLayout) bindings[2];
        this.imageView = (android.widget.ImageView) bindings[3];
        this.secondLabel = (android.widget.TextView) bindings[6];
        this.secondRow = (android.widget.RelativeLayout) bindings[5];
        this.thirdLabel = (android.widget.TextView) bindings[8];
        this.thirdRow = (android.widget.RelativeLayout) bindings[7];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // mapBindings has already returned its array, so clearing the root's tag at this point
        // cannot change which views were found.
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[4];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        setRootTag(root);
        // Runs last, after every field is assigned, so the rebind it requests never meets a
        // half-built binding.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // There is no variable, so bit 1 is the only flag and serves as the full-rebind
                // bit. The bindings with a view model use 2 because their bit 1 is the view model
                // flag.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so both the initial -1L and the 1L from invalidateAll
            // report pending work until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so every id is rejected and the passed object is
        // ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound. Clearing the flags is all this does, so that hasPendingBindings turns
        // false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (local field count 0), so no change is ever handled.
        return false;
    }
}
