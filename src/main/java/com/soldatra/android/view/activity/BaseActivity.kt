/*
 * Base screen that sets its layout, wires connectivity and analytics, and offers helpers for
 * putting fragments into a container. onCreate registers the connectivity receiver, sets the
 * layout if one is given, and then calls setupViews before loadData. onTrimMemory and onResume
 * share the wasInBackground flag, which records a return from the background. Connectivity changes
 * and returns from the background both lead to updateNetworkInfo. onDestroy undoes the receiver
 * registration and disposes disposeBag.
 */
package com.soldatra.android.view.activity

import android.content.ComponentCallbacks2
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.MotionEvent
import com.instabug.library.InstabugTrackingDelegate
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.common.ConnectivityReceiver
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.logMessage
import com.soldatra.android.network.Labeled
import com.soldatra.android.network.NetworkInfoProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Passing 0 as layoutId skips setContentView, so the subclass must provide its own content.
 */
abstract class BaseActivity @JvmOverloads constructor(open val layoutId: Int = R.layout.activity_fragment_container): RxAppCompatActivity(), Loggable, ConnectivityReceiver.ConnectivityListener {

    /**
     * Set by onTrimMemory when the UI is hidden and cleared by the next onResume.
     */
    private var wasInBackground: Boolean = false
    /**
     * Every fragment placed by replaceFragment gets this same tag.
     */
    private val fragmentTag = "root"
    private val connectivityReceiver = ConnectivityReceiver()
    /**
     * Disposed in onDestroy; RxJava disposes anything added to a disposed CompositeDisposable
     * right away.
     */
    val disposeBag = CompositeDisposable()
    abstract fun setupViews(savedInstanceState: Bundle?)
    abstract fun loadData(savedInstanceState: Bundle?)
    override fun onReset() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logMessage("onCreate : ${this::class.java.simpleName}")
        this.connectivityReceiver.addListener(this)
        registerReceiver(this.connectivityReceiver,
                IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
        // The layout is set before setupViews, so subclasses can look up views there.
        if (this.layoutId != 0) {
            this.setContentView(this.layoutId)
        }
        setupViews(savedInstanceState)
        loadData(savedInstanceState)
    }
    fun replaceFragment(id: Int = R.id.frame_container, fragment: Fragment) {
        supportFragmentManager.beginTransaction()
                .replace(id, fragment, fragmentTag).commit()
    }
    /**
     * An already added fragment is only shown, and no back stack entry is added for it.
     */
    fun addFragment(id: Int = R.id.frame_container, fragment: Fragment, addToBackStack: Boolean = false) {
        if (!fragment.isAdded) {
            val transaction = supportFragmentManager.beginTransaction().add(id, fragment)
            if (addToBackStack) {
                // Named after the fragment, as BaseFragment.onResume compares the top entry's name.
                transaction.addToBackStack(fragment.javaClass.simpleName)
            }
            // Unlike the other helpers, this commit still goes through after the state has been
            // saved, and it may be lost if the activity is restored.
            transaction.commitAllowingStateLoss()
        } else {
            showFragment(fragment)
        }
    }

    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
                .show(fragment)
                .commit()
    }

    fun hideFragment(fragment: Fragment) {
        // A fragment that was never added is left untouched.
        if (fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                    .hide(fragment)
                    .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Labeled activities report their label on every resume, not only the first.
        if (this is Labeled) {
            UWApp.appComponent?.analyticsTracker?.checkSessionAndSend(this.label)
        }
        // For example, pressing home triggers TRIM_MEMORY_UI_HIDDEN, which sends app_send_bg. On
        // return, app_open_bg is sent once and the network info is refreshed.
        if (this.wasInBackground) {
            this.wasInBackground = false
            UWApp.appComponent?.analyticsTracker?.sendEvent("app_open_bg")
            updateNetworkInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.disposeBag.dispose()
        logMessage("onDestroy : ${this::class.java.simpleName}")
        this.connectivityReceiver.removeListener(this)
        unregisterReceiver(this.connectivityReceiver)
    }

    override fun onTrimMemory(level: Int) {
        // All other trim levels are ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            UWApp.appComponent?.analyticsTracker?.sendEvent("app_send_bg")
            this.wasInBackground = true
        }
    }
    /** implement connectivity interface */
    override fun onConnectivityChanged() = updateNetworkInfo()
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Every touch is passed to Instabug before normal dispatch, and the result of the normal
        // dispatch is returned unchanged.
        InstabugTrackingDelegate.notifyActivityGotTouchEvent(event, this)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Reads the current state from the connectivity and Wi-Fi services and sends it as a network
     * event. Nothing is sent when the app component or its tracker is null.
     */
    fun updateNetworkInfo() {
        val info = NetworkInfoProvider.collectNetworkInfo(
                getSystemService(CONNECTIVITY_SERVICE) as android.net.ConnectivityManager,
                applicationContext.getSystemService(WIFI_SERVICE) as WifiManager)
        UWApp.appComponent?.analyticsTracker?.trackEvent("network", info)
    }

}
