/*
 * Holds six accepted-payment flags and turns them into one label of localized names joined by " |
 * ". The strings come from a context whose locale is chosen by UWApp.resolveLocale(), not from the
 * caller's current locale.
 */
package com.soldatra.android.model

import android.content.Context
import android.content.res.Configuration
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable
import java.util.Locale

data class PaymentMethods(
    val visa: Boolean,
    val master: Boolean,
    val cash: Boolean,
    val unionpay: Boolean,
    val alipay: Boolean,
    val wechat: Boolean
): JsonModel, PaperParcelable {

    companion object {
        @JvmField
        val CREATOR = PaperParcelable.Creator(PaymentMethods::class.java)
    }

    fun displayString(context: Context): String {
        // Any locale code other than "zh" or "zh-t" falls back to English, the same as "en".
        val localizedContext = when (UWApp.resolveLocale()) {
            "en" -> createLocalizedContext(context, Locale.ENGLISH)
            "zh" -> createLocalizedContext(context, Locale.SIMPLIFIED_CHINESE)
            "zh-t" -> createLocalizedContext(context, Locale.TRADITIONAL_CHINESE)
            else -> createLocalizedContext(context, Locale.ENGLISH)
        }

        // The order of the adds below sets the display order: visa, master, cash, unionpay,
        // alipay, wechat.
        val arr = arrayListOf<String>()
        if (visa) arr.add(localizedContext.getString(R.string.visa))
        if (master) arr.add(localizedContext.getString(R.string.master))
        // Cash is shown as the fallback when no other method is accepted
        if (cash || arr.size == 0 && !unionpay && !alipay && !wechat) arr.add(localizedContext.getString(R.string.cash))
        if (unionpay) arr.add(localizedContext.getString(R.string.union_pay))
        if (alipay) arr.add(localizedContext.getString(R.string.alipay))
        if (wechat) arr.add(localizedContext.getString(R.string.wechat))

        // With every flag false, only the cash label is added, so the result is never empty.
        return arr.joinToString(separator = " | ")
    }

    /**
     * Builds a context whose getString resolves in desiredLocale.
     */
    fun createLocalizedContext(context: Context, desiredLocale: Locale): Context {
        var conf: Configuration = context.resources.configuration
        // The configuration is copied first so that setLocale does not change the caller context's
        // own configuration object.
        conf = Configuration(conf)
        conf.setLocale(desiredLocale)
        return context.createConfigurationContext(conf)
    }
}
