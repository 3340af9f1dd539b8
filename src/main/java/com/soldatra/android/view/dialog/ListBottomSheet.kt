/*
 * Wraps a BottomSheetDialog that is fully built in the constructor. The layout is inflated, filled
 * from the SiteView, set as the content, and the dismiss listener is attached, all before show can
 * be called. show and dismiss only forward to the dialog, so one instance can be shown again after
 * it closes.
 */
package com.soldatra.android.view.dialog

import android.app.Activity
import android.support.design.widget.BottomSheetDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.soldatra.android.R
import com.soldatra.android.injection.view.SiteView

/**
 * A bottom sheet with one site's name and address. The open button hands the site to onOpen and
 * closes the sheet; onDismiss runs whenever the sheet goes away, including after an open.
 */
class ListBottomSheet(activity: Activity,
                      val item: SiteView,
                      private val onOpen: (SiteView) -> Unit,
                      private val onDismiss: () -> Unit) {

    private val dialog = BottomSheetDialog(activity)

    init {
        // Inflated without a parent because the dialog, not a view group, receives the view
        // through setContentView.
        val view = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_list, null)
        view.findViewById<TextView>(R.id.bottom_sheet_list_name).text = item.name
        view.findViewById<TextView>(R.id.bottom_sheet_list_address).text = item.address
        view.findViewById<View>(R.id.bottom_sheet_list_open).setOnClickListener {
            onOpen(item)
            // Calls the same dismiss as outside callers, so the dismiss listener below also fires
            // after every open tap.
            dismiss()
        }
        dialog.setContentView(view)
        // The listener is on the dialog, so it fires for a back press, an outside tap or dismiss()
        // alike.
        dialog.setOnDismissListener { onDismiss() }
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
