/*
 * Declares what the registration screen's presenter exposes: form fields as BehaviorRelays that
 * hold a current value, one-shot events as PublishRelays and Observables, and commands the view
 * calls to submit, change the image or dismiss.
 */
package com.soldatra.android.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.common.DisposableHolder
import com.soldatra.android.common.Optional
import io.reactivex.Observable

interface RegisterContract : DisposableHolder {
    /**
     * setImage replaces the current image data, and clearImage empties it.
     */
    fun setImage(imageData: ByteArray)

    val dismissPage: Observable<Unit>
    val openSelectImage: Observable<Boolean>
    val photoPickerOpen: Observable<Unit>

    val imageDataChanged: BehaviorRelay<Optional<ByteArray>>
    val nameText: BehaviorRelay<String>
    val emailText: BehaviorRelay<String>
    val passwordText: BehaviorRelay<String>
    val phoneText: BehaviorRelay<String>

    val isLoading: PublishRelay<Boolean>
    val showMessage: PublishRelay<String>
    val registerSuccess: PublishRelay<Unit>

    fun submit()
    fun selectImage()
    fun clearImage()
    fun openPhotoPicker()
    fun dismiss()
}
