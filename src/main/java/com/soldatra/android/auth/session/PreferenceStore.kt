/*
 * Base for stores backed by a private SharedPreferences file named storeName. edit gives the
 * callback a single editor, then saves its changes asynchronously with apply.
 */
package com.soldatra.android.auth.session

import android.content.Context
import android.content.SharedPreferences

abstract class PreferenceStore(
  private val context: Context,
  private val storeName: String
) {

  protected val preferences = context.getSharedPreferences(storeName, Context.MODE_PRIVATE)

  private fun createEditor() = preferences.edit()

  fun edit(callback: (SharedPreferences.Editor) -> Unit) {
    val editor = createEditor()
    callback(editor)
    editor.apply()
  }
}
