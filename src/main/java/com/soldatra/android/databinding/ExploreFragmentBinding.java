package com.soldatra.android.databinding;

import android.view.View;

import com.rilixtech.materialfancybutton.MaterialFancyButton;
import com.soldatra.android.BR;
import com.soldatra.android.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Wires the explore screen's click targets to the actions object, plus one target to the fragment.
 * Only listeners are bound here, no view content.
 */
public class ExploreFragmentBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 24 to 48 are reached by view id only. They get references but no tag reset and no
        // listener. Slot 0 is the root, and slots 1 to 23 each receive a click listener.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131231013, 24);
        sViewsWithIds.put(R.id.common_toolbar, 25);
        sViewsWithIds.put(R.id.fragment_explore_search_container, 26);
        sViewsWithIds.put(2131231039, 27);
        sViewsWithIds.put(2131231040, 28);
        sViewsWithIds.put(2131231035, 29);
        sViewsWithIds.put(2131231014, 30);
        sViewsWithIds.put(2131231017, 31);
        sViewsWithIds.put(R.id.separator, 32);
        sViewsWithIds.put(2131231018, 33);
        sViewsWithIds.put(2131231019, 34);
        sViewsWithIds.put(R.id.fragment_explore_horizontal_scroll_buttons, 35);
        sViewsWithIds.put(2131231012, 36);
        sViewsWithIds.put(2131231031, 37);
        sViewsWithIds.put(2131231042, 38);
        sViewsWithIds.put(2131231011, 39);
        sViewsWithIds.put(2131231044, 40);
        sViewsWithIds.put(2131231009, 41);
        sViewsWithIds.put(2131231028, 42);
        sViewsWithIds.put(2131231022, 43);
        sViewsWithIds.put(2131231025, 44);
        sViewsWithIds.put(2131231036, 45);
        sViewsWithIds.put(2131231026, 46);
        sViewsWithIds.put(R.id.fragment_explore_result_container, 47);
        sViewsWithIds.put(2131231034, 48);
    }
    // views
    public final android.widget.ImageButton clearButton;
    public final android.widget.LinearLayout clearLayout;
    public final android.widget.TextView clearFiltersText;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView closeFilterText;
    public final android.widget.TextView closeSortText;
    public final android.widget.LinearLayout listLayout;
    public final android.widget.TextView listText;
    public final android.widget.LinearLayout mapLayout;
    public final android.widget.TextView mapText;
    public final android.widget.ImageButton mapButton;
    public final MaterialFancyButton emptyButton;
    public final android.widget.TextView emptyText;
    public final android.widget.ImageButton locateButton;
    public final android.widget.TextView resetText;
    public final android.widget.LinearLayout resetLayout;
    public final android.widget.TextView openFilterText;
    public final android.widget.TextView resetFiltersText;
    public final android.widget.ImageButton zoomInButton;
    public final android.widget.ImageButton zoomOutButton;
    public final android.widget.TextView progressText;
    public final io.techery.properratingbar.ProperRatingBar filteredRatingBar;
    public final android.widget.TextView scrollTopText;
    public final android.widget.Button hideEmptyButton;
    public final android.support.design.widget.AppBarLayout appBar;
    public final android.widget.ImageView sortIcon;
    public final AVLoadingIndicatorView loadingIndicator;
    public final android.widget.LinearLayout refreshLayout;
    public final android.widget.TextView refreshText;
    public final io.techery.properratingbar.ProperRatingBar ratingBar;
    public final android.widget.EditText searchField;
    public final android.widget.ImageButton scanButton;
    public final com.wang.avi.AVLoadingIndicatorView searchLoading;
    private final android.widget.RelativeLayout searchLayout;
    public final android.widget.FrameLayout emptyLayout;
    public final android.widget.ImageButton displayButton;
    public final android.widget.LinearLayout sortButton;
    public final android.widget.FrameLayout resultContainer;
    public final com.wang.avi.AVLoadingIndicatorView resultLoading;
    public final android.widget.TextView keyboardText;
    public final android.widget.FrameLayout searchContainer;
    public final android.widget.FrameLayout sortPanel;
    public final android.widget.ScrollView scrollView;
    public final android.widget.LinearLayout filterLayout;
    public final android.widget.RelativeLayout filterBar;
    public final android.widget.HorizontalScrollView scrollButtons;
    public final android.widget.RelativeLayout sortContainer;
    public final android.view.View separator;
    public final com.andexert.library.RippleView refreshRipple;
    // variables
    private com.soldatra.android.auth.ExploreViewModel actions;
    private com.soldatra.android.view.fragment.ExploreFragment fragment;
    // listeners
    private final android.view.View.OnClickListener callback6;
    private final android.view.View.OnClickListener callback14;
    private final android.view.View.OnClickListener callback12;
    private final android.view.View.OnClickListener callback10;
    private final android.view.View.OnClickListener callback8;
    private final android.view.View.OnClickListener callback16;
    private final android.view.View.OnClickListener callback4;
    private final android.view.View.OnClickListener callback23;
    private final android.view.View.OnClickListener callback2;
    private final android.view.View.OnClickListener callback20;
    private final android.view.View.OnClickListener callback18;
    private final android.view.View.OnClickListener callback26;
    private final android.view.View.OnClickListener callback24;
    private final android.view.View.OnClickListener callback22;
    private final android.view.View.OnClickListener callback25;
    private final android.view.View.OnClickListener callback3;
    private final android.view.View.OnClickListener callback21;
    private final android.view.View.OnClickListener callback19;
    private final android.view.View.OnClickListener callback1;
    private final android.view.View.OnClickListener callback17;
    private final android.view.View.OnClickListener callback15;
    private final android.view.View.OnClickListener callback13;
    private final android.view.View.OnClickListener callback11;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ExploreFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 49 slots, numbered 0 to 48. Tags are cleared only on slots 0 to 23.
        final Object[] bindings = mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds);
        this.clearButton = (android.widget.ImageButton) bindings[38];
        this.clearLayout = (android.widget.LinearLayout) bindings[6];
        this.clearLayout.setTag(null);
        this.clearFiltersText = (android.widget.TextView) bindings[16];
        this.clearFiltersText.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[25];
        this.closeFilterText = (android.widget.TextView) bindings[22];
        this.closeFilterText.setTag(null);
        this.closeSortText = (android.widget.TextView) bindings[9];
        this.closeSortText.setTag(null);
        this.listLayout = (android.widget.LinearLayout) bindings[4];
        this.listLayout.setTag(null);
        this.listText = (android.widget.TextView) bindings[14];
        this.listText.setTag(null);
        this.mapLayout = (android.widget.LinearLayout) bindings[5];
        this.mapLayout.setTag(null);
        this.mapText = (android.widget.TextView) bindings[15];
        this.mapText.setTag(null);
        this.mapButton = (android.widget.ImageButton) bindings[41];
        this.emptyButton = (MaterialFancyButton) bindings[23];
        this.emptyButton.setTag(null);
        this.emptyText = (android.widget.TextView) bindings[33];
        this.locateButton = (android.widget.ImageButton) bindings[39];
        this.resetText = (android.widget.TextView) bindings[17];
        this.resetText.setTag(null);
        this.resetLayout = (android.widget.LinearLayout) bindings[7];
        this.resetLayout.setTag(null);
        this.openFilterText = (android.widget.TextView) bindings[21];
        this.openFilterText.setTag(null);
        this.resetFiltersText = (android.widget.TextView) bindings[12];
        this.resetFiltersText.setTag(null);
        this.zoomInButton = (android.widget.ImageButton) bindings[1];
        this.zoomInButton.setTag(null);
        this.zoomOutButton = (android.widget.ImageButton) bindings[2];
        this.zoomOutButton.setTag(null);
        this.progressText = (android.widget.TextView) bindings[13];
        this.progressText.setTag(null);
        this.filteredRatingBar = (io.techery.properratingbar.ProperRatingBar) bindings[46];
        this.scrollTopText = (android.widget.TextView) bindings[19];
        this.scrollTopText.setTag(null);
        this.hideEmptyButton = (android.widget.Button) bindings[3];
        this.hideEmptyButton.setTag(null);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[24];
        this.sortIcon = (android.widget.ImageView) bindings[11];
        this.sortIcon.setTag(null);
        this.loadingIndicator = (AVLoadingIndicatorView) bindings[43];
        this.refreshLayout = (android.widget.LinearLayout) bindings[8];
        this.refreshLayout.setTag(null);
        this.refreshText = (android.widget.TextView) bindings[18];
        this.refreshText.setTag(null);
        this.ratingBar = (io.techery.properratingbar.ProperRatingBar) bindings[34];
        this.searchField = (android.widget.EditText) bindings[27];
        this.scanButton = (android.widget.ImageButton) bindings[40];
        this.searchLoading = (com.wang.avi.AVLoadingIndicatorView) bindings[28];
        this.searchLayout = (android.widget.RelativeLayout) bindings[0];
        this.searchLayout.setTag(null);
        this.emptyLayout = (android.widget.FrameLayout) bindings[44];
        this.displayButton = (android.widget.ImageButton) bindings[37];
        this.sortButton = (android.widget.LinearLayout) bindings[10];
        this.sortButton.setTag(null);
        this.resultContainer = (android.widget.FrameLayout) bindings[47];
        this.resultLoading = (com.wang.avi.AVLoadingIndicatorView) bindings[48];
        this.keyboardText = (android.widget.TextView) bindings[20];
        this.keyboardText.setTag(null);
        this.searchContainer = (android.widget.FrameLayout) bindings[26];
        this.sortPanel = (android.widget.FrameLayout) bindings[42];
        this.scrollView = (android.widget.ScrollView) bindings[45];
        this.filterLayout = (android.widget.LinearLayout) bindings[36];
        this.filterBar = (android.widget.RelativeLayout) bindings[31];
        this.scrollButtons = (android.widget.HorizontalScrollView) bindings[35];
        this.sortContainer = (android.widget.RelativeLayout) bindings[30];
        this.separator = (android.view.View) bindings[32];
        this.refreshRipple = (com.andexert.library.RippleView) bindings[29];
        View view = root;
        setRootTag(view);
        // listeners
        callback6 = new android.databinding.generated.callback.OnClickListener(this, 5);
        callback14 = new android.databinding.generated.callback.OnClickListener(this, 9);
        callback12 = new android.databinding.generated.callback.OnClickListener(this, 21);
        callback10 = new android.databinding.generated.callback.OnClickListener(this, 8);
        callback8 = new android.databinding.generated.callback.OnClickListener(this, 22);
        callback16 = new android.databinding.generated.callback.OnClickListener(this, 10);
        callback4 = new android.databinding.generated.callback.OnClickListener(this, 15);
        callback23 = new android.databinding.generated.callback.OnClickListener(this, 3);
        callback2 = new android.databinding.generated.callback.OnClickListener(this, 18);
        callback20 = new android.databinding.generated.callback.OnClickListener(this, 6);
        callback18 = new android.databinding.generated.callback.OnClickListener(this, 4);
        callback26 = new android.databinding.generated.callback.OnClickListener(this, 20);
        callback24 = new android.databinding.generated.callback.OnClickListener(this, 7);
        callback22 = new android.databinding.generated.callback.OnClickListener(this, 19);
        callback25 = new android.databinding.generated.callback.OnClickListener(this, 13);
        callback3 = new android.databinding.generated.callback.OnClickListener(this, 1);
        callback21 = new android.databinding.generated.callback.OnClickListener(this, 16);
        callback19 = new android.databinding.generated.callback.OnClickListener(this, 2);
        callback1 = new android.databinding.generated.callback.OnClickListener(this, 14);
        callback17 = new android.databinding.generated.callback.OnClickListener(this, 17);
        callback15 = new android.databinding.generated.callback.OnClickListener(this, 11);
        callback13 = new android.databinding.generated.callback.OnClickListener(this, 23);
        callback11 = new android.databinding.generated.callback.OnClickListener(this, 12);
        invalidateAll();
    }
    /**
     * Flag bits: 0x1 fragment, 0x2 actions, 0x4 full rebind.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case BR.fragment :
                setFragment((com.soldatra.android.view.fragment.ExploreFragment) variable);
                return true;
            case BR.viewModel :
                setActions((com.soldatra.android.auth.ExploreViewModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Sets bit 0x2, which executeBindings never tests, so the scheduled pass does nothing. A new
     * actions object takes effect on the next click because the handlers read this field when the
     * click happens.
     */
    public void setActions(com.soldatra.android.auth.ExploreViewModel actions) {
        this.actions = actions;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x1 is also never tested. Only the resetFiltersText click (id 12) reads fragment.
     */
    public void setFragment(com.soldatra.android.view.fragment.ExploreFragment fragment) {
        this.fragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.soldatra.android.view.fragment.ExploreFragment fragment = this.fragment;
        com.soldatra.android.auth.ExploreViewModel actions = this.actions;

        // Listeners are attached to the 23 views in slots 1 to 23, only when bit 0x4 is set, that
        // is after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.clearFiltersText.setOnClickListener(callback21);
            this.closeFilterText.setOnClickListener(callback8);
            this.closeSortText.setOnClickListener(callback14);
            this.listLayout.setOnClickListener(callback18);
            this.listText.setOnClickListener(callback1);
            this.mapLayout.setOnClickListener(callback6);
            this.mapText.setOnClickListener(callback4);
            this.emptyButton.setOnClickListener(callback13);
            this.resetText.setOnClickListener(callback17);
            this.resetLayout.setOnClickListener(callback24);
            this.openFilterText.setOnClickListener(callback12);
            this.resetFiltersText.setOnClickListener(callback11);
            this.zoomInButton.setOnClickListener(callback3);
            this.zoomOutButton.setOnClickListener(callback19);
            this.progressText.setOnClickListener(callback25);
            this.scrollTopText.setOnClickListener(callback22);
            this.hideEmptyButton.setOnClickListener(callback23);
            this.sortIcon.setOnClickListener(callback15);
            this.refreshLayout.setOnClickListener(callback10);
            this.refreshText.setOnClickListener(callback2);
            this.sortButton.setOnClickListener(callback16);
            this.keyboardText.setOnClickListener(callback26);
            this.clearLayout.setOnClickListener(callback20);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads its field when the click happens and does nothing if the field is null.
        // An id with no case does nothing.
        switch(sourceId) {
            // Id 5, from mapLayout. mapText (id 15) does the same.
            case 5: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.quickFilterRet();
                }
                break;
            }
            // Id 9, from closeSortText.
            case 9: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.startSearch();
                }
                break;
            }
            // Id 21, from openFilterText.
            case 21: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.selectPriceRange();
                }
                break;
            }
            // Id 8, from refreshLayout. refreshText (id 18) does the same.
            case 8: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.quickFilterAccomm();
                }
                break;
            }
            // Id 22, from closeFilterText.
            case 22: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.selectPriceAbove();
                }
                break;
            }
            // Id 10, from sortButton. sortIcon (id 11) does the same.
            case 10: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.toggleFilterPanel();
                }
                break;
            }
            // Id 15, from mapText.
            case 15: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.quickFilterRet();
                }
                break;
            }
            // Id 3, from hideEmptyButton.
            case 3: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.resetResults();
                }
                break;
            }
            // Id 18, from refreshText.
            case 18: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.quickFilterAccomm();
                }
                break;
            }
            // Id 6, from clearLayout. clearFiltersText (id 16) does the same.
            case 6: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.quickFilterAoe();
                }
                break;
            }
            // Id 4, from listLayout. listText (id 14) does the same.
            case 4: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.quickFilterFnb();
                }
                break;
            }
            // Id 20, from keyboardText.
            case 20: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.selectPriceBelow();
                }
                break;
            }
            // Id 7, from resetLayout. resetText (id 17) does the same.
            case 7: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.quickFilterTours();
                }
                break;
            }
            // Id 19, from scrollTopText.
            case 19: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.selectPriceAny();
                }
                break;
            }
            // Id 13, from progressText.
            case 13: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.selectAllCategories();
                }
                break;
            }
            // Id 1, from zoomInButton.
            case 1: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.toggleDisplayMode();
                }
                break;
            }
            // Id 16, from clearFiltersText.
            case 16: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.quickFilterAoe();
                }
                break;
            }
            // Id 14, from listText.
            case 14: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.quickFilterFnb();
                }
                break;
            }
            // Id 23, from emptyButton.
            case 23: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.applyFilters();
                }
                break;
            }
            // Id 2, from zoomOutButton.
            case 2: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.showCurrentLocation();
                }
                break;
            }
            // Id 17, from resetText.
            case 17: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.quickFilterTours();
                }
                break;
            }
            // Id 11, from sortIcon.
            case 11: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.toggleFilterPanel();
                }
                break;
            }
            // Id 12, from resetFiltersText. This is the only case that calls the fragment rather
            // than actions, so it works only after setFragment and is ignored while fragment is
            // null.
            case 12: {
                // fragment
                com.soldatra.android.view.fragment.ExploreFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.resetFilters();
                }
                break;
            }
        }
    }
    /**
     * Always false. Changes made inside actions or fragment never trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
