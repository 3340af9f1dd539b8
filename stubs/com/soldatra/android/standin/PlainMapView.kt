// Stand-in for Mapbox's MapView + MapboxMap (its map renders natively and can't run under Robolectric): a plain view that keeps the markers and camera the code sets, draws the pins, and reports pin taps and camera moves.
package com.soldatra.android.standin

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.mapbox.mapboxsdk.annotations.MarkerMapbox
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.VisibleRegion
import com.mapbox.mapboxsdk.maps.MapboxMap

/**
 * Positions follow Web Mercator with Mapbox's 512-unit world at zoom 0, one unit a dp; a camera
 * change takes effect at once (no animation), then the move and idle listeners run.
 */
class PlainMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val markerList = ArrayList<MarkerMapbox>()
    val markers: List<MarkerMapbox> get() = markerList

    var cameraPosition: CameraPosition = CameraPosition.DEFAULT
        private set

    private var markerClickListener: ((MarkerMapbox) -> Boolean)? = null
    private var mapClickListener: ((LatLng) -> Unit)? = null
    private val cameraMoveListeners = ArrayList<() -> Unit>()
    private val cameraIdleListeners = ArrayList<() -> Unit>()
    private val mapReadyCallbacks = ArrayList<() -> Unit>()

    init {
        setWillNotDraw(false)
        // A flat colour stands in for the map, and only marker bitmaps are drawn on it; Mapbox's
        // view draws the map's tiles and style under its markers.
        setBackgroundColor(0xFFE8E4DA.toInt())
    }

    /**
     * Like Mapbox's getMapAsync: the callback runs (posted) once the map has its size.
     */
    fun getMapAsync(callback: () -> Unit) {
        if (width > 0 && height > 0) post(callback) else mapReadyCallbacks.add(callback)
    }

    fun addMarker(options: MarkerOptions, tag: Any?): MarkerMapbox {
        val marker = MarkerMapbox(options, tag)
        markerList.add(marker)
        invalidate()
        return marker
    }

    fun clear() {
        markerList.clear()
        invalidate()
    }

    fun moveCamera(position: CameraPosition) {
        cameraPosition = position
        invalidate()
        cameraMoveListeners.toList().forEach { it() }
        cameraIdleListeners.toList().forEach { it() }
    }

    fun animateCamera(position: CameraPosition, durationMs: Int, callback: MapboxMap.CancelableCallback?) {
        // durationMs is ignored and onFinish runs at once, after the listeners; Mapbox moves the
        // camera over that duration and calls onFinish only at the end, or onCancel if the move is
        // interrupted.
        moveCamera(position)
        callback?.onFinish()
    }

    /**
     * The listener returns true when it handled the tap.
     */
    fun setOnMarkerClickListener(listener: ((MarkerMapbox) -> Boolean)?) {
        markerClickListener = listener
    }

    fun setOnMapClickListener(listener: ((LatLng) -> Unit)?) {
        mapClickListener = listener
    }

    fun addOnCameraMoveListener(listener: () -> Unit) {
        cameraMoveListeners.add(listener)
    }

    fun addOnCameraIdleListener(listener: () -> Unit) {
        cameraIdleListeners.add(listener)
    }

    /**
     * The corners of the view as map positions (far = top edge).
     */
    val visibleRegion: VisibleRegion
        get() = VisibleRegion(fromScreen(0f, 0f), fromScreen(width.toFloat(), 0f),
                fromScreen(0f, height.toFloat()), fromScreen(width.toFloat(), height.toFloat()), null)

    /**
     * Taps the marker as a touch on its pin would.
     */
    fun performMarkerClick(marker: MarkerMapbox): Boolean = markerClickListener?.invoke(marker) ?: false

    fun toScreen(latLng: LatLng): PointF {
        val point = project(latLng)
        val center = project(cameraPosition.target)
        return PointF((width / 2.0 + point[0] - center[0]).toFloat(), (height / 2.0 + point[1] - center[1]).toFloat())
    }

    fun fromScreen(x: Float, y: Float): LatLng {
        val center = project(cameraPosition.target)
        return unproject(center[0] + x - width / 2.0, center[1] + y - height / 2.0)
    }

    /**
     * A new size shows another region, so the idle listeners hear of it.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        cameraIdleListeners.toList().forEach { it() }
        if (w > 0 && h > 0) {
            mapReadyCallbacks.forEach { post(it) }
            mapReadyCallbacks.clear()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A marker with no icon is skipped here and, since its pinBounds is empty, can't be tapped
        // either; Mapbox gives such a marker its default pin.
        markerList.forEach { marker ->
            val bitmap = marker.icon?.bitmap ?: return@forEach
            val bounds = pinBounds(marker)
            canvas.drawBitmap(bitmap, null, bounds, null)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only taps are handled: there is no dragging to pan or pinching to zoom as in Mapbox's
        // view, so the camera changes only through moveCamera and animateCamera.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                // The pin drawn last (on top) wins.
                val hit = markerList.lastOrNull { pinBounds(it).contains(event.x, event.y) }
                if (hit != null) {
                    // A false result ends the tap here, while Mapbox then selects the marker and
                    // opens its info window.
                    performMarkerClick(hit)
                } else {
                    mapClickListener?.invoke(fromScreen(event.x, event.y))
                }
                performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    /**
     * The pin's bitmap stands on its position: centred horizontally, bottom edge at the point.
     */
    private fun pinBounds(marker: MarkerMapbox): RectF {
        val point = toScreen(marker.position)
        val bitmap = marker.icon?.bitmap
        val w = (bitmap?.width ?: 0).toFloat()
        val h = (bitmap?.height ?: 0).toFloat()
        return RectF(point.x - w / 2, point.y - h, point.x + w / 2, point.y)
    }

    private fun worldSize(): Double = 512.0 * Math.pow(2.0, cameraPosition.zoom) * resources.displayMetrics.density

    private fun project(latLng: LatLng): DoubleArray {
        val size = worldSize()
        val sin = Math.sin(Math.toRadians(latLng.latitude)).coerceIn(-0.9999, 0.9999)
        val x = (latLng.longitude + 180.0) / 360.0 * size
        val y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size
        return doubleArrayOf(x, y)
    }

    private fun unproject(x: Double, y: Double): LatLng {
        val size = worldSize()
        val n = Math.PI - 2.0 * Math.PI * y / size
        val latitude = Math.toDegrees(Math.atan(Math.sinh(n)))
        val longitude = x / size * 360.0 - 180.0
        return LatLng(latitude, longitude).wrap()
    }
}
