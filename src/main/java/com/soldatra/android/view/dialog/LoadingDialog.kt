/*
 * A DialogFragment that shows the loading layout. One flag guards show and dismiss, so callers may
 * call either any number of times. onDismiss resets the flag when the dialog goes away through the
 * framework, so a later show is not blocked.
 */
package com.soldatra.android.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.soldatra.android.R

/**
 * The loading spinner dialog the screens show while a request runs.
 */
class LoadingDialog : DialogFragment() {

    /**
     * True from show until dismiss, including while the show transaction is still pending (when
     * isVisible is still false).
     */
    private var showing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_loading, container, false)

    override fun show(manager: FragmentManager?, tag: String?) {
        // A second show before dismiss would add the same fragment twice.
        if (showing) return
        // The flag is set before super.show, so a second call made while the first transaction is
        // still pending returns early.
        showing = true
        super.show(manager, tag)
    }

    override fun dismiss() {
        // A dialog that was never shown has no fragment manager to be removed from.
        if (!showing) return
        showing = false
        super.dismiss()
    }

    /**
     * Also runs when the user closes the dialog, for example with back. Without this reset the
     * flag would stay true and every later show would be ignored.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        showing = false
        super.onDismiss(dialog)
    }
}
