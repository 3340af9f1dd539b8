/*
 * Moves an InfoPageDetails value through an Android Parcel by wrapping it. writeToParcel writes
 * its fields in a fixed order, and CREATOR.createFromParcel reads them back in that same order to
 * rebuild the value. Each nullable list, entry, hash or Integer is preceded by an int flag: 0
 * means a value follows, 1 means null. The photo list and each of its entries carry their own
 * flags. Any change to field order or flags on one side must be mirrored on the other, or every
 * later field is read from the wrong offset.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;

public final class InfoPageDetailsParcel implements TypedParcelable<InfoPageDetails> {
  public static final Parcelable.Creator<InfoPageDetailsParcel> CREATOR = new Parcelable.Creator<InfoPageDetailsParcel>() {
    @Override public InfoPageDetailsParcel createFromParcel(Parcel in) {
      int id = in.readInt();
      String title = in.readString();
      String body = in.readString();
      List<Photo> photos;
      // A leading 0 means the list was written with its size and entries; 1 leaves photos null
      // rather than empty. For example, the list [p, null] appears as 0, 2, 0, p, 1.
      if (in.readInt() == 0) {
        int photosSize = in.readInt();
        photos = new ArrayList<>(photosSize);
        for (int i = 0; i < photosSize; i++) {
          // Each entry has its own flag, so null elements come back null in the same positions.
          photos.add(in.readInt() == 0 ? (Photo) in.readParcelable(Photo.class.getClassLoader()) : null);
        }
      } else {
        photos = null;
      }
      // Plain strings such as site_name get no flag because writeString and readString carry null
      // on their own.
      String site_name = in.readString();
      // These casts assume the values stored by writeSerializable are LocalDateTime instances; anything else
      // throws ClassCastException here.
      LocalDateTime created = (LocalDateTime) in.readSerializable();
      LocalDateTime modified = (LocalDateTime) in.readSerializable();
      // id_hash, status and site are read only when their flag is 0; otherwise they stay null.
      String id_hash = null;
      if (in.readInt() == 0) {
        id_hash = in.readString();
      }
      Integer status = null;
      if (in.readInt() == 0) {
        status = in.readInt();
      }
      Integer site = null;
      if (in.readInt() == 0) {
        site = in.readInt();
      }
      InfoPageDetails data = new InfoPageDetails(id, title, body, photos, site_name, created, modified, id_hash, status,
          site);
      return new InfoPageDetailsParcel(data);
    }

    @Override public InfoPageDetailsParcel[] newArray(int size) {
      return new InfoPageDetailsParcel[size];
    }
  };

  public final InfoPageDetails data;

  public InfoPageDetailsParcel(InfoPageDetails data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes exactly what createFromParcel reads, in the same order, so the two methods must be
   * edited together.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(data.getId());
    dest.writeString(data.getTitle());
    dest.writeString(data.getBody());
    List<Photo> photos = data.getPhotos();
    if (photos == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      int photosSize = photos.size();
      dest.writeInt(photosSize);
      for (int i = 0; i < photosSize; i++) {
        Photo photo = photos.get(i);
        if (photo == null) {
          dest.writeInt(1);
        } else {
          dest.writeInt(0);
          dest.writeParcelable(photo, flags);
        }
      }
    }
    dest.writeString(data.getSite_name());
    dest.writeSerializable(data.getCreated());
    dest.writeSerializable(data.getModified());
    String id_hash = data.getId_hash();
    if (id_hash == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(id_hash);
    }
    // status and site are Integers; they are unboxed and written as ints only after the 0 flag.
    Integer status = data.getStatus();
    if (status == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(status);
    }
    Integer site = data.getSite();
    if (site == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(site);
    }
  }
}
