package com.soldatra.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soldatra.android.BR;
import com.soldatra.android.R;
import com.soldatra.android.auth.MeView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the profile screen to a MeView. It binds eight row click handlers and four texts read
 * from the view model.
 */
public class MeFragmentBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    private final View.OnClickListener addressClickListener;
    private final RelativeLayout addressRow;
    private final View.OnClickListener favoritesClickListener;
    private final RelativeLayout favoritesRow;
    private final View.OnClickListener helpClickListener;
    private final RelativeLayout helpRow;
    private final View.OnClickListener logoutClickListener;
    private final RelativeLayout logoutRow;
    private final View.OnClickListener ordersClickListener;
    private final View.OnClickListener profileClickListener;
    public final RelativeLayout profileRow;
    private final View.OnClickListener reviewsClickListener;
    private final View.OnClickListener settingsClickListener;
    private final RelativeLayout settingsRow;
    private final ScrollView scrollView;
    private MeView viewModel;
    public final CircleImageView avatarImage;
    public final ImageView avatarBadge;
    public final TextView countText;
    public final LinearLayout contentContainer;
    public final TextView detailText;
    public final View divider;
    public final ImageView favoritesArrow;
    public final TextView subtitleText;
    public final TextView titleText;
    public final RelativeLayout ordersRow;
    public final ImageView ordersArrow;
    public final RelativeLayout reviewsRow;
    public final TextView reviewsLabel;
    public final ImageView reviewsArrow;
    public final TextView visitsLabel;
    public final ImageView visitsArrow;
    // bit 0: view model changed, bit 1: click listeners still to be bound
    private long dirtyFlags;



    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.fragment_me_content_container, 13);
        viewIds.put(R.id.avatar_badge, 14);
        viewIds.put(R.id.avatar, 15);
        viewIds.put(R.id.divider, 16);
        viewIds.put(R.id.fragment_me_visits_right_arrow, 17);
        viewIds.put(R.id.fragment_me_orders_right_arrow, 18);
        viewIds.put(R.id.fragment_me_reviews_right_arrow, 19);
        viewIds.put(R.id.fragment_me_favorites_right_arrow, 20);
        viewIds.put(R.id.user_profile_share, 21);
        viewIds.put(R.id.contentContainer, 22);
    }

    public MeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // 23 slots: indexes 0 to 12 are tagged views, and 13 to 22 are the ten views listed in
        // viewIds.
        Object[] objects = mapBindings(bindingComponent, root, 23, includes, viewIds);
        this.profileRow = (RelativeLayout)objects[11];
        this.profileRow.setTag(null);
        this.divider = (View)objects[21];
        this.titleText = (TextView)objects[9];
        this.titleText.setTag(null);
        this.favoritesArrow = (ImageView)objects[20];
        this.avatarBadge = (ImageView)objects[13];
        this.contentContainer = (LinearLayout)objects[22];
        this.ordersRow = (RelativeLayout)objects[12];
        this.ordersRow.setTag(null);
        this.subtitleText = (TextView)objects[5];
        this.subtitleText.setTag(null);
        this.ordersArrow = (ImageView)objects[18];
        this.avatarImage = (CircleImageView)objects[16];
        this.detailText = (TextView)objects[7];
        this.detailText.setTag(null);
        this.reviewsRow = (RelativeLayout)objects[10];
        this.reviewsRow.setTag(null);
        this.reviewsLabel = (TextView)objects[14];
        this.countText = (TextView)objects[3];
        this.countText.setTag(null);
        this.reviewsArrow = (ImageView)objects[19];
        this.visitsLabel = (TextView)objects[15];
        this.visitsArrow = (ImageView)objects[17];
        this.scrollView = (ScrollView)objects[0];
        this.scrollView.setTag(null);
        this.addressRow = (RelativeLayout)objects[1];
        this.addressRow.setTag(null);
        this.favoritesRow = (RelativeLayout)objects[2];
        this.favoritesRow.setTag(null);
        this.settingsRow = (RelativeLayout)objects[4];
        this.settingsRow.setTag(null);
        this.logoutRow = (RelativeLayout)objects[6];
        this.logoutRow.setTag(null);
        this.helpRow = (RelativeLayout)objects[8];
        this.helpRow.setTag(null);
        this.setRootTag(root);
        // Each id must match a case in _internalCallbackOnClick(int, View): 1 address, 2 favorites,
        // 3 settings, 4 logout, 5 help, 6 reviews, 7 profile and 8 orders.
        this.profileClickListener = new OnClickListener(this, 7);
        this.ordersClickListener = new OnClickListener(this, 8);
        this.addressClickListener = new OnClickListener(this, 1);
        this.helpClickListener = new OnClickListener(this, 5);
        this.reviewsClickListener = new OnClickListener(this, 6);
        this.settingsClickListener = new OnClickListener(this, 3);
        this.logoutClickListener = new OnClickListener(this, 4);
        this.favoritesClickListener = new OnClickListener(this, 2);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 alone also reloads the texts, because the text mask in executeBindings() covers
            // both bits.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while a view model change or the initial setup is still pending.
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case BR.viewModel :
                setViewModel((MeView) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(MeView viewModel) {
        // The field is written before the flag is set, so a pass triggered by the flag reads the
        // new view model.
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public MeView getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the flags and clears them under the lock. A change made while this
        // pass runs sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MeView viewModel = this.viewModel;
        String subtitle = null;
        String detail = null;
        String count = null;
        String title = null;
        // Mask 3 covers both bits, so a new view model or a full invalidate reloads all four
        // texts. Flags of 1, 2 or 3 all pass this test.
        boolean textsDirty = (dirtyFlags & 3L) != 0L;
        if(textsDirty) {
            // With a null view model, all four strings stay null, and null is written into every
            // text instead of keeping the previous values.
            if(viewModel != null) {
                title = viewModel.getVisitsCountText();
                subtitle = viewModel.getOrdersCountText();
                count = viewModel.getReviewsCountText();
                detail = viewModel.getFavoritesCountText();
            }
        }

        // Listeners are attached only on the first pass or after invalidateAll. A new view model
        // does not need them rebound, because the handlers read it on each click.
        if((dirtyFlags & 2L) != 0L) {
            this.profileRow.setOnClickListener(this.profileClickListener);
            this.ordersRow.setOnClickListener(this.ordersClickListener);
            this.reviewsRow.setOnClickListener(this.reviewsClickListener);
            this.addressRow.setOnClickListener(this.addressClickListener);
            this.favoritesRow.setOnClickListener(this.favoritesClickListener);
            this.settingsRow.setOnClickListener(this.settingsClickListener);
            this.logoutRow.setOnClickListener(this.logoutClickListener);
            this.helpRow.setOnClickListener(this.helpClickListener);
        }

        // The texts are written only when the getters ran above, so a pass that has neither bit
        // set leaves them untouched.
        if(textsDirty) {
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            TextViewBindingAdapter.setText(this.detailText, detail);
            TextViewBindingAdapter.setText(this.countText, count);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        switch(sourceId) {
            case 1: {
                // Before a view model is set, taps on any row are ignored.
                MeView viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.onVisitsClick();
                }
                break;
            }
            case 2: {
                MeView viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.onFavoritesClick();
                }
                break;
            }
            case 3: {
                MeView viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.onSettingsClick();
                }
                break;
            }
            case 4: {
                MeView viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.onLogoutClick();
                }
                break;
            }
            case 5: {
                MeView viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.onHelpClick();
                }
                break;
            }
            case 6: {
                MeView viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.onReviewsClick();
                }
                break;
            }
            case 7: {
                MeView viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.onProfileClick();
                }
                break;
            }
            case 8: {
                MeView viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.onOrdersClick();
                }
                break;
            }
        }
    }
}
