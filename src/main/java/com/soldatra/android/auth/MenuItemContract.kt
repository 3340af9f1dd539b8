package com.soldatra.android.auth

import com.soldatra.android.common.DisposableHolder
import io.reactivex.Observable

/**
 * Streams expose state as it changes. The plain methods start changes that those streams then
 * emit.
 */
interface MenuItemContract : android.databinding.Observable, DisposableHolder {

    fun reloads(): Observable<Unit>
    fun count(): Observable<Int>
    fun addEnabled(): Observable<Boolean>
    fun removeEnabled(): Observable<Boolean>
    fun name(): Observable<String>
    fun description(): Observable<String>
    fun imageUrl(): Observable<String>
    fun updates(): Observable<Unit>
    fun sourceToggled(): Observable<Boolean>

    fun readName(): String
    fun readDescription(): String
    fun formatPrice(): String

    fun loadImage()
    fun addToOrder()
    fun removeFromOrder()

    fun reload()

    /**
     * Has effect only when isChineseLocale() is true. Otherwise nothing is emitted.
     */
    fun toggleSource()
    fun updateCount()
    fun isChineseLocale(): Boolean
}
