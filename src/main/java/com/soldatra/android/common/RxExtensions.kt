/*
 * Kotlin extension shortcuts over RxJava 2, RxRelay and RxBinding. They cover Unit emissions for
 * relays and subjects, side emissions and trigger gating for observables, Optional unwrapping,
 * scheduler composition, and view text and click streams. The private function objects at the end
 * back these operators: those without a type parameter are singletons, and generic ones are
 * created per call.
 */
package com.soldatra.android.common

import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.subjects.Subject

/**
 * clear disposes the held subscriptions but, unlike dispose, leaves the bag usable for new ones.
 */
fun DisposableHolder.clearDisposables() = disposables.clear()

fun Relay<Unit>.emitUnit() = accept(Unit)

fun Subject<Unit>.onNext() = onNext(Unit)

/**
 * Replaces every item with Unit, keeping only the timing of emissions.
 */
fun <T> Observable<T>.mapToUnit(): Observable<Unit> = map(ToUnitMapper())

/**
 * Signals the subject with Unit before each item moves downstream; the item itself is unchanged.
 */
fun <T> Observable<T>.emitOnNext(subject: Subject<Unit>): Observable<T> = doOnNext { subject.onNext() }

fun <T, R> Observable<T>.emitValueOnNext(subject: Subject<R>, value: R): Observable<T> = doOnNext { subject.onNext(value) }

/**
 * An error is printed and ends the subscription. The relay itself never receives the error.
 */
fun <T> Observable<T>.emitToRelay(relay: Relay<T>): Disposable = subscribe({ relay.accept(it) }, PrintThrowableConsumer)

/**
 * Each item is held until trigger emits and is then emitted. After that, the upstream is
 * subscribed again through this same operator. A newer upstream item cancels one that is still
 * waiting.
 */
fun <T, R> Observable<T>.emitUntilTrigger(trigger: Observable<R>): Observable<T> = switchMap { data -> Observable.concat(listOf(Observable.never<T>().takeUntil(trigger), Observable.just(data), emitUntilTrigger(trigger))) }

/**
 * Empty Optionals are filtered out first, so the !! in OptionalValueMapper never fails.
 */
fun <T> Observable<Optional<T>>.unwrapOptional(): Observable<T> = filter(NotNullPredicate()).map(OptionalValueMapper())

/**
 * RxBinding emits the current text on subscription and then each change, and toString takes a
 * snapshot of the mutable text.
 */
fun TextView.textChanges(): Observable<String> = RxTextView.textChanges(this).map(ToStringMapper)

/**
 * Emits the clicked view instead of RxView's Unit, so merged click streams still show which view
 * fired.
 */
fun View.clicks(): Observable<View> = RxView.clicks(this).map { _ -> this }

infix fun Disposable.addTo(bag: CompositeDisposable) {
  bag.add(this)
}

fun <T> Observable<T>.runOnMain() = compose(RxSchedulers.runOnMain<T>())

/**
 * Both scheduler helpers only compose the transformer from RxSchedulers, so the thread choice is
 * made there.
 */
fun <T> Observable<T>.runNewThreadToUi() = compose(RxSchedulers.runNewThreadToUi<T>())

private object ToStringMapper : Function<CharSequence, String> {
  override fun apply(it: CharSequence) = it.toString()
}

private object PrintThrowableConsumer : Consumer<Throwable> {
  /**
   * Only the throwable's toString reaches standard output, without a stack trace.
   */
  override fun accept(t: Throwable) = print(t)
}

private class ToUnitMapper<T> : Function<T, Unit> {
  override fun apply(t: T) = Unit
}

private class NotNullPredicate<T> : Predicate<Optional<T>> {
  override fun test(it: Optional<T>) = !it.isNull
}

private class OptionalValueMapper<T> : Function<Optional<T>, T> {
  override fun apply(it: Optional<T>) = it.value!!
}
