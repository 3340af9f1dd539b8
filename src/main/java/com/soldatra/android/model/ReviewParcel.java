/*
 * Wraps a Review for a Parcel as id, comment, rating, an optional user and the created timestamp,
 * written and read in that order. The user carries an int null marker; created goes through Java
 * serialization rather than as a parcelable.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

import org.threeten.bp.LocalDateTime;

public final class ReviewParcel implements TypedParcelable<Review> {

    public static final Parcelable.Creator<ReviewParcel> CREATOR = new Parcelable.Creator<ReviewParcel>() {

        @Override public ReviewParcel createFromParcel(Parcel in) {
            int id = in.readInt();
            String comment = in.readString();
            int rating = in.readInt();
            User user;
            // A nonzero marker yields a null user and skips the parcelable read; the writer uses 1
            // for null and 0 before a user.
            if (in.readInt() != 0) {
                user = null;
            } else {
                user = in.readParcelable(User.class.getClassLoader());
            }
            // created comes back through Java serialization and is cast. The stored object must be
            // an LocalDateTime, or the cast throws ClassCastException.
            LocalDateTime created = (LocalDateTime) in.readSerializable();
            Review data = new Review(
                    id,
                    comment,
                    rating,
                    user,
                    created);
            return new ReviewParcel(data);
        }

        @Override public ReviewParcel[] newArray(int size) {
            return new ReviewParcel[size];
        }
    };

    public final Review data;

    public ReviewParcel(Review data) {
        this.data = data;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(data.getId());
        dest.writeString(data.getComment());
        dest.writeInt(data.getRating());
        User user = data.getUser();
        if (user == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeParcelable(user, flags);
        }
        // created is written last, so it must also be read last; the stored value goes through
        // writeSerializable, which LocalDateTime supports as a Serializable type.
        dest.writeSerializable(data.getCreated());
    }

    @Override public int describeContents() {
        return 0;
    }
}
