package com.soldatra.android.auth

import android.content.Context
import android.content.res.Configuration
import android.widget.Toast
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.R
import com.soldatra.android.UWApp
import com.soldatra.android.api.service.UWService
import com.soldatra.android.common.Marker2
import com.soldatra.android.common.addTo
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.model.MeReview
import com.soldatra.android.model.MeReviewPager
import io.reactivex.ab
import io.reactivex.functions.Function
import retrofit2.Retrofit
import java.util.Locale
import javax.inject.Inject

class ReviewsPresenter(
        private val retrofit: Retrofit
) : RxBaseViewModel(), ReviewsView, Marker2 {

    @Inject
    lateinit var context: Context
    lateinit var localizedContext: Context

    // Dependencies
    private val service = retrofit.create(UWService::class.java)

    private val reviewsRelay = PublishRelay.create<List<MeReview>>()
    override val reviews: ab<List<MeReview>> = reviewsRelay

    // Output
    override val loadingState: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)

    /**
     * Injection must run first, because localize reads the injected context. localizedContext is
     * assigned only for the locale codes "en", "zh" and "zh-t".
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

    override fun refresh() {
        // Emit true before the request so observers show loading. BehaviorRelay replays the latest
        // value to late subscribers.
        loadingState.accept(true)
        service
                .userReviews()
                .runNewThreadToUi()
                .onErrorReturn(ErrorPagerMapper)
                .doOnError {
                    loadingState.accept(false)
                    val genericError = localizedContext.getString(R.string.network_problem_detected)
                    Toast.makeText(context, genericError, Toast.LENGTH_SHORT).show()
                }
                .subscribe { pager ->
                    loadingState.accept(false)
                    // PublishRelay does not replay, so only current subscribers receive these
                    // results.
                    reviewsRelay.accept(pager.results)
                }
                .addTo(disposables)
    }

    // Error Mapper
    private object ErrorPagerMapper : Function<Throwable, MeReviewPager> {
        /**
         * Any failure becomes a pager with empty results, so the subscriber clears loading and
         * emits an empty list.
         */
        override fun apply(it: Throwable) = MeReviewPager(null, null, listOf(), null)
    }

    fun localize(context: Context, desiredLocale: Locale): Context {
        val resources = context.resources
        // Copy the configuration so the context's own configuration is not changed.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(desiredLocale)
        return context.createConfigurationContext(configuration)
    }
}
