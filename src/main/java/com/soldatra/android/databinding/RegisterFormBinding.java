/*
 * Binds the registration form: a CoordinatorLayout root, title and field labels, username, email,
 * password and phone inputs, and back, avatar and submit controls. The constructor finds all
 * thirteen views, then builds three click listeners that each carry an id. After the first rebind
 * the listeners are attached, and a click goes to _internalCallbackOnClick, which calls dismiss,
 * selectImage or submit on the current RegisterContract model. A model arrives through setModel or
 * setVariable and is read only when a click happens, so swapping it changes where later clicks go
 * without a rebind.
 */
package com.soldatra.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rilixtech.materialfancybutton.MaterialFancyButton;
import com.soldatra.android.BR;
import com.soldatra.android.R;
import com.soldatra.android.auth.RegisterContract;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegisterFormBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {


    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with exactly 0x2.
     * Bit 0x1 marks a model change, and bit 0x2 makes executeBindings() attach the click listeners.
     */
    private long mDirtyFlags = -1;
    public final MaterialFancyButton submitButton;
    /**
     * Null until setModel runs; while it is null, clicks are ignored.
     */
    private RegisterContract model;
    public final EditText usernameInput;
    private final View.OnClickListener avatarListener;
    public final AppCompatImageButton backButton;
    public final CoordinatorLayout rootLayout;
    public final EditText emailInput;
    public final EditText passwordInput;
    public final EditText phoneInput;
    public final CircleImageView avatarView;
    private final View.OnClickListener backListener;
    public final TextView emailLabel;
    public final TextView passwordLabel;
    public final TextView phoneLabel;
    public final TextView usernameLabel;
    private final View.OnClickListener submitListener;
    public final TextView titleLabel;


    static {
        sIncludes = null;
        // Slots 4 to 12 come from these ids. Slots 0 to 3, the root, back button, avatar and
        // submit button, are absent here and are found by their tags, which the constructor then
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label_register_title, 4);
        sViewsWithIds.put(R.id.label_register_form_username, 5);
        sViewsWithIds.put(R.id.input_register_form_username, 6);
        sViewsWithIds.put(R.id.label_register_form_email, 7);
        sViewsWithIds.put(R.id.input_register_form_email, 8);
        sViewsWithIds.put(R.id.label_register_form_password, 9);
        sViewsWithIds.put(R.id.input_register_form_password, 10);
        sViewsWithIds.put(R.id.label_register_form_phone, 11);
        sViewsWithIds.put(R.id.input_register_form_phone, 12);
    }

    public RegisterFormBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: the root, three tagged controls and nine id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.submitButton = (MaterialFancyButton) bindings[3];
        this.submitButton.setTag(null);
        this.backButton = (AppCompatImageButton) bindings[1];
        this.backButton.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.usernameInput = (EditText) bindings[6];
        this.emailInput = (EditText) bindings[8];
        this.passwordInput = (EditText) bindings[10];
        this.phoneInput = (EditText) bindings[12];
        this.avatarView = (CircleImageView) bindings[2];
        this.avatarView.setTag(null);
        this.emailLabel = (TextView) bindings[7];
        this.passwordLabel = (TextView) bindings[9];
        this.phoneLabel = (TextView) bindings[11];
        this.usernameLabel = (TextView) bindings[5];
        this.titleLabel = (TextView) bindings[4];
        setRootTag(root);
        // The numbers 1, 2 and 3 match the cases in _internalCallbackOnClick(int, View): 1 starts
        // sign-in, 2 updates the image and 3 submits.
        this.avatarListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.backListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.submitListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Runs after all three listeners exist, so the pass it schedules has them to attach.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 from setModel is replaced; the pass then
            // reattaches the listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // True while any dirty flag is still set.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel and casts the value to RegisterContract, so a value of another
     * type throws ClassCastException. Any other id returns false to tell the caller that nothing
     * was set.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case BR.viewModel :
                setModel((RegisterContract) variable);
                return true;
        }
        return false;
    }

    public void setModel(RegisterContract Model) {
        this.model = Model;
        // Only 0x1 is set, and executeBindings() has no branch for it. The listeners need no
        // rebinding because they read this.model when clicked.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the viewModel property changed, then schedules a
        // pass.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    // Clears the dirty flags and attaches the click listeners on the first pass.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RegisterContract model = this.model;
        // Every invalidateAll call sets 0x2 again, so the same three listeners are attached again
        // each time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.submitButton.setOnClickListener(this.submitListener);
            this.backButton.setOnClickListener(this.backListener);
            this.avatarView.setOnClickListener(this.avatarListener);
        }
    }

    // Field changes are never handled.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Dispatches a click by the id its listener was created with.
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Each case reads this.model once into a local and skips the call when it is null; an id
        // outside 1 to 3 has no effect.
        switch(sourceId) {
            case 1: {
                RegisterContract model = this.model;
                if (model != null) {
                    // Id 1 belongs to the back button's listener, so tapping back calls dismiss on
                    // the model.
                    model.dismiss();
                }
                break;
            }
            case 2: {
                RegisterContract model = this.model;
                if (model != null) {
                    // Id 2 is the avatar's listener.
                    model.selectImage();
                }
                break;
            }
            case 3: {
                RegisterContract model = this.model;
                if (model != null) {
                    // Id 3 is the submit button's listener.
                    model.submit();
                }
                break;
            }
        }
    }
}
