package app.parcel;

/**
 * Parcelables produced by PaperParcelLookup converters implement this, where T is the type they wrap.
 */
public interface d_2<T> extends WrappedParcel {}
