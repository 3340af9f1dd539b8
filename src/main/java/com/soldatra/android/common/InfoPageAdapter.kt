/*
 * RecyclerView adapter that binds info pages to rows inflated from a layout the caller supplies.
 * Each bind sets the title, installs a click handler that opens the page through the view model
 * and logs a view, and logs an impression at once. The expanded flag decides whether the whole
 * list or only its first rows is shown.
 */
package com.soldatra.android.common

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.auth.SiteDetailViewModel
import com.soldatra.android.model.InfoPage
import com.soldatra.android.model.InfoPageParameters
import com.soldatra.android.network.Labeled
import com.soldatra.android.network.getAnalyticsTracker
import org.jetbrains.anko.onClick

/**
 * Shows info page titles. A tap opens the page through the view model with the app-wide locale and
 * logs a view event keyed by site and item id.
 */
class InfoPageAdapter(private val items: List<InfoPage>, private val siteId: Int,
                      private val siteHash: String, private val viewModel: SiteDetailViewModel,
                      private val layoutRes: Int, private val expanded: Boolean) :
        RecyclerView.Adapter<InfoPageAdapter.InfoPageViewHolder>(), Labeled {
    override val label: String
        get() = "Info Page Item"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            InfoPageViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    /**
     * The impression is logged on every bind, so a row that scrolls back into view logs it again.
     */
    override fun onBindViewHolder(holder: InfoPageViewHolder, position: Int) {
        with(items[position]) {
            holder.titleView.setText(title)
            // The click listener is replaced on each bind, so a recycled holder opens the item
            // bound now and not an earlier one.
            holder.titleView.onClick {
                viewModel.openInfoPage(InfoPageParameters(id, siteHash, UWApp.locale))
                this@InfoPageAdapter.getAnalyticsTracker().trackEvent("info_page_view", hashMapOf("lid" to "$siteId",
                        "iid" to "$id"))
            }
            // The tag holds the bound InfoPage on the row view.
            holder.itemView.tag = this
            this@InfoPageAdapter.getAnalyticsTracker().trackEvent("info_page_impression", hashMapOf("lid" to "$siteId",
                    "iid" to "$id"))
        }
    }

    override fun getItemCount(): Int {
        // Unless expanded, at most five rows show: 3 items give 3, 8 items give 5.
        return when {
            expanded -> items.size
            items.size < 6 -> items.size
            else -> 5
        }
    }

    class InfoPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.item_info_pages_title)
    }
}
