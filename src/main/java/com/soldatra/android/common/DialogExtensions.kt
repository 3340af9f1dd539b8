package com.soldatra.android.common

import com.afollestad.materialdialogs.MaterialDialog
import com.soldatra.android.R

/**
 * The default button titles are resolved from the builder's context when this is called.
 */
fun MaterialDialog.Builder.showConfirmDialog(title: String? = null,
                      content: String? = null,
                      positiveTitle: String = context.getString(R.string.confirm),
                      negativeTitle: String = context.getString(R.string.cancel),
                      callback: (confirmed: Boolean) -> Unit): MaterialDialog.Builder {
    // Title and content are applied only when non-null.
    title?.let { this.a(it) }
    content?.let { this.b(it) }
    return this.positiveText(positiveTitle)
            .e(negativeTitle)
            .a(MaterialDialog.SingleButtonCallback { _, _ -> callback(true) })
            .b(MaterialDialog.SingleButtonCallback { _, _ -> callback(false) })
            .cancelListener { callback(false) }
}

fun MaterialDialog.Builder.showOkDialog(title: String? = null,
                     content: String? = null,
                     positiveTitle: String = context.getString(R.string.ok),
                     callback: () -> Unit): MaterialDialog.Builder {
    title?.let { this.a(it) }
    content?.let { this.b(it) }
    // Cancelling also invokes callback, so callers cannot tell it apart from the positive button.
    return this.positiveText(positiveTitle)
            .b(MaterialDialog.SingleButtonCallback { _, _ -> callback() })
            .cancelListener { callback() }
}
