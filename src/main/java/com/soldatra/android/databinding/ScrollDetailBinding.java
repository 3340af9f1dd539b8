/*
 * Shows a menu item's name, price and description from a MenuItemContract, and routes taps on four
 * views back to it. setViewModel registers the model in observed slot 0 and sets bit 1. A BR._all
 * notification also sets bit 1, and invalidateAll sets bit 2. executeBindings rereads all four
 * model values for bit 1 or 2, but attaches the click listeners only for bit 2. Taps are
 * dispatched by source id in _internalCallbackOnClick, which reads the current model when the tap
 * happens.
 */
package com.soldatra.android.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.soldatra.android.BR;
import com.soldatra.android.R;

public class ScrollDetailBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.close_icon, 8);
        sViewsWithIds.put(R.id.description_text, 9);
    }
    // views
    private final android.widget.ScrollView scrollView;

    public final android.widget.TextView descriptionText;
    // variables
    private com.soldatra.android.auth.MenuItemContract mViewModel;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Each callback is created once in the constructor and forwards its tap to
     * _internalCallbackOnClick with its own source id.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private long mDirtyFlags = -1L;
    public final android.widget.ImageView closeIcon;
    public final android.widget.TextView nameText;
    public final android.widget.TextView priceText;
    public final android.widget.ImageView minusButton;
    public final android.widget.TextView detailsDescriptionText;
    public final android.widget.ImageView closeButton;
    public final android.widget.ImageView plusButton;
    public final android.widget.TextView showEnglishText;

    public ScrollDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // There is 1 observed slot, used by setViewModel through updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // There are 10 slots. Indices 0 to 7 are the tagged scroll root, buttons and texts, and 8
        // and 9 are closeIcon and descriptionText, found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.closeIcon = (android.widget.ImageView) bindings[8];
        this.descriptionText = (android.widget.TextView) bindings[9];
        this.closeButton = (android.widget.ImageView) bindings[1];
        this.closeButton.setTag(null);
        this.detailsDescriptionText = (android.widget.TextView) bindings[6];
        this.detailsDescriptionText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.priceText = (android.widget.TextView) bindings[3];
        this.priceText.setTag(null);
        this.minusButton = (android.widget.ImageView) bindings[4];
        this.minusButton.setTag(null);
        this.plusButton = (android.widget.ImageView) bindings[5];
        this.plusButton.setTag(null);
        this.showEnglishText = (android.widget.TextView) bindings[7];
        this.showEnglishText.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        // The ids 4, 3, 1 and 2 given here are the case numbers in _internalCallbackOnClick.
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Called after the four callbacks exist, so that the first executeBindings sees bit 2 and
        // can attach them.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is set only here, and it is the only bit that makes executeBindings attach
                // listeners.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true until the first executeBindings, since the constructor leaves the flags at
        // 2.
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
                // A value that is not a MenuItemContract throws ClassCastException here. Ids other
                // than viewModel return false.
                setViewModel((com.soldatra.android.auth.MenuItemContract) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.soldatra.android.auth.MenuItemContract ViewModel) {
        // Registering before the field is assigned means that BR._all notifications from this
        // model mark bit 1 from now on.
        updateRegistration(0, ViewModel);
        this.mViewModel= ViewModel;
        synchronized(this) {
            // Example: flags of 0x1 pass the 0x3 test, so the name, price, description and locale
            // are reread. They fail the 0x2 test, so the listeners stay as they were attached.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public com.soldatra.android.auth.MenuItemContract getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.soldatra.android.auth.MenuItemContract) object, fieldId);
        }
        // Slot 0 is the only observed slot, so any other localFieldId returns false.
        return false;
    }
    /**
     * Only BR._all marks the view model dirty. A notification for any other field id returns
     * false and causes no rebind, since every value is read through methods.
     */
    private boolean onChangeViewModel(com.soldatra.android.auth.MenuItemContract ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view){
        // Case 1 calls close, 2 calls removeFromOrder, 3 calls addToOrder and 4 calls
        // toggleSource. Each case reads mViewModel when the tap happens, so a tap with no model
        // does nothing, and a tap after setViewModel reaches the new model.
        switch(sourceId) {
            case 1: {
                com.soldatra.android.auth.MenuItemContract viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.close();
                }
                break;
            }
            case 2: {
                com.soldatra.android.auth.MenuItemContract viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.removeFromOrder();
                }
                break;
            }
            case 3: {
                com.soldatra.android.auth.MenuItemContract viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.addToOrder();
                }
                break;
            }
            case 4: {
                com.soldatra.android.auth.MenuItemContract viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleSource();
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
            // The flags are copied and cleared under the lock. Bits set by a notification during
            // the view updates stay in mDirtyFlags for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPrice = null;
        // viewModel
        com.soldatra.android.auth.MenuItemContract viewModel = mViewModel;
        // viewModel.chineseLocale ? View.VISIBLE : View.GONE
        int viewModelChineseLocale = 0;
        java.lang.String viewModelName = null;
        // viewModel != null ? viewModel.description : null
        java.lang.String viewModelDescription = null;
        // viewModel.chineseLocale
        boolean viewModelChineseLocale_viewModel = false;

        // All four values are reread together whenever bit 1 or 2 is set. A null model leaves the
        // texts null and hides showEnglishText.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                    viewModelChineseLocale_viewModel = viewModel.isChineseLocale();
                    viewModelPrice = viewModel.formatPrice();
                    viewModelDescription = viewModel.readDescription();
                    viewModelName = viewModel.readName();
            }
            if((dirtyFlags & 0x3L) != 0) {
                // The inner test always passes here, so exactly one of 0x8 or 0x4 is added to the
                // local copy. The visibility below is decided by the boolean itself.
                if(viewModelChineseLocale_viewModel) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // showEnglishText is visible only while getChineseLocale returns true. Otherwise it is GONE
            // and takes no space.
            viewModelChineseLocale = ((viewModelChineseLocale_viewModel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Case mapping in _internalCallbackOnClick: closeButton uses 1 (reload), minusButton 2
        // (removeFromOrder), plusButton 3 (addToOrder) and showEnglishText 4 (toggleSource).
        if ((dirtyFlags & 0x2L) != 0) {
                // A tap on closeButton sends source id 1, which calls close on the model.
                this.closeButton.setOnClickListener(mCallback1);
                this.minusButton.setOnClickListener(mCallback2);
                this.plusButton.setOnClickListener(mCallback3);
                // showEnglishText gets its listener even while it is GONE, so it reacts to taps
                // once the locale check makes it visible.
                this.showEnglishText.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailsDescriptionText, viewModelDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelPrice);
            // closeIcon and descriptionText are found by id only and are not updated here. The
            // bound description goes to detailsDescriptionText.
            this.showEnglishText.setVisibility(viewModelChineseLocale);
        }
    }
}
