/*
 * Moshi conversions between JsonModel objects or lists and JSON strings; each call builds a new
 * Moshi unless one is passed in.
 */
package com.soldatra.android.common

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

fun JsonModel.toJson(moshi: Moshi = Moshi.Builder().build()): String =
        moshi.adapter(this.javaClass)
        .toJson(this)

fun <T : JsonModel> List<T>.toJsonList(classType: Class<T>, moshi: Moshi = Moshi.Builder().build()): String =
        moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, classType))
        .toJson(this)

/**
 * Malformed JSON throws IOException, and text that parses to null, such as the literal null, fails
 * at the !!.
 */
@Throws(IOException::class)
fun <T : JsonModel> String.fromJson(classType: Class<T>, moshi: Moshi = Moshi.Builder().build()): T {
    return moshi.adapter(classType)
            .fromJson(this)!!
}
