package app.parcel;

import android.os.Parcelable;

/**
 * A wrapper that ParcelRegistry's converters build around a model; TypedParcelable is its typed form.
 */
public interface WrappedParcel extends Parcelable {}
