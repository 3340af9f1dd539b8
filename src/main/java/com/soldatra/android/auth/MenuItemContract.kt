/*
 * Declares a menu item detail screen's outputs as observables and its actions: reading text and
 * price, loading the image, adding to or removing from the order, closing, and switching between
 * two sets of text.
 */
package com.soldatra.android.auth

import com.soldatra.android.common.DisposableHolder
import io.reactivex.Observable

/**
 * Implementations are also data binding Observables and DisposableHolders.
 */
interface MenuItemContract : android.databinding.Observable, DisposableHolder {

    val closeTapped: Observable<Unit>
    val updateItemQuantity: Observable<Int>
    val showItemQuantity: Observable<Boolean>
    val showItemMinus: Observable<Boolean>
    val setItemName: Observable<String>
    val setItemDesc: Observable<String>
    val setItemImage: Observable<String>
    val finishActivity: Observable<Unit>
    fun sourceToggled(): Observable<Boolean>

    fun readName(): String?
    fun readDescription(): String?
    fun formatPrice(): String

    fun loadImage()
    fun addToOrder()
    fun removeFromOrder()

    fun close()

    fun toggleSource()
    fun updateCount()
    fun isChineseLocale(): Boolean
}
