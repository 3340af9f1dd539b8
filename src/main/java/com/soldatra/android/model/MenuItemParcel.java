/*
 * Carries a MenuItem through a Parcel field by field. The optional strings name, description,
 * course, src_name and src_description are each preceded by an int flag, 0 when a value follows
 * and 1 when null. price, currency and the image are written without a flag. The price_starting_at
 * boolean is sent last as 1 or 0. createFromParcel must read in exactly the order writeToParcel
 * writes.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

public final class MenuItemParcel implements TypedParcelable<MenuItem> {
  public static final Parcelable.Creator<MenuItemParcel> CREATOR = new Parcelable.Creator<MenuItemParcel>() {
    @Override public MenuItemParcel createFromParcel(Parcel in) {
      int id = in.readInt();
      String name = null;
      if (in.readInt() == 0) {
        name = in.readString();
      }
      // image has no flag of its own; readParcelable returns null when null was written.
      ImageSet image = in.readParcelable(ImageSet.class.getClassLoader());
      String description = null;
      if (in.readInt() == 0) {
        description = in.readString();
      }
      // price and currency use readString directly, which carries null itself.
      String price = in.readString();
      String currency = in.readString();
      String course = null;
      if (in.readInt() == 0) {
        course = in.readString();
      }
      int productlist_id = in.readInt();
      String src_name = null;
      if (in.readInt() == 0) {
        src_name = in.readString();
      }
      String src_description = null;
      if (in.readInt() == 0) {
        src_description = in.readString();
      }
      // Only 1 reads as true, matching the 1 or 0 written for the boolean.
      boolean price_starting_at = in.readInt() == 1;
      MenuItem data =
          new MenuItem(id, name, image, description, price, currency, course, productlist_id, src_name, src_description,
              price_starting_at);
      return new MenuItemParcel(data);
    }

    @Override public MenuItemParcel[] newArray(int size) {
      return new MenuItemParcel[size];
    }
  };

  public final MenuItem data;

  public MenuItemParcel(MenuItem data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Each flagged string always costs one int, so a null name is written as the single int 1 with
   * no string after it.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(data.getId());
    String name = data.getName();
    if (name == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(name);
    }
    dest.writeParcelable(data.getImage(), flags);
    String description = data.getDescription();
    if (description == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(description);
    }
    dest.writeString(data.getPrice());
    dest.writeString(data.getCurrency());
    String course = data.getCourse();
    if (course == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(course);
    }
    dest.writeInt(data.getProductlist_id());
    String src_name = data.getSrc_name();
    if (src_name == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(src_name);
    }
    String src_description = data.getSrc_description();
    if (src_description == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(src_description);
    }
    dest.writeInt(data.getPrice_starting_at() ? 1 : 0);
  }
}
