/*
 * Carries an InfoPageParameters value through a Parcel as the page id, then the site hash, then
 * the language behind a presence flag. createFromParcel reads the same three items in the same
 * order.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

public final class InfoPageParametersParcel implements TypedParcelable<InfoPageParameters> {
  public static final Parcelable.Creator<InfoPageParametersParcel> CREATOR = new Parcelable.Creator<InfoPageParametersParcel>() {
    @Override public InfoPageParametersParcel createFromParcel(Parcel in) {
      int infoPageId = in.readInt();
      String siteHash = in.readString();
      String lang = null;
      // Flag 0 means a language string follows; 1 means it was null, so lang stays null.
      if (in.readInt() == 0) {
        lang = in.readString();
      }
      InfoPageParameters data = new InfoPageParameters(infoPageId, siteHash, lang);
      return new InfoPageParametersParcel(data);
    }

    @Override public InfoPageParametersParcel[] newArray(int size) {
      return new InfoPageParametersParcel[size];
    }
  };

  public final InfoPageParameters data;

  public InfoPageParametersParcel(InfoPageParameters data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Mirrors what CREATOR reads; reordering either side shifts every later read.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(data.getInfoPageId());
    dest.writeString(data.getSiteHash());
    String lang = data.getLang();
    if (lang == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(lang);
    }
  }
}
