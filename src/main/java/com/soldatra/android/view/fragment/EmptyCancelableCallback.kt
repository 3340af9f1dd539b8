package com.soldatra.android.view.fragment

import com.mapbox.mapboxsdk.maps.MapboxMap

/**
 * Camera callback that does nothing when an animation finishes or is cancelled.
 *
 * @see MapboxMap.CancelableCallback
 */
internal class EmptyCancelableCallback : MapboxMap.CancelableCallback {
    /**
     * Both methods do nothing. Pass this where a camera callback is required but no follow-up is
     * wanted.
     */
    override fun onFinish() { }
    override fun onCancel() { }
}
