/*
 * Runs the splash screen: `onCreate` sends launch and network analytics and starts Crashlytics.
 * With a connection, it also fetches the Instabug switch and the exchange rate, then stores the
 * last known location. `loadData`, an override of `BaseActivity`, clears any pending site hash and
 * starts Mapbox. When Play services are available, it reads an App Invite deep link for a site
 * hash. Every branch of `loadData` ends in `proceed`, which waits 1.5 seconds and then opens
 * `HomeActivity` if a token exists, or starts login through `sessionListener`. Rx subscriptions
 * are collected in `disposeBag`.
 */
package com.soldatra.android.view.activity

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat

import com.crashlytics.android.Crashlytics
import com.google.android.gms.appinvite.AppInvite
import com.google.android.gms.appinvite.AppInviteInvitationResult
import com.google.android.gms.appinvite.AppInviteReferral
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.gson.Gson
import com.instabug.bug.BugReporting
import com.instabug.bug.PromptOption
import com.instabug.library.Instabug
import com.instabug.library.InstabugCustomTextPlaceHolder
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.geometry.LatLng
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.auth.session.LoginCallback
import com.soldatra.android.common.addTo
import com.soldatra.android.common.logMessage
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.common.runOnMain
import com.soldatra.android.common.setStatusBarColor
import com.soldatra.android.network.ExchangeRates
import com.soldatra.android.network.Labeled
import com.soldatra.android.network.NetworkInfoProvider
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.network.getAnalyticsTracker

import io.fabric.sdk.android.Fabric
import io.reactivex.Observable

import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import javax.inject.Inject

import org.json.JSONObject

import retrofit2.Retrofit

class SplashActivity : BaseActivity(R.layout.activity_splash),
    LocationListener,
    GoogleApiClient.OnConnectionFailedListener, Labeled {

    /**
     * Its token check in `scheduleProceed` decides between opening home and starting login.
     */
    @Inject
    lateinit var userManager: AuthRepository
    @Inject
    lateinit var exchangeRates: ExchangeRates

    @Inject
    lateinit var retrofit: Retrofit

    /**
     * Created on first use, after `init` has injected `retrofit`; the Instabug and exchange-rate
     * requests both go through it.
     */
    val apiService: UwaiApi by lazy {
        retrofit.create(UwaiApi::class.java)
    }

    /**
     * Assigned only when Play services report success in `loadData`; reading it on the other path
     * throws `UninitializedPropertyAccessException`.
     */
    lateinit var googleApiClient: GoogleApiClient

    /**
     * Runs before `onCreate`, so the injected fields are set before they are read; if
     * `appComponent` is null they stay uninitialized and any access throws.
     */
    init {
        UWApp.appComponent?.inject(this)
    }

    private val marketPackage = "com.google.market"
    private val vendingPackage = "com.android.vending"

    /**
     * Success and cancellation are treated alike: both open home, and `finishAffinity` closes this
     * activity and those below it in the task. `onActivityResult` forwards results here.
     */
    val sessionListener = object : LoginCallback() {
        override fun onLoginSuccess() {
            launchHome()
            finishAffinity()
        }

        override fun onLoginCancelled() {
            launchHome()
            finishAffinity()
        }
    }

    override val label: String
        get() = "SplashScreen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getAnalyticsTracker().sendEvent("app_launch")

        // Track the current network state
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // The collected parameters are tracked under the "network" event name.
        val networkParams = NetworkInfoProvider.collectNetworkInfo(connectivityManager, wifiManager)

        UWApp.appComponent?.analyticsTracker?.trackEvent("network", networkParams)
        Fabric.with(this, Crashlytics())

        // With no connected network, neither request is made, so `applyInstabugEnabled` and the
        // exchange-rate caching do not run from this activity.
        if (isNetworkAvailable()) {
            fetchInstabugStatus()

            // If the request fails or its answer is not JSON, a fixed JSON body is used instead, so
            // cacheData always receives a parsed object.
            apiService.getExchangeRate()
                .runNewThreadToUi()
                .map { JSONObject(it) }
                .onErrorReturn {
                    JSONObject("{\"id\":1,\"created\":\"2017-04-19 08:19:55\",\"modified\":\"2017-09-14 14:11:21\",\"currency\":\"AUD\",\"rate_to_rmb\":\"5.23\",\"source\":\"google\"}")
                }
                .subscribe { exchangeRates.cacheData(it) }
                .addTo(disposeBag)
        }

        // Runs whether or not a network is available.
        checkLastLocation()
    }

    /**
     * An empty `Criteria` with `enabledOnly` true picks any enabled provider. Its last known fix
     * is passed to `onLocationChanged`. A missing permission is logged by the first catch; any
     * other failure, such as no fix being available, is logged by the second.
     */
    fun checkLastLocation() {
        try {
            val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val criteria = Criteria()
            val provider = locationManager.getBestProvider(criteria, true)

            onLocationChanged(locationManager.getLastKnownLocation(provider))
        }
        catch (e: SecurityException){
            logMessage("Permission was not granted")
        }
        catch (e: Exception){
            logMessage("LocationManager was not initialized")
        }
    }

    /**
     * Only the coordinates are kept, as a `LatLng` on the analytics tracker.
     */
    override fun onLocationChanged(location: Location?) {
        val lat = location!!.latitude
        val lng = location.longitude
        UWApp.appComponent?.analyticsTracker?.location = LatLng(lat, lng)
    }

    /**
     * Provider callbacks are required by `LocationListener` and do nothing here.
     */
    override fun onProviderEnabled(provider: String?) {

    }
    override fun onProviderDisabled(provider: String?) {

    }
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

    }

    /**
     * The site hash is cleared first so that one is set only when this launch's deep link matches.
     */
    override fun loadData(savedInstanceState: Bundle?) {
        // Clear any pending site hash
        UWApp.appComponent?.app?.pendingSiteHash = null

        // Initialize Mapbox
        Mapbox.getInstance(applicationContext, "YOUR_MAPBOX_ACCESS_TOKEN")

        // Check for deep links
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext) == ConnectionResult.SUCCESS) {
            // `enableAutoManage` ties the client's connection to this activity's lifecycle.
            // Connection failures arrive in `onConnectionFailed`, which also proceeds.
            googleApiClient = GoogleApiClient.Builder(this).enableAutoManage(this, this)
                .addApi(AppInvite.API).build()

            // With `autoLaunchDeepLink` false, the link is only read here, not opened.
            AppInvite.AppInviteApi.getInvitation(googleApiClient, this, false)
                .setResultCallback(ResultCallback<AppInviteInvitationResult> { result ->
                    if (result.status.isSuccess) {
                        val deepLink = AppInviteReferral.getDeepLink(result.invitationIntent)
                        val pattern = Pattern.compile("^http[s]?:\\/\\/[\\w\\.\\/]+explore\\/(\\w+)[\\/\\w\\?\\=\\&]*")
                        val matcher = pattern.matcher(deepLink)

                        if (matcher.find()) {
                            val siteHash = matcher.group(1)
                            UWApp.appComponent?.app?.pendingSiteHash = siteHash
                        }
                    }
                    // Continue
                    proceed()
                })
        } else {
            proceed()
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        proceed()
    }

    /**
     * Every path out of `loadData`, including a failed connection, funnels through here.
     */
    private fun proceed() {
        scheduleProceed()
    }

    /**
     * Emits once after 1500 ms on the main thread. With a token, it goes home and clears the task.
     * Without one, login runs and `sessionListener`'s callbacks finish the activity later. The
     * subscription joins `disposeBag`.
     */
    private fun scheduleProceed() {
        Observable.timer(1500L, TimeUnit.MILLISECONDS)
            .runOnMain()
            .subscribe {
                if (userManager.hasToken()) {
                    launchHome()
                    finishAffinity()
                } else {
                    userManager.startLogin(sessionListener, this)
                }
            }.addTo(disposeBag)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.black)
    }

    /**
     * The login flow receives its result through `sessionListener`, so it must be forwarded here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        sessionListener.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * `TRIM_MEMORY_UI_HIDDEN` arrives when the app's UI is no longer visible, and is used here as
     * the moment to record going to the background.
     */
    override fun onTrimMemory(level: Int) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            UWApp.appComponent?.analyticsTracker?.sendEvent("app_send_bg")
        }
    }

    /**
     * Before starting home, Google services are marked disabled on the tracker via
     * `setGoogleServicesOptOut(true)`; the fade animations replace the default transition.
     */
    fun launchHome(){
        val openHomeIntent = Intent(applicationContext, HomeActivity::class.java)
        setGoogleServicesOptOut(true)
        startActivity(openHomeIntent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Stores the inverse of the argument: `true` here sets `googleServicesEnabled` to false.
     */
    fun setGoogleServicesOptOut(optOut: Boolean){
        UWApp.appComponent?.analyticsTracker?.googleServicesEnabled = !optOut
    }

    /**
     * A null `activeNetworkInfo`, as with no active network, gives false.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager: ConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo

        return networkInfo != null && networkInfo.isConnected
    }

    fun fetchInstabugStatus() {
        // If the request fails, or its answer is not JSON, Instabug defaults to enabled.
        apiService.getInstabugEnabled()
            .runNewThreadToUi()
            .map { JSONObject(it) }
            .onErrorReturn {
                JSONObject("{\"mobile-instabug-enabled\":true}")
            }
            .subscribe({
                val gson = Gson()
                // optBoolean already yields the flag (true where the answer lacks it); the Gson step
                // parses its "true"/"false" text back into a Boolean.
                val enabled = gson.fromJson(it.optBoolean("mobile-instabug-enabled", true).toString(), Boolean::class.java)
                applyInstabugEnabled(enabled)
            })
            .addTo(disposeBag)
    }

    /**
     * Prompt options, colour and locale are applied after the switch, whether it turned Instabug
     * on or off.
     */
    fun applyInstabugEnabled(enabled: Boolean) {
        // The app-wide flag follows the same switch as Instabug.
        UWApp.isInstabugEnabled = enabled

        if (enabled) {
            Instabug.enable()
        } else if (!enabled) {
            Instabug.disable()
        }

        configureBugReporting()
        setInstabugColor(R.color.crusta)
        configureInstabugLocale()
    }

    fun configureBugReporting() {
        BugReporting.setPromptOptionsEnabled(PromptOption.BUG, PromptOption.FEEDBACK)
    }

    fun setInstabugColor(@ColorRes res: Int) {
        Instabug.setPrimaryColor(ContextCompat.getColor(this, res))
    }

    fun configureInstabugLocale() {
        // Any other value from `resolveLocale` leaves Instabug's locale as it was.
        when (UWApp.resolveLocale()) {
            "en" -> Instabug.setLocale(Locale.ENGLISH)
            "zh" -> Instabug.setLocale(Locale.SIMPLIFIED_CHINESE)
            "zh-t" -> Instabug.setLocale(Locale.TRADITIONAL_CHINESE)
        }

        // The three placeholder texts come from string resources, so they follow the app's
        // language; the second `apply` hands the filled object to Instabug.
        InstabugCustomTextPlaceHolder().apply {
            set(InstabugCustomTextPlaceHolder.Key.START_CHATS, getString(R.string.instabug_start_chats))
            set(InstabugCustomTextPlaceHolder.Key.REPORT_BUG, getString(R.string.instabug_report_bug))
            set(InstabugCustomTextPlaceHolder.Key.REPORT_FEEDBACK, getString(R.string.instabug_report_feedback))
        }.apply {
            Instabug.setCustomTextPlaceHolders(this)
        }
    }
}
