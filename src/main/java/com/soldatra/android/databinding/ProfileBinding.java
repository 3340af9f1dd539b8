/*
 * Shows the user name and email from a ProfileView, and switches two groups of rows between
 * VISIBLE and GONE by its isEmailUser and isWechatUser flags. setProfile stores the model and sets
 * dirty bit 1, and invalidateAll sets bit 2. executeBindings takes and clears those bits under the
 * lock before it touches any view. Bit 1 or 2 rereads every value from the model, but only bit 2
 * attaches the two click listeners. The model is not registered for change notification, so edits
 * inside it reach the views only after another setProfile or invalidateAll call.
 */
package com.soldatra.android.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.soldatra.android.BR;
import com.soldatra.android.R;

/**
 * Binds the profile layout to a ProfileView and handles the clicks of its two buttons in
 * _internalCallbackOnClick, by source id.
 */
public class ProfileBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.common_toolbar, 15);
        sViewsWithIds.put(R.id.header_layout, 16);
        sViewsWithIds.put(R.id.image_view, 17);
        sViewsWithIds.put(R.id.title_text, 18);
        sViewsWithIds.put(R.id.profile_image, 19);
        sViewsWithIds.put(R.id.textView, 20);
        sViewsWithIds.put(R.id.email_edit, 21);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    private final android.widget.TextView emailText;

    private final android.widget.RelativeLayout nameLayout;

    public final android.widget.TextView titleText;

    public final android.widget.TextView textView;

    private final android.widget.RelativeLayout nameEditLayout;

    private final android.widget.FrameLayout syncWechatLayout;

    public final android.widget.EditText emailEdit;
    // variables
    private com.soldatra.android.auth.ProfileView mViewModel;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;
    public final com.rilixtech.materialfancybutton.MaterialFancyButton changePasswordButton;
    public final android.widget.ImageView imageView;
    public final com.rilixtech.materialfancybutton.MaterialFancyButton syncWechatButton;
    public final android.widget.RelativeLayout headerLayout;
    public final android.widget.RelativeLayout emailLayout;
    public final android.widget.TextView nameText;
    public final android.widget.EditText nameEdit;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.RelativeLayout avatarLayout;
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;

    private final android.view.View divider1;

    private final android.view.View divider2;

    private final android.view.View divider3;

    private final android.view.View divider4;

    public ProfileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 22 slots. Index 0 is the root, 1 to 14 are tagged views whose tags are cleared
        // below, and 15 to 21 are the views that sViewsWithIds finds by resource id.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.changePasswordButton = (com.rilixtech.materialfancybutton.MaterialFancyButton) bindings[11];
        this.changePasswordButton.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[17];
        this.syncWechatButton = (com.rilixtech.materialfancybutton.MaterialFancyButton) bindings[14];
        this.syncWechatButton.setTag(null);
        this.headerLayout = (android.widget.RelativeLayout) bindings[16];
        this.emailLayout = (android.widget.RelativeLayout) bindings[7];
        this.emailLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.nameEdit = (android.widget.EditText) bindings[5];
        this.nameEdit.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[15];
        this.avatarLayout = (android.widget.RelativeLayout) bindings[10];
        this.avatarLayout.setTag(null);
        this.profileImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[19];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameLayout = (android.widget.RelativeLayout) bindings[1];
        this.nameLayout.setTag(null);
        this.emailText = (android.widget.TextView) bindings[8];
        this.emailText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[18];
        this.textView = (android.widget.TextView) bindings[20];
        this.nameEditLayout = (android.widget.RelativeLayout) bindings[4];
        this.nameEditLayout.setTag(null);
        this.syncWechatLayout = (android.widget.FrameLayout) bindings[13];
        this.syncWechatLayout.setTag(null);
        this.divider1 = (android.view.View) bindings[12];
        this.divider1.setTag(null);
        this.divider2 = (android.view.View) bindings[3];
        this.divider2.setTag(null);
        this.divider3 = (android.view.View) bindings[6];
        this.divider3.setTag(null);
        this.divider4 = (android.view.View) bindings[9];
        this.divider4.setTag(null);
        this.emailEdit = (android.widget.EditText) bindings[21];
        // Ties this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // The ids 2 and 1 given here are the source ids handled in _internalCallbackOnClick.
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Runs last so that the first executeBindings sees bit 2 and attaches the click listeners
        // created just above.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Bit 2 alone already selects every update in
                // executeBindings, since each update checks mask 0x2 or 0x3.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings first runs, because
            // invalidateAll leaves the flags at 2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only the viewModel id is accepted, and it is stored through setProfile. A value that
            // is not a ProfileView throws ClassCastException on the cast. Any other id returns
            // false.
            case BR.viewModel :
                setProfile((com.soldatra.android.auth.ProfileView) variable);
                return true;
        }
        return false;
    }

    public void setProfile(com.soldatra.android.auth.ProfileView Profile) {
        // The model is stored without updateRegistration, and onFieldChange always returns false,
        // so changes inside the ProfileView do not mark this binding dirty.
        this.mViewModel= Profile;
        synchronized(this) {
            // Bit 1 makes the next executeBindings reread the name, the email and both flags. It
            // leaves the listeners alone, since 0x1 & 0x2 is zero.
            mDirtyFlags |= 1L;
        }
        // Tells observers of this binding that its viewModel property changed. requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public com.soldatra.android.auth.ProfileView getProfile() {
        return mViewModel;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view){
        // mViewModel is read at click time, so a click after setProfile goes to the new model, and
        // a click with no model set is ignored. Source 1 calls startPasswordChange and source 2
        // calls refreshWechatLogin.
        switch(sourceId) {
            case 1: {
                com.soldatra.android.auth.ProfileView viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.startPasswordChange();
                }
                break;
            }
            case 2: {
                com.soldatra.android.auth.ProfileView viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.refreshWechatLogin();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed inside the lock. A setProfile that arrives while the
            // views are being updated therefore sets fresh bits and gets its own rebind instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel != null ? viewModel.emailUser : false
        boolean viewModelEmailUser = false;
        // viewModel != null ? viewModel.wechatUser : false
        boolean viewModelWechatUser = false;
        // viewModel != null ? viewModel.userEmail : null
        java.lang.String viewModelUserEmail = null;
        // viewModel
        com.soldatra.android.auth.ProfileView viewModel = mViewModel;
        // viewModel != null ? viewModel.userName : null
        java.lang.String viewModelUserName = null;
        // viewModel.emailUser ? View.VISIBLE : View.GONE
        int viewModelEmailUserVisibility = 0;
        // viewModel.wechatUser ? View.VISIBLE : View.GONE
        int viewModelWechatUserVisibility = 0;

        // With a null model the strings stay null and both flags stay false. Both groups below
        // then become GONE and the texts are cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                    viewModelUserEmail = viewModel.getUserEmail();
                    viewModelUserName = viewModel.getUserName();
                    viewModelEmailUser = viewModel.isEmailUser();
                    viewModelWechatUser = viewModel.isWechatUser();
            }
            // The inner test repeats the outer one, so one of 0x4 or 0x8 and one of 0x10 or 0x20
            // is always added to the local copy. Only the two visibility ints below decide what
            // the views show.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelEmailUser) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelWechatUser) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Example: isEmailUser true and isWechatUser false give VISIBLE for the emailUser
            // views and GONE for syncWechatLayout, nameEditLayout and divider3.
            viewModelEmailUserVisibility = (viewModelEmailUser) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            viewModelWechatUserVisibility = (viewModelWechatUser) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }

        // Only invalidateAll sets bit 2. Listeners are therefore attached on the first pass and
        // after later invalidateAll calls, but never after setProfile alone.
        if ((dirtyFlags & 0x2L) != 0) {
            this.changePasswordButton.setOnClickListener(mCallback1);
            this.syncWechatButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // emailUser controls emailLayout, avatarLayout, nameLayout and dividers 1, 2 and
            // 4. wechatUser controls syncWechatLayout, nameEditLayout and divider3.
            this.emailLayout.setVisibility(viewModelEmailUserVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelUserName);
            // nameText and nameEdit receive the same user name on each rebind, so text typed into
            // nameEdit is replaced whenever bit 1 or 2 is set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameEdit, viewModelUserName);
            this.avatarLayout.setVisibility(viewModelEmailUserVisibility);
            this.nameLayout.setVisibility(viewModelEmailUserVisibility);
            this.divider1.setVisibility(viewModelEmailUserVisibility);
            this.syncWechatLayout.setVisibility(viewModelWechatUserVisibility);
            this.divider2.setVisibility(viewModelEmailUserVisibility);
            this.nameEditLayout.setVisibility(viewModelWechatUserVisibility);
            this.divider3.setVisibility(viewModelWechatUserVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, viewModelUserEmail);
            this.divider4.setVisibility(viewModelEmailUserVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields and no updateRegistration call is made, so
        // there is no field change to handle.
        return false;
    }
}
