/*
 * Fills a review editor from a ReviewContract: the comment text and its max length, the rating bar
 * and the word-count text. setViewModel registers the model in observed slot 0, so its property
 * notifications arrive through onFieldChange and onChangeViewModel as dirty bits. executeBindings
 * then reads only the values that those bits select. A missing review shows no comment and a
 * rating of 5.
 */
package com.soldatra.android.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.soldatra.android.BR;
import com.soldatra.android.R;

/**
 * Binds the review editor. It observes a ReviewContract and fills the word count, the comment
 * field and the rating bar.
 */
public class ReviewEditBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header_text, 4);
        sViewsWithIds.put(R.id.common_toolbar, 5);
    }
    // views
    public final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    // variables
    private com.soldatra.android.auth.ReviewContract mViewModel;
    /**
     * Bit 1 means the view model was replaced or changed as a whole. Bit 2 means BR.review changed,
     * bit 4 means BR.wordCount changed, and bit 8 means a full rebind. Bits 0x10 to 0x80 exist only on
     * the local copy in executeBindings.
     */
    private long mDirtyFlags = -1L;
    public final android.support.v7.widget.Toolbar toolbar;
    public final io.techery.properratingbar.ProperRatingBar ratingBar;
    public final android.widget.EditText commentEdit;
    public final android.widget.TextView wordCountText;
    public final android.support.design.widget.AppBarLayout appBarLayout;

    public ReviewEditBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed slots. setViewModel uses slot 0.
        super(bindingComponent, root, 1);
        // There are 6 slots. Indices 0 to 3 are the tagged root, rating bar, comment field and
        // word count, and 4 and 5 are found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[4];
        this.commentEdit = (android.widget.EditText) bindings[2];
        this.commentEdit.setTag(null);
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.wordCountText = (android.widget.TextView) bindings[3];
        this.wordCountText.setTag(null);
        this.ratingBar = (io.techery.properratingbar.ProperRatingBar) bindings[1];
        this.ratingBar.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // No notification sets bit 8, and every mask in executeBindings (0x9, 0xb, 0xd)
                // includes it, so this refreshes every value.
                mDirtyFlags = 8L;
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
                setViewModel((com.soldatra.android.auth.ReviewContract) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.soldatra.android.auth.ReviewContract ViewModel) {
        // Registers the new model in slot 0 before storing it, so that its property notifications
        // reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel= ViewModel;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        // Reports the viewModel change to observers of this binding. requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed slot, and the object is the registered
                // ReviewContract.
                return onChangeViewModel((com.soldatra.android.auth.ReviewContract) object, fieldId);
        }
        return false;
    }
    /**
     * BR.review marks only the review bindings, and BR.wordCount marks only the header text.
     * BR._all marks everything through bit 1.
     */
    private boolean onChangeViewModel(com.soldatra.android.auth.ReviewContract ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case BR.review: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case BR.wordCount: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock means that a notification arriving while
            // the views are updated sets fresh bits for another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // These locals start as null, 0 or false and keep those values when the model is null. A
        // null model therefore gives a max length of 0, no counter text, no comment and a rating
        // of 5.
        com.soldatra.android.model.Review viewModelReview = null;
        java.lang.String viewModelReviewCommentOrNull = null;
        java.lang.String viewModelCounterText = null;
        com.soldatra.android.auth.ReviewContract viewModel = mViewModel;
        int viewModelCommentMaxLength = 0;
        boolean viewModelReviewJavaLangObjectNull = false;
        int viewModelReviewRating = 0;
        int viewModelReviewRatingOrDefault = 0;
        java.lang.String viewModelReviewComment = null;

        // Example: BR.review changes, so the flags are 0x2. 0x2 & 0xb is nonzero, so the review is
        // reread. 0x2 & 0x9 and 0x2 & 0xd are both zero, so the max length and counter text are left alone.
        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0x9 is bit 1 or bit 8 only. The max length is reread on setViewModel, on a
            // BR._all notification or on invalidateAll, but not on BR.review or BR.wordCount.
            if ((dirtyFlags & 0x9L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.commentMaxLength
                        viewModelCommentMaxLength = viewModel.getCommentMaxLength();
                    }
            }
            // Mask 0xd skips bit 2, so the counter text follows BR.wordCount but not BR.review.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.counterText
                        viewModelCounterText = viewModel.getCounterText();
                    }
            }
            // Mask 0xb skips bit 4, so a BR.wordCount notification does not reset commentEdit's
            // text or the rating.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.review
                        viewModelReview = viewModel.getReview();
                    }


                    // read viewModel.review == null
                    viewModelReviewJavaLangObjectNull = (viewModelReview) == (null);
                if((dirtyFlags & 0xbL) != 0) {
                    // A null review adds 0x20 and 0x80, and any other review adds 0x10 and 0x40.
                    // Only 0x10 and 0x40 are tested below, to read the comment and the rating.
                    if(viewModelReviewJavaLangObjectNull) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
                if (viewModelReview != null) {
                    // read viewModel.review.comment
                    viewModelReviewComment = viewModelReview.getComment();
                }
        }
        if ((dirtyFlags & 0x40L) != 0) {
                if (viewModelReview != null) {
                    // read viewModel.review.rating
                    viewModelReviewRating = viewModelReview.getRating();
                }
        }
        // Example: a null review gives a null comment and a rating of 5. A review with rating 3
        // passes 3 and its own comment on.
        if ((dirtyFlags & 0xbL) != 0) {

                // read viewModel.review == null ? null : viewModel.review.comment
                viewModelReviewCommentOrNull = ((viewModelReviewJavaLangObjectNull) ? (null) : (viewModelReviewComment));
                // read viewModel.review == null ? 5 : viewModel.review.rating
                viewModelReviewRatingOrDefault = ((viewModelReviewJavaLangObjectNull) ? (5) : (viewModelReviewRating));
        }

        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.commentEdit, viewModelCommentMaxLength);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentEdit, viewModelReviewCommentOrNull);
            com.soldatra.android.common.ViewUtils.setRating(this.ratingBar, viewModelReviewRatingOrDefault);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.wordCountText, viewModelCounterText);
        }
    }
}
