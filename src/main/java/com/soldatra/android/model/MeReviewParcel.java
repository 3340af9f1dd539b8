/*
 * Carries a MeReview through a Parcel as id, site, comment, rating, an optional user and the
 * creation time, read back in the same order to rebuild the value.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

import org.threeten.bp.LocalDateTime;

public final class MeReviewParcel implements TypedParcelable<MeReview> {
  public static final Parcelable.Creator<MeReviewParcel> CREATOR = new Parcelable.Creator<MeReviewParcel>() {
    @Override public MeReviewParcel createFromParcel(Parcel in) {
      int id = in.readInt();
      // site is written with writeParcelable and no extra flag; readParcelable returns null if
      // null was written.
      Site site = in.readParcelable(Site.class.getClassLoader());
      String comment = in.readString();
      int rating = in.readInt();
      User user = null;
      // user is preceded by a flag: 0 means a User follows, 1 leaves it null.
      if (in.readInt() == 0) {
        user = in.readParcelable(User.class.getClassLoader());
      }
      // created travels by Java serialization and is cast back to LocalDateTime.
      LocalDateTime created = (LocalDateTime) in.readSerializable();
      MeReview data = new MeReview(id, site, comment, rating, user, created);
      return new MeReviewParcel(data);
    }

    @Override public MeReviewParcel[] newArray(int size) {
      return new MeReviewParcel[size];
    }
  };

  public final MeReview data;

  public MeReviewParcel(MeReview data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * The order here must match createFromParcel exactly, including the flag before user.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(data.getId());
    dest.writeParcelable(data.getSite(), flags);
    dest.writeString(data.getComment());
    dest.writeInt(data.getRating());
    User user = data.getUser();
    if (user == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeParcelable(user, flags);
    }
    dest.writeSerializable(data.getCreated());
  }
}
