/*
 * Holds the views of the login screen and routes taps on its three buttons to a LoginView. The
 * constructor looks up each view once through mapBindings, creates one id-numbered listener per
 * button and sets the listener bit, so the first executeBindings pass attaches all three. Each tap
 * arrives in _internalCallbackOnClick, which reads the model when the tap happens, so a model set
 * after the listeners were attached is still used. Nothing is read from the model while binding,
 * so a pass only attaches listeners.
 */
package com.soldatra.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rilixtech.materialfancybutton.MaterialFancyButton;
import com.soldatra.android.BR;
import com.soldatra.android.R;
import com.soldatra.android.auth.LoginView;

/**
 * Binds the login layout to a LoginView. Only the back, forgot-password and submit click handlers
 * are bound, and each one forwards to the view model.
 */
public class LoginBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the layout ids of views that have no binding tag to their slots in the array filled by
     * mapBindings; here slots 4 to 8 are the title, the two labels and the two inputs.
     */
    private static final SparseIntArray viewIds;
    public final AppCompatImageButton backButton;
    private final View.OnClickListener backListener;
    public final Button forgotPasswordButton;
    private final View.OnClickListener forgotPasswordListener;
    public final MaterialFancyButton submitButton;
    private final View.OnClickListener submitListener;
    /**
     * Read on every tap rather than captured by the listeners; may be null, in which case taps do
     * nothing.
     */
    private LoginView viewModel;
    public final CoordinatorLayout coordinator;
    public final EditText emailInput;
    public final TextView emailLabel;
    public final EditText passwordInput;
    public final TextView passwordLabel;
    public final TextView titleLabel;
    // bit 0: view model changed, bit 1: click listeners still to be bound
    private long dirtyFlags;



    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.label_login_title, 4);
        viewIds.put(R.id.label_login_form_email, 5);
        viewIds.put(R.id.login_email, 6);
        viewIds.put(R.id.label_login_form_password, 7);
        viewIds.put(R.id.login_password, 8);
    }

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Fills an array of 9 slots, one per view: slots 0 to 3 are the tagged root and buttons,
        // and slots 4 to 8 come from viewIds. Each cast below must match the view type at that
        // slot in the layout.
        Object[] objects = mapBindings(bindingComponent, root, 9, includes, viewIds);
        this.submitButton = (MaterialFancyButton)objects[3];
        // Clears the tag that was used to find this view; views found by id through viewIds keep
        // their tags.
        this.submitButton.setTag(null);
        this.backButton = (AppCompatImageButton)objects[1];
        this.backButton.setTag(null);
        this.forgotPasswordButton = (Button)objects[2];
        this.forgotPasswordButton.setTag(null);
        this.coordinator = (CoordinatorLayout)objects[0];
        this.coordinator.setTag(null);
        this.emailInput = (EditText)objects[6];
        this.passwordInput = (EditText)objects[8];
        this.emailLabel = (TextView)objects[5];
        this.passwordLabel = (TextView)objects[7];
        this.titleLabel = (TextView)objects[4];
        this.setRootTag(root);
        // Each id must match a case in _internalCallbackOnClick(int, View): 1 is back, 2 is
        // forgot password and 3 is submit.
        this.submitListener = new OnClickListener(this, 3);
        this.backListener = new OnClickListener(this, 1);
        this.forgotPasswordListener = new OnClickListener(this, 2);
        // Replaces the all-bits value set above with the listener bit alone and schedules the
        // first pass.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is what makes the next executeBindings() attach the click listeners; bit 0
            // plays no part in that pass.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a pass has run, and again after any setViewModel() or
            // invalidateAll() call.
            if(this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Any other id returns false, telling the caller the layout has no such variable; a
            // value of the wrong type fails the cast.
            case BR.viewModel :
                setViewModel((LoginView) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(LoginView viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Only bit 0 is set, so the pass this requests clears the flags without touching the
            // listeners: with flags 1, (1 & 2) is 0. The new model still takes effect because the
            // click callbacks read this field when tapped.
            this.dirtyFlags |= 1L;
        }

        // Tells listeners registered on this binding that the viewModel property changed.
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public LoginView getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched (the superclass got a count of 0), so no change ever
        // triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a flag set by another thread after this point
        // survives for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        LoginView viewModel = this.viewModel;
        // Example: after the constructor the flags are 2, so the first pass attaches all three
        // listeners; a later pass after only setViewModel() sees 1 and skips this.
        if((dirtyFlags & 2L) != 0L) {
            this.submitButton.setOnClickListener(this.submitListener);
            this.backButton.setOnClickListener(this.backListener);
            this.forgotPasswordButton.setOnClickListener(this.forgotPasswordListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // Ids with no case are ignored. A null model, for example before setViewModel(), makes the
        // tap a no-op.
        switch(sourceId) {
            case 1: {
                LoginView viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.onBackClick();
                }
                break;
            }
            case 2: {
                LoginView viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.onForgotPasswordClick();
                }
                break;
            }
            case 3: {
                LoginView viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.onSubmitClick();
                }
                break;
            }
        }
    }
}
