/*
 * Declares an empty interface, which OrderViewModel implements.
 */
package com.soldatra.android.auth

interface OrderListContract {

}
