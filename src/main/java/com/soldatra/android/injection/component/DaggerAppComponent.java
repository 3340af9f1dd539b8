/*
 * Builds and holds the app's object graph: Builder.build fills in default modules, the private
 * constructor runs initialize, and initialize wires each module factory to the providers it
 * depends on, in dependency order. Scoped bindings are created lazily, the first time a getter or
 * inject method asks for them or for something built on them. The private get* helpers build a
 * fresh view model, contract or web view client on every call from those shared instances. The
 * public inject overloads pass each object to a private method that sets its members through its
 * injector class.
 */
package com.soldatra.android.injection.component;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.soldatra.android.UWApp;
import com.soldatra.android.auth.HistoryPresenterInjector;
import com.soldatra.android.auth.MenuItemPresenterInjector;
import com.soldatra.android.auth.MePresenterInjector;
import com.soldatra.android.auth.ReviewsPresenterInjector;
import com.soldatra.android.auth.ExploreViewModel;
import com.soldatra.android.auth.ForgotPasswordInputs;
import com.soldatra.android.auth.HistoryPresenter;
import com.soldatra.android.auth.HistoryView;
import com.soldatra.android.auth.ExploreViewModelInjector;
import com.soldatra.android.auth.LoginView;
import com.soldatra.android.auth.MapListViewModel;
import com.soldatra.android.auth.MenuGroupPresenter;
import com.soldatra.android.auth.MenuItemPresenter;
import com.soldatra.android.auth.ProfilePresenterInjector;
import com.soldatra.android.auth.MePresenter;
import com.soldatra.android.auth.ProfilePresenter;
import com.soldatra.android.auth.MeView;
import com.soldatra.android.auth.ProfileView;
import com.soldatra.android.auth.RegisterContract;
import com.soldatra.android.auth.MenuGroupPresenterInjector;
import com.soldatra.android.auth.ReviewContract;
import com.soldatra.android.auth.ReviewsPresenter;
import com.soldatra.android.auth.ReviewsView;
import com.soldatra.android.auth.SitePresenterInjector;
import com.soldatra.android.auth.SettingsPresenter;
import com.soldatra.android.auth.SettingsView;
import com.soldatra.android.auth.SiteHashContract;
import com.soldatra.android.auth.SitePresenter;
import com.soldatra.android.auth.SettingsPresenterInjector;
import com.soldatra.android.auth.WechatLoginView;
import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.auth.session.KeyValueStore;
import com.soldatra.android.injection.view.SiteViewModelInjector;
import com.soldatra.android.injection.view.SiteViewModel;
import com.soldatra.android.common.EventRelay;
import com.soldatra.android.injection.module.AnalyticsModule;
import com.soldatra.android.injection.module.AppModule;
import com.soldatra.android.injection.module.BusModule;
import com.soldatra.android.injection.module.NetworkModule;
import com.soldatra.android.injection.module.ProvideAnalyticsFactory;
import com.soldatra.android.injection.module.ProvideExchangeRatesFactory;
import com.soldatra.android.injection.module.ProvideApplicationFactory;
import com.soldatra.android.injection.module.ProvideMapListViewModelFactory;
import com.soldatra.android.injection.module.ProvideReviewContractFactory;
import com.soldatra.android.injection.module.ProvideContextFactory;
import com.soldatra.android.injection.module.ProvideReachabilityFactory;
import com.soldatra.android.injection.module.ProvideLoginViewFactory;
import com.soldatra.android.injection.module.ProvideBusFactory;
import com.soldatra.android.injection.module.ProvideWebViewClientFactory;
import com.soldatra.android.injection.module.ProvideHttpCacheFactory;
import com.soldatra.android.injection.module.ProvideInterceptorFactory;
import com.soldatra.android.injection.module.ProvideSettingsViewFactory;
import com.soldatra.android.injection.module.ProvideAppSettingsFactory;
import com.soldatra.android.injection.module.ProvideUserDataStoreFactory;
import com.soldatra.android.injection.module.ProvideOkHttpClientFactory;
import com.soldatra.android.injection.module.ProvideReviewsViewFactory;
import com.soldatra.android.injection.module.ProvideProfileViewFactory;
import com.soldatra.android.injection.module.ProvideUserManagerFactory;
import com.soldatra.android.injection.module.ProvideSiteHashContractFactory;
import com.soldatra.android.injection.module.ProvideRetrofitFactory;
import com.soldatra.android.injection.module.ProvideMeViewFactory;
import com.soldatra.android.injection.module.ProvideWechatLoginViewFactory;
import com.soldatra.android.injection.module.ProvideForgotPasswordInputsFactory;
import com.soldatra.android.injection.module.ProvideRegisterContractFactory;
import com.soldatra.android.injection.module.ProvideTrackerFactory;
import com.soldatra.android.injection.module.ProvideHistoryViewFactory;
import com.soldatra.android.injection.module.ReachabilityModule;
import com.soldatra.android.injection.module.ServiceModule;
import com.soldatra.android.injection.module.SettingsModule;
import com.soldatra.android.injection.module.UserModule;
import com.soldatra.android.network.AnalyticsTracker;
import com.soldatra.android.network.ExchangeRates;
import com.soldatra.android.api.ConnectivityMonitor;
import com.soldatra.android.view.activity.HomeActivity;
import com.soldatra.android.view.activity.HomeActivityInjector;
import com.soldatra.android.view.activity.OrdersActivity;
import com.soldatra.android.view.activity.OrdersActivityInjector;
import com.soldatra.android.view.activity.PackagesActivity;
import com.soldatra.android.view.activity.PackagesActivityInjector;
import com.soldatra.android.view.activity.SplashActivity;
import com.soldatra.android.view.activity.SplashActivityInjector;
import com.soldatra.android.view.fragment.BaseWebFragmentInjector;
import com.soldatra.android.view.fragment.EditorialPickFragment;
import com.soldatra.android.view.fragment.EditorialPickFragmentInjector;
import com.soldatra.android.view.fragment.ExploreFragment;
import com.soldatra.android.view.fragment.ExploreFragmentInjector;
import com.soldatra.android.view.fragment.ExploreWebViewClient;
import com.soldatra.android.view.fragment.ForgotPWFragment;
import com.soldatra.android.view.fragment.ForgotPWFragmentInjector;
import com.soldatra.android.view.fragment.InfoPageFragment;
import com.soldatra.android.view.fragment.InfoPageFragmentInjector;
import com.soldatra.android.view.fragment.LoginFragment;
import com.soldatra.android.view.fragment.LoginFragmentInjector;
import com.soldatra.android.view.fragment.LoginOptionFragment;
import com.soldatra.android.view.fragment.LoginOptionFragmentInjector;
import com.soldatra.android.view.fragment.MeFragment;
import com.soldatra.android.view.fragment.MeFragmentInjector;
import com.soldatra.android.view.fragment.MeHistoryFragment;
import com.soldatra.android.view.fragment.MeHistoryFragmentInjector;
import com.soldatra.android.view.fragment.MeReviewsFragment;
import com.soldatra.android.view.fragment.MeReviewsFragmentInjector;
import com.soldatra.android.view.fragment.PackageDetailsFragment;
import com.soldatra.android.view.fragment.PackageDetailsFragmentInjector;
import com.soldatra.android.view.fragment.PackagesGroupFragment;
import com.soldatra.android.view.fragment.PackagesGroupFragmentInjector;
import com.soldatra.android.view.fragment.PostReviewFragment;
import com.soldatra.android.view.fragment.PostReviewFragmentInjector;
import com.soldatra.android.view.fragment.ProfileFragment;
import com.soldatra.android.view.fragment.ProfileFragmentInjector;
import com.soldatra.android.view.fragment.QRFragment;
import com.soldatra.android.view.fragment.QRFragmentInjector;
import com.soldatra.android.view.fragment.RegisterFragment;
import com.soldatra.android.view.fragment.RegisterFragmentInjector;
import com.soldatra.android.view.fragment.SettingsFragment;
import com.soldatra.android.view.fragment.SettingsFragmentInjector;
import com.soldatra.android.view.fragment.SiteListFragment;
import com.soldatra.android.view.fragment.SiteListFragmentInjector;
import com.soldatra.android.view.fragment.WebviewFragment;
import com.soldatra.android.view.fragment.WebviewFragmentInjector;
import com.soldatra.android.wxapi.WXEntryActivity;
import com.soldatra.android.wxapi.WXEntryActivityInjector;
import com.soldatra.android.staging.wxapi.StagingWXEntryActivityInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The app-wide object graph. Every binding wrapped in DoubleCheck is created at most once per
 * component, so all screens injected through one component share the same Retrofit,
 * AuthRepository, EventRelay and ExchangeRates instances. A second component would build its own
 * separate set.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached source of the UWApp. getApp, getContext and every factory that needs the application or
   * a context pull from it, so all of them see one instance.
   */
  private Provider<UWApp> applicationProvider;
  /**
   * Kept so that getContext can call the module method directly instead of going through
   * contextProvider.
   */
  private AppModule appModule;
  /**
   * Held as the concrete factory rather than a DoubleCheck provider. Only the factories wired in
   * initialize read it; getContext bypasses it.
   */
  private ProvideContextFactory contextProvider;
  /**
   * Consumed only by the OkHttpClient factory, so the cache is built once, when the client is
   * first created.
   */
  private ProvideHttpCacheFactory cacheProvider;
  /**
   * Read only by the interceptor factory, so the monitor is created when the Interceptor is first
   * needed, not when the component is built.
   */
  private Provider<ConnectivityMonitor> reachabilityProvider;
  /**
   * Passed only to the OkHttpClient factory.
   */
  private Provider<Interceptor> interceptorProvider;
  /**
   * The userModule store. The OkHttpClient, AuthRepository and web view client bindings all read
   * it; the settingsModule store lives in appSettingsProvider.
   */
  private Provider<KeyValueStore> userDataStoreProvider;
  /**
   * Shared by Retrofit, AnalyticsTracker and every ExploreWebViewClient, so all of them go through
   * one client with its interceptor and cache.
   */
  private Provider<OkHttpClient> okHttpClientProvider;
  private Provider<Retrofit> retrofitProvider;
  /**
   * Takes no other provider, so creating the EventRelay never triggers the network chain.
   */
  private Provider<EventRelay> busProvider;
  /**
   * Built from the userModule store and Retrofit, so its first get() also creates Retrofit and the
   * whole client chain if they do not exist yet.
   */
  private Provider<AuthRepository> userManagerProvider;
  /**
   * Only the analytics binding reads it; no getter or inject method exposes the Tracker.
   */
  private Provider<Tracker> trackerProvider;
  /**
   * Read only by getAnalyticsTracker; no inject method hands it out.
   */
  private Provider<AnalyticsTracker> analyticsProvider;
  /**
   * Read only by the ExchangeRates factory.
   */
  private Provider<KeyValueStore> appSettingsProvider;
  private Provider<ExchangeRates> exchangeRatesProvider;
  /**
   * The builder's ServiceModule. Every get* helper except getWebViewClient passes it as its module
   * argument.
   */
  private ServiceModule serviceModule;
  /**
   * The builder's NetworkModule. Only getWebViewClient reads it.
   */
  private NetworkModule networkModule;

  /**
   * Private, so Builder.build is the only way in, and by then build has replaced every null module
   * except appModule, which it requires.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * These helpers are not cached. Each call runs the module method again, so every injected screen
   * gets its own instance, built from the shared scoped Retrofit, EventRelay or AuthRepository.
   */
  private MapListViewModel getMapListViewModel() {
    // Two ExploreFragments injected one after the other get two different MapListViewModels that
    // wrap the same Retrofit.
    return ProvideMapListViewModelFactory.proxyProvideMapListViewModel(serviceModule,retrofitProvider.get());
  }

  /**
   * Takes only the shared EventRelay, so it needs neither a Context nor the network chain.
   */
  private WechatLoginView getWechatLoginView() {
    return ProvideWechatLoginViewFactory.proxyProvideWechatLoginView(serviceModule,busProvider.get());
  }

  private LoginView getLoginView() {
    // getContext() is re-evaluated on every call, and userManagerProvider returns the one cached
    // AuthRepository.
    return ProvideLoginViewFactory.proxyProvideLoginView(serviceModule,getContext(),userManagerProvider.get());
  }

  /**
   * Built from the same inputs as getLoginView and getRegisterContract: a freshly derived Context
   * and the cached AuthRepository.
   */
  private ForgotPasswordInputs getForgotPasswordInputs() {
    return ProvideForgotPasswordInputsFactory.proxyProvideForgotPasswordInputs(serviceModule,getContext(),userManagerProvider.get());
  }

  private RegisterContract getRegisterContract() {
    return ProvideRegisterContractFactory.proxyProvideRegisterContract(serviceModule,getContext(),userManagerProvider.get());
  }

  private SiteHashContract getSiteHashContract() {
    // Uses the same cached Retrofit and EventRelay that injectQr also hands to the fragment
    // directly, so the fragment and this object see identical instances.
    return ProvideSiteHashContractFactory.proxyProvideSiteHashContract(serviceModule,retrofitProvider.get(),busProvider.get());
  }

  /**
   * Same inputs again; injectPostReview is its only caller.
   */
  private ReviewContract getReviewContract() {
    return ProvideReviewContractFactory.proxyProvideReviewContract(serviceModule,getContext(),userManagerProvider.get());
  }

  /**
   * Shared by WebviewFragment, EditorialPickFragment and InfoPageFragment. Each of them receives
   * its own ExploreWebViewClient, built from the cached okHttpClientProvider and
   * userDataStoreProvider values.
   */
  private ExploreWebViewClient getWebViewClient() {
    // The only helper that passes networkModule, the same instance whose factories built the
    // OkHttpClient it receives.
    return ProvideWebViewClientFactory.proxyProvideWebViewClient(networkModule,okHttpClientProvider.get(),userDataStoreProvider.get(),getContext());
  }

  /**
   * This helper and the four after it differ only in the module method they call, and each takes
   * just the cached Retrofit.
   */
  private MeView getMeView() {
    return ProvideMeViewFactory.proxyProvideMeView(serviceModule,retrofitProvider.get());
  }

  private HistoryView getHistoryView() {
    return ProvideHistoryViewFactory.proxyProvideHistoryView(serviceModule,retrofitProvider.get());
  }

  private ReviewsView getReviewsView() {
    return ProvideReviewsViewFactory.proxyProvideReviewsView(serviceModule,retrofitProvider.get());
  }

  private ProfileView getProfileView() {
    return ProvideProfileViewFactory.proxyProvideProfileView(serviceModule,retrofitProvider.get());
  }

  private SettingsView getSettingsView() {
    return ProvideSettingsViewFactory.proxyProvideSettingsView(serviceModule,retrofitProvider.get());
  }

  // Scoped bindings are wrapped in DoubleCheck so each instance is created only once.
  private void initialize(final Builder builder) {
    // Order matters here. Each factory stores the providers it is handed at this moment, so a
    // provider field must be assigned before any later factory that takes it. Moving a line below
    // one of its consumers would give that factory a null provider.
    this.applicationProvider = DoubleCheck.provider(ProvideApplicationFactory.create(builder.appModule));
    // Stored here only for getContext, which the inject methods call directly.
    this.appModule = builder.appModule;
    // Not wrapped in DoubleCheck, so every get() on contextProvider calls the module again. Only the
    // application behind it is cached.
    this.contextProvider = ProvideContextFactory.create(builder.appModule, applicationProvider);
    // Also unscoped. It is passed only into ProvideOkHttpClientFactory, whose result is cached.
    this.cacheProvider = ProvideHttpCacheFactory.create(builder.networkModule, contextProvider);
    // First link of the chain reachabilityProvider, interceptorProvider, okHttpClientProvider,
    // retrofitProvider. Each stage is built lazily, on the first get() of something that needs it.
    this.reachabilityProvider =
        DoubleCheck.provider(ProvideReachabilityFactory.create(builder.reachabilityModule, contextProvider));
    // Because this wraps the reachability provider, the ConnectivityMonitor is created inside the
    // Interceptor's first construction.
    this.interceptorProvider =
        DoubleCheck.provider(ProvideInterceptorFactory.create(builder.networkModule, reachabilityProvider));
    // Same KeyValueStore type as appSettingsProvider, but a separate binding from a different
    // module (userModule). The two fields are not interchangeable.
    this.userDataStoreProvider =
        DoubleCheck.provider(ProvideUserDataStoreFactory.create(builder.userModule, contextProvider));
    // Combines the application, the HTTP cache factory, the Interceptor provider and the userModule
    // KeyValueStore. It must come after all four of them.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            ProvideOkHttpClientFactory.create(
                builder.networkModule,
                applicationProvider,
                cacheProvider,
                interceptorProvider,
                userDataStoreProvider));
    // Every activity, fragment and presenter that takes Retrofit receives this single cached
    // instance.
    this.retrofitProvider =
        DoubleCheck.provider(ProvideRetrofitFactory.create(builder.networkModule, okHttpClientProvider));
    // Takes no provider, so it could sit anywhere in this method, and no later line in initialize
    // reads it.
    this.busProvider =
        DoubleCheck.provider(ProvideBusFactory.create(builder.busModule));
    // Depends on both the userModule KeyValueStore and Retrofit, so it has to be assigned after
    // both.
    this.userManagerProvider =
        DoubleCheck.provider(
            ProvideUserManagerFactory.create(
                builder.userModule, userDataStoreProvider, retrofitProvider));
    // Must come before analyticsProvider, which takes it.
    this.trackerProvider = DoubleCheck.provider(ProvideTrackerFactory.create(builder.analyticsModule, contextProvider));
    // Takes the context, the OkHttpClient, AuthRepository and Tracker, and is therefore assigned after
    // all four.
    this.analyticsProvider =
        DoubleCheck.provider(
            ProvideAnalyticsFactory.create(
                builder.analyticsModule,
                contextProvider,
                okHttpClientProvider,
                userManagerProvider,
                trackerProvider));
    // The settingsModule store, which must be assigned before exchangeRatesProvider.
    this.appSettingsProvider =
        DoubleCheck.provider(ProvideAppSettingsFactory.create(builder.settingsModule, contextProvider));
    // ExchangeRates is built from appSettingsProvider, the SettingsModule KeyValueStore, not from
    // userDataStoreProvider.
    this.exchangeRatesProvider =
        DoubleCheck.provider(ProvideExchangeRatesFactory.create(builder.settingsModule, appSettingsProvider));
    // Assigned last because initialize never reads these two fields. Only the get* helpers use
    // them, and those cannot run before construction finishes.
    this.serviceModule = builder.serviceModule;
    // The same NetworkModule instance that the cache, interceptor, client and Retrofit factories
    // received above.
    this.networkModule = builder.networkModule;
  }

  @Override
  public UWApp getApp() {
    // Returns the same instance on every call, since the application provider is cached.
    return applicationProvider.get();
  }

  @Override
  public Context getContext() {
    // Not cached. It re-derives the Context from the cached application each time, so injectors
    // that set both a context and a second context make two separate calls.
    return ProvideContextFactory.proxyProvideContext(appModule,applicationProvider.get());
  }

  @Override
  public AnalyticsTracker getAnalyticsTracker() {
    // Returns the one cached AnalyticsTracker for this component.
    return analyticsProvider.get();
  }

  /**
   * The public inject overloads only delegate. Java picks the overload by static type, so an
   * instance passed as a less specific type receives only that type's members.
   */
  @Override
  public void inject(final ExploreFragment fragment) {
    injectExplore(fragment);
  }

  @Override
  public void inject(final SiteListFragment fragment) {
    injectSiteList(fragment);
  }

  @Override
  public void inject(final LoginOptionFragment fragment) {
    injectLoginOption(fragment);
  }

  @Override
  public void inject(final LoginFragment fragment) {
    injectLogin(fragment);
  }

  @Override
  public void inject(final ForgotPWFragment fragment) {
    injectForgotPassword(fragment);
  }

  @Override
  public void inject(final RegisterFragment fragment) {
    injectRegister(fragment);
  }

  @Override
  public void inject(final QRFragment fragment) {
    injectQr(fragment);
  }

  @Override
  public void inject(final PostReviewFragment fragment) {
    injectPostReview(fragment);
  }

  @Override
  public void inject(final MeFragment fragment) {
    injectMe(fragment);
  }

  @Override
  public void inject(final MeHistoryFragment fragment) {
    injectMeHistory(fragment);
  }

  @Override
  public void inject(final MeReviewsFragment fragment) {
    injectMeReviews(fragment);
  }

  @Override
  public void inject(final ProfileFragment fragment) {
    injectProfile(fragment);
  }

  @Override
  public void inject(final SettingsFragment fragment) {
    injectSettings(fragment);
  }

  @Override
  public void inject(final WebviewFragment fragment) {
    injectWebview(fragment);
  }

  @Override
  public void inject(final EditorialPickFragment fragment) {
    injectEditorialPick(fragment);
  }

  @Override
  public void inject(final InfoPageFragment fragment) {
    injectInfoPage(fragment);
  }

  @Override
  public void inject(final PackagesGroupFragment fragment) {
    injectPackagesGroup(fragment);
  }

  @Override
  public void inject(final PackageDetailsFragment fragment) {
    injectPackageDetails(fragment);
  }

  @Override
  public void inject(final SitePresenter presenter) {
    injectSitePresenter(presenter);
  }

  @Override
  public void inject(final SiteViewModel viewModel) {
    injectSiteViewModel(viewModel);
  }

  @Override
  public void inject(final ExploreViewModel viewModel) {
    injectExploreViewModel(viewModel);
  }

  @Override
  public void inject(final MePresenter presenter) {
    injectMePresenter(presenter);
  }

  @Override
  public void inject(final MenuItemPresenter presenter) {
    injectMenuItemPresenter(presenter);
  }

  @Override
  public void inject(final MenuGroupPresenter presenter) {
    injectMenuGroupPresenter(presenter);
  }

  @Override
  public void inject(final ProfilePresenter presenter) {
    injectProfilePresenter(presenter);
  }

  @Override
  public void inject(final HistoryPresenter presenter) {
    injectHistoryPresenter(presenter);
  }

  @Override
  public void inject(final ReviewsPresenter presenter) {
    injectReviewsPresenter(presenter);
  }

  @Override
  public void inject(final SettingsPresenter presenter) {
    injectSettingsPresenter(presenter);
  }

  @Override
  public void inject(final SplashActivity activity) {
    injectSplash(activity);
  }

  @Override
  public void inject(final HomeActivity activity) {
    injectHome(activity);
  }

  @Override
  public void inject(final PackagesActivity activity) {
    injectPackages(activity);
  }

  @Override
  public void inject(final OrdersActivity activity) {
    injectOrders(activity);
  }

  @Override
  public void inject(final WXEntryActivity activity) {
    // Resolves to the imported WXEntryActivity; the staging class with the same simple name goes
    // to the fully qualified overload below.
    injectWXEntry(activity);
  }

  /**
   * Separate overload for the staging WXEntryActivity. It receives the same three bindings as the
   * main one, through its own injector.
   */
  @Override
  public void inject(final com.soldatra.android.staging.wxapi.WXEntryActivity activity) {
    injectStagingWXEntry(activity);
  }

  /**
   * Members are set after the object already exists, so they stay null until inject() has run on
   * it.
   */
  private ExploreFragment injectExplore(ExploreFragment exploreFragment) {
    // On a fresh component, the first call builds Retrofit, which in turn builds the OkHttpClient,
    // the Interceptor, the ConnectivityMonitor, the HTTP cache and the userModule store. The
    // EventRelay set next builds nothing else.
    ExploreFragmentInjector.injectViewModel(exploreFragment, getMapListViewModel());
    ExploreFragmentInjector.injectEventRelay(exploreFragment, busProvider.get());
    return exploreFragment;
  }

  private SiteListFragment injectSiteList(SiteListFragment siteListFragment) {
    // The first get() here also creates the settingsModule store, the only input ExchangeRates
    // takes.
    SiteListFragmentInjector.injectExchangeRates(siteListFragment, exchangeRatesProvider.get());
    return siteListFragment;
  }

  private LoginOptionFragment injectLoginOption(LoginOptionFragment loginOptionFragment) {
    // A new WechatLoginView on each call, while the AuthRepository set next is the shared one.
    LoginOptionFragmentInjector.injectViewModel(loginOptionFragment, getWechatLoginView());
    // The same AuthRepository that LoginFragment's view model is built with, since both come from
    // userManagerProvider.
    LoginOptionFragmentInjector.injectUserManager(loginOptionFragment, userManagerProvider.get());
    return loginOptionFragment;
  }

  private LoginFragment injectLogin(LoginFragment loginFragment) {
    // LoginFragment gets only its view model. The Context and AuthRepository are held by that view
    // model, not set on the fragment.
    LoginFragmentInjector.injectViewModel(loginFragment, getLoginView());
    return loginFragment;
  }

  private ForgotPWFragment injectForgotPassword(ForgotPWFragment forgotPWFragment) {
    // As with LoginFragment, the fragment receives only its view model, which is new on each
    // injection.
    ForgotPWFragmentInjector.injectViewModel(forgotPWFragment, getForgotPasswordInputs());
    return forgotPWFragment;
  }

  private RegisterFragment injectRegister(RegisterFragment registerFragment) {
    // Same single-member pattern: a new RegisterContract wrapping the shared AuthRepository.
    RegisterFragmentInjector.injectViewModel(registerFragment, getRegisterContract());
    return registerFragment;
  }

  /**
   * The view model, session and Retrofit passed here are built from the same cached providers, so
   * all three refer to consistent shared state.
   */
  private QRFragment injectQr(QRFragment qRFragment) {
    // Retrofit and the EventRelay are cached, so reordering these three calls would not change
    // which instances the fragment ends up holding.
    QRFragmentInjector.injectViewModel(qRFragment, getSiteHashContract());
    QRFragmentInjector.injectEventRelay(qRFragment, busProvider.get());
    QRFragmentInjector.injectRetrofit(qRFragment, retrofitProvider.get());
    return qRFragment;
  }

  private PostReviewFragment injectPostReview(PostReviewFragment postReviewFragment) {
    // A new ReviewContract on each injection, built from a fresh Context and the shared
    // AuthRepository.
    PostReviewFragmentInjector.injectViewModel(postReviewFragment, getReviewContract());
    return postReviewFragment;
  }

  private MeFragment injectMe(MeFragment meFragment) {
    // Built from the cached Retrofit; the session passed next is the same cached EventRelay used
    // elsewhere.
    MeFragmentInjector.injectViewModel(meFragment, getMeView());
    MeFragmentInjector.injectEventRelay(meFragment, busProvider.get());
    // The fragment's Context comes from its own getContext call; getMeView takes no Context.
    MeFragmentInjector.injectContext(meFragment, getContext());
    return meFragment;
  }

  private MeHistoryFragment injectMeHistory(MeHistoryFragment meHistoryFragment) {
    // MeHistoryFragment and MeReviewsFragment both receive the one cached ExchangeRates, which
    // SiteListFragment, SplashActivity and OrdersActivity also get.
    MeHistoryFragmentInjector.injectViewModel(meHistoryFragment, getHistoryView());
    // The Retrofit set here is the same one the HistoryView was built from in the previous step.
    MeHistoryFragmentInjector.injectRetrofit(meHistoryFragment, retrofitProvider.get());
    MeHistoryFragmentInjector.injectContext(meHistoryFragment, getContext());
    MeHistoryFragmentInjector.injectExchangeRates(meHistoryFragment, exchangeRatesProvider.get());
    return meHistoryFragment;
  }

  private MeReviewsFragment injectMeReviews(MeReviewsFragment meReviewsFragment) {
    // Mirrors injectMeHistory with the reviews view, setting the same four members in the same
    // order.
    MeReviewsFragmentInjector.injectViewModel(meReviewsFragment, getReviewsView());
    MeReviewsFragmentInjector.injectRetrofit(meReviewsFragment, retrofitProvider.get());
    MeReviewsFragmentInjector.injectContext(meReviewsFragment, getContext());
    MeReviewsFragmentInjector.injectExchangeRates(meReviewsFragment, exchangeRatesProvider.get());
    return meReviewsFragment;
  }

  private ProfileFragment injectProfile(ProfileFragment profileFragment) {
    // ProfileFragment and SettingsFragment take the same four kinds of member, each with a new
    // view built on the cached Retrofit.
    ProfileFragmentInjector.injectViewModel(profileFragment, getProfileView());
    ProfileFragmentInjector.injectEventRelay(profileFragment, busProvider.get());
    ProfileFragmentInjector.injectContext(profileFragment, getContext());
    // The same AuthRepository every other screen receives, so state kept in it is shared by every
    // object this component injected.
    ProfileFragmentInjector.injectUserManager(profileFragment, userManagerProvider.get());
    return profileFragment;
  }

  private SettingsFragment injectSettings(SettingsFragment settingsFragment) {
    SettingsFragmentInjector.injectViewModel(settingsFragment, getSettingsView());
    SettingsFragmentInjector.injectEventRelay(settingsFragment, busProvider.get());
    SettingsFragmentInjector.injectContext(settingsFragment, getContext());
    SettingsFragmentInjector.injectUserManager(settingsFragment, userManagerProvider.get());
    return settingsFragment;
  }

  private WebviewFragment injectWebview(WebviewFragment webviewFragment) {
    // Base-class member first, then WebviewFragment's own members. EditorialPickFragment follows
    // the same order.
    BaseWebFragmentInjector.injectUserManager(webviewFragment, userManagerProvider.get());
    // Each web fragment gets its own ExploreWebViewClient, but all of them wrap the one cached
    // OkHttpClient.
    WebviewFragmentInjector.injectWebViewClient(webviewFragment, getWebViewClient());
    WebviewFragmentInjector.injectRetrofit(webviewFragment, retrofitProvider.get());
    return webviewFragment;
  }

  private EditorialPickFragment injectEditorialPick(EditorialPickFragment editorialPickFragment) {
    BaseWebFragmentInjector.injectUserManager(editorialPickFragment, userManagerProvider.get());
    // A different injector class from WebviewFragment's, yet the same helper supplies the client.
    EditorialPickFragmentInjector.injectWebViewClient(editorialPickFragment, getWebViewClient());
    EditorialPickFragmentInjector.injectRetrofit(editorialPickFragment, retrofitProvider.get());
    return editorialPickFragment;
  }

  private InfoPageFragment injectInfoPage(InfoPageFragment infoPageFragment) {
    // Only the web view client and Retrofit are set; BaseWebFragmentInjector is not called for
    // InfoPageFragment.
    InfoPageFragmentInjector.injectWebViewClient(infoPageFragment, getWebViewClient());
    InfoPageFragmentInjector.injectRetrofit(infoPageFragment, retrofitProvider.get());
    return infoPageFragment;
  }

  private PackagesGroupFragment injectPackagesGroup(PackagesGroupFragment packagesGroupFragment) {
    // PackagesGroupFragment and PackageDetailsFragment each receive just the shared
    // AuthRepository.
    PackagesGroupFragmentInjector.injectUserManager(packagesGroupFragment, userManagerProvider.get());
    return packagesGroupFragment;
  }

  private PackageDetailsFragment injectPackageDetails(PackageDetailsFragment packageDetailsFragment) {
    PackageDetailsFragmentInjector.injectUserManager(packageDetailsFragment, userManagerProvider.get());
    return packageDetailsFragment;
  }

  private SitePresenter injectSitePresenter(SitePresenter sitePresenter) {
    // The context and the second context each come from a separate getContext() call.
    SitePresenterInjector.injectUserManager(sitePresenter, userManagerProvider.get());
    // The AuthRepository was fetched first, so Retrofit already exists by this step and get() just
    // returns it.
    SitePresenterInjector.injectRetrofit(sitePresenter, retrofitProvider.get());
    SitePresenterInjector.injectContext(sitePresenter, getContext());
    SitePresenterInjector.injectBus(sitePresenter, busProvider.get());
    SitePresenterInjector.injectLocalizedContext(sitePresenter, getContext());
    return sitePresenter;
  }

  private SiteViewModel injectSiteViewModel(SiteViewModel siteViewModel) {
    // Only the two context members are set; no scoped binding is handed to SiteViewModel.
    SiteViewModelInjector.setContext(siteViewModel, getContext());
    SiteViewModelInjector.setLocalizedContext(siteViewModel, getContext());
    return siteViewModel;
  }

  private ExploreViewModel injectExploreViewModel(ExploreViewModel exploreViewModel) {
    // AuthRepository before Context. With cached bindings, the order only decides which objects
    // are built first.
    ExploreViewModelInjector.injectUserManager(exploreViewModel, userManagerProvider.get());
    ExploreViewModelInjector.injectContext(exploreViewModel, getContext());
    return exploreViewModel;
  }

  private MePresenter injectMePresenter(MePresenter mePresenter) {
    // MePresenter and ProfilePresenter receive the same four kinds of member: AuthRepository, two
    // Contexts from separate getContext calls, and the EventRelay.
    MePresenterInjector.injectUserManager(mePresenter, userManagerProvider.get());
    MePresenterInjector.injectContext(mePresenter, getContext());
    MePresenterInjector.injectLocalizedContext(mePresenter, getContext());
    MePresenterInjector.injectBus(mePresenter, busProvider.get());
    return mePresenter;
  }

  private MenuItemPresenter injectMenuItemPresenter(MenuItemPresenter menuItemPresenter) {
    // The only member MenuItemPresenter receives.
    MenuItemPresenterInjector.injectUserManager(menuItemPresenter, userManagerProvider.get());
    return menuItemPresenter;
  }

  private MenuGroupPresenter injectMenuGroupPresenter(MenuGroupPresenter menuGroupPresenter) {
    // MenuGroupPresenter takes Retrofit and two Contexts but no AuthRepository.
    MenuGroupPresenterInjector.injectRetrofit(menuGroupPresenter, retrofitProvider.get());
    MenuGroupPresenterInjector.injectContext(menuGroupPresenter, getContext());
    MenuGroupPresenterInjector.injectLocalizedContext(menuGroupPresenter, getContext());
    return menuGroupPresenter;
  }

  private ProfilePresenter injectProfilePresenter(ProfilePresenter profilePresenter) {
    ProfilePresenterInjector.injectUserManager(profilePresenter, userManagerProvider.get());
    ProfilePresenterInjector.injectContext(profilePresenter, getContext());
    ProfilePresenterInjector.injectLocalizedContext(profilePresenter, getContext());
    ProfilePresenterInjector.injectBus(profilePresenter, busProvider.get());
    return profilePresenter;
  }

  private HistoryPresenter injectHistoryPresenter(HistoryPresenter historyPresenter) {
    // HistoryPresenter and ReviewsPresenter receive only the two Context members, so injecting
    // them never builds a scoped binding other than the application.
    HistoryPresenterInjector.injectContext(historyPresenter, getContext());
    HistoryPresenterInjector.injectLocalizedContext(historyPresenter, getContext());
    return historyPresenter;
  }

  private ReviewsPresenter injectReviewsPresenter(ReviewsPresenter reviewsPresenter) {
    ReviewsPresenterInjector.injectContext(reviewsPresenter, getContext());
    ReviewsPresenterInjector.injectLocalizedContext(reviewsPresenter, getContext());
    return reviewsPresenter;
  }

  private SettingsPresenter injectSettingsPresenter(SettingsPresenter settingsPresenter) {
    // Only one Context member here, unlike MePresenter and ProfilePresenter.
    SettingsPresenterInjector.injectUserManager(settingsPresenter, userManagerProvider.get());
    SettingsPresenterInjector.injectBus(settingsPresenter, busProvider.get());
    SettingsPresenterInjector.injectContext(settingsPresenter, getContext());
    return settingsPresenter;
  }

  private SplashActivity injectSplash(SplashActivity splashActivity) {
    // SplashActivity takes AuthRepository, ExchangeRates and Retrofit. Its first injection creates
    // any of them not yet built.
    SplashActivityInjector.injectUserManager(splashActivity, userManagerProvider.get());
    // The AuthRepository request above has already built Retrofit; ExchangeRates needs only the
    // settingsModule store.
    SplashActivityInjector.injectExchangeRates(splashActivity, exchangeRatesProvider.get());
    // Returns the Retrofit that was created while building AuthRepository.
    SplashActivityInjector.injectRetrofit(splashActivity, retrofitProvider.get());
    return splashActivity;
  }

  private HomeActivity injectHome(HomeActivity homeActivity) {
    // HomeActivity, PackagesActivity and OrdersActivity all set Retrofit before AuthRepository, so
    // on a fresh component the network chain is built first.
    HomeActivityInjector.injectRetrofit(homeActivity, retrofitProvider.get());
    HomeActivityInjector.injectUserManager(homeActivity, userManagerProvider.get());
    return homeActivity;
  }

  private PackagesActivity injectPackages(PackagesActivity packagesActivity) {
    PackagesActivityInjector.injectRetrofit(packagesActivity, retrofitProvider.get());
    PackagesActivityInjector.injectUserManager(packagesActivity, userManagerProvider.get());
    return packagesActivity;
  }

  private OrdersActivity injectOrders(OrdersActivity ordersActivity) {
    OrdersActivityInjector.injectRetrofit(ordersActivity, retrofitProvider.get());
    OrdersActivityInjector.injectUserManager(ordersActivity, userManagerProvider.get());
    // Of these three activities, only OrdersActivity also takes ExchangeRates.
    OrdersActivityInjector.injectExchangeRates(ordersActivity, exchangeRatesProvider.get());
    return ordersActivity;
  }

  /**
   * Same three bindings as the staging variant below. Both entry activities share one EventRelay
   * and AuthRepository with the rest of the app.
   */
  private WXEntryActivity injectWXEntry(WXEntryActivity wXEntryActivity) {
    WXEntryActivityInjector.injectRetrofit(wXEntryActivity, retrofitProvider.get());
    WXEntryActivityInjector.injectEventRelay(wXEntryActivity, busProvider.get());
    WXEntryActivityInjector.injectUserManager(wXEntryActivity, userManagerProvider.get());
    return wXEntryActivity;
  }

  private com.soldatra.android.staging.wxapi.WXEntryActivity injectStagingWXEntry(com.soldatra.android.staging.wxapi.WXEntryActivity wXEntryActivity) {
    // StagingWXEntryActivityInjector is a separate class from WXEntryActivityInjector, so each
    // entry activity is filled by its own injector with the same cached objects.
    StagingWXEntryActivityInjector.injectRetrofit(wXEntryActivity, retrofitProvider.get());
    StagingWXEntryActivityInjector.injectEventRelay(wXEntryActivity, busProvider.get());
    StagingWXEntryActivityInjector.injectUserManager(wXEntryActivity, userManagerProvider.get());
    return wXEntryActivity;
  }

  /**
   * Only appModule can be set from outside. Every other module is always created with its no-arg
   * constructor in build().
   */
  public static final class Builder {
    /**
     * Required; build() throws if this is still null.
     */
    private AppModule appModule;
    /**
     * This NetworkModule feeds the HTTP cache, interceptor, client and Retrofit factories and
     * becomes the component's networkModule.
     */
    private NetworkModule networkModule;
    /**
     * This field and the ones below have no setter, so build() always gives each of them a new
     * default instance.
     */
    private ReachabilityModule reachabilityModule;
    private UserModule userModule;
    private BusModule busModule;
    private AnalyticsModule analyticsModule;
    private SettingsModule settingsModule;
    private ServiceModule serviceModule;

    /**
     * Private; a Builder is obtained through DaggerAppComponent.builder().
     */
    private Builder() {
    }

    /**
     * Fails fast without an AppModule, because the application, the Context and everything built
     * on them come from it.
     */
    public AppComponent build() {
      if (appModule == null) {
        // Throwing here means no component, and no partly wired graph, is ever created without an
        // application source.
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Defaults are filled in before construction, so initialize never sees a null module.
      if (networkModule == null) {
       // A module is created only when its field is still null, so a second build() on the same
       // Builder reuses the modules made by the first.
       this.networkModule = new NetworkModule();
      }
      if (reachabilityModule == null) {
        this.reachabilityModule = new ReachabilityModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (busModule == null) {
        this.busModule = new BusModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      // The constructor reads this Builder's module fields in initialize and keeps no reference to
      // the Builder itself.
      return new DaggerAppComponent(this);
    }

    /**
     * Calling this again replaces the earlier module, so the last value set before build() is the
     * one used. It returns this so calls can be chained.
     */
    public Builder appModule(AppModule appModule) {
      // checkNotNull rejects null here, so the error points at this call rather than at build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
