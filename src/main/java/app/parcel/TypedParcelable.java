package app.parcel;

/**
 * Parcelables produced by PaperParcelLookup converters implement this, where T is the type they wrap.
 */
public interface TypedParcelable<T> extends WrappedParcel {}
