/*
 * Hosts the home screen, where bottom bar tab selections and taps relayed from child fragments
 * become ActionEvents calls. Subscriptions to ActionEvents' streams then assign currentFragment.
 * Assigning it hides the previous fragment, adds or replaces the new one by type, and passes it to
 * routeFragment, which subscribes to that fragment's viewModel streams. The profile tab and
 * ExploreFragment need a token from AuthRepository; without one, requireLogin starts a login whose
 * callback also gets onActivityResult. Site hashes pushed into siteHashRelay are fetched through
 * UwaiApi and opened as business details, and every subscription goes into disposeBag.
 */
package com.soldatra.android.view.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import com.github.florent37.viewanimator.ViewAnimator
import com.jakewharton.rxrelay2.PublishRelay
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.geometry.LatLng
import com.roughike.bottombar.BottomBar
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.ActionEvents
import com.soldatra.android.auth.ActionEventsImpl
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.auth.session.LoginCallback
import com.soldatra.android.auth.session.LoginConfig
import com.soldatra.android.common.addTo
import com.soldatra.android.common.observable
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.common.runOnMain
import com.soldatra.android.common.unwrapOptional
import com.soldatra.android.model.OrdersWrapper
import com.soldatra.android.network.Labeled
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.view.dialog.ListBottomSheet
import com.soldatra.android.view.fragment.BaseFragment
import com.soldatra.android.view.fragment.BusinessDetailFragment
import com.soldatra.android.view.fragment.EditorialPickFragment
import com.soldatra.android.view.fragment.ExploreFragment
import com.soldatra.android.view.fragment.LanguageFragment
import com.soldatra.android.view.fragment.MeFragment
import com.soldatra.android.view.fragment.MeHistoryFragment
import com.soldatra.android.view.fragment.MeReviewsFragment
import com.soldatra.android.view.fragment.OrderDetailsFragment
import com.soldatra.android.view.fragment.ProfileFragment
import com.soldatra.android.view.fragment.SettingsFragment
import com.soldatra.android.view.fragment.WebviewFragment
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_home.bottom_bar
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class HomeActivity: BaseActivity(R.layout.activity_home), Labeled {
  /**
   * Receives debounced map locations from the Explore bindings and stores them on the analytics
   * tracker; it does nothing when appComponent or the tracker is null.
   */
  private object LocationReporter: Consumer<LatLng> {
    override fun accept(location: LatLng) {
      UWApp.appComponent?.analyticsTracker?.location = location
    }
  }

  val viewModel: ActionEvents = ActionEventsImpl()
  /**
   * Resolved on first use rather than at construction, since the activity has no views while it is
   * being constructed.
   */
  val bottomBar: BottomBar by lazy { bottom_bar }

  @Inject
  lateinit var retrofit: Retrofit
  @Inject
  lateinit var userManager: AuthRepository

  /**
   * Profile, webview, language, history, order and review fragments go on the back stack so Back
   * returns to the screen below. Any other type first pops every back stack entry and then
   * replaces the container, so it becomes a root. For example, assigning MeFragment clears the
   * stack, and assigning ProfileFragment afterwards stacks it on top.
   */
  var currentFragment: BaseFragment? by observable(null, {
    currentFragment?.apply {
      hideFragment(this)
    }
  }, {
    currentFragment?.apply {
      when (this) {
        is ProfileFragment, is WebviewFragment, is LanguageFragment -> addFragment(fragment = this, addToBackStack = true)
        is MeHistoryFragment, is OrderDetailsFragment, is MeReviewsFragment -> addFragment(fragment = this, addToBackStack = true)
        else -> {
          clearBackStack()
          replaceFragment(fragment = this)
        }
      }
      // Runs after the fragment transaction so the new fragment's streams get bound; only Explore,
      // Me, Settings and MeHistory fragments have bindings.
      this@HomeActivity.routeFragment(this)
    }
  })
  val siteHashRelay = PublishRelay.create<String>()
  val service: UwaiApi

  companion object

  private fun routeFragment(fragment: Fragment?) {
    when (fragment) {
      is ExploreFragment -> {
        // Without a token, Explore starts a login instead of binding. On success the profile tab
        // is selected, and the tab interceptor then lets it through because a token now exists.
        if (userManager.hasToken()) {
          bindExploreFragment(fragment)
        } else {
          requireLogin(object: LoginCallback() {
            override fun onLoginSuccess() {
              bottomBar.selectTabWithId(R.id.tab_profile)
            }

            override fun onLoginCancelled() {}
          })
        }
      }

      is MeFragment -> bindMeFragment(fragment)
      is SettingsFragment -> bindSettingsFragment(fragment)
      is MeHistoryFragment -> bindMeHistoryFragment(fragment)
    }
  }

  /**
   * Each MeFragment tap becomes the matching ActionEvents call, and the matching DidPress
   * subscription in loadData assigns the next fragment; runOnMain is applied before subscribing
   * because the handlers touch fragments and views.
   */
  private fun bindMeFragment(fragment: MeFragment) = with(fragment.viewModel) {
    profileTapped.runOnMain().subscribe{
      viewModel.openMeProfile()
    }.addTo(disposeBag)
    visitsTapped.runOnMain().subscribe{
      viewModel.openMeVisits()
    }.addTo(disposeBag)
    ordersTapped.runOnMain().subscribe{
      viewModel.openMeOrders()
    }.addTo(disposeBag)
    reviewsTapped.runOnMain().subscribe{
      viewModel.openMeReviews()
    }.addTo(disposeBag)
    favoritesTapped.runOnMain().subscribe{
      viewModel.openMeFavorites()
    }.addTo(disposeBag)
    settingsTapped.runOnMain().subscribe{
      viewModel.openMeSettings()
    }.addTo(disposeBag)
  }

  /**
   * Business details open on top of the history with the bottom bar hidden, and INVISIBLE keeps
   * the bar's layout space. Order details wrap the emitted list in OrdersWrapper.
   */
  private fun bindMeHistoryFragment(fragment: MeHistoryFragment) = with(fragment.viewModel) {
    openBusinessDetails.runOnMain().subscribe {
      addFragment(fragment = BusinessDetailFragment.factory.newInstance(it), addToBackStack = true)
      bottomBar.visibility = View.INVISIBLE
    }.addTo(disposeBag)

    openOrderDetails.runOnMain().subscribe { list ->
      addFragment(fragment = OrderDetailsFragment.newInstance(OrdersWrapper(list)), addToBackStack = true)
    }.addTo(disposeBag)
  }

  private fun bindSettingsFragment(fragment: SettingsFragment) = with(fragment.viewModel) {
    termsTapped.runOnMain().subscribe{
      viewModel.openSettingsTerms()
    }.addTo(disposeBag)
    websiteTapped.runOnMain().subscribe{
      viewModel.openSettingsWebsite()
    }.addTo(disposeBag)
    languageTapped.runOnMain().subscribe{
      viewModel.openSettingsLanguage()
    }.addTo(disposeBag)
    aboutTapped.runOnMain().subscribe{
      viewModel.openSettingsAbout()
    }.addTo(disposeBag)
  }

  /**
   * The callback of the login started last; onActivityResult hands it the login result.
   */
  private var loginCallback: LoginCallback? = null
  /**
   * The sheet currently on screen; null means none is open, and both sheet callbacks reset it.
   */
  var bottomSheet: ListBottomSheet? = null
  /**
   * Non-null while the bottom bar is slid out of view by showFullScreen.
   */
  var animator: ViewAnimator? = null
  private fun bindExploreFragment(fragment: ExploreFragment) = with(fragment.viewModel) {

    // Slides the bar down by its own height, so a 56 px bar moves to translationY 56. This happens
    // only when the search field is empty and no slide is already recorded in animator.
    showFullScreen.runOnMain().subscribe {
      val text = fragment.searchField.text
      if (text.isEmpty()) {
        val offset = bottomBar.height
        if (animator == null) {
          animator = ViewAnimator.animate(bottomBar).translationY(offset.toFloat()).duration(250).start()
        }
      }
    }.addTo(disposeBag)
    // Slides back to 0 only if a slide was recorded, then clears animator so the next
    // showFullScreen can slide again.
    resetUI.runOnMain().subscribe {
      animator?.apply {
        ViewAnimator.animate(bottomBar).translationY(0f).duration(250).start()
      }
      animator = null
    }.addTo(disposeBag)
    dismissBottomSheet.runOnMain().subscribe {
      bottomSheet?.dismiss()
    }.addTo(disposeBag)
    showBottomSheet.runOnMain().subscribe { item ->
      if (bottomSheet== null ) {
        bottomSheet = ListBottomSheet(
          this@HomeActivity,
          item,
          {
            // The first callback shows the chosen item and frees the slot; the second only frees
            // the slot.
            showItem(it)
            bottomSheet = null
          }, {
            bottomSheet = null
          }
        )
        bottomSheet?.show()
      }
    }.addTo(disposeBag)

    openBusinessDetails.runOnMain().subscribe { item ->
      addFragment(fragment = BusinessDetailFragment.factory.newInstance(item), addToBackStack = true)
      bottomBar.visibility = View.INVISIBLE
    }.addTo(disposeBag)

    // unwrapOptional drops empty values and debounce keeps the last value after 300 ms of quiet.
    // Updates at 0, 100 and 200 ms yield one report at about 500 ms carrying the 200 ms value.
    updateLocation.unwrapOptional().debounce(300, TimeUnit.MILLISECONDS).subscribe(LocationReporter).addTo(disposeBag)
  }

  override val label: String
    get() = "Home"

  /**
   * Injection must come before building service, which reads retrofit. If appComponent is null,
   * retrofit stays uninitialized and reading it throws UninitializedPropertyAccessException.
   */
  init {
    UWApp.appComponent?.inject(this)
    service = retrofit.create(UwaiApi::class.java)

  }

  override fun setupViews(savedInstanceState: Bundle?) {}

  override fun loadData(savedInstanceState: Bundle?) {
    // Tab selections are turned into ActionEvents calls rather than fragment changes made here.
    bottomBar.setOnTabSelectListener {
      when (it) {
        R.id.tab_explore -> {
          viewModel.openExplore()
        }
        R.id.tab_editorial_pick -> {
          viewModel.openEditorialPick()
        }
        R.id.tab_profile -> {
          viewModel.openProfile()
        }
      }
    }
    // Returning true blocks the switch. The profile tab without a token starts a login and stays
    // on the current tab, and a successful login reselects the profile tab.
    bottomBar.setTabSelectionInterceptor { _: Int, tabId: Int ->
      when (tabId) {
        R.id.tab_profile -> {
          if (!userManager.hasToken()) {
            val loginCallback = object: LoginCallback() {
              override fun onLoginSuccess() {
                bottomBar.selectTabWithId(R.id.tab_profile)
              }

              override fun onLoginCancelled() {}
            }
            requireLogin(loginCallback)
            return@setTabSelectionInterceptor true
          }
        }
      }
      return@setTabSelectionInterceptor false // otherwise let the tab selection go ahead
    }

    // Each DidPress emission assigns a fresh fragment instance, which runs the currentFragment
    // delegate.
    viewModel.exploreDidPress
      .subscribe {
        currentFragment = ExploreFragment()
      }
      .addTo(disposeBag)
    viewModel.editorialPickDidPress
      .subscribe {
        currentFragment = EditorialPickFragment()
      }
      .addTo(disposeBag)
    viewModel.profileDidPress
      .subscribe {
        currentFragment = MeFragment()
      }
      .addTo(disposeBag)
    viewModel.meProfileDidPress
      .subscribe {
        currentFragment = ProfileFragment()
      }
      .addTo(disposeBag)
    viewModel.meVisitsDidPress
      .subscribe {
        // Visits, orders and favorites share MeHistoryFragment and differ only in the number
        // passed to newInstance.
        currentFragment = MeHistoryFragment.newInstance(1)
      }
      .addTo(disposeBag)
    viewModel.meOrdersDidPress
      .subscribe {
        currentFragment = MeHistoryFragment.newInstance(3)
      }
      .addTo(disposeBag)
    viewModel.meReviewsDidPress
      .subscribe {
        currentFragment = MeReviewsFragment.newInstance()
      }
      .addTo(disposeBag)
    viewModel.meFavoritesDidPress
      .subscribe {
        currentFragment = MeHistoryFragment.newInstance(4)
      }
      .addTo(disposeBag)
    viewModel.meSettingsDidPress
      .subscribe {
        currentFragment = SettingsFragment()
      }
      .addTo(disposeBag)
    viewModel.settingsTermsDidPress
      .subscribe {
        openSettingsSection("terms", "Terms Conditions")
      }
      .addTo(disposeBag)
    viewModel.settingsWebsiteDidPress
      .subscribe {
        openSettingsSection("website", "Website")
      }
      .addTo(disposeBag)
    viewModel.settingsLanguageDidPress
      .subscribe {
        showLanguageFragment()
      }
      .addTo(disposeBag)
    viewModel.settingsAboutDidPress
      .subscribe {
        openSettingsSection("about", "About")
      }
      .addTo(disposeBag)

    // After a 100 ms delay on the main thread, this opens Explore as the first screen. It then
    // consumes pendingSiteHash, clearing it before accepting so the same hash is not handled
    // twice.
    Observable
      .timer(100, TimeUnit.MILLISECONDS)
      .runOnMain()
      .subscribe {
        viewModel.openExplore()
        // Open the pending site hash, if there is one
        UWApp.appComponent?.app?.pendingSiteHash?.apply {
          UWApp.appComponent?.app?.pendingSiteHash = null
          siteHashRelay.accept(this)
        }
      }
      .addTo(disposeBag)
    // switchMap drops the request for an earlier hash when a newer one arrives, so only the latest
    // hash opens. A failed request resumes with Observable.never(), which emits nothing and leaves
    // the relay subscription alive.
    siteHashRelay.switchMap {
      service.getSite(it, UWApp.locale, "slim")
        .runNewThreadToUi()
        .onErrorResumeNext(Observable.never())
    }.subscribe {
      addFragment(fragment = BusinessDetailFragment.factory.newInstance(it), addToBackStack = true)
    }.addTo(disposeBag)


    Mapbox.getInstance(baseContext, "YOUR_MAPBOX_ACCESS_TOKEN")
  }

  fun requireLogin(callback: LoginCallback) {
    loginCallback = callback
    // Starts the sign-in flow, since register is false.
    val loginConfig = LoginConfig(register=false)
    userManager.startLogin(callback, this, loginConfig)
  }

  /**
   * The arguments are set after the assignment has already run the delegate's add.
   */
  fun openSettingsSection(section: String, sectionTitle: String) {
    val bundle = Bundle().apply {
      putString("section", section)
      putString("section_title", sectionTitle)
    }
    currentFragment = WebviewFragment()
    currentFragment?.arguments = bundle
  }

  fun showLanguageFragment() {
    currentFragment = LanguageFragment()
  }

  /**
   * Removes each entry inclusively by its id.
   */
  private fun clearBackStack() {
    supportFragmentManager.apply {
      (0 until backStackEntryCount).forEach {
        val entry = getBackStackEntryAt(it)
        popBackStack(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
      }
    }
  }

  /**
   * Back goes to the current fragment first; it returns true when it handled the press, and
   * otherwise the activity handles it.
   */
  override fun onBackPressed() {
    val fragment = currentFragment
    if (fragment == null || !fragment.onBackPressed()) {
      super.onBackPressed()
    }
  }

  /**
   * The result reaches the current fragment and the pending login callback before super runs.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Forward the result to the current fragment
    if (currentFragment != null) {
      currentFragment!!.onActivityResult(requestCode, resultCode, data)
    }
    // Forwarded so the login started by requireLogin receives its activity result.
    loginCallback?.onActivityResult(requestCode, resultCode, data)
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onDestroy() {
    super.onDestroy()
    // The close event is sent after super.onDestroy has run.
    UWApp.appComponent?.analyticsTracker?.sendEvent("app_close")
  }

}
