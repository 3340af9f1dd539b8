/*
 * Base fragment that keeps a single inflated view in fragmentView and reuses it across
 * onCreateView calls. onViewCreated runs configViews, which can turn the fragment's toolbar into
 * the host's action bar, and then bindViews. onResume reports the fragment's analytics label only
 * when the fragment is on top of the back stack. That check relies on the entry names that
 * BaseActivity.addFragment sets. disposeBag is disposed in onDestroy, not in onDestroyView.
 */
package com.soldatra.android.view.fragment

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.trello.rxlifecycle2.components.support.RxFragment
import com.soldatra.android.R
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.logMessage
import com.soldatra.android.network.Labeled
import com.soldatra.android.network.getAnalyticsTracker
import com.soldatra.android.view.activity.BaseActivity
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment(val fragmentLayoutId: Int = 0, private val withToolbar: Boolean = true) : RxFragment(), Loggable {
    /**
     * onCreateView and dataBind read fragmentLayoutId directly, not this property.
     */
    open val layoutId: Int
        get() = fragmentLayoutId
    var disposeBag: CompositeDisposable = CompositeDisposable()
    var fragmentView: View? = null
    var coordinatorLayout: CoordinatorLayout? = null
    var toolbar: Toolbar? = null
    /**
     * Cast on first use and then cached; it throws ClassCastException if the host is not a
     * BaseActivity.
     */
    val baseActivity: BaseActivity by lazy { activity as BaseActivity }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = run {
        // Inflates at most once. With layoutId 0 and no view set earlier by dataBind, the call
        // falls back to the superclass.
        if (this.fragmentView == null && fragmentLayoutId != 0) {
            this.fragmentView = inflater.inflate(fragmentLayoutId, container, false)
        }
        this.fragmentView ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logMessage("onViewCreated : ${this::class.java.simpleName}")
        configViews(view, savedInstanceState)
        bindViews(view, savedInstanceState)
    }

    open fun configViews(view: View?, savedInstanceState: Bundle?) {
        if (withToolbar) {
            // The safe casts give null when a view is missing or of another type, so the toolbar
            // steps then do nothing.
            coordinatorLayout = this.view?.findViewById<View>(R.id.coordinator_layout) as? CoordinatorLayout
            toolbar = this.view?.findViewById<View>(R.id.common_toolbar) as? Toolbar
            takeActionBar()
        }
    }

    /**
     * Makes this screen's toolbar the activity's action bar, with its back button.
     */
    fun takeActionBar() {
        // Without a toolbar, the up-button settings below still apply to whatever action bar the
        // activity already has.
        toolbar?.let { this.baseActivity.setSupportActionBar(it) }
        this.baseActivity.supportActionBar?.setDisplayHomeAsUpEnabled(showBackButton())
        this.baseActivity.supportActionBar?.setDisplayShowHomeEnabled(showBackButton())
        this.toolbar?.setNavigationOnClickListener { onNavigationBackClick() }
    }

    /**
     * By default, the toolbar's back arrow closes the whole activity, not just this fragment.
     */
    open fun onNavigationBackClick() = baseActivity.finish()
    override fun onResume() {
        super.onResume()
        if (this is Labeled) {
            val label = this.label
            val fm = activity?.supportFragmentManager
            // Only the fragment on top of the back stack reports its screen
            if (fm != null && fm.backStackEntryCount > 0) {
                val entry = fm.getBackStackEntryAt(activity!!.supportFragmentManager.backStackEntryCount - 1)
                if (entry.name != this.javaClass.simpleName) {
                    return
                }
            }
            // A blank label is not sent.
            if (label.isNotBlank()) {
                getAnalyticsTracker().checkSessionAndSend(label)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        logMessage("onDestroy : ${this::class.java.simpleName}")
        disposeBag.dispose()
    }

    fun <T : ViewDataBinding> dataBind(inflater: LayoutInflater?, container: ViewGroup?): T {
        // Throws if inflater is null. The binding's root becomes fragmentView, so onCreateView
        // will reuse it.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater!!, fragmentLayoutId, container, false)
        fragmentView = binding.root
        @Suppress("UNCHECKED_CAST")
        return binding as T
    }

    abstract fun bindViews(view: View?, savedInstanceState: Bundle?)
    open fun onBackPressed() = false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open fun showBackButton() = true
}
