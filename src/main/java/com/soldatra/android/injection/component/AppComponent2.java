package com.soldatra.android.injection.component;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.soldatra.android.UWApp;
import com.soldatra.android.auth.ActivityBinder;
import com.soldatra.android.auth.CallbackBinder;
import com.soldatra.android.auth.ComponentBinder;
import com.soldatra.android.auth.ContextBinder;
import com.soldatra.android.auth.ExploreViewModel;
import com.soldatra.android.auth.ForgotPasswordInputs;
import com.soldatra.android.auth.HistoryPresenter;
import com.soldatra.android.auth.HistoryView;
import com.soldatra.android.auth.LoaderBinder;
import com.soldatra.android.auth.LoginView;
import com.soldatra.android.auth.MapListViewModel;
import com.soldatra.android.auth.MenuGroupPresenter;
import com.soldatra.android.auth.MenuItemPresenter;
import com.soldatra.android.auth.ModelBinder;
import com.soldatra.android.auth.ProfilePresenter;
import com.soldatra.android.auth.ProfilePresenter2;
import com.soldatra.android.auth.ProfileView;
import com.soldatra.android.auth.ProfileView2;
import com.soldatra.android.auth.RegisterContract;
import com.soldatra.android.auth.RetrofitBinder;
import com.soldatra.android.auth.ReviewContract;
import com.soldatra.android.auth.ReviewsPresenter;
import com.soldatra.android.auth.ReviewsView;
import com.soldatra.android.auth.SessionBinder;
import com.soldatra.android.auth.SettingsPresenter;
import com.soldatra.android.auth.SettingsView;
import com.soldatra.android.auth.SiteHashContract;
import com.soldatra.android.auth.SitePresenter;
import com.soldatra.android.auth.ViewBinder;
import com.soldatra.android.auth.WechatLoginView;
import com.soldatra.android.auth.session.AuthRepository;
import com.soldatra.android.auth.session.KeyValueStore;
import com.soldatra.android.injection.view.DetailBinder;
import com.soldatra.android.injection.view.SiteViewModel;
import com.soldatra.android.common.EventRelay;
import com.soldatra.android.injection.module.AnalyticsModule;
import com.soldatra.android.injection.module.AppModule;
import com.soldatra.android.injection.module.BusModule;
import com.soldatra.android.injection.module.NetworkModule;
import com.soldatra.android.injection.module.ProvideAnalyticsFactory;
import com.soldatra.android.injection.module.ProvideAppConfigFactory;
import com.soldatra.android.injection.module.ProvideApplicationFactory;
import com.soldatra.android.injection.module.ProvideAuthServiceFactory;
import com.soldatra.android.injection.module.ProvideCacheRepositoryFactory;
import com.soldatra.android.injection.module.ProvideContextFactory;
import com.soldatra.android.injection.module.ProvideCredentialStoreFactory;
import com.soldatra.android.injection.module.ProvideDatabaseFactory;
import com.soldatra.android.injection.module.ProvideDeviceInfoFactory;
import com.soldatra.android.injection.module.ProvideHomeFragmentFactory;
import com.soldatra.android.injection.module.ProvideHttpCacheFactory;
import com.soldatra.android.injection.module.ProvideInterceptorFactory;
import com.soldatra.android.injection.module.ProvideItemServiceFactory;
import com.soldatra.android.injection.module.ProvideLocalDataSourceFactory;
import com.soldatra.android.injection.module.ProvideLocalRepositoryFactory;
import com.soldatra.android.injection.module.ProvideOkHttpClientFactory;
import com.soldatra.android.injection.module.ProvideOrderServiceFactory;
import com.soldatra.android.injection.module.ProvideProfileServiceFactory;
import com.soldatra.android.injection.module.ProvideRemoteDataSourceFactory;
import com.soldatra.android.injection.module.ProvideRepositoryFactory;
import com.soldatra.android.injection.module.ProvideRetrofitFactory;
import com.soldatra.android.injection.module.ProvideSearchServiceFactory;
import com.soldatra.android.injection.module.ProvideSessionFactory;
import com.soldatra.android.injection.module.ProvideSettingsServiceFactory;
import com.soldatra.android.injection.module.ProvideSyncRepositoryFactory;
import com.soldatra.android.injection.module.ProvideTrackerFactory;
import com.soldatra.android.injection.module.ProvideUserServiceFactory;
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
public final class AppComponent2 implements AppComponent {
  private Provider<UWApp> applicationProvider;
  private AppModule appModule;
  private ProvideContextFactory contextModule;
  private ProvideHttpCacheFactory preferencesModule;
  private Provider<ConnectivityMonitor> cacheProvider;
  private Provider<Interceptor> okHttpClientProvider;
  private Provider<KeyValueStore> interceptorProvider;
  private Provider<OkHttpClient> clientBuilderProvider;
  private Provider<Retrofit> retrofitProvider;
  private Provider<EventRelay> sessionProvider;
  private Provider<AuthRepository> repositoryProvider;
  private Provider<Tracker> trackerProvider;
  private Provider<AnalyticsTracker> analyticsProvider;
  private Provider<KeyValueStore> dataSourceProvider;
  private Provider<ExchangeRates> cacheManagerProvider;
  /**
   * Holds the ServiceModule taken from the builder's utilityModule field, not from the builder's
   * coreModule. Every provide* helper except provideSiteRepository passes it as its module
   * argument.
   */
  private ServiceModule coreModule;
  /**
   * Holds the builder's coreModule, a NetworkModule. Only provideSiteRepository reads it.
   */
  private NetworkModule utilModule;

  private AppComponent2(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * These helpers are not cached. Each call runs the module method again, so every injected screen
   * gets its own instance, built from the shared scoped Retrofit, EventRelay or AuthRepository.
   */
  private MapListViewModel provideApiClient() {
    return ProvideAuthServiceFactory.proxyProvideAuthService(coreModule,retrofitProvider.get());
  }

  private WechatLoginView provideSessionStore() {
    return ProvideSessionFactory.proxyProvideSession(coreModule,sessionProvider.get());
  }

  private LoginView provideLoginRepository() {
    // getContext() is re-evaluated on every call, and repositoryProvider returns the one cached
    // AuthRepository.
    return ProvideDatabaseFactory.proxyProvideDatabase(coreModule,getContext(),repositoryProvider.get());
  }

  private ForgotPasswordInputs provideForgotPasswordRepository() {
    return ProvideSettingsServiceFactory.proxyProvideSettingsService(coreModule,getContext(),repositoryProvider.get());
  }

  private RegisterContract provideRegisterRepository() {
    return ProvideSyncRepositoryFactory.proxyProvideSyncRepository(coreModule,getContext(),repositoryProvider.get());
  }

  private SiteHashContract provideQrRepository() {
    // Uses the same cached Retrofit and EventRelay that injectQr also hands to the fragment
    // directly, so the fragment and this object see identical instances.
    return ProvideRepositoryFactory.proxyProvideRepository(coreModule,retrofitProvider.get(),sessionProvider.get());
  }

  private ReviewContract providePostReviewRepository() {
    return ProvideCacheRepositoryFactory.proxyProvideCacheRepository(coreModule,getContext(),repositoryProvider.get());
  }

  /**
   * Shared by WebviewFragment, EditorialPickFragment and InfoPageFragment. Each of them receives
   * its own ExploreWebViewClient, built from the cached clientBuilderProvider and
   * interceptorProvider values.
   */
  private ExploreWebViewClient provideSiteRepository() {
    return ProvideHomeFragmentFactory.proxyProvideHomeFragment(utilModule,clientBuilderProvider.get(),interceptorProvider.get(),getContext());
  }

  private ProfileView provideOrderRepository() {
    return ProvideSearchServiceFactory.proxyProvideSearchService(coreModule,retrofitProvider.get());
  }

  private HistoryView providePackageRepository() {
    return ProvideUserServiceFactory.proxyProvideUserService(coreModule,retrofitProvider.get());
  }

  private ReviewsView provideSiteListRepository() {
    return ProvideOrderServiceFactory.proxyProvideOrderService(coreModule,retrofitProvider.get());
  }

  private ProfileView2 provideReviewRepository() {
    return ProvideProfileServiceFactory.proxyProvideProfileService(coreModule,retrofitProvider.get());
  }

  private SettingsView provideAccountRepository() {
    return ProvideItemServiceFactory.proxyProvideItemService(coreModule,retrofitProvider.get());
  }

  // Scoped bindings are wrapped in DoubleCheck so each instance is created only once.
  private void initialize(final Builder builder) {
    // Order matters here. Each factory stores the providers it is handed at this moment, so a
    // provider field must be assigned before any later factory that takes it. Moving a line below
    // one of its consumers would give that factory a null provider.
    this.applicationProvider = DoubleCheck.provider(ProvideApplicationFactory.create(builder.appModule));
    this.appModule = builder.appModule;
    // Not wrapped in DoubleCheck, so every get() on contextModule calls the module again. Only the
    // application behind it is cached.
    this.contextModule = ProvideContextFactory.create(builder.appModule, applicationProvider);
    // Also unscoped. It is passed only into ProvideOkHttpClientFactory, whose result is cached.
    this.preferencesModule = ProvideHttpCacheFactory.create(builder.coreModule, contextModule);
    // First link of the chain cacheProvider, okHttpClientProvider, clientBuilderProvider,
    // retrofitProvider. Each stage is built lazily, on the first get() of something that needs it.
    this.cacheProvider =
        DoubleCheck.provider(ProvideCredentialStoreFactory.create(builder.networkModule, contextModule));
    this.okHttpClientProvider =
        DoubleCheck.provider(ProvideInterceptorFactory.create(builder.coreModule, cacheProvider));
    // Same KeyValueStore type as dataSourceProvider, but a separate binding from a different
    // module (storageModule). The two fields are not interchangeable.
    this.interceptorProvider =
        DoubleCheck.provider(ProvideLocalRepositoryFactory.create(builder.storageModule, contextModule));
    // Combines the application, the HTTP cache factory, the Interceptor provider and the storageModule
    // KeyValueStore. It must come after all four of them.
    this.clientBuilderProvider =
        DoubleCheck.provider(
            ProvideOkHttpClientFactory.create(
                builder.coreModule,
                applicationProvider,
                preferencesModule,
                okHttpClientProvider,
                interceptorProvider));
    // Every activity, fragment and presenter that takes Retrofit receives this single cached
    // instance.
    this.retrofitProvider =
        DoubleCheck.provider(ProvideRetrofitFactory.create(builder.coreModule, clientBuilderProvider));
    this.sessionProvider =
        DoubleCheck.provider(ProvideDeviceInfoFactory.create(builder.sessionModule));
    // Depends on both the storageModule KeyValueStore and Retrofit, so it has to be assigned after
    // both.
    this.repositoryProvider =
        DoubleCheck.provider(
            ProvideRemoteDataSourceFactory.create(
                builder.storageModule, interceptorProvider, retrofitProvider));
    this.trackerProvider = DoubleCheck.provider(ProvideTrackerFactory.create(builder.analyticsModule, contextModule));
    // Takes the context, the OkHttpClient, AuthRepository and Tracker, and is therefore assigned after
    // all four.
    this.analyticsProvider =
        DoubleCheck.provider(
            ProvideAnalyticsFactory.create(
                builder.analyticsModule,
                contextModule,
                clientBuilderProvider,
                repositoryProvider,
                trackerProvider));
    this.dataSourceProvider =
        DoubleCheck.provider(ProvideLocalDataSourceFactory.create(builder.repositoryModule, contextModule));
    // ExchangeRates is built from dataSourceProvider, the SettingsModule KeyValueStore, not from
    // interceptorProvider.
    this.cacheManagerProvider =
        DoubleCheck.provider(ProvideAppConfigFactory.create(builder.repositoryModule, dataSourceProvider));
    // Assigned last because initialize never reads these two fields. Only the provide* helpers use
    // them, and those cannot run before construction finishes.
    this.coreModule = builder.utilityModule;
    this.utilModule = builder.coreModule;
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
  public AnalyticsTracker getApiClient() {
    // Returns the one cached AnalyticsTracker for this component.
    return analyticsProvider.get();
  }

  /**
   * The public inject overloads only delegate. Java picks the overload by static type, so an
   * instance passed as a less specific type receives only that type's members.
   */
  @Override
  public void inject(final ExploreFragment fragment) {
    injectBase(fragment);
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
  public void inject(final ProfilePresenter presenter) {
    injectProfilePresenter(presenter);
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
  public void inject(final ProfilePresenter2 presenter) {
    injectProfilePresenter2(presenter);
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
  private ExploreFragment injectBase(ExploreFragment exploreFragment) {
    ExploreFragmentInjector.injectViewModel(exploreFragment, provideApiClient());
    ExploreFragmentInjector.injectEventRelay(exploreFragment, sessionProvider.get());
    return exploreFragment;
  }

  private SiteListFragment injectSiteList(SiteListFragment siteListFragment) {
    SiteListFragmentInjector.injectExchangeRates(siteListFragment, cacheManagerProvider.get());
    return siteListFragment;
  }

  private LoginOptionFragment injectLoginOption(LoginOptionFragment loginOptionFragment) {
    LoginOptionFragmentInjector.injectViewModel(loginOptionFragment, provideSessionStore());
    LoginOptionFragmentInjector.injectUserManager(loginOptionFragment, repositoryProvider.get());
    return loginOptionFragment;
  }

  private LoginFragment injectLogin(LoginFragment loginFragment) {
    LoginFragmentInjector.injectViewModel(loginFragment, provideLoginRepository());
    return loginFragment;
  }

  private ForgotPWFragment injectForgotPassword(ForgotPWFragment forgotPWFragment) {
    ForgotPWFragmentInjector.injectViewModel(forgotPWFragment, provideForgotPasswordRepository());
    return forgotPWFragment;
  }

  private RegisterFragment injectRegister(RegisterFragment registerFragment) {
    RegisterFragmentInjector.injectViewModel(registerFragment, provideRegisterRepository());
    return registerFragment;
  }

  /**
   * The view model, session and Retrofit passed here are built from the same cached providers, so
   * all three refer to consistent shared state.
   */
  private QRFragment injectQr(QRFragment qRFragment) {
    QRFragmentInjector.injectViewModel(qRFragment, provideQrRepository());
    QRFragmentInjector.injectEventRelay(qRFragment, sessionProvider.get());
    QRFragmentInjector.injectRetrofit(qRFragment, retrofitProvider.get());
    return qRFragment;
  }

  private PostReviewFragment injectPostReview(PostReviewFragment postReviewFragment) {
    PostReviewFragmentInjector.injectViewModel(postReviewFragment, providePostReviewRepository());
    return postReviewFragment;
  }

  private MeFragment injectMe(MeFragment meFragment) {
    // Built from the cached Retrofit; the session passed next is the same cached EventRelay used
    // elsewhere.
    MeFragmentInjector.injectViewModel(meFragment, provideOrderRepository());
    MeFragmentInjector.injectEventRelay(meFragment, sessionProvider.get());
    MeFragmentInjector.injectContext(meFragment, getContext());
    return meFragment;
  }

  private MeHistoryFragment injectMeHistory(MeHistoryFragment meHistoryFragment) {
    // MeHistoryFragment and MeReviewsFragment both receive the one cached ExchangeRates, which
    // SiteListFragment, SplashActivity and OrdersActivity also get.
    MeHistoryFragmentInjector.injectViewModel(meHistoryFragment, providePackageRepository());
    MeHistoryFragmentInjector.injectRetrofit(meHistoryFragment, retrofitProvider.get());
    MeHistoryFragmentInjector.injectContext(meHistoryFragment, getContext());
    MeHistoryFragmentInjector.injectExchangeRates(meHistoryFragment, cacheManagerProvider.get());
    return meHistoryFragment;
  }

  private MeReviewsFragment injectMeReviews(MeReviewsFragment meReviewsFragment) {
    MeReviewsFragmentInjector.injectViewModel(meReviewsFragment, provideSiteListRepository());
    MeReviewsFragmentInjector.injectRetrofit(meReviewsFragment, retrofitProvider.get());
    MeReviewsFragmentInjector.injectContext(meReviewsFragment, getContext());
    MeReviewsFragmentInjector.injectExchangeRates(meReviewsFragment, cacheManagerProvider.get());
    return meReviewsFragment;
  }

  private ProfileFragment injectProfile(ProfileFragment profileFragment) {
    ProfileFragmentInjector.injectViewModel(profileFragment, provideReviewRepository());
    ProfileFragmentInjector.injectEventRelay(profileFragment, sessionProvider.get());
    ProfileFragmentInjector.injectContext(profileFragment, getContext());
    ProfileFragmentInjector.injectUserManager(profileFragment, repositoryProvider.get());
    return profileFragment;
  }

  private SettingsFragment injectSettings(SettingsFragment settingsFragment) {
    SettingsFragmentInjector.injectViewModel(settingsFragment, provideAccountRepository());
    SettingsFragmentInjector.injectEventRelay(settingsFragment, sessionProvider.get());
    SettingsFragmentInjector.injectContext(settingsFragment, getContext());
    SettingsFragmentInjector.injectUserManager(settingsFragment, repositoryProvider.get());
    return settingsFragment;
  }

  private WebviewFragment injectWebview(WebviewFragment webviewFragment) {
    // Base-class member first, then WebviewFragment's own members. EditorialPickFragment follows
    // the same order.
    BaseWebFragmentInjector.injectUserManager(webviewFragment, repositoryProvider.get());
    WebviewFragmentInjector.injectWebViewClient(webviewFragment, provideSiteRepository());
    WebviewFragmentInjector.injectRetrofit(webviewFragment, retrofitProvider.get());
    return webviewFragment;
  }

  private EditorialPickFragment injectEditorialPick(EditorialPickFragment editorialPickFragment) {
    BaseWebFragmentInjector.injectUserManager(editorialPickFragment, repositoryProvider.get());
    EditorialPickFragmentInjector.injectWebViewClient(editorialPickFragment, provideSiteRepository());
    EditorialPickFragmentInjector.injectRetrofit(editorialPickFragment, retrofitProvider.get());
    return editorialPickFragment;
  }

  private InfoPageFragment injectInfoPage(InfoPageFragment infoPageFragment) {
    InfoPageFragmentInjector.injectWebViewClient(infoPageFragment, provideSiteRepository());
    InfoPageFragmentInjector.injectRetrofit(infoPageFragment, retrofitProvider.get());
    return infoPageFragment;
  }

  private PackagesGroupFragment injectPackagesGroup(PackagesGroupFragment packagesGroupFragment) {
    PackagesGroupFragmentInjector.injectUserManager(packagesGroupFragment, repositoryProvider.get());
    return packagesGroupFragment;
  }

  private PackageDetailsFragment injectPackageDetails(PackageDetailsFragment packageDetailsFragment) {
    PackageDetailsFragmentInjector.injectUserManager(packageDetailsFragment, repositoryProvider.get());
    return packageDetailsFragment;
  }

  private SitePresenter injectSitePresenter(SitePresenter sitePresenter) {
    // The context and the second context each come from a separate getContext() call.
    SessionBinder.setFragment(sitePresenter, repositoryProvider.get());
    SessionBinder.setRetrofit(sitePresenter, retrofitProvider.get());
    SessionBinder.setContext(sitePresenter, getContext());
    SessionBinder.setModel(sitePresenter, sessionProvider.get());
    SessionBinder.setContextB(sitePresenter, getContext());
    return sitePresenter;
  }

  private SiteViewModel injectSiteViewModel(SiteViewModel siteViewModel) {
    // Only the two context members are set; no scoped binding is handed to SiteViewModel.
    DetailBinder.setContext(siteViewModel, getContext());
    DetailBinder.setContextB(siteViewModel, getContext());
    return siteViewModel;
  }

  private ExploreViewModel injectExploreViewModel(ExploreViewModel exploreViewModel) {
    LoaderBinder.setFragment(exploreViewModel, repositoryProvider.get());
    LoaderBinder.setContext(exploreViewModel, getContext());
    return exploreViewModel;
  }

  private ProfilePresenter injectProfilePresenter(ProfilePresenter profilePresenter) {
    ComponentBinder.setFragment(profilePresenter, repositoryProvider.get());
    ComponentBinder.setContext(profilePresenter, getContext());
    ComponentBinder.setContextB(profilePresenter, getContext());
    ComponentBinder.setModel(profilePresenter, sessionProvider.get());
    return profilePresenter;
  }

  private MenuItemPresenter injectMenuItemPresenter(MenuItemPresenter menuItemPresenter) {
    CallbackBinder.setFragment(menuItemPresenter, repositoryProvider.get());
    return menuItemPresenter;
  }

  private MenuGroupPresenter injectMenuGroupPresenter(MenuGroupPresenter menuGroupPresenter) {
    RetrofitBinder.setRetrofit(menuGroupPresenter, retrofitProvider.get());
    RetrofitBinder.setContext(menuGroupPresenter, getContext());
    RetrofitBinder.setContextB(menuGroupPresenter, getContext());
    return menuGroupPresenter;
  }

  private ProfilePresenter2 injectProfilePresenter2(ProfilePresenter2 profilePresenter2) {
    ModelBinder.setFragment(profilePresenter2, repositoryProvider.get());
    ModelBinder.setContext(profilePresenter2, getContext());
    ModelBinder.setContextB(profilePresenter2, getContext());
    ModelBinder.setModel(profilePresenter2, sessionProvider.get());
    return profilePresenter2;
  }

  private HistoryPresenter injectHistoryPresenter(HistoryPresenter historyPresenter) {
    ActivityBinder.setContext(historyPresenter, getContext());
    ActivityBinder.setContextB(historyPresenter, getContext());
    return historyPresenter;
  }

  private ReviewsPresenter injectReviewsPresenter(ReviewsPresenter reviewsPresenter) {
    ContextBinder.setContext(reviewsPresenter, getContext());
    ContextBinder.setContextB(reviewsPresenter, getContext());
    return reviewsPresenter;
  }

  private SettingsPresenter injectSettingsPresenter(SettingsPresenter settingsPresenter) {
    ViewBinder.setFragment(settingsPresenter, repositoryProvider.get());
    ViewBinder.setModel(settingsPresenter, sessionProvider.get());
    ViewBinder.setContext(settingsPresenter, getContext());
    return settingsPresenter;
  }

  private SplashActivity injectSplash(SplashActivity splashActivity) {
    // SplashActivity takes AuthRepository, ExchangeRates and Retrofit. Its first injection creates
    // any of them not yet built.
    SplashActivityInjector.injectUserManager(splashActivity, repositoryProvider.get());
    SplashActivityInjector.injectAppSettings(splashActivity, cacheManagerProvider.get());
    SplashActivityInjector.injectRetrofit(splashActivity, retrofitProvider.get());
    return splashActivity;
  }

  private HomeActivity injectHome(HomeActivity homeActivity) {
    HomeActivityInjector.injectRetrofit(homeActivity, retrofitProvider.get());
    HomeActivityInjector.injectUserManager(homeActivity, repositoryProvider.get());
    return homeActivity;
  }

  private PackagesActivity injectPackages(PackagesActivity packagesActivity) {
    PackagesActivityInjector.injectRetrofit(packagesActivity, retrofitProvider.get());
    PackagesActivityInjector.injectUserManager(packagesActivity, repositoryProvider.get());
    return packagesActivity;
  }

  private OrdersActivity injectOrders(OrdersActivity ordersActivity) {
    OrdersActivityInjector.injectRetrofit(ordersActivity, retrofitProvider.get());
    OrdersActivityInjector.injectUserManager(ordersActivity, repositoryProvider.get());
    OrdersActivityInjector.injectAppSettings(ordersActivity, cacheManagerProvider.get());
    return ordersActivity;
  }

  /**
   * Same three bindings as the staging variant below. Both entry activities share one EventRelay
   * and AuthRepository with the rest of the app.
   */
  private WXEntryActivity injectWXEntry(WXEntryActivity wXEntryActivity) {
    WXEntryActivityInjector.injectRetrofit(wXEntryActivity, retrofitProvider.get());
    WXEntryActivityInjector.injectPrefs(wXEntryActivity, sessionProvider.get());
    WXEntryActivityInjector.injectUserManager(wXEntryActivity, repositoryProvider.get());
    return wXEntryActivity;
  }

  private com.soldatra.android.staging.wxapi.WXEntryActivity injectStagingWXEntry(com.soldatra.android.staging.wxapi.WXEntryActivity wXEntryActivity) {
    StagingWXEntryActivityInjector.injectRetrofit(wXEntryActivity, retrofitProvider.get());
    StagingWXEntryActivityInjector.injectPrefs(wXEntryActivity, sessionProvider.get());
    StagingWXEntryActivityInjector.injectUserManager(wXEntryActivity, repositoryProvider.get());
    return wXEntryActivity;
  }

  /**
   * Only appModule can be set from outside. Every other module is always created with its no-arg
   * constructor in build().
   */
  public static final class Builder {
    private AppModule appModule;
    /**
     * Field names do not match where the values end up. This NetworkModule feeds the HTTP cache,
     * interceptor, client and Retrofit factories and becomes the component's utilModule.
     * utilityModule, a ServiceModule, becomes the component's coreModule.
     */
    private NetworkModule coreModule;
    private ReachabilityModule networkModule;
    private UserModule storageModule;
    private BusModule sessionModule;
    private AnalyticsModule analyticsModule;
    private SettingsModule repositoryModule;
    private ServiceModule utilityModule;

    private Builder() {
    }

    /**
     * Fails fast without an AppModule, because the application, the Context and everything built
     * on them come from it.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Defaults are filled in before construction, so initialize never sees a null module.
      if (coreModule == null) {
       this.coreModule = new NetworkModule();
      }
      if (networkModule == null) {
        this.networkModule = new ReachabilityModule();
      }
      if (storageModule == null) {
        this.storageModule = new UserModule();
      }
      if (sessionModule == null) {
        this.sessionModule = new BusModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new SettingsModule();
      }
      if (utilityModule == null) {
        this.utilityModule = new ServiceModule();
      }
      return new AppComponent2(this);
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull rejects null here, so the error points at this call rather than at build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
