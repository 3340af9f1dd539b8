/*
 * Pairs an AndroidVersion with an IosVersion in one immutable, parcelable value; neither may be
 * null.
 */
package com.soldatra.android.model

import com.soldatra.android.common.JsonModel
import app.parcel.PaperParcelable

data class Version(
    val android: AndroidVersion,
    val ios: IosVersion): JsonModel, PaperParcelable {
    companion object {
        @JvmField val CREATOR = PaperParcelable.Creator(Version::class.java)
    }
}
