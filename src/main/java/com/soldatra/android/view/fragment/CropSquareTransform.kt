/*
 * A function object that adds a square crop to a Picasso request, usable wherever a
 * (RequestCreator) -> RequestCreator is expected.
 */
package com.soldatra.android.view.fragment

import com.squareup.picasso.RequestCreator
import jp.wasabeef.picasso.transformations.CropSquareTransformation

internal object CropSquareTransform : Function1<RequestCreator, RequestCreator> {
    override fun invoke(builder: RequestCreator): RequestCreator {
        // Crops each loaded image to a square and returns the builder for chaining.
        return builder.transform(CropSquareTransformation())
    }
}
