package com.soldatra.android.view.fragment;

import android.os.Parcelable;

/**
 * Parcelables produced by c_2 converters implement this, where T is the type they wrap.
 */
public interface d_2<T> extends Parcelable {}
