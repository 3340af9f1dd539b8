/*
 * Binds the explore screen's layout. It locates the views once into 49 binding slots and keeps
 * them in final fields. Clicks on 23 of those views become calls on an ExploreViewModel or, for
 * one view, on an ExploreFragment. The constructor finds the views, creates one click relay per
 * clickable view carrying that view's slot index as its source id, and calls invalidateAll; the
 * pass that follows runs executeBindings, which attaches the relays. A click lands in
 * _internalCallbackOnClick, which switches on the source id and reads the current actions or
 * fragment at that moment. mDirtyFlags is the state the setters and executeBindings share, guarded
 * by this object's monitor.
 */
package com.soldatra.android.databinding;

import android.view.View;

import com.rilixtech.materialfancybutton.MaterialFancyButton;
import com.soldatra.android.BR;
import com.soldatra.android.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Implements the callback listener interface so that every click relay created in the constructor
 * reports back to this one object, identified only by its source id.
 */
public class ExploreFragmentBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no sub-layouts to merge into the slot array.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of untagged views to their slot in the bindings array. Slots 24 through 48 are
     * filled this way, after the tagged slots 0 through 23.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Built once when the class loads and shared by every instance, since the id-to-slot
        // mapping is the same for every inflation of the layout.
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
    /**
     * Each public view field is final and assigned exactly once in the constructor from its slot.
     * For example, activitiesLayout comes from slot 6, the same number its click relay later uses
     * as source id.
     */
    public final android.widget.LinearLayout activitiesLayout;
    public final android.widget.TextView activitiesText;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView priceAboveText;
    public final android.widget.TextView newSearchText;
    public final android.widget.LinearLayout fnbLayout;
    public final android.widget.TextView fnbText;
    public final android.widget.LinearLayout retailLayout;
    public final android.widget.TextView retailText;
    public final android.widget.ImageButton mapButton;
    public final MaterialFancyButton applyButton;
    public final android.widget.TextView emptyText;
    public final android.widget.ImageButton locateButton;
    public final android.widget.TextView toursText;
    public final android.widget.LinearLayout toursLayout;
    public final android.widget.TextView priceRangeText;
    public final android.widget.TextView resetFiltersText;
    public final android.widget.ImageButton listMapButton;
    public final android.widget.ImageButton myLocationButton;
    public final android.widget.TextView allCategoriesText;
    public final io.techery.properratingbar.ProperRatingBar filteredRatingBar;
    public final android.widget.TextView priceAnyText;
    public final android.widget.Button emptyCloseButton;
    public final android.support.design.widget.AppBarLayout appBar;
    public final android.widget.ImageView filtersIcon;
    public final AVLoadingIndicatorView loadingIndicator;
    public final android.widget.LinearLayout accommodationLayout;
    public final android.widget.TextView accommodationText;
    public final io.techery.properratingbar.ProperRatingBar ratingBar;
    public final android.widget.EditText searchField;
    public final android.widget.ImageButton scanButton;
    public final com.wang.avi.AVLoadingIndicatorView searchLoading;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.FrameLayout emptyLayout;
    public final android.widget.ImageButton displayButton;
    public final android.widget.LinearLayout filtersButton;
    public final android.widget.FrameLayout resultContainer;
    public final com.wang.avi.AVLoadingIndicatorView resultLoading;
    public final android.widget.TextView priceBelowText;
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
    /**
     * Target only for the reset-filters click, id 12. While it is null, that click does nothing.
     */
    private com.soldatra.android.view.fragment.ExploreFragment fragment;
    // listeners
    private final android.view.View.OnClickListener retailLayoutListener;
    private final android.view.View.OnClickListener newSearchTextListener;
    private final android.view.View.OnClickListener priceRangeTextListener;
    private final android.view.View.OnClickListener accommodationLayoutListener;
    private final android.view.View.OnClickListener priceAboveTextListener;
    private final android.view.View.OnClickListener filtersButtonListener;
    private final android.view.View.OnClickListener retailTextListener;
    private final android.view.View.OnClickListener emptyCloseButtonListener;
    private final android.view.View.OnClickListener accommodationTextListener;
    private final android.view.View.OnClickListener activitiesLayoutListener;
    private final android.view.View.OnClickListener fnbLayoutListener;
    private final android.view.View.OnClickListener priceBelowTextListener;
    private final android.view.View.OnClickListener toursLayoutListener;
    private final android.view.View.OnClickListener priceAnyTextListener;
    private final android.view.View.OnClickListener allCategoriesTextListener;
    private final android.view.View.OnClickListener listMapButtonListener;
    private final android.view.View.OnClickListener activitiesTextListener;
    private final android.view.View.OnClickListener myLocationButtonListener;
    private final android.view.View.OnClickListener fnbTextListener;
    private final android.view.View.OnClickListener toursTextListener;
    private final android.view.View.OnClickListener filtersIconListener;
    private final android.view.View.OnClickListener applyButtonListener;
    private final android.view.View.OnClickListener resetFiltersTextListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * The root must be the inflated explore layout. Each slot is cast to a fixed widget type, so a
     * layout whose views differ in type fails here with a ClassCastException.
     */
    public ExploreFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class that no observable fields are tracked, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Walks the view tree once and returns an array of 49 slots. Tagged views land at their
        // tag number, and views listed in sViewsWithIds land at their mapped slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds);
        this.clearButton = (android.widget.ImageButton) bindings[38];
        this.activitiesLayout = (android.widget.LinearLayout) bindings[6];
        // Clears the tag mapBindings used to find this view, since it has served its purpose.
        // Views found through sViewsWithIds, such as clearButton or toolbar, keep their tags and
        // get no such call.
        this.activitiesLayout.setTag(null);
        this.activitiesText = (android.widget.TextView) bindings[16];
        this.activitiesText.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[25];
        this.priceAboveText = (android.widget.TextView) bindings[22];
        this.priceAboveText.setTag(null);
        this.newSearchText = (android.widget.TextView) bindings[9];
        this.newSearchText.setTag(null);
        this.fnbLayout = (android.widget.LinearLayout) bindings[4];
        this.fnbLayout.setTag(null);
        this.fnbText = (android.widget.TextView) bindings[14];
        this.fnbText.setTag(null);
        this.retailLayout = (android.widget.LinearLayout) bindings[5];
        this.retailLayout.setTag(null);
        this.retailText = (android.widget.TextView) bindings[15];
        this.retailText.setTag(null);
        this.mapButton = (android.widget.ImageButton) bindings[41];
        this.applyButton = (MaterialFancyButton) bindings[23];
        this.applyButton.setTag(null);
        this.emptyText = (android.widget.TextView) bindings[33];
        this.locateButton = (android.widget.ImageButton) bindings[39];
        this.toursText = (android.widget.TextView) bindings[17];
        this.toursText.setTag(null);
        this.toursLayout = (android.widget.LinearLayout) bindings[7];
        this.toursLayout.setTag(null);
        this.priceRangeText = (android.widget.TextView) bindings[21];
        this.priceRangeText.setTag(null);
        this.resetFiltersText = (android.widget.TextView) bindings[12];
        this.resetFiltersText.setTag(null);
        this.listMapButton = (android.widget.ImageButton) bindings[1];
        this.listMapButton.setTag(null);
        this.myLocationButton = (android.widget.ImageButton) bindings[2];
        this.myLocationButton.setTag(null);
        this.allCategoriesText = (android.widget.TextView) bindings[13];
        this.allCategoriesText.setTag(null);
        this.filteredRatingBar = (io.techery.properratingbar.ProperRatingBar) bindings[46];
        this.priceAnyText = (android.widget.TextView) bindings[19];
        this.priceAnyText.setTag(null);
        this.emptyCloseButton = (android.widget.Button) bindings[3];
        this.emptyCloseButton.setTag(null);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[24];
        this.filtersIcon = (android.widget.ImageView) bindings[11];
        this.filtersIcon.setTag(null);
        this.loadingIndicator = (AVLoadingIndicatorView) bindings[43];
        this.accommodationLayout = (android.widget.LinearLayout) bindings[8];
        this.accommodationLayout.setTag(null);
        this.accommodationText = (android.widget.TextView) bindings[18];
        this.accommodationText.setTag(null);
        this.ratingBar = (io.techery.properratingbar.ProperRatingBar) bindings[34];
        this.searchField = (android.widget.EditText) bindings[27];
        this.scanButton = (android.widget.ImageButton) bindings[40];
        this.searchLoading = (com.wang.avi.AVLoadingIndicatorView) bindings[28];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyLayout = (android.widget.FrameLayout) bindings[44];
        this.displayButton = (android.widget.ImageButton) bindings[37];
        this.filtersButton = (android.widget.LinearLayout) bindings[10];
        this.filtersButton.setTag(null);
        this.resultContainer = (android.widget.FrameLayout) bindings[47];
        this.resultLoading = (com.wang.avi.AVLoadingIndicatorView) bindings[48];
        this.priceBelowText = (android.widget.TextView) bindings[20];
        this.priceBelowText.setTag(null);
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
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(view);
        // listeners
        retailLayoutListener = new android.databinding.generated.callback.OnClickListener(this, 5);
        newSearchTextListener = new android.databinding.generated.callback.OnClickListener(this, 9);
        priceRangeTextListener = new android.databinding.generated.callback.OnClickListener(this, 21);
        accommodationLayoutListener = new android.databinding.generated.callback.OnClickListener(this, 8);
        priceAboveTextListener = new android.databinding.generated.callback.OnClickListener(this, 22);
        filtersButtonListener = new android.databinding.generated.callback.OnClickListener(this, 10);
        retailTextListener = new android.databinding.generated.callback.OnClickListener(this, 15);
        emptyCloseButtonListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        accommodationTextListener = new android.databinding.generated.callback.OnClickListener(this, 18);
        activitiesLayoutListener = new android.databinding.generated.callback.OnClickListener(this, 6);
        fnbLayoutListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        priceBelowTextListener = new android.databinding.generated.callback.OnClickListener(this, 20);
        toursLayoutListener = new android.databinding.generated.callback.OnClickListener(this, 7);
        priceAnyTextListener = new android.databinding.generated.callback.OnClickListener(this, 19);
        allCategoriesTextListener = new android.databinding.generated.callback.OnClickListener(this, 13);
        listMapButtonListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        activitiesTextListener = new android.databinding.generated.callback.OnClickListener(this, 16);
        myLocationButtonListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        fnbTextListener = new android.databinding.generated.callback.OnClickListener(this, 14);
        toursTextListener = new android.databinding.generated.callback.OnClickListener(this, 17);
        filtersIconListener = new android.databinding.generated.callback.OnClickListener(this, 11);
        applyButtonListener = new android.databinding.generated.callback.OnClickListener(this, 23);
        resetFiltersTextListener = new android.databinding.generated.callback.OnClickListener(this, 12);
        // Schedules the first pass with only 0x4 set, so the relays are attached even if
        // setActions and setFragment are never called.
        invalidateAll();
    }
    /**
     * Overwrites the flags rather than ORing them, so pending 0x1 or 0x2 bits are dropped. Nothing
     * is lost: only the 0x4 branch changes views, and clicks read actions and fragment at click
     * time.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Schedules a pass instead of running executeBindings during this call.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters and executeBindings use, so a bit set on
        // another thread is seen. Any nonzero value counts as pending, including only 0x1 or 0x2.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point for callers that know the variable id only at run time. It returns false
     * for ids this layout does not declare, so the caller can tell the value was ignored. A value
     * of the wrong type throws ClassCastException in the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case BR.fragment :
                setFragment((com.soldatra.android.view.fragment.ExploreFragment) variable);
                return true;
            // BR.viewModel is routed to setActions, so the view model and the actions field are
            // the same object.
            case BR.viewModel :
                setActions((com.soldatra.android.auth.ExploreViewModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Stores the model, marks bit 0x2, notifies observers of BR.viewModel and schedules a pass.
     * The new model takes effect for the very next click, because each click reads this field
     * afresh.
     */
    public void setActions(com.soldatra.android.auth.ExploreViewModel actions) {
        this.actions = actions;
        synchronized(this) {
            // The OR keeps bits already pending from other setters. For example, setFragment
            // followed by setActions before a pass leaves 0x3.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * Same pattern as setActions, but with bit 0x1 and BR.fragment. Only the reset-filters click
     * reads this value.
     */
    public void setFragment(com.soldatra.android.view.fragment.ExploreFragment fragment) {
        this.fragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    /**
     * Runs on each scheduled pass. Only bit 0x4 changes any view, so after construction or
     * invalidateAll it attaches all 23 relays. A pass caused only by setActions (flags 0x2) or
     * setFragment (0x1) changes nothing on screen.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears under the lock. A setter that runs while views are being updated sets
        // its bit in the fresh zero value, which triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.soldatra.android.view.fragment.ExploreFragment fragment = this.fragment;
        com.soldatra.android.auth.ExploreViewModel actions = this.actions;

        // The relays are the same objects on every pass, so they need attaching only on a full
        // rebind; variable changes never require reattaching them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.activitiesText.setOnClickListener(activitiesTextListener);
            this.priceAboveText.setOnClickListener(priceAboveTextListener);
            this.newSearchText.setOnClickListener(newSearchTextListener);
            this.fnbLayout.setOnClickListener(fnbLayoutListener);
            this.fnbText.setOnClickListener(fnbTextListener);
            this.retailLayout.setOnClickListener(retailLayoutListener);
            this.retailText.setOnClickListener(retailTextListener);
            this.applyButton.setOnClickListener(applyButtonListener);
            this.toursText.setOnClickListener(toursTextListener);
            this.toursLayout.setOnClickListener(toursLayoutListener);
            this.priceRangeText.setOnClickListener(priceRangeTextListener);
            this.resetFiltersText.setOnClickListener(resetFiltersTextListener);
            this.listMapButton.setOnClickListener(listMapButtonListener);
            this.myLocationButton.setOnClickListener(myLocationButtonListener);
            this.allCategoriesText.setOnClickListener(allCategoriesTextListener);
            this.priceAnyText.setOnClickListener(priceAnyTextListener);
            this.emptyCloseButton.setOnClickListener(emptyCloseButtonListener);
            this.filtersIcon.setOnClickListener(filtersIconListener);
            this.accommodationLayout.setOnClickListener(accommodationLayoutListener);
            this.accommodationText.setOnClickListener(accommodationTextListener);
            this.filtersButton.setOnClickListener(filtersButtonListener);
            this.priceBelowText.setOnClickListener(priceBelowTextListener);
            // The order of these calls does not matter, because each one touches a different view.
            this.activitiesLayout.setOnClickListener(activitiesLayoutListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the relay's source id, which is the clicked view's slot index. Each case
        // reads its target field once into a local, so a setter on another thread cannot swap it
        // between the null check and the call. A null target makes the click a no-op, as does any
        // id without a case, though ids 1 to 23 all have one.
        switch(sourceId) {
            // Id 5, from retailLayout. retailText (id 15) does the same.
            case 5: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                // Null until setActions or setVariable with BR.viewModel has run. A click in that
                // window is dropped without any error.
                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    actions.quickFilterRet();
                }
                break;
            }
            // Id 9, from newSearchText.
            case 9: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    // newSearchText, slot 9, is the only view wired to startSearch.
                    actions.startSearch();
                }
                break;
            }
            // Id 21, from priceRangeText.
            case 21: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    // Ids 19 to 22 are the four price options, each mapped to its own method: 19
                    // selectPriceAny, 20 selectPriceBelow, 21 selectPriceRange, 22
                    // selectPriceAbove.
                    actions.selectPriceRange();
                }
                break;
            }
            // Id 8, from accommodationLayout. accommodationText (id 18) does the same.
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
            // Id 22, from priceAboveText.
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
            // Id 10, from filtersButton. filtersIcon (id 11) does the same.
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
            // Id 15, from retailText.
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
            // Id 3, from emptyCloseButton.
            case 3: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    // emptyCloseButton, slot 3, is the only view wired to resetResults.
                    actions.resetResults();
                }
                break;
            }
            // Id 18, from accommodationText.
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
            // Id 6, from activitiesLayout. activitiesText (id 16) does the same.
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
            // Id 4, from fnbLayout. fnbText (id 14) does the same.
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
            // Id 20, from priceBelowText.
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
            // Id 7, from toursLayout. toursText (id 17) does the same.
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
            // Id 19, from priceAnyText.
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
            // Id 13, from allCategoriesText.
            case 13: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    // allCategoriesText, slot 13, is the only view wired to selectAllCategories.
                    actions.selectAllCategories();
                }
                break;
            }
            // Id 1, from listMapButton.
            case 1: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    // listMapButton, slot 1, is the only view wired to toggleDisplayMode.
                    actions.toggleDisplayMode();
                }
                break;
            }
            // Id 16, from activitiesText.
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
            // Id 14, from fnbText.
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
            // Id 23, from applyButton.
            case 23: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    // applyButton is a MaterialFancyButton rather than a platform widget, but it
                    // receives the same kind of relay through setOnClickListener.
                    actions.applyFilters();
                }
                break;
            }
            // Id 2, from myLocationButton.
            case 2: {
                // actions
                com.soldatra.android.auth.ExploreViewModel actions = this.actions;
                // actions != null
                boolean actionsJavaLangObjectNull = false;



                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {


                    // myLocationButton, slot 2, is the only view wired to showCurrentLocation.
                    actions.showCurrentLocation();
                }
                break;
            }
            // Id 17, from toursText.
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
            // Id 11, from filtersIcon.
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
            // The one case that targets the fragment instead of the view model. Resetting filters
            // therefore needs setFragment or setVariable with BR.fragment to have run; with only
            // actions set, this click does nothing.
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
     * Returns false on every call: the constructor registered no observable fields, so no field
     * change can require a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
