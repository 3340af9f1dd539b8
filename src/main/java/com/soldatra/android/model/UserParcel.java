/*
 * Wraps a User so it can pass through a Parcel. writeToParcel writes the user int, display name,
 * email, avatar and WeChat flag in a fixed order, and the CREATOR reads them back in that same
 * order to build a new User. No presence markers are written, so each field fills its slot
 * unconditionally.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

public final class UserParcel implements TypedParcelable<User> {
  public static final Parcelable.Creator<UserParcel> CREATOR =
      new Parcelable.Creator<UserParcel>() {
        @Override public UserParcel createFromParcel(Parcel parcel) {
          int user;
          String display_name;
          String email;
          ImageSet avatar;
          boolean is_wechat;

          user = parcel.readInt();
          display_name = parcel.readString();
          email = parcel.readString();
          avatar = parcel.readParcelable(ImageSet.class.getClassLoader());
          // The boolean arrives as an int. A stored 1 reads as true and any other value reads as
          // false.
          is_wechat = parcel.readInt() == 1;

          User user1 = new User(user, display_name, email, avatar, is_wechat);

          return new UserParcel(user1);
        }

        @Override public UserParcel[] newArray(int size) {
          return new UserParcel[size];
        }
      };

  public final User data;

  public UserParcel(User data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(data.getUser());
    parcel.writeString(data.getDisplay_name());
    parcel.writeString(data.getEmail());
    parcel.writeParcelable(data.getAvatar(), flags);
    // Writes 1 for true and 0 for false, matching the reader's comparison with 1.
    parcel.writeInt(data.is_wechat() ? 1 : 0);
  }
}
