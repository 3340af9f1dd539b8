/*
 * Holds shared stream transformers that deliver results on the Android main thread, one of them
 * also running the source on a fresh thread.
 */
package com.soldatra.android.common

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxSchedulers {

  /**
   * The unchecked cast works because these transformers only switch threads and never touch items,
   * so one instance serves every T.
   */
  fun <T> runNewThreadToUi(): ObservableTransformer<T, T> = RunNewThreadToUi as ObservableTransformer<T, T>

  fun <T> runOnMain(): ObservableTransformer<T, T> = RunOnMain as ObservableTransformer<T, T>

  private object RunNewThreadToUi : ObservableTransformer<Any, Any> {
    // Each subscription starts the source on its own new thread, then items and errors arrive on
    // the main thread.
    override fun apply(upstream: Observable<Any>): Observable<Any> = upstream.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
  }

  private object RunOnMain : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): Observable<Any> = upstream.observeOn(AndroidSchedulers.mainThread())
  }
}
