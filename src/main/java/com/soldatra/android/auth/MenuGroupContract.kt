package com.soldatra.android.auth

import com.soldatra.android.model.MenuGroup
import com.soldatra.android.model.ProductListParameters
import io.reactivex.Observable

interface MenuGroupContract {

    fun loading(): Observable<Boolean>
    fun refreshes(): Observable<Unit>
    fun menuGroups(): Observable<List<MenuGroup>>
    fun errors(): Observable<Boolean>
    fun empty(): Observable<Boolean>

    fun setLoading(b: Boolean)
    fun refresh()

    /**
     * isRestaurant must be non-null. A null parameters sends the request without a product list
     * id.
     */
    fun loadMenuGroups(siteHash: String, isRestaurant: Boolean?, parameters: ProductListParameters?)
}
