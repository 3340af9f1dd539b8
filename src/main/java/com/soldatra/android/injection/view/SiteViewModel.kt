/*
 * Wraps a Site and turns its nullable raw fields into values the UI can show directly. Every
 * property is a getter that reads the site again on each access, so nothing is cached. Missing
 * strings become "", missing numbers become 0 or -1, and missing lists become empty. Construction
 * injects a context and builds a localized copy of it, which supplies the no-expiry coupon text.
 */
package com.soldatra.android.injection.view

import android.content.Context
import android.content.res.Configuration
import android.location.Location
import android.view.Gravity
import com.mapbox.mapboxsdk.annotations.Icon
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.model.Coupon
import com.soldatra.android.model.InfoPage
import com.soldatra.android.model.Site
import com.soldatra.android.view.fragment.toLatLng
import org.threeten.bp.format.DateTimeFormatter
import java.math.BigDecimal
import java.util.Locale
import javax.inject.Inject

class SiteViewModel(
        _site: Site
) : SiteView {

    override val site: Site = _site

    @Inject
    lateinit var context: Context
    lateinit var localizedContext: Context

    init {
        // Dependency injection
        UWApp.appComponent?.inject(this)

        // Context localization
        val appLocale = UWApp.resolveLocale()
        // Other locale values leave localizedContext unassigned, and couponExpiry reads it when
        // the first coupon has no date.
        when (appLocale) {
            "en" -> localizedContext = localize(context, Locale.ENGLISH)
            "zh" -> localizedContext = localize(context, Locale.SIMPLIFIED_CHINESE)
            "zh-t" -> localizedContext = localize(context, Locale.TRADITIONAL_CHINESE)
        }
    }

    override val name: String
        get() = site.name
    /**
     * A null address becomes "", so callers never receive null.
     */
    override val address: String
        get() = site.address ?: ""
    override val imageUrl: String
        get() = site.default_image?.thumbnail ?: ""
    override val averageRating: Int
        get() = site.average_rating ?: 0

    /**
     * A null coupon list becomes empty, so hasCoupons is false and both coupon texts fall back to
     * "".
     */
    val coupons: List<Coupon>
        get() = site.coupons ?: listOf()
    override val hasCoupons: Boolean
        get() = !coupons.isEmpty()
    override val couponTitle: String
        get() = if (hasCoupons) coupons[0].title else ""
    /**
     * Only the first coupon is shown, with its date formatted as yyyy-MM-dd, for example
     * 2024-03-05 in that layout.
     */
    override val couponExpiry: String
        get() = if (hasCoupons) {
            val coupon = coupons[0]
            if (coupon.expiry_date != null) coupon.expiry_date.format(DateFormats.dateFormat) else localizedContext.getString(R.string.coupon_no_expiry)
        } else ""

    val reviewCount: Int
        get() = site.review_count ?: 0

    val infoPages: List<InfoPage>
        get() = site.info_pages ?: listOf()
    val hasInfoPages: Boolean
        get() = !infoPages.isEmpty()

    val phone: String
        get() = site.phone ?: ""
    /**
     * True both when phone is null and when it is an empty string.
     */
    override val isPhoneEmpty: Boolean
        get() = phone == ""

    /**
     * Both conditions must hold: a site priced at 0 with no rating is not free, because 0 is not
     * below 0.
     */
    override val isFree: Boolean
        get() = averagePrice < 0f && hasNoRating
    override val hasNoRating: Boolean
        get() = averageRating == 0
    override val ratingGravity: Int
        get() = if (hasNoRating) Gravity.CENTER_VERTICAL or Gravity.START else Gravity.CENTER_VERTICAL or Gravity.END

    /**
     * -1 marks a missing price, and priceLevel and isFree test for it with "< 0".
     */
    override val averagePrice: Float
        get() = site.average_price?.toFloat() ?: -1f
    /**
     * Limits are strict: 11.99 gives 1, 12 gives 2, 29.99 gives 2, 30 gives 3, a price of 0 gives
     * 0 and a missing price gives -1.
     */
    override val priceLevel: Int
        get() = when {
            averagePrice < 0f -> -1
            averagePrice == 0f -> 0
            averagePrice < 12f -> 1
            averagePrice < 30f -> 2
            else -> 3
        }
    override val categoryColor: Int
        get() = when (site.category) {
            "AOE" -> R.color.aoe
            "F&B" -> R.color.fnb
            "RET" -> R.color.ret
            "TOUR" -> R.color.tours
            "EVENT" -> R.color.events
            "ACCOMM" -> R.color.accomm
            else -> R.color.others
        }

    override val isVerified: Boolean
        get() = site.verified ?: false

    /**
     * Unknown categories use the same pin as RET.
     */
    override fun getMapIcon(iconFactory: IconFactory): Icon {
        val pinDrawableId = when (site.category) {
            "AOE" -> R.drawable.pin_attractions
            "F&B" -> R.drawable.pin_restaurants
            "RET" -> R.drawable.pin_shopping
            "TOUR" -> R.drawable.pin_tours
            "EVENT" -> R.drawable.pin_events
            "ACCOMM" -> R.drawable.pin_accommodations
            else -> R.drawable.pin_shopping
        }
        return iconFactory.fromResource(pinDrawableId)
    }

    /**
     * Locale.US keeps the formatted digits the same whatever the device locale is.
     */
    object DateFormats {
        private val dateTimeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US)!!
        val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US)!!
    }

    /**
     * distanceBetween writes metres into the single array slot. For example, 842.6 gives "843m"
     * and 1234.5 gives "1.23km". A value of 999.6 is below 1000, so it shows as "1000m".
     */
    override fun getDistanceText(lastKnownLocation: Location?): String {
        val lastLatLng = lastKnownLocation?.toLatLng() ?: return ""
        val distance = FloatArray(1)
        Location.distanceBetween(
                site.latLng.latitude,
                site.latLng.longitude,
                lastLatLng.latitude,
                lastLatLng.longitude,
                distance)
        return if (distance.last() < 1000) {
            "${distance.last().roundDistance(0)}m"
        } else {
            "${(distance.last() / 1000).roundDistance(2)}km"
        }
    }

    override val latLng: LatLng
        get() = site.latLng

    /**
     * Going through toString makes BigDecimal use the float's short decimal text rather than its
     * exact binary value, so 0.125 rounds half-up to 0.13.
     */
    fun Float.roundDistance(decimalPlaces: Int): BigDecimal {
        return BigDecimal(this.toString()).setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP)
    }

    /**
     * Returns a new context and leaves the passed context's configuration unchanged.
     */
    fun localize(context: Context, desiredLocale: Locale): Context {
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(desiredLocale)
        return context.createConfigurationContext(configuration)
    }
}
