/*
 * Carries a MenuGroup through a Parcel as id, name, position, its menu items, category, category
 * id and site id, read back in that same order. The items list has no presence flag, only a size
 * and a flag before each entry.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

import java.util.ArrayList;
import java.util.List;

public final class MenuGroupParcel implements TypedParcelable<MenuGroup> {
  public static final Parcelable.Creator<MenuGroupParcel> CREATOR = new Parcelable.Creator<MenuGroupParcel>() {
    @Override public MenuGroupParcel createFromParcel(Parcel in) {
      int id = in.readInt();
      String name = in.readString();
      int position = in.readInt();
      int itemsSize = in.readInt();
      // Rebuilt with itemsSize slots; an entry whose flag is 1 becomes null in its place.
      List<MenuItem> items = new ArrayList<>(itemsSize);
      for (int i = 0; i < itemsSize; i++) {
        MenuItem items_ = null;
        if (in.readInt() == 0) {
          items_ = in.readParcelable(MenuItem.class.getClassLoader());
        }
        items.add(items_);
      }
      // These fields follow the variable-length item block, so they land at the right offset only
      // if the item count and flags were read exactly as written.
      String category = in.readString();
      int category_id = in.readInt();
      int site_id = in.readInt();
      MenuGroup data = new MenuGroup(id, name, position, items, category, category_id, site_id);
      return new MenuGroupParcel(data);
    }

    @Override public MenuGroupParcel[] newArray(int size) {
      return new MenuGroupParcel[size];
    }
  };

  public final MenuGroup data;

  public MenuGroupParcel(MenuGroup data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(data.getId());
    dest.writeString(data.getName());
    dest.writeInt(data.getPosition());
    List<MenuItem> items = data.getItems();
    // items must be non-null since size() is called directly; an empty list writes just the size
    // 0.
    int itemsSize = items.size();
    dest.writeInt(itemsSize);
    for (int i = 0; i < itemsSize; i++) {
      MenuItem items_ = items.get(i);
      if (items_ == null) {
        dest.writeInt(1);
      } else {
        dest.writeInt(0);
        dest.writeParcelable(items_, flags);
      }
    }
    // Written after the items, in the same order createFromParcel reads them.
    dest.writeString(data.getCategory());
    dest.writeInt(data.getCategory_id());
    dest.writeInt(data.getSite_id());
  }
}
