/*
 * Shows the settings screen and hands the injected SettingsView to the SettingsBinding, so the
 * layout reads its state from that view model. Dependencies are injected in the init block.
 * configViews sets the toolbar title, and bindViews attaches the view model and wires the back
 * container to onBackPressed. The view model's disposables are cleared in onDestroy.
 */
package com.soldatra.android.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.SettingsView
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.EventRelay
import com.soldatra.android.common.clearDisposables
import com.soldatra.android.databinding.SettingsBinding
import com.soldatra.android.network.Labeled
import com.soldatra.android.view.activity.HomeActivity

import javax.inject.Inject

class SettingsFragment: BaseFragment(R.layout.fragment_me_settings, false), Labeled {

    @Inject lateinit var viewModel: SettingsView
    @Inject lateinit var eventRelay: EventRelay
    @Inject lateinit var appContext: Context
    @Inject lateinit var userManager: AuthRepository

    /**
     * Resolved on first access and then cached for the fragment's lifetime, so a recreated view
     * keeps the first reference.
     */
    val backButtonContainer: RelativeLayout by lazy { view!!.findViewById<RelativeLayout>(R.id.fragment_base_back_container) }

    private lateinit var dataBinding: SettingsBinding

    override val label get() = "Settings"
    override fun showBackButton() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = dataBind(inflater, container)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    init {
        UWApp.appComponent?.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.viewModel.clearDisposables()
    }

    override fun configViews(view: View?, savedInstanceState: Bundle?) {
        super.configViews(view, savedInstanceState)
        toolbar?.title = getString(R.string.settings_title)
    }

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {
        dataBinding.viewModel = viewModel

        backButtonContainer.setOnClickListener { onBackPressed() }
    }

    /**
     * Unlike the reviews screen, this always asks HomeActivity to open the profile after popping,
     * whatever the back stack holds.
     */
    override fun onBackPressed(): Boolean {
        fragmentManager?.popBackStack()
        (activity as HomeActivity).viewModel.openProfile()
        return true
    }
}
