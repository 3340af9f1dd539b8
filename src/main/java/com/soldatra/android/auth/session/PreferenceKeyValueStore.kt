/*
 * Stores values in the named SharedPreferences that PreferenceStore opens, writing through edit
 * and reading through preferences. Strings and booleans use the key as given, while an ImageSet
 * spans three keys: "avatar" gives "avatar-hd", "avatar-normal" and "avatar-thumbnail". Reading an
 * ImageSet back needs all three.
 */
package com.soldatra.android.auth.session

import android.content.Context
import com.soldatra.android.model.ImageSet

class PreferenceKeyValueStore(storeName: String, context: Context) : PreferenceStore(context, storeName), KeyValueStore {
    override fun setBoolean(key: String, value: Boolean) = edit { it.putBoolean(key, value) }

    override fun getBoolean(key: String, defaultValue: Boolean) = preferences.getBoolean(key, defaultValue)

    /**
     * putString with null removes the key, so getString returns null for it afterwards.
     */
    override fun setString(key: String, value: String?) = edit { it.putString(key, value) }

    /**
     * A key that was never written reads as null.
     */
    override fun getString(key: String): String? = preferences.getString(key, null)

    /**
     * Each field goes under its own suffixed key. A null set writes null to all three keys.
     */
    override fun setImageSet(key: String, value: ImageSet?) = edit {
        it.putString("$key-hd", value?.hd)
        it.putString("$key-normal", value?.normal)
        it.putString("$key-thumbnail", value?.thumbnail)
    }

    override fun getImageSet(key: String, default: ImageSet): ImageSet {
        val hd = preferences.getString("$key-hd", null)
        val normal = preferences.getString("$key-normal", null)
        val thumbnail = preferences.getString("$key-thumbnail", null)
        // nothing complete stored under this key
        if (hd == null || normal == null || thumbnail == null) return default
        // The constructor takes thumbnail, hd, normal, which is a different order from the keys
        // above.
        return ImageSet(thumbnail, hd, normal)
    }
}
