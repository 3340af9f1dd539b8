package com.soldatra.android.auth.session

import com.soldatra.android.model.ImageSet

/**
 * AuthRepository reads its properties from this store on every access, so writes here show up at
 * once.
 */
interface KeyValueStore {

  /**
   * Retrieve a stored value.
   */
  fun getString(key: String): String?

  /**
   * Store a value.
   */
  fun setString(key: String, value: String?)

  /**
   * Store a value.
   */
  fun setBoolean(key: String, value: Boolean)

  /**
   * Fetch a boolean value.
   */
  fun getBoolean(key: String, default: Boolean): Boolean

  /**
   * Fetch an image set
   */
  fun getImageSet(key: String, default: ImageSet): ImageSet

  /**
   * Store an image set.
   */
  fun setImageSet(key: String, value: ImageSet?)
}
