package com.soldatra.android.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.soldatra.android.common.DisposableHolder
import io.reactivex.Observable

interface LoginView : DisposableHolder {
  val dismissStream: Observable<Unit>
  val retryStream: Observable<Unit>

  /**
   * Hold the current field text, starting empty.
   */
  val emailRelay: BehaviorRelay<String>
  val passwordRelay: BehaviorRelay<String>

  /**
   * Publish relays drop events sent before a subscriber attaches.
   */
  val loadingRelay: PublishRelay<Boolean>
  val errorRelay: PublishRelay<String>
  val navigateRelay: PublishRelay<Unit>

  fun submit()
  fun dismiss()
  fun retry()
}
