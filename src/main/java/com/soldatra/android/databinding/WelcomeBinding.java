/*
 * Holds the views of the welcome screen and routes taps on the login, signup and guest buttons and
 * on the social container to a WechatLoginView. The constructor finds the views, creates one
 * id-numbered listener per tappable view and sets the listener bit, so the first executeBindings
 * pass attaches all four. The model is only read inside _internalCallbackOnClick, at tap time; no
 * value from it is written to any view.
 */
package com.soldatra.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rilixtech.materialfancybutton.MaterialFancyButton;
import com.soldatra.android.BR;
import com.soldatra.android.R;
import com.soldatra.android.auth.WechatLoginView;

public class WelcomeBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Layout ids of the five labels found by id, at slots 5 to 9 of the array from mapBindings;
     * slots 0 to 4 are the tagged root and tappable views.
     */
    private static final SparseIntArray viewIds;
    public final MaterialFancyButton guestButton;
    private final View.OnClickListener guestListener;
    public final Button loginButton;
    private final View.OnClickListener loginListener;
    private final RelativeLayout rootLayout;
    public final Button signupButton;
    private final View.OnClickListener signupListener;
    public final LinearLayout socialContainer;
    private final View.OnClickListener socialListener;
    /**
     * May be null; every tap checks it and does nothing when no model is set.
     */
    private WechatLoginView viewModel;
    public final TextView copyrightLabel;
    public final TextView taglineEnLabel;
    public final TextView brandImageLabel;
    public final TextView taglineLabel;
    public final TextView brandNameLabel;
    // bit 0: view model changed, bit 1: click listeners still to be bound
    private long dirtyFlags;



    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.welcome_brand_image, 5);
        viewIds.put(R.id.welcome_brand_name, 6);
        viewIds.put(R.id.welcome_brand_tagline, 7);
        viewIds.put(R.id.welcome_brand_tagline_en, 8);
        viewIds.put(R.id.label_copyright, 9);
    }

    public WelcomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Ten slots; each cast below must agree with the view type at that slot in the layout.
        Object[] objects = mapBindings(bindingComponent, root, 10, includes, viewIds);
        this.loginButton = (Button)objects[1];
        this.loginButton.setTag(null);
        this.signupButton = (Button)objects[4];
        this.signupButton.setTag(null);
        this.guestButton = (MaterialFancyButton)objects[2];
        this.guestButton.setTag(null);
        this.socialContainer = (LinearLayout)objects[3];
        this.socialContainer.setTag(null);
        this.copyrightLabel = (TextView)objects[9];
        this.rootLayout = (RelativeLayout)objects[0];
        this.rootLayout.setTag(null);
        this.taglineLabel = (TextView)objects[7];
        this.brandImageLabel = (TextView)objects[5];
        this.taglineEnLabel = (TextView)objects[8];
        this.brandNameLabel = (TextView)objects[6];
        this.setRootTag(root);
        // Each id must stay in step with the cases in _internalCallbackOnClick(int, View): 1 is
        // login, 2 is guest, 3 is the social container and 4 is signup.
        this.signupListener = new OnClickListener(this, 4);
        this.guestListener = new OnClickListener(this, 2);
        this.loginListener = new OnClickListener(this, 1);
        this.socialListener = new OnClickListener(this, 3);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only bit executeBindings() acts on.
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

    /**
     * Only the viewModel id is accepted; any other returns false, and an object of another type
     * fails the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case BR.viewModel :
                setViewModel((WechatLoginView) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(WechatLoginView viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0 does not match the mask 2 in executeBindings(), so the pass this schedules
            // reattaches nothing: with flags 1, (1 & 2) is 0.
            this.dirtyFlags |= 1L;
        }

        // Notifies observers of this binding, then schedules a pass.
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset under the lock, so a bit set by another thread after this point waits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        WechatLoginView viewModel = this.viewModel;
        // First pass: the flags are 2, so all four listeners are attached at once.
        if((dirtyFlags & 2L) != 0L) {
            this.loginButton.setOnClickListener(this.loginListener);
            this.signupButton.setOnClickListener(this.signupListener);
            this.guestButton.setOnClickListener(this.guestListener);
            this.socialContainer.setOnClickListener(this.socialListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // Ids without a case are ignored; 3, from the social container, forwards to
        // onWechatLoginClick().
        switch(sourceId) {
            case 1: {
                WechatLoginView viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.onLoginClick();
                }
                break;
            }
            case 2: {
                WechatLoginView viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.onGuestClick();
                }
                break;
            }
            case 3: {
                WechatLoginView viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.onWechatLoginClick();
                }
                break;
            }
            case 4: {
                WechatLoginView viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.onSignupClick();
                }
                break;
            }
        }
    }
}
