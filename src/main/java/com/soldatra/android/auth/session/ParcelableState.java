/*
 * Wraps a LoginConfig so it can travel in an Android Parcel, storing only its enabled flag as a
 * single int.
 */
package com.soldatra.android.auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

public final class ParcelableState implements TypedParcelable<LoginConfig> {

  public final LoginConfig state;

  public static final Parcelable.Creator<ParcelableState> CREATOR =
      new Parcelable.Creator<ParcelableState>() {
        @Override public ParcelableState createFromParcel(Parcel source) {
          // Any value other than 1 reads back as disabled; writeToParcel writes only 1 or 0, so
          // the flag survives the round trip.
          boolean enabled = source.readInt() == 1;
          LoginConfig state = new LoginConfig(enabled);
          return new ParcelableState(state);
        }

        @Override public ParcelableState[] newArray(int size) {
          return new ParcelableState[size];
        }
      };

  public ParcelableState(LoginConfig state) {
    this.state = state;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(state.isEnabled() ? 1 : 0);
  }

  @Override public int describeContents() {
    return 0;
  }
}
