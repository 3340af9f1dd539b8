/*
 * Validates and submits the registration form as one reactive stream. The five form relays are
 * combined into RegisterData, and a snapshot is taken each time submit fires. The snapshot is
 * checked field by field, then passed to AuthRepository.register. The result becomes a
 * DataLoadState that drives error messages, the loading flag and the success event. The stream is
 * built once in init and added to disposables, so it lives until those are cleared.
 */
package com.soldatra.android.auth

import android.content.Context
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.R
import com.soldatra.android.auth.session.AuthException
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.injection.module.DataLoadState
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.Optional
import com.soldatra.android.common.addTo
import com.soldatra.android.common.emitUnit
import com.soldatra.android.common.emitUntilTrigger
import com.soldatra.android.common.isValidEmail
import com.soldatra.android.common.logMessage
import com.soldatra.android.common.onNext
import com.soldatra.android.common.runNewThreadToUi
import io.reactivex.Observable
import io.reactivex.functions.Function5
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

class RegisterPresenter(val context: Context,
                        userManager: AuthRepository
) : RxBaseViewModel(), RegisterContract, Loggable {

    private val submitSubject = PublishSubject.create<Unit>()
    private val submitEvents: Observable<Unit> = submitSubject

    private val dismissSubject = PublishSubject.create<Unit>()
    override val dismissPage: Observable<Unit> = dismissSubject

    private val selectImageSubject = PublishSubject.create<Boolean>()
    override val openSelectImage: Observable<Boolean> = selectImageSubject

    private val photoPickerSubject = PublishSubject.create<Unit>()
    override val photoPickerOpen: Observable<Unit> = photoPickerSubject

    /**
     * Each form relay starts with a default so combineLatest can emit from the start. Without
     * defaults, nothing would reach submit until every field, the image included, had been set.
     */
    override val imageDataChanged = BehaviorRelay.createDefault(Optional.empty<ByteArray>())
    override val nameText = BehaviorRelay.createDefault("")
    override val emailText = BehaviorRelay.createDefault("")
    override val passwordText = BehaviorRelay.createDefault("")
    override val phoneText = BehaviorRelay.createDefault("")

    override val isLoading = PublishRelay.create<Boolean>()
    override val showMessage = PublishRelay.create<String>()
    override val registerSuccess = PublishRelay.create<Unit>()

    /**
     * Private trigger fed by submit(). When it fires, the init pipeline reads the combined form
     * state.
     */
    private val submitRelay = PublishRelay.create<Unit>()

    init {
        // Function5 passes name, email, password, phone and image to RegisterData's constructor in
        // this order, and the destructuring in switchMap below relies on the same positions.
        Observable
            .combineLatest(
                nameText,
                emailText,
                passwordText,
                phoneText.map { it },
                imageDataChanged,
                Function5(::RegisterData)
            )
            .emitUntilTrigger(submitRelay)
            .doOnNext {
                // The loading flag is raised before validation, so every rejecting branch below
                // has to lower it again.
                isLoading.accept(true)
            }
            .flatMap {
                when {
                    it.email.isBlank() -> {
                        showMessage.accept(String.format(
                                context.getString(R.string.blank_field),
                                context.getString(R.string.form_email)
                        ))
                        isLoading.accept(false)
                        Observable.empty<RegisterData>()
                    }
                    !it.email.isValidEmail() -> {
                        showMessage.accept(String.format(
                                context.getString(R.string.invalid_format_field),
                                context.getString(R.string.form_email)
                        ))
                        isLoading.accept(false)
                        Observable.empty<RegisterData>()
                    }
                    it.password.isBlank() -> {
                        showMessage.accept(String.format(
                                context.getString(R.string.blank_field),
                                context.getString(R.string.form_password)
                        ))
                        isLoading.accept(false)
                        Observable.empty<RegisterData>()
                    }
                    it.displayName.isBlank() -> {
                        showMessage.accept(String.format(
                                context.getString(R.string.blank_field),
                                context.getString(R.string.form_name)
                        ))
                        isLoading.accept(false)
                        Observable.empty<RegisterData>()
                    }
                    else -> Observable.just(it)
                }
            }
            .switchMap { (displayName, email, password, phone, imageData) ->
                userManager.register(
                    email,
                    password,
                    displayName,
                    phone,
                    imageData
                )
                    .map {
                        // An empty token string counts as a failure. onErrorReturn sits inside
                        // switchMap, so a failed call becomes an error state instead of ending the
                        // outer stream; otherwise one failure would stop all later submits.
                        // switchMap also drops a call still in flight when a newer submit passes
                        // validation.
                        when {
                            it.isBlank() -> DataLoadState
                                .error<String>(
                                    AuthException("missingToken")
                                )
                            else -> DataLoadState.loaded(it)
                        }
                    }
                    .onErrorReturn(userManager::toDataLoadState)
                    .runNewThreadToUi()
            }
            .doOnNext {
                // Only the error state produces a message here. A JSONArray under errors shows its
                // first entry, with generic_service_error as the fallback when that entry is
                // missing.
                when (it.state) {
                    DataLoadState.State.error -> {
                        when {
                            (it.meta as? JSONObject)?.optJSONArray("errors") != null -> {
                                showMessage.accept(
                                    (it.meta as? JSONObject)!!
                                        .optJSONArray("errors")
                                        .optString(
                                            0,
                                            context.getString(R.string.generic_service_error)
                                        )
                                )
                            }
                            (it.meta as? JSONObject)?.optString("errors") != null -> {
                                showMessage.accept(
                                    (it.meta as? JSONObject)!!
                                        .optString(
                                            "errors",
                                            context.getString(R.string.generic_service_error)
                                        )
                                )
                            }
                            else -> showMessage.accept(
                                context.getString(R.string.generic_service_error)
                            )
                        }
                    }
                }
            }
            .doOnNext { isLoading.accept(false) }
            .subscribe {
                // The loading flag has already been lowered for every result, and only the loaded
                // state signals success to the view.
                when (it.state) {
                    DataLoadState.State.loaded -> {
                        logMessage("token received")
                        registerSuccess.emitUnit()
                    }
                }
            }
            .addTo(disposables)
    }

    override fun setImage(imageData: ByteArray) {
        // Both image changes feed combineLatest, so the next submit sends the new value.
        imageDataChanged.accept(Optional(imageData))
    }

    override fun submit() {
        submitRelay.emitUnit()
    }

    override fun selectImage() {
        // Emits true when an image is currently set and false when the Optional is empty.
        selectImageSubject.onNext(imageDataChanged.value?.value != null)
    }

    override fun clearImage() {
        imageDataChanged.accept(Optional.empty<ByteArray>())
    }

    override fun openPhotoPicker() {
        photoPickerSubject.onNext()
    }

    override fun dismiss() {
        dismissSubject.onNext()
    }
}
