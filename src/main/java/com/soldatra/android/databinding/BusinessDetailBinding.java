/*
 * Binds a site detail screen to a SiteDetailViewModel in both directions. The constructor uses
 * mapBindings to find 75 view slots, creates eleven click listeners and schedules a first pass.
 * setBusiness, setVariable or a whole-object notification from the model sets a bit in dirtyFlags
 * and requests a rebind. executeBindings then takes and clears those bits, reads the model's
 * SiteView and pushes text, ratings, gravity and visibility to the views. Clicks go back the other
 * way: each listener carries a callback id that _internalCallbackOnClick maps to a model method.
 * After construction, dirtyFlags is read and written only under synchronized(this).
 */
package com.soldatra.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.rilixtech.materialfancybutton.MaterialFancyButton;

import com.soldatra.android.BR;
import com.soldatra.android.R;
import com.soldatra.android.auth.SiteDetailViewModel;
import com.soldatra.android.injection.view.SiteView;

import io.techery.properratingbar.ProperRatingBar;

import me.relex.circleindicator.CircleIndicator;

/**
 * Also serves as the target of every generated OnClickListener, which calls back into
 * _internalCallbackOnClick with its own id.
 */
public class BusinessDetailBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Null because this layout binds no included sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the array that mapBindings returns. The static block fills
     * it with slots 24 to 74, and executeBindings never writes to any of those views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // views
    public final Toolbar toolbar;
    /**
     * Slot 0, the root view of the layout.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final TextView headerText;

    public final View dividerView;
    public final TextView shareText;
    public final TextView reviewsText;
    public final TextView addressText;
    public final LinearLayout addressRow;
    public final AppBarLayout appBarLayout;
    public final TextView openingText;
    public final LinearLayout phoneRow;
    public final TextView nameText;
    public final AppCompatButton bookButton;
    public final ProperRatingBar ratingBar;
    public final RecyclerView photosRecycler;
    public final LinearLayout menuContainer;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final FrameLayout galleryFrame;
    public final TextView websiteText;
    public final LinearLayout paymentRow;
    public final View paymentDivider;
    public final ImageView coverImage;
    public final FrameLayout imageCountFrame;
    public final SegmentedProgressBar progressBar;
    public final TextView imageCountText;
    public final CircleIndicator pageIndicator;
    public final RecyclerView infoPagesRecycler;
    public final LinearLayout infoPagesContainer;
    public final AppCompatButton menuButton;
    public final FrameLayout reviewsFrame;
    public final FrameLayout mainInfoFrame;
    public final TextView nameLabel;
    public final MaterialFancyButton directionsButton;
    public final TextView websiteLabel;
    public final LinearLayout paymentContainer;
    public final RecyclerView menuRecycler;
    public final LinearLayout menuHeaderRow;
    public final AppCompatButton callButton;
    public final LinearLayout promotionItemContainer;
    public final RecyclerView promotionsRecycler;
    public final LinearLayout bookRow;
    public final TextView reviewsSectionTitle;
    public final FrameLayout reviewsContainer;
    public final LinearLayout reviewsListContainer;
    public final AppCompatButton galleryButton;
    public final FrameLayout menuFrame;
    public final NestedScrollView scrollView;
    public final TextView descriptionText;
    public final TextView hoursText;
    public final TextView infoPagesTitle;
    public final TextView photosTitle;
    public final TextView promotionsTitle;
    public final LinearLayout bottomBar;
    public final TabLayout tabLayout;
    public final ImageView facebookIcon;
    public final ImageView instagramIcon;
    public final LinearLayout socialRow;
    public final ImageView tripadvisorIcon;
    public final ImageView twitterIcon;
    public final ImageView youtubeIcon;
    public final RecyclerView tipsRecycler;
    public final View topGradient;
    public final FrameLayout topPart;
    public final TextView verifiedLabel;
    public final ViewPager galleryPager;
    public final ImageView searchIcon;
    public final LinearLayout ratingContainer;
    public  final TextView searchButton;
    public final LinearLayout websiteRow;
    public final ProperRatingBar summaryRatingBar;
    public final TextView summaryText;

    // views bound without a public field
    private final TextView couponExpiryText;
    /**
     * executeBindings writes to these views, but they are not exposed to callers.
     */
    private final TextView couponTitleText;
    private final FrameLayout hoursFrame;
    private final View separator;

    // variables
    private SiteDetailViewModel viewModel;

    // listeners
    private final View.OnClickListener showSearchListener;
    /**
     * Each listener is created once in the constructor with a fixed callback id and is never
     * replaced, so every full rebind attaches the same instances.
     */
    private final View.OnClickListener hideSearchListener;
    private final View.OnClickListener showReviewsListener;
    private final View.OnClickListener hideReviewsListener;
    private final View.OnClickListener hideGalleryListener;
    private final View.OnClickListener showGalleryListener;
    private final View.OnClickListener showMenuListener;
    private final View.OnClickListener hideMenuListener;
    private final View.OnClickListener showBookingListener;
    private final View.OnClickListener hideBookingListener;
    private final View.OnClickListener showShareListener;

    // dirty flag
    private  long dirtyFlags = -1;

    static {
        // These slot numbers continue after 0–23, which hold the root and the views that receive
        // bound values. The count passed to mapBindings (75) must stay above the highest slot used
        // here, 74.
        sViewsWithIds.put(R.id.fragment_business_detail_appbarlayout, 24);
        sViewsWithIds.put(2131230946, 25);
        sViewsWithIds.put(R.id.fragment_business_detail_top_part, 26);
        sViewsWithIds.put(R.id.fragment_business_detail_gallery, 27);
        sViewsWithIds.put(2131230951, 28);
        sViewsWithIds.put(2131230994, 29);
        sViewsWithIds.put(R.id.fragment_business_detail_top_gradient, 30);
        sViewsWithIds.put(R.id.fragment_business_detail_image_count, 31);
        sViewsWithIds.put(2131230954, 32);
        sViewsWithIds.put(2131230953, 33);
        sViewsWithIds.put(2131230955, 34);
        sViewsWithIds.put(R.id.common_toolbar, 35);
        sViewsWithIds.put(2131230976, 36);
        sViewsWithIds.put(R.id.fragment_business_detail_main_info, 37);
        sViewsWithIds.put(2131230962, 38);
        sViewsWithIds.put(R.id.fragment_business_detail_address_row, 39);
        sViewsWithIds.put(2131230950, 40);
        sViewsWithIds.put(2131230948, 41);
        sViewsWithIds.put(R.id.fragment_business_detail_payment_row, 42);
        sViewsWithIds.put(2131230963, 43);
        sViewsWithIds.put(R.id.fragment_business_detail_website_row, 44);
        sViewsWithIds.put(R.id.fragment_business_detail_social_row, 45);
        sViewsWithIds.put(R.id.fragment_business_detail_social_facebook, 46);
        sViewsWithIds.put(R.id.fragment_business_detail_social_twitter, 47);
        sViewsWithIds.put(R.id.fragment_business_detail_social_instagram, 48);
        sViewsWithIds.put(R.id.fragment_business_detail_social_tripadvisor, 49);
        sViewsWithIds.put(R.id.fragment_business_detail_social_youtube, 50);
        sViewsWithIds.put(2131230977, 51);
        sViewsWithIds.put(2131230932, 52);
        sViewsWithIds.put(2131230933, 53);
        sViewsWithIds.put(2131230957, 54);
        sViewsWithIds.put(R.id.fragment_business_detail_section_header_info_pages, 55);
        sViewsWithIds.put(2131230956, 56);
        sViewsWithIds.put(2131230966, 57);
        sViewsWithIds.put(2131230980, 58);
        sViewsWithIds.put(2131230965, 59);
        sViewsWithIds.put(2131230945, 60);
        sViewsWithIds.put(2131230978, 61);
        sViewsWithIds.put(2131230944, 62);
        sViewsWithIds.put(R.id.fragment_business_detail_section_header_promotions, 63);
        sViewsWithIds.put(R.id.fragment_business_detail_promotion_item_container, 64);
        sViewsWithIds.put(R.id.fragment_business_detail_promotions_recyclerview, 65);
        sViewsWithIds.put(2131230982, 66);
        sViewsWithIds.put(R.id.fragment_business_detail_reviews_container, 67);
        sViewsWithIds.put(2131230973, 68);
        sViewsWithIds.put(2131230990, 69);
        sViewsWithIds.put(2131230971, 70);
        sViewsWithIds.put(2131230983, 71);
        sViewsWithIds.put(2131230940, 72);
        sViewsWithIds.put(2131230942, 73);
        sViewsWithIds.put(2131230959, 74);
    }

    /**
     * Views are assigned and listeners created before invalidateAll, so the first pass finds every
     * field it reads already set.
     */
    public BusinessDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves a single observed-field slot, which setBusiness fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Returns a 75-entry array indexed by slot number, covering slots 0 through 74.
        final Object[] bindings =  mapBindings(bindingComponent, root, 75, sIncludes, sViewsWithIds);
        this.toolbar = (Toolbar) bindings[35];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // setTag(null) is applied to slot 0 and to slots 1–23, the views executeBindings writes
        // to; the views found through sViewsWithIds keep their tags.
        this.coordinatorLayout.setTag(null);
        this.headerText = (TextView) bindings[52];
        this.dividerView = (View) bindings[53];
        this.shareText = (TextView) bindings[13];
        this.shareText.setTag(null);
        this.reviewsText = (TextView) bindings[8];
        this.reviewsText.setTag(null);
        this.addressText = (TextView) bindings[7];
        this.addressText.setTag(null);
        this.addressRow = (LinearLayout) bindings[39];
        this.appBarLayout = (AppBarLayout) bindings[24];
        this.openingText = (TextView) bindings[6];
        this.openingText.setTag(null);
        this.phoneRow = (LinearLayout) bindings[72];
        this.nameText = (TextView) bindings[22];
        this.nameText.setTag(null);
        this.bookButton = (AppCompatButton) bindings[73];
        this.ratingBar = (ProperRatingBar) bindings[23];
        this.ratingBar.setTag(null);
        this.photosRecycler = (RecyclerView) bindings[62];
        this.menuContainer = (LinearLayout) bindings[60];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[25];
        this.galleryFrame = (FrameLayout) bindings[27];
        this.websiteText = (TextView) bindings[41];
        this.paymentRow = (LinearLayout) bindings[9];
        this.paymentRow.setTag(null);
        this.paymentDivider = (View) bindings[40];
        this.coverImage = (ImageView) bindings[28];
        this.imageCountFrame = (FrameLayout) bindings[31];
        this.progressBar = (SegmentedProgressBar) bindings[33];
        this.imageCountText = (TextView) bindings[32];
        this.pageIndicator = (CircleIndicator) bindings[34];
        this.infoPagesRecycler = (RecyclerView) bindings[56];
        this.infoPagesContainer = (LinearLayout) bindings[54];
        this.menuButton = (AppCompatButton) bindings[14];
        this.menuButton.setTag(null);
        this.reviewsFrame = (FrameLayout) bindings[74];
        this.mainInfoFrame = (FrameLayout) bindings[37];
        this.nameLabel = (TextView) bindings[1];
        this.nameLabel.setTag(null);
        this.directionsButton = (MaterialFancyButton) bindings[38];
        this.websiteLabel = (TextView) bindings[43];
        this.paymentContainer = (LinearLayout) bindings[42];
        this.menuRecycler = (RecyclerView) bindings[59];
        this.menuHeaderRow = (LinearLayout) bindings[57];
        this.callButton = (AppCompatButton) bindings[15];
        this.callButton.setTag(null);
        this.promotionItemContainer = (LinearLayout) bindings[64];
        this.promotionsRecycler = (RecyclerView) bindings[65];
        this.bookRow = (LinearLayout) bindings[17];
        this.bookRow.setTag(null);
        this.reviewsSectionTitle = (TextView) bindings[70];
        this.reviewsContainer = (FrameLayout) bindings[67];
        this.reviewsListContainer = (LinearLayout) bindings[68];
        this.galleryButton = (AppCompatButton) bindings[21];
        this.galleryButton.setTag(null);
        this.menuFrame = (FrameLayout) bindings[20];
        this.menuFrame.setTag(null);
        this.scrollView = (NestedScrollView) bindings[36];
        this.descriptionText = (TextView) bindings[51];
        this.hoursText = (TextView) bindings[61];
        this.infoPagesTitle = (TextView) bindings[55];
        this.photosTitle = (TextView) bindings[58];
        this.promotionsTitle = (TextView) bindings[63];
        this.bottomBar = (LinearLayout) bindings[66];
        this.tabLayout = (TabLayout) bindings[71];
        this.facebookIcon = (ImageView) bindings[46];
        this.instagramIcon = (ImageView) bindings[48];
        this.socialRow = (LinearLayout) bindings[45];
        this.tripadvisorIcon = (ImageView) bindings[49];
        this.twitterIcon = (ImageView) bindings[47];
        this.youtubeIcon = (ImageView) bindings[50];
        this.tipsRecycler = (RecyclerView) bindings[69];
        this.topGradient = (View) bindings[30];
        this.topPart = (FrameLayout) bindings[26];
        this.verifiedLabel = (TextView) bindings[2];
        this.verifiedLabel.setTag(null);
        this.galleryPager = (ViewPager) bindings[29];
        this.searchIcon = (ImageView) bindings[12];
        this.searchIcon.setTag(null);
        this.ratingContainer = (LinearLayout) bindings[11];
        this.ratingContainer.setTag(null);
        this.searchButton = (TextView) bindings[10];
        this.searchButton.setTag(null);
        this.websiteRow = (LinearLayout) bindings[44];
        this.summaryRatingBar = (ProperRatingBar) bindings[4];
        this.summaryRatingBar.setTag(null);
        this.summaryText = (TextView) bindings[5];
        this.summaryText.setTag(null);
        this.separator = (View) bindings[16];
        this.separator.setTag(null);
        this.couponTitleText = (TextView) bindings[18];
        this.couponTitleText.setTag(null);
        this.couponExpiryText = (TextView) bindings[19];
        this.couponExpiryText.setTag(null);
        this.hoursFrame = (FrameLayout) bindings[3];
        this.hoursFrame.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        showSearchListener = new OnClickListener(this, 4);
        // The second argument is the id that _internalCallbackOnClick switches on; ids 1 to 11 are
        // each used once.
        hideSearchListener = new OnClickListener(this, 5);
        showReviewsListener = new OnClickListener(this, 2);
        hideReviewsListener = new OnClickListener(this, 3);
        hideGalleryListener = new OnClickListener(this, 1);
        showMenuListener = new OnClickListener(this, 10);
        showGalleryListener = new OnClickListener(this, 11);
        hideMenuListener = new OnClickListener(this, 7);
        showBookingListener = new OnClickListener(this, 9);
        hideBookingListener = new OnClickListener(this, 8);
        showShareListener = new OnClickListener(this, 6);
        // Sets the full-rebind bit and schedules the first pass. That pass attaches the listeners
        // and, if no model is set yet, applies the null-model defaults.
        invalidateAll();

    }

    /**
     * Replaces the flags with 0x2 rather than OR-ing it in, which also overwrites the -1 the field
     * starts with. executeBindings treats 0x2 both as "attach listeners" and, through its 0x3
     * mask, as "recompute values".
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        // Schedules a pass instead of binding inline, so several changes made before the pass runs
        // share one executeBindings call.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set. executeBindings zeroes the field at the very start
     * of a pass, so this turns false as soon as a pass begins.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false and changes nothing. Passing an
     * object that is not a SiteDetailViewModel fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case BR.viewModel :
                setBusiness((SiteDetailViewModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Registers the model in observed slot 0 first, so its notifications reach onFieldChange, then
     * stores it, marks bit 0x1, announces the property and schedules a pass. A null model is
     * accepted and leads executeBindings to its null-model defaults.
     */
    public void setBusiness(SiteDetailViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observed field, the view model; any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SiteDetailViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) marks the model dirty and returns true, which
     * lets the base class schedule a rebind. A change reported for any single property id returns
     * false and leaves the views unchanged.
     */
    private boolean onChangeViewModel(SiteDetailViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so a change that arrives during the pass sets a
     * fresh bit and gets its own pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
          dirtyFlags = this.dirtyFlags;
          this.dirtyFlags = 0;
        }

        // Read once so the whole pass uses the same model, even if setBusiness replaces it
        // meanwhile.
        final SiteDetailViewModel viewModel = this.viewModel;
        // 0x1: view model changed, 0x2: full rebind
        long viewModelFlags = dirtyFlags & 0x3L;
        String address = null;
        String name;
        String couponTitle;
        String couponExpiry;
        int siteRatingGravity;
        int averageRating;
        int shareVisibility;
        int ratingBarVisibility;
        int bookVisibility;
        int verifiedVisibility;
        int ratingContainerVisibility;
        int hoursVisibility;
        int summaryVisibility;
        // Either bit of 0x3 means the values must be recomputed. When neither is set, the else
        // branch only gives the locals definite values, because the same mask also skips the block
        // that would use them.
        if (viewModelFlags != 0) {
            SiteView businessInfo;
            boolean sharing;
            // With no model, sharing is false and there is no SiteView, so the defaults below
            // apply.
            if(viewModel != null) {
                sharing = viewModel.isSharing();
                businessInfo = viewModel.getSiteView();
            } else {
                businessInfo = null;
                sharing = false;
            }
            if (viewModelFlags != 0) {
                if (sharing) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE, so shareText disappears while sharing.
            shareVisibility = sharing ? 8 : 0;
            boolean phoneEmpty;
            boolean siteVerified;
            boolean siteHasCoupons;
            boolean siteFree;
            boolean siteRatingNone;
            // With no SiteView, every text becomes null and every flag false. Traced below, this
            // leaves the rating bars, rating container, hours and summary visible, makes
            // verifiedLabel invisible, and hides bookRow and separator with GONE.
            if(businessInfo != null) {
                phoneEmpty = businessInfo.isPhoneEmpty();
                name = businessInfo.getName();
                siteVerified = businessInfo.isVerified();
                averageRating = businessInfo.getAverageRating();
                siteHasCoupons = businessInfo.getHasCoupons();
                siteFree = businessInfo.isFree();
                couponExpiry = businessInfo.getCouponExpiry();
                siteRatingGravity = businessInfo.getRatingGravity();
                address = businessInfo.getAddress();
                couponTitle = businessInfo.getCouponTitle();
                siteRatingNone = businessInfo.getHasNoRating();
            } else {
                name = null;
                couponExpiry = null;
                address = null;
                couponTitle = null;
                siteRatingNone = false;
                phoneEmpty = false;
                siteVerified = false;
                averageRating = 0;
                siteHasCoupons = false;
                siteFree = false;
                siteRatingGravity = 0;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (phoneEmpty) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (siteVerified) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (siteHasCoupons) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (siteFree) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (siteRatingNone) {
                    dirtyFlags = dirtyFlags | 0x20L | 0x80L;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x10L | 0x40L;
                }
            }
            // For a site with no rating, the header ratingBar becomes INVISIBLE (4) and keeps its
            // space, while summaryRatingBar and summaryText both become GONE (8) and collapse.
            ratingBarVisibility = siteRatingNone ? 4 : 0;
            // An empty phone makes ratingContainer INVISIBLE (4) rather than GONE, so it still
            // takes up its space in the layout.
            ratingContainerVisibility = phoneEmpty ? 4 : 0;
            // verifiedLabel shows only for verified sites; otherwise it is invisible but keeps its
            // space.
            verifiedVisibility = siteVerified ? 0 : 4;
            // The same value hides bookRow and separator together.
            bookVisibility = siteHasCoupons ? 0 : 8;
            // A free site hides hoursFrame completely with GONE (8); a site that is not free shows
            // it.
            hoursVisibility = siteFree ? 8 : 0;
            summaryVisibility = siteRatingNone ? 8 : 0;
        } else {
            name = null;
            couponTitle = null;
            couponExpiry = null;
            siteRatingGravity = 0;
            averageRating = 0;
            shareVisibility = 0;
            ratingBarVisibility = 0;
            bookVisibility = 0;
            verifiedVisibility = 0;
            ratingContainerVisibility = 0;
            hoursVisibility = 0;
            summaryVisibility = 0;
        }

        // Listeners are attached only on a full rebind. A model change alone (0x1) skips this
        // step, because the listener objects never change and each click reads the current model.
        if ((dirtyFlags & 0x2L) != 0) {
            // The wiring follows callback ids, not view names. For example, addressText runs
            // hideGallery and paymentRow runs hideReviews.
            this.shareText.setOnClickListener(this.showShareListener);
            this.reviewsText.setOnClickListener(this.showReviewsListener);
            this.addressText.setOnClickListener(this.hideGalleryListener);
            this.paymentRow.setOnClickListener(this.hideReviewsListener);
            this.menuButton.setOnClickListener(this.hideMenuListener);
            this.callButton.setOnClickListener(this.hideBookingListener);
            this.bookRow.setOnClickListener(this.showBookingListener);
            this.galleryButton.setOnClickListener(this.showGalleryListener);
            this.menuFrame.setOnClickListener(this.showMenuListener);
            this.searchIcon.setOnClickListener(this.hideSearchListener);
            this.searchButton.setOnClickListener(this.showSearchListener);
        }
        // Either bit rewrites every value below, including values that did not change.
        if ((dirtyFlags & 0x3L) != 0) {
            this.shareText.setVisibility(shareVisibility);
            TextViewBindingAdapter.setText(this.addressText, address);
            // The gravity value is taken from the SiteView as given, and it falls back to 0 when
            // there is no SiteView.
            this.openingText.setGravity(siteRatingGravity);
            TextViewBindingAdapter.setText(this.nameText, name);
            // The int average goes straight to setRating, and summaryRatingBar receives the same
            // number below.
            this.ratingBar.setRating(averageRating);
            this.ratingBar.setVisibility(ratingBarVisibility);
            // nameLabel and nameText both show the same name.
            TextViewBindingAdapter.setText(this.nameLabel, name);
            this.bookRow.setVisibility(bookVisibility);
            this.verifiedLabel.setVisibility(verifiedVisibility);
            this.ratingContainer.setVisibility(ratingContainerVisibility);
            this.summaryRatingBar.setRating(averageRating);
            this.summaryRatingBar.setVisibility(summaryVisibility);
            this.summaryText.setVisibility(summaryVisibility);
            this.separator.setVisibility(bookVisibility);
            TextViewBindingAdapter.setText(this.couponTitleText, couponTitle);
            TextViewBindingAdapter.setText(this.couponExpiryText, couponExpiry);
            this.hoursFrame.setVisibility(hoursVisibility);
        }
    }

    /**
     * Maps a callback id to a model action and reads this.viewModel at click time. A click before
     * setBusiness, or after setBusiness(null), does nothing, and an id outside 1–11 matches no
     * case and is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        SiteDetailViewModel viewModel;
        switch (sourceId) {
            // Ids 4 and 5 come from searchButton and searchIcon, respectively.
            case 4: {
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showSearch();
                }
                break;
            }
            case 5: {
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.hideSearch();
                }
                break;
            }
            case 2: {
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showReviews();
                }
                break;
            }
            case 3: {
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.hideReviews();
                }
                break;
            }
            case 1: {
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.hideGallery();
                }
                break;
            }
            case 10: {
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showMenu();
                }
                break;
            }
            case 11: {
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showGallery();
                }
                break;
            }
            case 7: {
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.hideMenu();
                }
                break;
            }
            // Id 9 is bookRow's listener and id 8 is callButton's.
            case 9: {
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showBooking();
                }
                break;
            }
            case 8: {
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.hideBooking();
                }
                break;
            }
            // Id 6 comes from shareText, which executeBindings hides while the model reports
            // sharing.
            case 6: {
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showShare();
                }
                break;
            }
        }
    }
}
