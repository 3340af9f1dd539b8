/*
 * Carries an InfoPage through a Parcel as its int id followed by its title, and the creator reads
 * them back in that order. The title needs no null flag because writeString and readString carry
 * null themselves.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

public final class InfoPageParcel implements TypedParcelable<InfoPage> {
  public static final Parcelable.Creator<InfoPageParcel> CREATOR = new Parcelable.Creator<InfoPageParcel>() {
    @Override public InfoPageParcel createFromParcel(Parcel in) {
      int id = in.readInt();
      String title = in.readString();
      InfoPage data = new InfoPage(id, title);
      return new InfoPageParcel(data);
    }

    @Override public InfoPageParcel[] newArray(int size) {
      return new InfoPageParcel[size];
    }
  };

  public final InfoPage data;

  public InfoPageParcel(InfoPage data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(data.getId());
    dest.writeString(data.getTitle());
  }
}
