/*
 * Parcels a model by writing the wrapper PaperParcelLookup builds for it in its place. It rebuilds
 * the model by reading that wrapper back and unwrapping it.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * A model that parcels itself through the wrapper ParcelRegistry holds for its class.
 */
interface PaperParcelable : Parcelable {

  /**
   * 0 because no file descriptors are written, only the nested wrapper.
   */
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(PaperParcelLookup.wrap<Any, TypedParcelable<Any>>(this), flags)
  }

  /**
   * Reads the wrapper back and unwraps it; arrays come typed from the registry.
   */
  class Creator<T>(private val type: Class<T>) : Parcelable.Creator<T> {

    override fun createFromParcel(source: Parcel): T =
      PaperParcelLookup.unsafeUnwrap<T>(source.readParcelable<Parcelable>(type.classLoader))

    override fun newArray(size: Int): Array<T> = PaperParcelLookup.newArray<T>(type, size)
  }
}
