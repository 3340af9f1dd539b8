/*
 * Pairs an id with a count; OrderItem.order() builds one from itself.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel

data class Order(
    val id: Int,
    val count: Int
) : JsonModel
