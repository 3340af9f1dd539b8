package app.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * A model that parcels itself through the wrapper ParcelRegistry holds for its class.
 */
interface b_2 : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(PaperParcelLookup.a<Any, d_2<Any>>(this as Any), flags)
  }

  /**
   * Reads the wrapper back and unwraps it; arrays come typed from the registry.
   */
  class a_2<T>(private val type: Class<T>) : Parcelable.Creator<T> {

    override fun createFromParcel(source: Parcel): T =
      PaperParcelLookup.a<T>(source.readParcelable<Parcelable>(type.classLoader))

    override fun newArray(size: Int): Array<T> = PaperParcelLookup.a<T>(type, size)
  }
}
