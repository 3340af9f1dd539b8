/*
 * Holds the views of the password reset screen and routes taps on its back and submit buttons to a
 * ForgotPasswordInputs. The constructor finds the views, creates one id-numbered listener per
 * button and sets the listener bit; the first executeBindings pass attaches both listeners. The
 * email input is exposed as a field but not bound, so this class passes none of its text to the
 * model.
 */
package com.soldatra.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.rilixtech.materialfancybutton.MaterialFancyButton;
import com.soldatra.android.BR;
import com.soldatra.android.R;
import com.soldatra.android.auth.ForgotPasswordInputs;

public class PasswordResetBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Holds only the email input, at slot 4; slots 0 to 3 are found by their binding tags.
     */
    private static final SparseIntArray viewIds;
    private final RelativeLayout container;
    private final AppCompatImageButton backButton;
    private final View.OnClickListener backListener;
    private final MaterialFancyButton submitButton;
    private final View.OnClickListener submitListener;
    /**
     * Read when a button is tapped; null makes taps do nothing.
     */
    private ForgotPasswordInputs viewModel;
    public final CoordinatorLayout coordinator;
    public final EditText emailInput;
    // bit 0: view model changed, bit 1: click listeners still to be bound
    private long dirtyFlags;



    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.forgot_password_email, 4);
    }

    public PasswordResetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Fills 5 slots; each cast below must match the view type at that slot in the layout.
        Object[] objects = mapBindings(bindingComponent, root, 5, includes, viewIds);
        this.coordinator = (CoordinatorLayout)objects[0];
        this.coordinator.setTag(null);
        this.emailInput = (EditText)objects[4];
        this.container = (RelativeLayout)objects[1];
        // container is found by its tag and has it cleared, but no listener is attached to it.
        this.container.setTag(null);
        this.backButton = (AppCompatImageButton)objects[2];
        this.backButton.setTag(null);
        this.submitButton = (MaterialFancyButton)objects[3];
        this.submitButton.setTag(null);
        this.setRootTag(root);
        // The second argument must match a case in _internalCallbackOnClick(int, View): 1 is back
        // and 2 is submit.
        this.backListener = new OnClickListener(this, 1);
        this.submitListener = new OnClickListener(this, 2);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the one executeBindings() checks before attaching the two listeners.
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
        switch(variableId) {
            // Other ids return false; a value of another type fails the cast.
            case BR.viewModel :
                setViewModel((ForgotPasswordInputs) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(ForgotPasswordInputs viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0 is not tested in executeBindings(), so the requested pass just clears the
            // flags; the new model is used on the next tap.
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public ForgotPasswordInputs getViewModel() {
        return this.viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields (count 0 given to the superclass), so nothing here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Read and clear under the lock so a bit set concurrently is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ForgotPasswordInputs viewModel = this.viewModel;
        if((dirtyFlags & 2L) != 0L) {
            this.backButton.setOnClickListener(this.backListener);
            this.submitButton.setOnClickListener(this.submitListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // Unknown ids are ignored; 1 goes to onBackClick() and 2 to onSubmitClick() when a model
        // is set.
        switch(sourceId) {
            case 1: {
                ForgotPasswordInputs viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.onBackClick();
                }
                break;
            }
            case 2: {
                ForgotPasswordInputs viewModel = this.viewModel;
                if(viewModel != null) {
                    viewModel.onSubmitClick();
                }
                break;
            }
        }
    }
}
