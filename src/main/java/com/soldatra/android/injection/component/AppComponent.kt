/*
 * Declares what the app-wide object graph exposes: three properties that hand out shared
 * singletons, and one inject overload for each presenter, view model, activity or fragment type
 * that gets dependencies from the modules package. A caller holds an instance of this interface
 * and passes itself to the matching overload, before it reads any injected field. Kotlin picks the
 * overload by the argument's static type. A subclass passed as its parent type therefore reaches
 * the parent's overload.
 */
package com.soldatra.android.injection.component

import android.content.Context
import com.soldatra.android.UWApp
import com.soldatra.android.auth.ExploreViewModel
import com.soldatra.android.auth.HistoryPresenter
import com.soldatra.android.auth.MenuGroupPresenter
import com.soldatra.android.auth.MenuItemPresenter
import com.soldatra.android.auth.MePresenter
import com.soldatra.android.auth.ProfilePresenter
import com.soldatra.android.auth.ReviewsPresenter
import com.soldatra.android.auth.SettingsPresenter
import com.soldatra.android.auth.SitePresenter
import com.soldatra.android.injection.view.SiteViewModel
import com.soldatra.android.network.AnalyticsTracker
import com.soldatra.android.staging.wxapi.WXEntryActivity
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.activity.OrdersActivity
import com.soldatra.android.view.activity.PackagesActivity
import com.soldatra.android.view.activity.SplashActivity
import com.soldatra.android.view.fragment.EditorialPickFragment
import com.soldatra.android.view.fragment.ExploreFragment
import com.soldatra.android.view.fragment.ForgotPWFragment
import com.soldatra.android.view.fragment.InfoPageFragment
import com.soldatra.android.view.fragment.LoginFragment
import com.soldatra.android.view.fragment.LoginOptionFragment
import com.soldatra.android.view.fragment.MeFragment
import com.soldatra.android.view.fragment.MeHistoryFragment
import com.soldatra.android.view.fragment.MeReviewsFragment
import com.soldatra.android.view.fragment.PackageDetailsFragment
import com.soldatra.android.view.fragment.PackagesGroupFragment
import com.soldatra.android.view.fragment.PostReviewFragment
import com.soldatra.android.view.fragment.ProfileFragment
import com.soldatra.android.view.fragment.QRFragment
import com.soldatra.android.view.fragment.RegisterFragment
import com.soldatra.android.view.fragment.SettingsFragment
import com.soldatra.android.view.fragment.SiteListFragment
import com.soldatra.android.view.fragment.WebviewFragment
import javax.inject.Singleton

@Singleton
interface AppComponent {

  /**
   * This is the application context from AppModule, not an activity context, so holding it keeps
   * no activity alive.
   */
  val context: Context
  /**
   * This is the instance AnalyticsModule builds. Its screen-size string is fixed when it is first
   * created.
   */
  val analyticsTracker: AnalyticsTracker
  val app: UWApp

  /**
   * ServiceModule builds presenters and view models with constructor arguments. These overloads
   * let such objects also receive dependencies after construction.
   */
  fun inject(siteViewModel: SiteViewModel)
  fun inject(presenter: SettingsPresenter)
  fun inject(presenter: MePresenter)
  fun inject(presenter: MenuItemPresenter)
  fun inject(presenter: MenuGroupPresenter)
  fun inject(presenter: SitePresenter)
  fun inject(presenter: ExploreViewModel)
  fun inject(presenter: HistoryPresenter)
  fun inject(presenter: ProfilePresenter)
  fun inject(presenter: ReviewsPresenter)

  /**
   * Android creates activities and fragments itself, so they cannot take dependencies through
   * constructors and must call inject.
   */
  fun inject(entryActivity: WXEntryActivity)
  fun inject(homeActivity: HomeActivity)
  fun inject(ordersActivity: OrdersActivity)
  fun inject(packagesActivity: PackagesActivity)
  fun inject(splashActivity: SplashActivity)
  fun inject(forgotPasswordFragment: ForgotPWFragment)
  fun inject(loginFragment: LoginFragment)
  fun inject(loginOptionFragment: LoginOptionFragment)
  fun inject(postReviewFragment: PostReviewFragment)
  fun inject(qrFragment: QRFragment)
  fun inject(registerFragment: RegisterFragment)
  fun inject(siteListFragment: SiteListFragment)
  fun inject(meReviewsFragment: MeReviewsFragment)
  fun inject(settingsFragment: SettingsFragment)
  fun inject(webviewFragment: WebviewFragment)
  fun inject(packageDetailsFragment: PackageDetailsFragment)
  fun inject(packagesGroupFragment: PackagesGroupFragment)
  fun inject(editorialPickFragment: EditorialPickFragment)
  fun inject(exploreFragment: ExploreFragment)
  fun inject(infoPageFragment: InfoPageFragment)
  fun inject(meFragment: MeFragment)
  fun inject(meHistoryFragment: MeHistoryFragment)
  fun inject(profileFragment: ProfileFragment)
  /**
   * This WXEntryActivity lives in a different package. The full name keeps it apart from the
   * staging one imported above, and each type resolves to its own overload.
   */
  fun inject(entryActivity: com.soldatra.android.wxapi.WXEntryActivity)
}
