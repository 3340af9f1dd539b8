package com.soldatra.android.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.common.DisposableHolder
import io.reactivex.Observable

/**
 * Inputs and outputs of the forgot-password screen. Each relay is hot, so only current subscribers
 * see emissions.
 */
interface ForgotPasswordInputs : DisposableHolder {
    val username: BehaviorRelay<String>

    val retryEvents: Observable<Unit>

    val successRelay: PublishRelay<Boolean>

    val errorRelay: PublishRelay<String>

    val resultRelay: PublishRelay<Unit>

    fun submit()

    fun retry()
}
