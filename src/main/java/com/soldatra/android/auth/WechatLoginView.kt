package com.soldatra.android.auth

import com.soldatra.android.auth.session.LoginConfig
import com.soldatra.android.common.DisposableHolder
import io.reactivex.Observable

/**
 * Unit streams carry no payload. The emit methods push register, bind and cancel.
 */
interface WechatLoginView : DisposableHolder {
  val loginStream: Observable<Unit>
  val registerStream: Observable<Unit>
  val bindStream: Observable<Unit>
  val cancelStream: Observable<Unit>

  fun setConfig(config: LoginConfig)

  fun emitCancel()
  fun emitRegister()
  fun emitBind()
}
