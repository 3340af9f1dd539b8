package com.soldatra.android.auth

import com.soldatra.android.auth.session.LoginConfig
import com.soldatra.android.common.DisposableHolder
import io.reactivex.Observable

/**
 * Unit streams carry no payload. The click methods push login, register, WeChat login and cancel.
 */
interface WechatLoginView : DisposableHolder {
  val openLogin: Observable<Unit>
  val openRegister: Observable<Unit>
  val wechatLoginRequest: Observable<Unit>
  val dismissPage: Observable<Unit>

  fun setConfig(config: LoginConfig)

  fun onLoginClick()
  fun onGuestClick()
  fun onSignupClick()
  fun onWechatLoginClick()
}
