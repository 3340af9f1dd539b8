/*
 * Shows a fixed seven-row week list, Monday first, where each row pairs a day label with that
 * day's opening hours from BusinessHours, or a "closed" text. onBindViewHolder picks the day label
 * by position, asks getHoursText for the hours and bolds the row whose index equals getTodayIndex.
 * Row positions and BusinessHours indices share one order, 0 for Monday through 6 for Sunday, so
 * openHour(position) must follow that order too.
 */
package com.soldatra.android.view.fragment

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.soldatra.android.R
import com.soldatra.android.model.BusinessHours
import java.util.Calendar

/**
 * items is read only through openHour with indices 0 to 6, and context only supplies string
 * resources.
 */
class BusinessHoursAdapter(private val items: BusinessHours, private val itemLayoutId: Int, private val context: Context) : RecyclerView.Adapter<BusinessHoursAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusinessHoursAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false))
    }

    override fun onBindViewHolder(holder: BusinessHoursAdapter.ViewHolder, position: Int) {
        // A recycled holder may still be bold from today's row.
        holder.dayView.setTypeface(null, Typeface.NORMAL)
        holder.hourView.setTypeface(null, Typeface.NORMAL)

        // getItemCount returns 7, so every position is one of 0 to 6 and each bind lands in
        // exactly one branch.
        when (position) {
            0 -> {
                holder.dayView.text = context.getText(R.string.Mon)
                holder.hourView.text = getHoursText(position)
                // Example: on a Wednesday getTodayIndex returns 2, so only the row at position 2
                // turns bold and all others keep the normal typeface set above.
                if (isToday(position)) {
                    holder.dayView.setTypeface(null, Typeface.BOLD);
                    holder.hourView.setTypeface(null, Typeface.BOLD);
                }
            }
            1 -> {
                holder.dayView.text = context.getText(R.string.Tue)
                holder.hourView.text = getHoursText(position)
                if (isToday(position)) {
                    holder.dayView.setTypeface(null, Typeface.BOLD);
                    holder.hourView.setTypeface(null, Typeface.BOLD);
                }
            }
            2 -> {
                holder.dayView.text = context.getText(R.string.Wed)
                holder.hourView.text = getHoursText(position)
                if (isToday(position)) {
                    holder.dayView.setTypeface(null, Typeface.BOLD);
                    holder.hourView.setTypeface(null, Typeface.BOLD);
                }
            }
            3 -> {
                holder.dayView.text = context.getText(R.string.Thu)
                holder.hourView.text = getHoursText(position)
                if (isToday(position)) {
                    holder.dayView.setTypeface(null, Typeface.BOLD);
                    holder.hourView.setTypeface(null, Typeface.BOLD);
                }
            }
            4 -> {
                holder.dayView.text = context.getText(R.string.Fri)
                holder.hourView.text = getHoursText(position)
                if (isToday(position)) {
                    holder.dayView.setTypeface(null, Typeface.BOLD);
                    holder.hourView.setTypeface(null, Typeface.BOLD);
                }
            }
            5 -> {
                holder.dayView.text = context.getText(R.string.Sat)
                holder.hourView.text = getHoursText(position)
                if (isToday(position)) {
                    holder.dayView.setTypeface(null, Typeface.BOLD);
                    holder.hourView.setTypeface(null, Typeface.BOLD);
                }
            }
            6 -> {
                holder.dayView.text = context.getText(R.string.Sun)
                holder.hourView.text = getHoursText(position)
                if (isToday(position)) {
                    holder.dayView.setTypeface(null, Typeface.BOLD);
                    holder.hourView.setTypeface(null, Typeface.BOLD);
                }
            }
        }
    }

    /**
     * Only the first string in openHour's list is shown and any further entries are ignored; an
     * empty list means the day is shown as closed.
     */
    fun getHoursText(position: Int): String {
        if (items.openHour(position).isNotEmpty()) {
            return items.openHour(position).get(0)
        } else {
            return context.getString(R.string.closed)
        }
    }

    fun isToday(position: Int): Boolean {
        return position == getTodayIndex()
    }

    /**
     * Calendar.DAY_OF_WEEK counts Sunday as 1 up to Saturday as 7, so it is remapped here to put
     * Monday at 0 and Sunday at 6, matching the row order. It reads the device's current date and
     * time zone on every call, so rows bound at different times may disagree just after midnight.
     * Any other value falls back to Monday.
     */
    fun getTodayIndex(): Int {

        return when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> 0
            Calendar.TUESDAY -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY -> 3
            Calendar.FRIDAY -> 4
            Calendar.SATURDAY -> 5
            Calendar.SUNDAY -> 6
            else -> 0
        }
    }

    /**
     * The count is fixed at seven whatever items holds.
     */
    override fun getItemCount() = 7


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The inflated itemLayoutId layout must contain views with both ids; if one is missing,
         * the cast of null to TextView throws when the holder is built.
         */
        val dayView: TextView = itemView.findViewById<View>(R.id.item_hours_day) as TextView
        val hourView: TextView = itemView.findViewById<View>(R.id.item_hours_hour) as TextView
    }

}
