package com.soldatra.android.common

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class EventRelay {

  val relay: Observable<Any>
    get() = relay_

  private val relay_: Relay<Any>

  init {
    // Serialized so that accept may be called from several threads at once.
    relay_ = PublishRelay.create<Any>().toSerialized()
  }

  fun post(event: Any) = relay_.accept(event)
}
