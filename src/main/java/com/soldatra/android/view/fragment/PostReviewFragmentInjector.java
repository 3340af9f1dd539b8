/*
 * A single static setter that stores a ReviewContract as a PostReviewFragment's viewModel.
 */
package com.soldatra.android.view.fragment;

import com.soldatra.android.auth.ReviewContract;

public final class PostReviewFragmentInjector {
  public static void injectViewModel(PostReviewFragment instance, ReviewContract viewModel) {
    instance.viewModel = viewModel;
  }
}
