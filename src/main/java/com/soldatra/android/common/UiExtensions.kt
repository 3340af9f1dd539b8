/*
 * Small Android UI helpers written as extensions on numbers, activities and views. The pixel
 * conversions read display density from a given context, which defaults to the app component's
 * context. The image helpers build a Picasso request, let an optional caller function transform
 * it, and then load it into the view.
 */
package com.soldatra.android.common

import android.app.Activity
import android.content.Context
import android.os.Build
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.github.florent37.viewanimator.ViewAnimator
import com.squareup.picasso.RequestCreator
import com.soldatra.android.R
import com.soldatra.android.UWApp
import org.jetbrains.anko.contentView

/**
 * The default context needs UWApp.appComponent to be set, or the !! throws.
 */
fun Int.dipToPx(context: Context = UWApp.appComponent!!.context): Int {
    // Adding 0.5 before truncating rounds to the nearest pixel: 20 dip at density 2.625 gives 52.5
    // + 0.5, which becomes 53 px.
    return (context.resources.displayMetrics.density * this + 0.5f).toInt()
}

fun Activity.setStatusBarColor(colorRes: Int) {
    // On releases before Lollipop the call does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        with(window) {
            // draw the system bar background and clear FLAG_TRANSLUCENT_STATUS flag:
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // finally change the color
            statusBarColor = ContextCompat.getColor(this@setStatusBarColor, colorRes)
        }
    }
}

fun View.animate() = ViewAnimator.animate(this)

fun Activity.getInputMethodManager(): InputMethodManager? {
    // The safe cast yields null if the service is not an InputMethodManager.
    return getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}

fun Activity.hideKeyboard() {
    val view = contentView
    if (view != null) {
        // Nothing happens without a content view or an input manager; flags 0 asks for no special
        // hide behaviour.
        getInputMethodManager()?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * Unlike the Int version this does not round: 1.5f at density 2 gives 3.0f.
 */
fun Float.dipToPx(context: Context = UWApp.appComponent!!.context): Float {
    return context.resources.displayMetrics.density * this
}

fun ImageView.loadImage(imageUrl: String, transform: ((RequestCreator) -> RequestCreator)? = null) {
    var requestCreator = com.squareup.picasso.Picasso.with(context).load(imageUrl)
    // The transform's result replaces the request, so it must return the creator that should be
    // loaded.
    if (transform != null) requestCreator = transform(requestCreator)

    requestCreator.into(this)
}

fun ImageView.loadImageOrAvatar(imageUrl: String, withAvatar: Boolean, imageResizer: ((RequestCreator) -> RequestCreator)? = null) {
    if (withAvatar) {
        var requestCreator = com.squareup.picasso.Picasso.with(context).load(imageUrl)
                .placeholder(resources.getDrawable(R.drawable.empty_avatar))
        // imageResizer receives the request after the avatar drawable has been applied.
        if (imageResizer != null) requestCreator = imageResizer(requestCreator)

        requestCreator.into(this)
    } else {
        loadImage(imageUrl, imageResizer)
    }
}
