/*
 * Declares what a menu group screen observes and the calls that drive it: shopping list
 * visibility, list refresh, and loading a site's menu groups, with loading and error flags.
 */
package com.soldatra.android.auth

import com.soldatra.android.model.MenuGroup
import com.soldatra.android.model.ProductListParameters
import io.reactivex.Observable

interface MenuGroupContract {

    val showShoppingList: Observable<Boolean>
    val refreshRecyclerView: Observable<Unit>
    val useMenuGroup: Observable<List<MenuGroup>>
    val isDataError: Observable<Boolean>
    val isLoading: Observable<Boolean>

    fun setShoppingListVisible(visible: Boolean)
    fun refresh()

    fun loadMenuGroups(siteHash: String, isRestaurant: Boolean?, parameters: ProductListParameters?)
}
