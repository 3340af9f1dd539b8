/*
 * Holds the views of one tips row, found into six slots, without binding any variable: setVariable
 * accepts none, and executeBindings only clears the dirty flags. This binding writes nothing into
 * the avatar, name, date or content views. Code that uses the binding fills them through the
 * public fields.
 */
package com.soldatra.android.databinding;

import android.view.View;

import com.soldatra.android.R;

public class TipsItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // All five child views are found by id into slots 1 to 5. Only the root, slot 0, is
        // located by tag, so only it has its tag cleared.
        sViewsWithIds.put(R.id.item_tips_present, 1);
        sViewsWithIds.put(R.id.item_tips_avatar, 2);
        sViewsWithIds.put(R.id.item_tips_display_name, 3);
        sViewsWithIds.put(R.id.item_tips_date, 4);
        sViewsWithIds.put(R.id.item_tips_content, 5);
    }
    // views
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    public final android.widget.TextView contentText;
    public final android.widget.TextView dateText;
    public final android.widget.TextView displayNameText;
    public final android.widget.LinearLayout tipsLayout;
    public final android.widget.FrameLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = -1L;

    public TipsItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatarImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        this.contentText = (android.widget.TextView) bindings[5];
        this.dateText = (android.widget.TextView) bindings[4];
        this.displayNameText = (android.widget.TextView) bindings[3];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tipsLayout = (android.widget.LinearLayout) bindings[1];
        // Stores this binding on the root view so the binding can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id is rejected with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Still swaps the flags to 0 under the lock, so hasPendingBindings reports false after a pass,
     * but no view is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Returns false because no observable fields were registered in the constructor.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
