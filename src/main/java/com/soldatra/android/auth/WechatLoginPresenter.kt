package com.soldatra.android.auth

import com.soldatra.android.auth.session.LoginConfig
import com.soldatra.android.common.EventRelay
import com.soldatra.android.common.Marker2
import com.soldatra.android.common.addTo
import com.soldatra.android.common.emitUnit
import com.soldatra.android.wxapi.WXEntryActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class WechatLoginPresenter(private val bus: EventRelay) : WechatLoginView, Marker2, RxBaseViewModel() {
  private val loginSubject = PublishSubject.create<Unit>()
  override val loginStream: Observable<Unit> = loginSubject

  /**
   * Assigned in init, which must stay below the subject declarations. Initializers run in textual
   * order, so moving init above them would assign null.
   */
  override val registerStream: Observable<Unit>
  private val registerSubject = PublishSubject.create<Unit>()

  override val bindStream: Observable<Unit>
  private val bindSubject = PublishSubject.create<Unit>()

  override val cancelStream: Observable<Unit>
  private val cancelSubject = PublishSubject.create<Unit>()

  private var config: LoginConfig? = null

  init {
    registerStream = registerSubject
    bindStream = bindSubject
    cancelStream = cancelSubject

    // The WeChat login-success event is only compared here; the result is not acted on.
    bus.toObservable().subscribe { it.equals("${WXEntryActivity::class.java.simpleName}_WECHAT_LOGIN_SUCCESS") }
      .addTo(disposables)
  }

  /**
   * Only stored here; replaced on each call.
   */
  override fun setConfig(config: LoginConfig) {
    this.config = config
  }

  /**
   * PublishSubject keeps no replay, so each emit reaches only observers subscribed at that moment.
   */
  override fun emitCancel() {
    cancelSubject.emitUnit()
  }

  override fun emitRegister() {
    registerSubject.emitUnit()
  }

  override fun emitBind() {
    bindSubject.emitUnit()
  }
}
