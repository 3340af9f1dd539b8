/*
 * Static view helpers marked @JvmStatic so Java can call them as plain static methods.
 */
package com.soldatra.android.common

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import com.squareup.picasso.Picasso
import io.techery.properratingbar.ProperRatingBar
import jp.wasabeef.picasso.transformations.CropSquareTransformation
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import org.jetbrains.anko.backgroundColor

object ViewUtils {
    @JvmStatic
    fun loadImage(view: ImageView, imageUrl: String?) {
        // The image is cropped square, then given rounded corners of 20 dip radius with zero
        // margin; 20.dipToPx() needs UWApp.appComponent to be set.
        Picasso.with(view.context)
                .load(imageUrl)
                .transform(CropSquareTransformation())
                .transform(RoundedCornersTransformation(20.dipToPx(), 0))
                .into(view)
    }

    @JvmStatic
    fun setBackgroundColorRes(view: View, colorRes: Int) {
        // The resource id is resolved to a color integer using the view's own context.
        view.backgroundColor = ContextCompat.getColor(view.context, colorRes)
    }

    @JvmStatic
    fun setRating(view: ProperRatingBar, rating: Int) {
        view.rating = rating
    }
}
