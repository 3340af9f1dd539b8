/*
 * Lets the user pick one of three app languages, marks the current one, and on a pick rewrites the
 * resource locale, saves the choice and restarts the app from the splash screen. onCreateView
 * makes the data binding before the base class builds the view. configViews colors the label that
 * matches the locale from UWApp.resolveLocale(), and bindViews wires each row to setLocale with
 * the same code string, so after the restart the chosen row is the one marked. Going back pops
 * this fragment and asks the host HomeActivity's view model to reopen settings.
 */
package com.soldatra.android.view.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.databinding.LanguageBinding
import com.soldatra.android.network.Labeled
import com.soldatra.android.view.activity.HomeActivity
import com.soldatra.android.view.activity.SplashActivity
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor
import java.util.Locale

class LanguageFragment: BaseFragment(R.layout.fragment_me_settings_language), Labeled {
    private lateinit var binding: LanguageBinding

    /**
     * These lookups need a non-null view and read the current one each time, so they must not be
     * touched before onCreateView.
     */
    private val backButtonContainer get() = this.view!!.findViewById<RelativeLayout>(R.id.fragment_base_back_container)
    /**
     * Rows that act as tap targets; bindViews maps each to a locale code.
     */
    private val containerZh get() = this.view!!.findViewById<RelativeLayout>(R.id.fragment_me_settings_zh_row)
    private val containerZhT get() = this.view!!.findViewById<RelativeLayout>(R.id.fragment_me_settings_zh_t_row)
    private val containerEn get() = this.view!!.findViewById<RelativeLayout>(R.id.fragment_me_settings_en_row)

    /**
     * Labels whose text color is changed to mark the active language.
     */
    private val labelZh get() = this.view!!.findViewById<TextView>(R.id.fragment_me_settings_zh)
    private val labelZhT get() = this.view!!.findViewById<TextView>(R.id.fragment_me_settings_zh_t)
    private val labelEn get() = this.view!!.findViewById<TextView>(R.id.fragment_me_settings_en)

    override val label: String
        get() = "Language"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is made before super.onCreateView, whose view is what this method returns.
        binding = this.dataBind(inflater, container)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun configViews(view: View?, savedInstanceState: Bundle?) {
        super.configViews(view, savedInstanceState)
        toolbar?.title = getString(R.string.tab_profile)
        // Only the codes "zh", "zh-t" and "en" mark a row; for example "zh-t" turns labelZhT
        // orange, and any other value leaves every label in its default color.
        when(UWApp.resolveLocale()) {
            "zh" -> labelZh.textColor = ContextCompat.getColor(context!!, R.color.uwaiOrange)
            "zh-t" -> labelZhT.textColor = ContextCompat.getColor(context!!, R.color.uwaiOrange)
            "en" -> labelEn.textColor = ContextCompat.getColor(context!!, R.color.uwaiOrange)
            else -> { }
        }
    }

    override fun bindViews(view: View?, savedInstanceState: Bundle?) {
        containerZh.onClick { setLocale("zh") }
        containerZhT.onClick { setLocale("zh-t") }
        containerEn.onClick { setLocale("en") }
        backButtonContainer.onClick { onBackPressed() }
    }

    override fun onBackPressed(): Boolean {
        // The cast assumes the host is HomeActivity; returning true tells the caller the back
        // press was handled.
        fragmentManager?.popBackStack()
        (activity as HomeActivity).viewModel.openMeSettings()
        return true
    }

    /**
     * The base back button is hidden because this screen uses its own back container wired in
     * bindViews.
     */
    override fun showBackButton(): Boolean {
        return false
    }

    private fun setLocale(locale: String) {
        // With no context, such as when detached, nothing is changed or saved.
        val res = context?.resources ?: return
        val dm = res.displayMetrics
        val conf = res.configuration
        // Reset to English before applying the chosen locale
        conf.locale = Locale.ENGLISH
        res.updateConfiguration(conf, dm)

        // The code is stored before the when, so an unmatched code is still stored while the
        // configuration stays English from the first update.
        UWApp.locale = locale
        when(locale) {
            "zh" -> conf.locale = Locale.SIMPLIFIED_CHINESE
            "zh-t" -> conf.locale = Locale.TRADITIONAL_CHINESE
            "en" -> conf.locale = Locale.ENGLISH
        }
        res.updateConfiguration(conf, dm)

        // The code goes under "locale" in the "userinfo" preferences so it can be read again after
        // the restart; apply() writes it in the background.
        val sharedPreferences = (context as Context).getSharedPreferences("userinfo", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("locale", locale)
        editor.apply()

        val refresh = Intent(context, SplashActivity::class.java)
        // Clearing the task removes the existing activities, so the app restarts from
        // SplashActivity and the UI is rebuilt with the new resources.
        refresh.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        (context as Context).startActivity(refresh)
    }
}
