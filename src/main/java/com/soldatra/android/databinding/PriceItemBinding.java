/*
 * Fills one list row from a SiteView and the user's Location: name, address, image, rating, a
 * category color badge and a distance text. Setters store a variable and set a dirty bit.
 * executeBindings later tests the bits against masks, so each group of views is refreshed only
 * when a variable it depends on has changed. The row has no click handling.
 */
package com.soldatra.android.databinding;

import android.view.View;

import com.soldatra.android.BR;
import com.soldatra.android.R;
import com.soldatra.android.common.ViewUtils;

public class PriceItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the average price label is found by id, at slot 7. Slots 0 to 6 are tagged views.
        sViewsWithIds.put(R.id.item_site_average_price, 7);
    }
    // views
    public final android.widget.TextView averagePriceLabel;
    public final android.widget.TextView distanceText;
    public final android.widget.TextView nameText;
    public final android.widget.ImageView photoImage;
    public final io.techery.properratingbar.ProperRatingBar ratingBar;
    public final android.widget.RelativeLayout layoutRoot;
    public final android.widget.TextView addressText;
    public final android.view.View badgeView;
    // variables
    private android.location.Location location;
    /**
     * Source of every other bound value. When it is null, the row is written with null texts,
     * rating 0 and color resource 0.
     */
    private com.soldatra.android.injection.view.SiteView site;
    private com.soldatra.android.auth.HistoryView priceModel;
    private com.soldatra.android.auth.ExploreViewModel actions;
    private java.lang.Double price;
    private android.content.Context context;
    // dirty flag
    private long mDirtyFlags = -1L;

    public PriceItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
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
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.addressText = (android.widget.TextView) bindings[4];
        this.addressText.setTag(null);
        this.badgeView = (android.view.View) bindings[1];
        this.badgeView.setTag(null);
        View view = root;
        setRootTag(view);
        invalidateAll();
    }
    /**
     * 0x40 lies inside both masks used in executeBindings (0x60 and 0x62), so a full rebind
     * refreshes every bound view.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
     * Handles BR.location and BR.viewModel; the latter carries a SiteView into setSite. Any other
     * id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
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
     * Sets bit 0x2, which is only in the 0x62 mask, so a new location refreshes the distance text
     * alone.
     */
    public void setLocation(android.location.Location location) {
        this.location = location;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.location);
        super.requestRebind();
    }
    public void setSite(com.soldatra.android.injection.view.SiteView site) {
        this.site = site;
        synchronized(this) {
            // 0x20 lies in both masks, so a new site refreshes every view, including the distance.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setPriceModel(com.soldatra.android.auth.HistoryView priceModel) {
        this.priceModel = priceModel;
    }
    public void setActions(com.soldatra.android.auth.ExploreViewModel actions) {
        this.actions = actions;
    }
    public void setPrice(java.lang.Double price) {
        this.price = price;
    }
    public void setContext(android.content.Context context) {
        this.context = context;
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
        android.location.Location location = this.location;
        com.soldatra.android.injection.view.SiteView site = this.site;
        int siteGetAverageRating = 0;
        java.lang.String siteGetDistanceText = null;
        int siteGetCategoryColor = 0;

        // 0x60 means site changed (0x20) or full rebind (0x40). Example: after only setLocation,
        // flags are 0x2. Then 0x2 & 0x60 = 0, so name, image, rating, address and badge stay as
        // they are, while 0x2 & 0x62 = 0x2 refreshes the distance.
        if ((dirtyFlags & 0x60L) != 0) {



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
        // The distance needs both site and location, hence the extra 0x2 bit in this mask.
        if ((dirtyFlags & 0x62L) != 0) {



                if (site != null) {
                    // read site.getDistanceText(location)
                    siteGetDistanceText = site.getDistanceText(location);
                }
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Uses the same mask as the reads above, so the views get exactly the values just
            // read, or the null and 0 defaults when site is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, siteGetName);
            ViewUtils.loadImage(this.photoImage, siteImageUrl);
            ViewUtils.setRating(this.ratingBar, siteGetAverageRating);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, siteAddress);
            ViewUtils.setBackgroundColorRes(this.badgeView, siteGetCategoryColor);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.distanceText, siteGetDistanceText);
        }
    }
    /**
     * Returns false because no observable fields were registered in the constructor, so there is
     * nothing to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
