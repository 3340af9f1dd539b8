/*
 * Wraps a WeChatLoginResp for transfer through a Parcel. writeToParcel writes the access token,
 * expiry, refresh token, openid, scope and unionid in a fixed sequence, and the CREATOR reads them
 * back in exactly that sequence to construct a new response. No presence markers are written, so
 * every field takes its slot whatever its value.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

public final class WeChatLoginRespParcel implements TypedParcelable<WeChatLoginResp> {
  public static final Parcelable.Creator<WeChatLoginRespParcel> CREATOR =
      new Parcelable.Creator<WeChatLoginRespParcel>() {
        @Override public WeChatLoginRespParcel createFromParcel(Parcel parcel) {
          String access_token;
          long expires_in;
          String refresh_token;
          String openid;
          String scope;
          String unionid;

          access_token = parcel.readString();
          // expires_in is the only non-string field, stored as a long between two strings. Reading
          // it with any other width would shift every later field.
          expires_in = parcel.readLong();
          refresh_token = parcel.readString();
          openid = parcel.readString();
          scope = parcel.readString();
          unionid = parcel.readString();

          WeChatLoginResp weChatLoginResp = new WeChatLoginResp(access_token, expires_in,
              refresh_token, openid, scope, unionid);

          return new WeChatLoginRespParcel(weChatLoginResp);
        }

        @Override public WeChatLoginRespParcel[] newArray(int size) {
          return new WeChatLoginRespParcel[size];
        }
      };

  public final WeChatLoginResp data;

  public WeChatLoginRespParcel(WeChatLoginResp data) {
    this.data = data;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(data.getAccess_token());
    // Written as a long to match the readLong in the CREATOR.
    parcel.writeLong(data.getExpires_in());
    parcel.writeString(data.getRefresh_token());
    parcel.writeString(data.getOpenid());
    parcel.writeString(data.getScope());
    parcel.writeString(data.getUnionid());
  }
}
