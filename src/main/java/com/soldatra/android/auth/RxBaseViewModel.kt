/*
 * Gives each view model a data-binding observable base and its own CompositeDisposable, fulfilling
 * DisposableHolder.
 */
package com.soldatra.android.auth

import android.databinding.BaseObservable
import com.soldatra.android.common.DisposableHolder
import io.reactivex.disposables.CompositeDisposable

open class RxBaseViewModel() : BaseObservable(), DisposableHolder {
    override val disposables = CompositeDisposable()
}
