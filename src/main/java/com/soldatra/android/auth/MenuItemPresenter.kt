/*
 * Backs one menu item's detail screen. It exposes the item's name, price, image and description,
 * and it adds or removes one unit of the item through the injected AuthRepository. After each
 * change it reads the order again to set the shown quantity and the minus button, then emits on
 * finishActivity. In a Chinese locale, toggleSource swaps the text between name and description
 * and src_name and src_description. Every output is a behavior relay, so a late subscriber still
 * gets the latest value.
 */
package com.soldatra.android.auth

import com.jakewharton.rxrelay2.BehaviorRelay
import com.soldatra.android.UWApp
import com.soldatra.android.auth.session.AuthRepository
import com.soldatra.android.model.MenuItem
import com.soldatra.android.model.OrderItem
import com.soldatra.android.common.emitUnit
import io.reactivex.Observable
import java.util.Locale
import javax.inject.Inject

class MenuItemPresenter(
    private val menuItem: MenuItem
) : RxBaseViewModel(), MenuItemContract {

    @Inject lateinit var userManager: AuthRepository

    init {
        UWApp.appComponent?.inject(this)
    }

    /**
     * Starts true; while it is true, the next toggleSource shows the src fields.
     */
    private var showingSource: Boolean = true

    private val closeRelay = BehaviorRelay.create<Unit>()
    private val countRelay = BehaviorRelay.create<Int>()
    private val availabilityRelay = BehaviorRelay.create<Boolean>()
    private val quantityVisibleRelay = BehaviorRelay.create<Boolean>()
    private val minusVisibleRelay = BehaviorRelay.create<Boolean>()
    private val nameRelay = BehaviorRelay.create<String>()
    private val descRelay = BehaviorRelay.create<String>()
    private val imageUrlRelay = BehaviorRelay.create<String>()
    private val finishRelay = BehaviorRelay.create<Unit>()
    private val sourceToggledRelay = BehaviorRelay.create<Boolean>()

    override val closeTapped: Observable<Unit> = closeRelay

    override val updateItemQuantity: Observable<Int> = countRelay

    override val showItemQuantity: Observable<Boolean> = quantityVisibleRelay

    override val showItemMinus: Observable<Boolean> = minusVisibleRelay

    override val setItemName: Observable<String> = nameRelay

    override val setItemDesc: Observable<String> = descRelay

    override val setItemImage: Observable<String> = imageUrlRelay

    override val finishActivity: Observable<Unit> = finishRelay

    override fun sourceToggled(): Observable<Boolean> = sourceToggledRelay

    override fun readName(): String? = menuItem.name

    override fun readDescription(): String? = menuItem.description

    override fun formatPrice(): String {
        // Locale.US keeps a dot as the decimal separator; a price of 12.5 gives "$12.50".
        return "\$" + java.lang.String.format(Locale.US, "%.2f", menuItem.price.toFloat())
    }

    override fun loadImage() {
        imageUrlRelay.accept(menuItem.image.thumbnail)
    }

    override fun addToOrder() {
        // Each call passes a count of 1 together with this item's id.
        val orderItem = OrderItem(menuItem.id, 1, menuItem)

        userManager.addItem(orderItem)
        // The count is read again after the change so the quantity and minus button match the new
        // order. finishActivity fires last.
        updateCount()
        notifyUpdate()
    }

    override fun removeFromOrder() {
        val orderItem = OrderItem(menuItem.id, 1, menuItem)

        userManager.removeItem(orderItem)
        updateCount()
        notifyUpdate()
    }

    override fun close() {
        closeRelay.emitUnit()
    }

    override fun toggleSource() {
        // Does nothing outside "zh" and "zh-t". Starting from true, the first call shows src_name
        // and src_description and emits false; the next call restores name and description and
        // emits true. The fields being shown must be non-null, or !! throws.
        if (isChineseLocale()) {
            if (showingSource) {
                setName(menuItem.src_name!!)
                setDescription(menuItem.src_description!!)
            } else {
                setName(menuItem.name!!)
                setDescription(menuItem.description!!)
            }
            showingSource = !showingSource
            setSourceToggled(showingSource)
        }
    }

    fun setSourceToggled(toggled: Boolean) {
        sourceToggledRelay.accept(toggled)
    }

    fun setCount(count: Int) {
        countRelay.accept(count)
    }

    fun setQuantityVisible(visible: Boolean) {
        quantityVisibleRelay.accept(visible)
    }

    fun setMinusVisible(visible: Boolean) {
        minusVisibleRelay.accept(visible)
    }

    fun setName(name: String) {
        nameRelay.accept(name)
    }

    fun setDescription(description: String) {
        descRelay.accept(description)
    }

    /**
     * The quantity and the minus button show only while this item is in the order with a positive count.
     */
    override fun updateCount() {
        // When the count is 0, countRelay is left as it was, so updateItemQuantity keeps the last
        // positive number while the quantity is hidden.
        val count = countInOrder()

        if (count > 0) {
            setCount(count)
            setQuantityVisible(true)
            setMinusVisible(true)
        } else {
            setQuantityVisible(false)
            setMinusVisible(false)
        }
    }

    override fun isChineseLocale(): Boolean = UWApp.resolveLocale() in arrayOf("zh", "zh-t")

    /**
     * A behavior relay, so a subscriber that arrives after the emission still receives the finish
     * signal.
     */
    fun notifyUpdate() {
        finishRelay.emitUnit()
    }

    // Count of the last order entry that holds this menu item, or 0.
    private fun countInOrder(): Int {
        // orderItems must already hold a value. Example: entries for this item with counts 2 and
        // then 3 give 3; with no entry the result is 0.
        return userManager.orderItems.value!!.fold(0) { i, item ->
            if (item.menuItem.id == menuItem.id) item.count
            else i
        }
    }
}
