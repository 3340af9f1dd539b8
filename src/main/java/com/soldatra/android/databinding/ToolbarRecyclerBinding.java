/*
 * Gives typed access to a toolbar, a recycler view and an empty-state block with an icon and text,
 * all found in the root layout by id. It declares no variables, attaches no listeners and sets no
 * values, so its binding passes only clear the dirty flags.
 */
package com.soldatra.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.android.R;

public class ToolbarRecyclerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the five child views' layout ids to slots 1 to 5 of the mapBindings array; slot 0 is
     * the root layout, found by its tag.
     */
    private static final SparseIntArray viewIds;
    private final LinearLayout rootLayout;
    public final ImageView emptyIcon;
    public final RelativeLayout emptyState;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    public final Toolbar toolbar;
    private long dirtyFlags;



    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.common_toolbar, 1);
        viewIds.put(R.id.empty_state, 2);
        viewIds.put(R.id.empty_icon, 3);
        viewIds.put(R.id.empty_text, 4);
        viewIds.put(R.id.recycler_view, 5);
    }

    public ToolbarRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Six slots in all; only the root had a binding tag, so only its tag is cleared below.
        Object[] objects = mapBindings(bindingComponent, root, 6, includes, viewIds);
        this.toolbar = (Toolbar)objects[1];
        this.emptyIcon = (ImageView)objects[3];
        this.emptyState = (RelativeLayout)objects[2];
        this.recyclerView = (RecyclerView)objects[5];
        this.rootLayout = (LinearLayout)objects[0];
        this.rootLayout.setTag(null);
        this.emptyText = (TextView)objects[4];
        this.setRootTag(root);
        // Schedules a pass even though nothing is bound, so hasPendingBindings() stays true until
        // it runs.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Nothing is bound, so this flag only makes hasPendingBindings() report pending work
            // until the next pass.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected and the value ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind. The pass just clears the flags so that hasPendingBindings()
        // returns false afterwards.
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
}
