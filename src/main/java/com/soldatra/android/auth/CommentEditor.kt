/*
 * Holds the text and rating of a review form and turns three requests (post, change and delete)
 * into AuthRepository calls, reporting the outcome through relays. In init, textRelay and
 * ratingRelay are combined once. The post and change pipelines each pass that pair through
 * emitUntilTrigger with their own trigger relay, reject blank text with a message, then call the
 * repository. Each of the three pipelines sets isLoading to true before its call and false after
 * it, turns an error state into a message, and pushes a loaded result onto its success relay.
 * Every subscription is added to disposables.
 */
package com.soldatra.android.auth

import android.content.Context
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.BR
import com.soldatra.android.R
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.addTo
import com.soldatra.android.common.emitUnit
import com.soldatra.android.common.emitUntilTrigger
import com.soldatra.android.common.logError
import com.soldatra.android.common.logMessage
import com.soldatra.android.common.onNext
import com.soldatra.android.common.runNewThreadToUi
import com.soldatra.android.model.Review
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

class CommentEditor(
    val context: Context,
    val userManager: AuthRepository
) : RxBaseViewModel(), ReviewContract, Loggable {

    /**
     * Outside code sees this subject only through dismissPage, which exposes it as a plain
     * Observable, so only dismiss() can emit on it.
     */
    private val dismissSubject = PublishSubject.create<Unit>()
    private val dismissObservable: Observable<Unit> = dismissSubject

    override var review: Review? = null
        private set
    /**
     * Null until setSiteHash is called, and only the post pipeline reads it.
     */
    private var siteHash: String? = null

    /**
     * Both relays start with a value, so combineLatest emits a pair before the user types or taps,
     * and the counter starts at "0 / 250".
     */
    override val textRelay: BehaviorRelay<String> = BehaviorRelay.createDefault("")
    /**
     * The rating stays 5 until showReview supplies a review or the bar feeds a new value.
     */
    override val ratingRelay = BehaviorRelay.createDefault(5)
    /**
     * These publish relays replay nothing, so only observers already subscribed see loading
     * changes, messages and results.
     */
    override val isLoading = PublishRelay.create<Boolean>()
    override val showMessage = PublishRelay.create<String>()
    override val postSuccess = PublishRelay.create<Review>()
    override val changeSuccess = PublishRelay.create<Review>()
    override val deleteSuccess = PublishRelay.create<Unit>()
    /**
     * The post pipeline fires on submitRelay, the change pipeline on changeRequestRelay and the
     * delete pipeline on deleteRequestRelay; the public methods at the end only emit on these
     * relays.
     */
    private val submitRelay = PublishRelay.create<Unit>()

    private val changeRequestRelay = PublishRelay.create<Unit>()
    private val deleteRequestRelay = PublishRelay.create<Unit>()

    /**
     * Shared by commentMaxLength and counterText; this class does not cut text to this length.
     */
    private val maxLength = 250

    override val commentMaxLength: Int
        get() = maxLength
    override val counterText: String
        get() = "$textLength / $maxLength"

    override val dismissPage: Observable<Unit>
        get() = dismissObservable

    /**
     * Only signals observers of dismissPage; the post request is started by postReview().
     */
    override fun dismiss() {
        dismissSubject.onNext()
    }

    override fun setSiteHash(siteHash: String?) {
        this.siteHash = siteHash
    }

    override fun showReview(review: Review?) {
        this.review = review
        // The bar shows the review's rating, and only a tap on it feeds ratingRelay, so the rating
        // shown is the one sent.
        review?.let { ratingRelay.accept(it.rating) }
    }

    /**
     * Kept current by the textRelay subscriber in init, which fires at once with the default ""
     * and so stays at 0 until text arrives.
     */
    private var textLength = 0

    init {
        textRelay
            .subscribe {
                textLength = it.length
                // Signals the binding after every text change so it can read counterText again.
                notifyPropertyChanged(BR.wordCount)
            }.addTo(disposables)

        val textAndRating = Observable.combineLatest(
            textRelay, ratingRelay, TextRatingCombiner
        )

        // Post pipeline, driven by submitRelay. siteHash must be set by setSiteHash first, or the
        // request step throws.
        textAndRating
            .emitUntilTrigger(submitRelay)
            .flatMap {
                // Text such as "   " trims to blank, so the user gets the formatted blank-field
                // message and Observable.empty drops the request before isLoading is set.
                when (it.first.trim().isBlank()) {
                    true -> {
                        val text = String.format(context.getString(R.string.blank_field), context.getString(R.string.form_comment))
                        showMessage.accept(text)
                        Observable.empty()
                    }
                    false -> Observable.just(it)
                }
            }.doOnNext {
                isLoading.accept(true)
            }
            .switchMap {
                // switchMap disposes any request still running when a new submit arrives, so only
                // the latest request's result reaches the steps below.
                userManager.postReview(siteHash!!, it.first, it.second)
                    .map(PostedReviewToStateMapper)
                    .onErrorReturn {
                        isLoading.accept(false)
                        userManager.toDataLoadState(it)
                    }.runNewThreadToUi()
            }.doOnNext {
                when (it.state) {
                    "DataLoadState.State.error" -> {
                        logError(it.meta)
                        if (it.meta is JSONObject) {
                            val json = it.meta
                            // For meta {"non_field_errors":["Already reviewed"]} the message is
                            // "Already reviewed"; if the array is missing, the generic service
                            // error is shown instead.
                            val array =  json.optJSONArray("non_field_errors")
                            val string = array?.optString(0)
                            showMessage.accept(string
                                ?: context.getString(R.string.generic_service_error))
                        } else
                            showMessage.accept(context.getString(R.string.generic_service_error))
                    }
                }
            }.doOnNext {
                isLoading.accept(false)
            }
            .subscribe {
                // Only the loaded state emits postSuccess with the data; other states end here.
                when (it.state) {
                    "DataLoadState.State.loaded" -> {
                        logMessage("token = ${it.data}")
                        postSuccess.accept(it.data!!)
                    }
                }
            }.addTo(disposables)

        // Mirrors the post pipeline but is driven by changeRequestRelay and sends the review id
        // instead of siteHash.
        textAndRating
            .emitUntilTrigger(changeRequestRelay)
            .flatMap {
                when (it.first.trim().isBlank()) {
                    true -> {
                        val text = String.format(context.getString(R.string.blank_field), context.getString(R.string.form_comment))
                        showMessage.accept(text)
                        Observable.empty()
                    }
                    false -> Observable.just(it)
                }
            }.doOnNext {
                isLoading.accept(true)
            }
            .switchMap {
                // A non-null review must already be set through showReview before changeReview or
                // deleteReview is called.
                userManager.postReviewById(review!!.id, it.first, it.second)
                    .map(EditedReviewToStateMapper)
                    .onErrorReturn {
                        isLoading.accept(false)
                        userManager.toDataLoadState(it)
                    }.runNewThreadToUi()
            }.doOnNext {
                when (it.state) {
                    "DataLoadState.State.error" -> {
                        logError(it.meta)
                        if (it.meta is JSONObject) {
                            val json = it.meta
                            val array =  json.optJSONArray("non_field_errors")
                            val string = array?.optString(0)
                            showMessage.accept(string
                                ?: context.getString(R.string.generic_service_error))
                        } else
                            showMessage.accept(context.getString(R.string.generic_service_error))
                    }
                }
            }.doOnNext {
                isLoading.accept(false)
            }
            .subscribe {
                when (it.state) {
                    "DataLoadState.State.loaded" -> {
                        logMessage("token = ${it.data}")
                        changeSuccess.accept(it.data!!)
                    }
                }
            }.addTo(disposables)

        // The delete pipeline has no text check, so each trigger goes straight to the loading step
        // and the request.
        deleteRequestRelay
            .doOnNext {
                isLoading.accept(true)
            }
            .switchMap {
                userManager.deleteItem(review!!.id)
                    .map(ObjectToStateMapper)
                    .onErrorReturn {
                        isLoading.accept(false)
                        userManager.toDataLoadState(it)
                    }.runNewThreadToUi()
            }.doOnNext {
                when (it.state) {
                    "DataLoadState.State.error" -> {
                        logError(it.meta)
                        if (it.meta is JSONObject) {
                            val json = it.meta
                            val array =  json.optJSONArray("non_field_errors")
                            val string = array?.optString(0)
                            showMessage.accept(string
                                ?: context.getString(R.string.generic_service_error))
                        } else
                            showMessage.accept(context.getString(R.string.generic_service_error))
                    }
                }
            }.doOnNext {
                isLoading.accept(false)
            }
            .subscribe {
                deleteSuccess.emitUnit()
            }.addTo(disposables)
    }

    /**
     * Only fires the trigger; validation, the request and the results all happen in the post
     * pipeline set up in init.
     */
    override fun postReview() {
        submitRelay.emitUnit()
    }

    override fun changeReview() {
        changeRequestRelay.emitUnit()
    }

    override fun deleteReview() {
        deleteRequestRelay.emitUnit()
    }
}
