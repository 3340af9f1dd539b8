/*
 * Carries a MenuGroupList through a Parcel; its one field is a list of MenuGroup that may itself
 * be null. A flag before the list (0 present, 1 null) keeps null distinct from empty. Each entry
 * has its own flag, so null elements keep their positions.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

import java.util.ArrayList;
import java.util.List;

public final class MenuGroupListParcel implements TypedParcelable<MenuGroupList> {
  public static final Parcelable.Creator<MenuGroupListParcel> CREATOR = new Parcelable.Creator<MenuGroupListParcel>() {
    @Override public MenuGroupListParcel createFromParcel(Parcel in) {
      List<MenuGroup> results = null;
      // Flag 1 leaves results null. Flag 0 is followed by the size and that many flagged entries,
      // for example 0, 1, 0, g for the single group g.
      if (in.readInt() == 0) {
        int resultsSize = in.readInt();
        results = new ArrayList<>(resultsSize);
        for (int i = 0; i < resultsSize; i++) {
          results.add(in.readInt() == 0 ? (MenuGroup) in.readParcelable(MenuGroup.class.getClassLoader()) : null);
        }
      }
      MenuGroupList data = new MenuGroupList(results);
      return new MenuGroupListParcel(data);
    }

    @Override public MenuGroupListParcel[] newArray(int size) {
      return new MenuGroupListParcel[size];
    }
  };

  public final MenuGroupList data;

  public MenuGroupListParcel(MenuGroupList data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Mirrors createFromParcel; a null list writes just the single int 1.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    List<MenuGroup> results = data.getResults();
    if (results == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      int resultsSize = results.size();
      dest.writeInt(resultsSize);
      for (int i = 0; i < resultsSize; i++) {
        MenuGroup results_ = results.get(i);
        if (results_ == null) {
          dest.writeInt(1);
        } else {
          dest.writeInt(0);
          dest.writeParcelable(results_, flags);
        }
      }
    }
  }
}
