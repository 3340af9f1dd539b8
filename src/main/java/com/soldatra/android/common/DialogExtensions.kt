/*
 * Builder extensions that preset MaterialDialog buttons and send every outcome to one caller
 * callback. Title and content are set only when non-null, and button labels default to string
 * resources read from the builder's context.
 */
package com.soldatra.android.common

import com.afollestad.materialdialogs.MaterialDialog
import com.soldatra.android.R

/**
 * onResult gets true only from the positive button; the negative button and cancelling both
 * deliver false, so a dismissed dialog counts as declined.
 */
fun MaterialDialog.Builder.confirmDialog(title: String? = null,
                      content: String? = null,
                      positiveTitle: String = context.getString(R.string.confirm),
                      negativeTitle: String = context.getString(R.string.cancel),
                      onResult: (confirmed: Boolean) -> Unit): MaterialDialog.Builder {
    title?.let { this.title(it) }
    content?.let { this.content(it) }
    return this.positiveText(positiveTitle)
            .negativeText(negativeTitle)
            .onPositive(MaterialDialog.SingleButtonCallback { _, _ -> onResult(true) })
            .onNegative(MaterialDialog.SingleButtonCallback { _, _ -> onResult(false) })
            .cancelListener { onResult(false) }
}

/**
 * Only a positive button is set here, with no negative button.
 */
fun MaterialDialog.Builder.okDialog(title: String? = null,
                     content: String? = null,
                     positiveTitle: String = context.getString(R.string.ok),
                     onDismissListener: () -> Unit): MaterialDialog.Builder {
    title?.let { this.title(it) }
    content?.let { this.content(it) }
    // Cancelling also invokes onDismissListener, so callers cannot tell it apart from the positive button.
    return this.positiveText(positiveTitle)
            .onPositive(MaterialDialog.SingleButtonCallback { _, _ -> onDismissListener() })
            .cancelListener { onDismissListener() }
}
