/*
 * Fills one clickable list row from a SiteView and a Location, as the price row does, and adds a
 * click on the row root. The click hands the bound site to ExploreViewModel.showItem. Setters
 * store variables and set dirty bits; executeBindings refreshes views by mask and attaches the
 * single click relay only on a full rebind. The click handler reads the current actions and site
 * fields when the tap happens, so later setter calls take effect without reattaching anything.
 */
package com.soldatra.android.databinding;

import android.view.View;

import com.soldatra.android.BR;
import com.soldatra.android.R;
import com.soldatra.android.common.ViewUtils;

/**
 * The listener interface lets the relay held in callback1 call back into this binding.
 */
public class SiteItemBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_site_average_price, 7);
    }
    // views
    public final android.widget.TextView averagePriceLabel;
    public final android.widget.TextView distanceText;
    public final android.widget.TextView nameText;
    public final android.widget.ImageView photoImage;
    public final io.techery.properratingbar.ProperRatingBar ratingBar;
    private final android.widget.RelativeLayout root;
    public final android.widget.TextView addressText;
    public final android.view.View badgeView;
    // variables
    private com.soldatra.android.auth.ExploreViewModel actions;
    private android.content.Context context;
    private java.lang.Double price;
    private android.location.Location location;
    private com.soldatra.android.injection.view.SiteView site;
    // listeners
    private final android.view.View.OnClickListener callback1;
    // dirty flag
    private long mDirtyFlags = -1L;

    public SiteItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.averagePriceLabel = (android.widget.TextView) bindings[7];
        this.distanceText = (android.widget.TextView) bindings[6];
        this.distanceText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        this.photoImage = (android.widget.ImageView) bindings[2];
        this.photoImage.setTag(null);
        this.ratingBar = (io.techery.properratingbar.ProperRatingBar) bindings[5];
        this.ratingBar.setTag(null);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.addressText = (android.widget.TextView) bindings[4];
        this.addressText.setTag(null);
        this.badgeView = (android.view.View) bindings[1];
        this.badgeView.setTag(null);
        View view = root;
        setRootTag(view);
        // listeners
        callback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // The first pass, with 0x20 set, binds every view and attaches the click relay to the
        // root.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
     * Handles BR.actions, BR.location and BR.viewModel, which carries a SiteView into setSite.
     * Unknown ids return false.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case BR.actions :
                setActions((com.soldatra.android.auth.ExploreViewModel) variable);
                return true;
            case BR.location :
                setLocation((android.location.Location) variable);
                return true;
            case BR.viewModel :
                setSite((com.soldatra.android.injection.view.SiteView) variable);
                return true;
        }
        return false;
    }

    /**
     * Bit 0x1 is in none of the masks tested in executeBindings, so a new model alone changes no
     * view. The click handler picks it up when the row is next tapped.
     */
    public void setActions(com.soldatra.android.auth.ExploreViewModel actions) {
        this.actions = actions;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.actions);
        super.requestRebind();
    }
    public void setContext(android.content.Context context) {
        this.context = context;
    }
    public void setPrice(java.lang.Double price) {
        this.price = price;
    }
    public void setLocation(android.location.Location location) {
        this.location = location;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.location);
        super.requestRebind();
    }
    /**
     * 0x10 lies in both the 0x30 and 0x32 masks, so a new site refreshes every text, the image,
     * the rating and the badge.
     */
    public void setSite(com.soldatra.android.injection.view.SiteView site) {
        this.site = site;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String siteImageUrl = null;
        java.lang.String siteGetName = null;
        java.lang.String siteAddress = null;
        com.soldatra.android.auth.ExploreViewModel actions = this.actions;
        android.location.Location location = this.location;
        com.soldatra.android.injection.view.SiteView site = this.site;
        int siteGetAverageRating = 0;
        java.lang.String siteGetDistanceText = null;
        int siteGetCategoryColor = 0;

        // 0x30 means site changed (0x10) or full rebind (0x20). Example: setSite then setLocation
        // before a pass gives 0x12. Then 0x12 & 0x30 = 0x10 and 0x12 & 0x32 = 0x12, so every view
        // is refreshed in one pass.
        if ((dirtyFlags & 0x30L) != 0) {



                if (site != null) {
                    // read site.name
                    siteGetName = site.getName();
                    // read site.imageUrl
                    siteImageUrl = site.getImageUrl();
                    // read site.categoryColor
                    siteGetCategoryColor = site.getCategoryColor();
                    // read site.address
                    siteAddress = site.getAddress();
                    // read site.averageRating
                    siteGetAverageRating = site.getAverageRating();
                }
        }
        // The distance depends on both site and location, so 0x2 joins this mask.
        if ((dirtyFlags & 0x32L) != 0) {



                if (site != null) {
                    // read site.getDistanceText(location)
                    siteGetDistanceText = site.getDistanceText(location);
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, siteGetName);
            ViewUtils.loadImage(this.photoImage, siteImageUrl);
            ViewUtils.setRating(this.ratingBar, siteGetAverageRating);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, siteAddress);
            ViewUtils.setBackgroundColorRes(this.badgeView, siteGetCategoryColor);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.distanceText, siteGetDistanceText);
        }
        // The relay is attached only on a full rebind. The same object stays on the root through
        // later passes, and it reads its data at tap time.
        if ((dirtyFlags & 0x20L) != 0) {

            this.root.setOnClickListener(callback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // actions
        com.soldatra.android.auth.ExploreViewModel actions = this.actions;
        // site
        com.soldatra.android.injection.view.SiteView site = this.site;
        // actions != null
        boolean actionsJavaLangObjectNull = false;



        // A tap before setActions, or after actions is set to null, is ignored. site is read at
        // tap time and may be null; it is passed to showItem as it is.
        actionsJavaLangObjectNull = (actions) != (null);
        if (actionsJavaLangObjectNull) {


            actions.showItem(site);
        }
    }
    /**
     * Returns false because the constructor registered no observable fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
