package app.parcel;

import android.os.Parcelable;

/**
 * A wrapper that ParcelRegistry's converters build around a model; d_2 is its typed form.
 */
public interface WrappedParcel extends Parcelable {}
