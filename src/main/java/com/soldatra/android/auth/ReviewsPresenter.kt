/*
 * Fetches the current user's reviews and publishes them to observers, while exposing a loading
 * flag and showing a localized toast when the request fails. Construction injects the Android
 * context and then builds a locale-specific context from it, and refresh reads that context on the
 * error path. Each refresh call sets loading to true, sends one request and clears loading when it
 * ends. Results go out through a relay: failures go out as an empty list, so observers see an
 * empty list rather than an error.
 */
package com.soldatra.android.auth

import android.content.Context
import android.content.res.Configuration
import android.widget.Toast
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.api.UwaiApi
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.addTo
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.model.MeReview
import com.soldatra.android.model.MeReviewPager
import io.reactivex.Observable
import io.reactivex.functions.Function
import retrofit2.Retrofit
import java.util.Locale
import javax.inject.Inject

class ReviewsPresenter(
        private val retrofit: Retrofit
) : RxBaseViewModel(), ReviewsView, Loggable {

    @Inject
    lateinit var context: Context
    /**
     * Assigned only in init, and only when the resolved app locale matches one of the three
     * handled values.
     */
    lateinit var localizedContext: Context

    // Dependencies
    private val service = retrofit.create(UwaiApi::class.java)

    /**
     * A PublishRelay does not replay, so observers subscribed after a refresh finishes will not
     * see that refresh's list.
     */
    private val reviewsRelay = PublishRelay.create<List<MeReview>>()
    override val observableReviews: Observable<List<MeReview>> = reviewsRelay

    // Output
    override val isLoading: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)

    /**
     * Injection has to come first, because localize reads context.
     */
    init {
        // Dependency injection
        UWApp.appComponent?.inject(this)

        // Context localization
        val appLocale = UWApp.resolveLocale()
        when (appLocale) {
            "en" -> localizedContext = localize(context, Locale.ENGLISH)
            "zh" -> localizedContext = localize(context, Locale.SIMPLIFIED_CHINESE)
            "zh-t" -> localizedContext = localize(context, Locale.TRADITIONAL_CHINESE)
        }
    }

    /**
     * Each call adds a new subscription to disposables, and an earlier request still in flight is
     * not cancelled.
     */
    override fun refresh() {
        isLoading.accept(true)
        service
                .getMeReviews()
                .runNewThreadToUi()
                .doOnError {
                    // doOnError comes before onErrorReturn, so on a failure this runs and then the
                    // subscriber still runs with the empty fallback pager.
                    isLoading.accept(false)
                    val genericError = localizedContext.getString(R.string.network_problem_detected)
                    Toast.makeText(context, genericError, Toast.LENGTH_SHORT).show()
                }
                .onErrorReturn(ErrorPagerMapper)
                .subscribe { pager ->
                    isLoading.accept(false)
                    // On failure this emits an empty list, because the pager comes from
                    // ErrorPagerMapper.
                    reviewsRelay.accept(pager.results)
                }
                .addTo(disposables)
    }

    // Error Mapper
    private object ErrorPagerMapper : Function<Throwable, MeReviewPager> {
        /**
         * Every throwable maps to the same pager with an empty list, so the stream ends with a
         * value instead of an error.
         */
        override fun apply(it: Throwable) = MeReviewPager(null, null, listOf(), null)
    }

    fun localize(context: Context, desiredLocale: Locale): Context {
        val resources = context.resources
        // Copying the configuration leaves the source context's resources untouched, and only the
        // returned context uses the new locale.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(desiredLocale)
        return context.createConfigurationContext(configuration)
    }
}
