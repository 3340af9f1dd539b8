/*
 * Shows four counts from a MeView in text views and routes taps on eight rows to the matching
 * MeView method. After the constructor maps the views and creates one id-numbered listener per
 * row, invalidateAll sets bit 1, and the first executeBindings pass both attaches the listeners
 * and reads the counts. A later setViewModel sets only bit 0, which reloads the counts but leaves
 * the listeners as they are. Taps arrive in _internalCallbackOnClick and go to whatever model is
 * set at tap time.
 */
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
 * Binds the Me screen to a MeView. It binds eight row click handlers and four counts read from
 * the view model.
 */
public class MeFragmentBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Layout ids of the views found by id rather than by binding tag, with their slots 13 to 22 in
     * the array from mapBindings.
     */
    private static final SparseIntArray viewIds;
    private final View.OnClickListener visitsClickListener;
    private final RelativeLayout visitsRow;
    private final View.OnClickListener favoritesClickListener;
    private final RelativeLayout favoritesRow;
    private final View.OnClickListener contactUsClickListener;
    private final RelativeLayout contactUsRow;
    private final View.OnClickListener logoutClickListener;
    private final RelativeLayout logoutRow;
    private final View.OnClickListener ordersClickListener;
    private final View.OnClickListener profileClickListener;
    public final RelativeLayout profileRow;
    private final View.OnClickListener reviewsClickListener;
    private final View.OnClickListener settingsClickListener;
    private final RelativeLayout settingsRow;
    private final ScrollView scrollView;
    /**
     * Read on each pass for the counts and on each tap for the row actions; null leaves the counts
     * empty and makes taps no-ops.
     */
    private MeView viewModel;
    public final CircleImageView divider;
    public final ImageView fragmentMeContentContainer;
    public final TextView reviewsAmount;
    public final LinearLayout contentContainer;
    public final TextView favoritesAmount;
    public final View userProfileShare;
    public final ImageView favoritesArrow;
    public final TextView ordersAmount;
    public final TextView visitsAmount;
    public final RelativeLayout ordersRow;
    public final ImageView ordersArrow;
    public final RelativeLayout reviewsRow;
    public final TextView avatarBadge;
    public final ImageView reviewsArrow;
    public final TextView avatar;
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
        // Fills 23 slots: 0 to 12 hold the tagged root, rows and count views, and 13 to 22 come
        // from viewIds. Each cast below must match the view type in the layout at that slot.
        Object[] objects = mapBindings(bindingComponent, root, 23, includes, viewIds);
        this.profileRow = (RelativeLayout)objects[11];
        // Only tagged views have their tag cleared; views located by id, such as userProfileShare,
        // keep theirs.
        this.profileRow.setTag(null);
        this.userProfileShare = (View)objects[21];
        this.visitsAmount = (TextView)objects[9];
        this.visitsAmount.setTag(null);
        this.favoritesArrow = (ImageView)objects[20];
        this.fragmentMeContentContainer = (ImageView)objects[13];
        this.contentContainer = (LinearLayout)objects[22];
        this.ordersRow = (RelativeLayout)objects[12];
        this.ordersRow.setTag(null);
        this.ordersAmount = (TextView)objects[5];
        this.ordersAmount.setTag(null);
        this.ordersArrow = (ImageView)objects[18];
        this.divider = (CircleImageView)objects[16];
        this.favoritesAmount = (TextView)objects[7];
        this.favoritesAmount.setTag(null);
        this.reviewsRow = (RelativeLayout)objects[10];
        this.reviewsRow.setTag(null);
        this.avatarBadge = (TextView)objects[14];
        this.reviewsAmount = (TextView)objects[3];
        this.reviewsAmount.setTag(null);
        this.reviewsArrow = (ImageView)objects[19];
        this.avatar = (TextView)objects[15];
        this.visitsArrow = (ImageView)objects[17];
        this.scrollView = (ScrollView)objects[0];
        this.scrollView.setTag(null);
        this.visitsRow = (RelativeLayout)objects[1];
        this.visitsRow.setTag(null);
        this.favoritesRow = (RelativeLayout)objects[2];
        this.favoritesRow.setTag(null);
        this.settingsRow = (RelativeLayout)objects[4];
        this.settingsRow.setTag(null);
        this.logoutRow = (RelativeLayout)objects[6];
        this.logoutRow.setTag(null);
        this.contactUsRow = (RelativeLayout)objects[8];
        this.contactUsRow.setTag(null);
        this.setRootTag(root);
        // Each id must match a case in _internalCallbackOnClick(int, View): 1 visits, 2 favorites,
        // 3 settings, 4 logout, 5 contact us, 6 reviews, 7 profile and 8 orders.
        this.profileClickListener = new OnClickListener(this, 7);
        this.ordersClickListener = new OnClickListener(this, 8);
        this.visitsClickListener = new OnClickListener(this, 1);
        this.contactUsClickListener = new OnClickListener(this, 5);
        this.reviewsClickListener = new OnClickListener(this, 6);
        this.settingsClickListener = new OnClickListener(this, 3);
        this.logoutClickListener = new OnClickListener(this, 4);
        this.favoritesClickListener = new OnClickListener(this, 2);
        // Sets the flags to 2 and schedules the first pass.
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
        synchronized(this) {
            // Any non-zero value counts as pending, including the -1 set at the start of the
            // constructor.
            if(this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Returns false for every other id, so the caller knows this layout does not declare
            // that variable.
            case BR.viewModel :
                setViewModel((MeView) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(MeView viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0 falls inside the text mask 3 but not the listener mask 2: flags 1 gives (1 &
            // 3) = 1, so the counts are reloaded, and (1 & 2) = 0, so the listeners are not
            // reattached.
            this.dirtyFlags |= 1L;
        }

        // Notifies observers of this binding that viewModel changed, then schedules a pass.
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public MeView getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never mark the binding dirty; new
        // counts appear only after setViewModel() or invalidateAll().
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Take and clear the flags together, so a bit set by setViewModel() on another thread
        // during this pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MeView viewModel = this.viewModel;
        // The texts stay null when no model is set, so the count views then receive null text and
        // show nothing.
        String orders = null;
        String favorites = null;
        String reviews = null;
        String visits = null;
        boolean textsDirty = (dirtyFlags & 3L) != 0L;
        if(textsDirty) {
            // The four getters are called once per pass, and only when a text bit is set.
            if(viewModel != null) {
                visits = viewModel.getVisitsCountText();
                orders = viewModel.getOrdersCountText();
                reviews = viewModel.getReviewsCountText();
                favorites = viewModel.getFavoritesCountText();
            }
        }

        // Worked example: the first pass sees 2, attaches all eight listeners and, since (2 & 3)
        // != 0, also fills the counts.
        if((dirtyFlags & 2L) != 0L) {
            this.profileRow.setOnClickListener(this.profileClickListener);
            this.ordersRow.setOnClickListener(this.ordersClickListener);
            this.reviewsRow.setOnClickListener(this.reviewsClickListener);
            this.visitsRow.setOnClickListener(this.visitsClickListener);
            this.favoritesRow.setOnClickListener(this.favoritesClickListener);
            this.settingsRow.setOnClickListener(this.settingsClickListener);
            this.logoutRow.setOnClickListener(this.logoutClickListener);
            this.contactUsRow.setOnClickListener(this.contactUsClickListener);
        }

        // Uses the same mask as the reads above, so each view is updated exactly in the passes
        // where its value was fetched.
        if(textsDirty) {
            TextViewBindingAdapter.setText(this.visitsAmount, visits);
            TextViewBindingAdapter.setText(this.ordersAmount, orders);
            TextViewBindingAdapter.setText(this.favoritesAmount, favorites);
            TextViewBindingAdapter.setText(this.reviewsAmount, reviews);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // Ids without a case are ignored, and each case reads the model once so the null check and
        // the call see the same object.
        switch(sourceId) {
            case 1: {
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
            // Id 5 belongs to the contact-us row and forwards to onHelpClick().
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
