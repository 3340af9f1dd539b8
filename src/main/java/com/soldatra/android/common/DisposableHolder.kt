/*
 * Lets an object expose one CompositeDisposable for collecting RxJava subscriptions.
 */
package com.soldatra.android.common

interface DisposableHolder
{
    val disposables: io.reactivex.disposables.CompositeDisposable
}
