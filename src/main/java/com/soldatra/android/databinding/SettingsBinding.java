/*
 * Shows the language name and version from a SettingsView, and turns four rows into buttons that
 * call back into it. setViewModel stores the model and sets bit 1, and invalidateAll sets bit 2.
 * executeBindings rereads both strings for bit 1 or 2, and attaches the four row listeners only
 * for bit 2. The model is not registered for notifications, so a changed language name or version
 * appears only after another setViewModel or invalidateAll.
 */
package com.soldatra.android.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.soldatra.android.BR;
import com.soldatra.android.R;

public class SettingsBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.common_toolbar, 7);
        sViewsWithIds.put(R.id.header_layout, 8);
        sViewsWithIds.put(R.id.image_view, 9);
        sViewsWithIds.put(R.id.title_text, 10);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    /**
     * versionText is private, so it is set only by executeBindings, unlike the public views that
     * callers reach directly.
     */
    private final android.widget.TextView versionText;
    public final android.widget.TextView titleText;
    // variables
    private com.soldatra.android.auth.SettingsView mViewModel;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private long mDirtyFlags = -1L;
    public final android.widget.RelativeLayout aboutRow;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView languageValue;
    public final android.widget.RelativeLayout headerLayout;
    public final android.widget.RelativeLayout languageRow;
    public final android.widget.ImageView imageView;
    public final android.widget.RelativeLayout termsRow;
    public final android.widget.RelativeLayout websiteRow;

    public SettingsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 11 slots. Indices 0 to 6 are the root, the four rows, the language value and
        // the version text, and 7 to 10 are the toolbar, header, image and title, found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[10];
        this.aboutRow = (android.widget.RelativeLayout) bindings[5];
        this.aboutRow.setTag(null);
        this.languageValue = (android.widget.TextView) bindings[4];
        this.languageValue.setTag(null);
        this.headerLayout = (android.widget.RelativeLayout) bindings[8];
        this.languageRow = (android.widget.RelativeLayout) bindings[3];
        this.languageRow.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[9];
        this.termsRow = (android.widget.RelativeLayout) bindings[1];
        this.termsRow.setTag(null);
        this.websiteRow = (android.widget.RelativeLayout) bindings[2];
        this.websiteRow.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.versionText = (android.widget.TextView) bindings[6];
        this.versionText.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[7];
        setRootTag(root);
        // listeners
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        // The ids 4, 3, 1 and 2 given here are the case numbers in _internalCallbackOnClick.
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Runs after the callbacks are built, so that the first executeBindings sees bit 2 and
        // attaches them to the rows.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 alone passes both the 0x2 and the 0x3 tests, so it refreshes the texts and
                // the listeners together.
                mDirtyFlags = 2L;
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

    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case BR.viewModel :
                // Any id other than viewModel returns false. A value of the wrong type throws
                // ClassCastException on the cast.
                setViewModel((com.soldatra.android.auth.SettingsView) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.soldatra.android.auth.SettingsView ViewModel) {
        // There is no updateRegistration call, and onFieldChange always returns false, so nothing
        // inside SettingsView can mark this binding dirty.
        this.mViewModel= ViewModel;
        synchronized(this) {
            // Example: flags of 0x1 give 0x1 & 0x3 = 1 and 0x1 & 0x2 = 0, so both texts are reread
            // and the listeners are left in place.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public com.soldatra.android.auth.SettingsView getViewModel() {
        return mViewModel;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view){
        // Case 1 calls clickTerms, 2 calls clickWebsite, 3 calls clickLanguage and 4 calls
        // clickAbout. The model is read at tap time, so a tap with no model set does nothing.
        switch(sourceId) {
            case 1: {
                com.soldatra.android.auth.SettingsView viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clickTerms();
                }
                break;
            }
            case 2: {
                com.soldatra.android.auth.SettingsView viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clickWebsite();
                }
                break;
            }
            case 3: {
                com.soldatra.android.auth.SettingsView viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clickLanguage();
                }
                break;
            }
            case 4: {
                com.soldatra.android.auth.SettingsView viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clickAbout();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setViewModel that arrives during the view updates
            // leave its bit for a later pass.
            mDirtyFlags = 0;
        }
        // viewModel != null ? viewModel.version : null
        java.lang.String viewModelVersion = null;
        // viewModel != null ? viewModel.languageName : null
        java.lang.String viewModelLanguageName = null;
        // viewModel
        com.soldatra.android.auth.SettingsView viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model, both strings stay null and are passed to setText that way.
            if (viewModel != null) {
                    viewModelLanguageName = viewModel.getLanguageName();
                    viewModelVersion = viewModel.getVersion();
            }
        }

        if ((dirtyFlags & 0x2L) != 0) {
                // Case mapping in _internalCallbackOnClick: aboutRow uses 4 (clickAbout), languageRow
                // 3 (clickLanguage), termsRow 1 (clickTerms) and websiteRow 2 (clickWebsite).
                this.aboutRow.setOnClickListener(mCallback4);
                this.languageRow.setOnClickListener(mCallback3);
                this.termsRow.setOnClickListener(mCallback1);
                this.websiteRow.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.languageValue, viewModelLanguageName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, viewModelVersion);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields and no registration is made, so there are no
        // field changes to route.
        return false;
    }
}
