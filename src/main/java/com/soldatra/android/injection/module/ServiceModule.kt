/*
 * Binds each presenter or view model interface to one concrete class. Each class is constructed
 * directly with the Retrofit instance, the EventRelay, or the application context plus
 * AuthRepository. Every binding is singleton-scoped, so every screen asking for the same interface
 * shares one instance, and any state it keeps, for the graph's lifetime. Construction is written
 * out here, so changing a class's constructor means updating its provider in this module.
 */
package com.soldatra.android.injection.module

import android.content.Context
import com.soldatra.android.auth.CommentEditor
import com.soldatra.android.auth.ExploreViewModel
import com.soldatra.android.auth.ForgotPasswordInputs
import com.soldatra.android.auth.ForgotPasswordViewModel
import com.soldatra.android.auth.HistoryPresenter
import com.soldatra.android.auth.HistoryView
import com.soldatra.android.auth.LoginPresenter
import com.soldatra.android.auth.LoginView
import com.soldatra.android.auth.MapListViewModel
import com.soldatra.android.auth.MePresenter
import com.soldatra.android.auth.ProfilePresenter
import com.soldatra.android.auth.MeView
import com.soldatra.android.auth.ProfileView
import com.soldatra.android.auth.RegisterContract
import com.soldatra.android.auth.RegisterPresenter
import com.soldatra.android.auth.ReviewContract
import com.soldatra.android.auth.ReviewsPresenter
import com.soldatra.android.auth.ReviewsView
import com.soldatra.android.auth.SettingsPresenter
import com.soldatra.android.auth.SettingsView
import com.soldatra.android.auth.SiteHashContract
import com.soldatra.android.auth.SiteHashPresenter
import com.soldatra.android.auth.WechatLoginPresenter
import com.soldatra.android.auth.WechatLoginView
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.EventRelay
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ServiceModule {

  /**
   * Asking for MapListViewModel yields an ExploreViewModel. Code that asks for ExploreViewModel by
   * its own type does not go through this binding.
   */
  @Singleton
  @Provides
  fun provideMapListViewModel(retrofit: Retrofit): MapListViewModel = ExploreViewModel(retrofit)

  /**
   * The interface is MeView while the instance is MePresenter. ProfileView, HistoryView,
   * ReviewsView and SettingsView below follow the same pattern.
   */
  @Singleton
  @Provides
  fun provideMeView(retrofit: Retrofit): MeView = MePresenter(retrofit)

  @Singleton
  @Provides
  fun provideProfileView(retrofit: Retrofit): ProfileView = ProfilePresenter(retrofit)

  @Singleton
  @Provides
  fun provideHistoryView(retrofit: Retrofit): HistoryView = HistoryPresenter(retrofit)

  @Singleton
  @Provides
  fun provideReviewsView(retrofit: Retrofit): ReviewsView = ReviewsPresenter(retrofit)

  @Singleton
  @Provides
  fun provideSettingsView(retrofit: Retrofit): SettingsView = SettingsPresenter(retrofit)

  /**
   * SiteHashPresenter receives the same EventRelay as WechatLoginPresenter, so both work on one
   * relay.
   */
  @Singleton
  @Provides
  fun provideSiteHashContract(retrofit: Retrofit, bus: EventRelay): SiteHashContract = SiteHashPresenter(retrofit, bus)

  @Singleton
  @Provides
  fun provideWechatLoginView(bus: EventRelay): WechatLoginView = WechatLoginPresenter(bus)

  /**
   * This provider and the three below it take the application context, not an activity, so a
   * singleton holding it keeps no screen alive.
   */
  @Singleton
  @Provides
  fun provideLoginView(context: Context, userManager: AuthRepository): LoginView = LoginPresenter(context, userManager)

  @Singleton
  @Provides
  fun provideForgotPasswordInputs(context: Context, userManager: AuthRepository): ForgotPasswordInputs = ForgotPasswordViewModel(context, userManager)

  @Singleton
  @Provides
  fun provideRegisterContract(context: Context, userManager: AuthRepository): RegisterContract = RegisterPresenter(context, userManager)

  /**
   * ReviewContract is implemented by CommentEditor.
   */
  @Singleton
  @Provides
  fun provideReviewContract(context: Context, userManager: AuthRepository): ReviewContract = CommentEditor(context, userManager)
}
