/*
 * Passes each posted event to whoever subscribes to relay at that moment; earlier events are not
 * replayed.
 */
package com.soldatra.android.common

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class EventRelay {

  val relay: Observable<Any>
    get() = _relay

  private val _relay: Relay<Any>

  init {
    // Serialized so posts from several threads reach subscribers one at a time.
    _relay = PublishRelay.create<Any>().toSerialized()
  }

  fun post(event: Any) = _relay.accept(event)
}
