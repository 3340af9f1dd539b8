/*
 * Turns the entry screen's button clicks into navigation streams. The login, signup and WeChat
 * buttons each push Unit on their own subject, exposed only as an Observable. The guest button
 * emits on dismissPage. The presenter also subscribes to the shared event bus, and that
 * subscription is held in disposables.
 */
package com.soldatra.android.auth

import com.soldatra.android.auth.session.LoginConfig
import com.soldatra.android.common.EventRelay
import com.soldatra.android.common.Loggable
import com.soldatra.android.common.addTo
import com.soldatra.android.common.onNext
import com.soldatra.android.wxapi.WXEntryActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class WechatLoginPresenter(private val bus: EventRelay) : WechatLoginView, Loggable, RxBaseViewModel() {
  private val loginSubject = PublishSubject.create<Unit>()
  override val openLogin: Observable<Unit> = loginSubject

  override val openRegister: Observable<Unit>
  private val registerSubject = PublishSubject.create<Unit>()

  override val wechatLoginRequest: Observable<Unit>
  private val wechatLoginSubject = PublishSubject.create<Unit>()

  override val dismissPage: Observable<Unit>
  private val cancelSubject = PublishSubject.create<Unit>()

  /**
   * Stays null until setConfig is called.
   */
  private var config: LoginConfig? = null

  init {
    openRegister = registerSubject
    wechatLoginRequest = wechatLoginSubject
    dismissPage = cancelSubject

    // The WeChat login-success event is only compared here; the result is not acted on.
    bus.relay.subscribe { it.equals("${WXEntryActivity::class.java.simpleName}_WECHAT_LOGIN_SUCCESS") }
      .addTo(disposables)
  }

  override fun setConfig(config: LoginConfig) {
    this.config = config
  }

  override fun onLoginClick() {
    loginSubject.onNext()
  }

  /**
   * The guest click goes to cancelSubject, so it closes the page the same way a cancel would
   * instead of opening another screen.
   */
  override fun onGuestClick() {
    cancelSubject.onNext()
  }

  override fun onSignupClick() {
    registerSubject.onNext()
  }

  override fun onWechatLoginClick() {
    wechatLoginSubject.onNext()
  }
}
