/*
 * Wraps a Site so it can travel through an Android Parcel, flattening its fields into a fixed
 * sequence of writes and rebuilding it by reading the same sequence back. writeToParcel emits the
 * fields in one order, and the CREATOR's createFromParcel must consume them in exactly that order,
 * because a Parcel holds only positions and no field names. Each nullable field is preceded by an
 * int marker, where 0 means a value follows and 1 means null. Each list also carries a size and a
 * marker for every element. The final data field is the only state the two directions share.
 */
package com.soldatra.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelable;

import java.util.ArrayList;
import java.util.List;

public final class SiteParcel implements TypedParcelable<Site> {
  /**
   * Android finds this static field by its name when it rebuilds a SiteParcel on the receiving
   * side, so it is the read half of the format that writeToParcel writes.
   */
  public static final Parcelable.Creator<SiteParcel> CREATOR =
      new Parcelable.Creator<SiteParcel>() {
        @Override public SiteParcel createFromParcel(Parcel parcel) {
          // The locals below are filled strictly in stream order; the Site constructor call at the
          // end decides the argument order.
          int id;
          String id_hash;
          String name;
          String email;
          String website;
          String category;
          String phone;
          String other_business_type;
          String country;
          String city;
          Float longitude;
          Float latitude;
          String address;
          String description;
          String average_price;
          Integer average_rating;
          Boolean verified;
          String distance;
          PaymentMethods payment_methods;
          BusinessHours business_hours;
          ImageSet default_image;
          List<MenuGroup> menus;
          List<MenuGroup> products;
          List<Photo> photos;
          List<Coupon> coupons;
          List<InfoPage> info_pages;
          Parent parent;
          List<Parent> children;
          String short_name;

          // id, id_hash and name are read with no presence marker, matching writeToParcel, which
          // writes these three unconditionally.
          id = parcel.readInt();
          id_hash = parcel.readString();
          name = parcel.readString();
          // The marker is read first: 0 means a value follows and 1 means the writer had null, so
          // the value read is skipped. For example, an email is stored as 0 followed by the
          // string, while a null email is stored as a single 1, and the next read starts on the
          // website marker.
          email = parcel.readInt() == (0) ? parcel.readString() : null;
          website = parcel.readInt() == (0) ? parcel.readString() : null;
          category = parcel.readInt() == (0) ? parcel.readString() : null;
          phone = parcel.readInt() == (0) ? parcel.readString() : null;
          other_business_type = parcel.readInt() == (0) ? parcel.readString() : null;
          country = parcel.readInt() == (0) ? parcel.readString() : null;
          city = parcel.readInt() == (0) ? parcel.readString() : null;
          // The ternary boxes the float to Float, which is what lets the null branch compile.
          longitude = parcel.readInt() == (0) ? parcel.readFloat() : null;
          latitude = parcel.readInt() == (0) ? parcel.readFloat() : null;
          address = parcel.readInt() == (0) ? parcel.readString() : null;
          description = parcel.readInt() == (0) ? parcel.readString() : null;
          average_price = parcel.readInt() == (0) ? parcel.readString() : null;
          average_rating = parcel.readInt() == (0) ? parcel.readInt() : null;
          // Two ints are stored here: the marker, then 1 for true or 0 for false. True arrives as
          // 0,1, false as 0,0 and null as 1. Any stored value other than 1 reads as false.
          verified = parcel.readInt() == (0) ? parcel.readInt() == (1) : null;
          distance = parcel.readInt() == (0) ? parcel.readString() : null;
          // The expected type's class loader is passed so that the nested object's class can be
          // resolved when it is unparcelled.
          payment_methods = parcel.readInt() == (0)
              ? (PaymentMethods) parcel.readParcelable(PaymentMethods.class.getClassLoader())
              : null;
          business_hours = parcel.readInt() == (0)
              ? (BusinessHours) parcel.readParcelable(BusinessHours.class.getClassLoader())
              : null;
          default_image = parcel.readInt() == (0)
              ? (ImageSet) parcel.readParcelable(ImageSet.class.getClassLoader())
              : null;
          // List layout: a marker, then the element count, then a marker and a parcelable for each
          // element. For example, menus [g1, null] arrive as 0, 2, 0, g1, 1. This reads marker 0
          // and count 2, parses g1, then reads marker 1 and adds null.
          if (parcel.readInt() == (0)) {
            int menusCount = parcel.readInt();
            // The list is presized to the count. A count of 0 yields an empty list, which stays
            // distinct from a null list, whose marker is 1.
            menus = new ArrayList<MenuGroup>(menusCount);
            for (int i = 0; i < (menusCount); i++) {
              // Null elements are added as null, so each entry keeps its index after the round
              // trip.
              MenuGroup menusValue = parcel.readInt() == (0)
                  ? (MenuGroup) parcel.readParcelable(MenuGroup.class.getClassLoader())
                  : null;
              menus.add(menusValue);
            }
          } else {
            menus = null;
          }
          // products uses the same list layout as menus and also holds MenuGroup items.
          if (parcel.readInt() == (0)) {
            int productsCount = parcel.readInt();
            products = new ArrayList<MenuGroup>(productsCount);
            for (int i = 0; i < (productsCount); i++) {
              MenuGroup productsValue = parcel.readInt() == (0)
                  ? (MenuGroup) parcel.readParcelable(MenuGroup.class.getClassLoader())
                  : null;
              products.add(productsValue);
            }
          } else {
            products = null;
          }
          // photos uses the same marker, count and per-element layout.
          if (parcel.readInt() == (0)) {
            int photosCount = parcel.readInt();
            photos = new ArrayList<Photo>(photosCount);
            for (int i = 0; i < (photosCount); i++) {
              Photo photosValue = parcel.readInt() == (0)
                  ? (Photo) parcel.readParcelable(Photo.class.getClassLoader())
                  : null;
              photos.add(photosValue);
            }
          } else {
            photos = null;
          }
          if (parcel.readInt() == (0)) {
            int couponsCount = parcel.readInt();
            coupons = new ArrayList<Coupon>(couponsCount);
            for (int i = 0; i < (couponsCount); i++) {
              Coupon couponsValue = parcel.readInt() == (0)
                  ? (Coupon) parcel.readParcelable(Coupon.class.getClassLoader())
                  : null;
              coupons.add(couponsValue);
            }
          } else {
            coupons = null;
          }
          // info_pages is the last list before parent, so both the writer and this reader must
          // keep parent between it and children.
          if (parcel.readInt() == (0)) {
            int info_pagesCount = parcel.readInt();
            info_pages = new ArrayList<InfoPage>(info_pagesCount);
            for (int i = 0; i < (info_pagesCount); i++) {
              InfoPage info_pagesValue = parcel.readInt() == (0)
                  ? (InfoPage) parcel.readParcelable(InfoPage.class.getClassLoader())
                  : null;
              info_pages.add(info_pagesValue);
            }
          } else {
            info_pages = null;
          }
          // parent is a single nullable parcelable, not a list, unlike children, which follows it.
          parent = parcel.readInt() == (0)
              ? (Parent) parcel.readParcelable(Parent.class.getClassLoader())
              : null;
          if (parcel.readInt() == (0)) {
            int childrenCount = parcel.readInt();
            children = new ArrayList<Parent>(childrenCount);
            for (int i = 0; i < (childrenCount); i++) {
              Parent childrenValue = parcel.readInt() == (0)
                  ? (Parent) parcel.readParcelable(Parent.class.getClassLoader())
                  : null;
              children.add(childrenValue);
            }
          } else {
            children = null;
          }
          // short_name and review_count sit at the end of the stream, so a new field must be
          // appended at the same position in both directions.
          short_name = parcel.readInt() == (0) ? parcel.readString() : null;
          // review_count is declared only here because it is read last and is needed only as the
          // final constructor argument.
          Integer review_count = parcel.readInt() == (0) ? parcel.readInt() : null;

          // Site is built only after every field has been consumed, so a read-order mismatch shows
          // up as a wrong value or a failed read before construction.
          Site site = new Site(id, id_hash, name, email, website, category, phone,
              other_business_type, country, city, longitude,
              latitude, address, description, average_price,
              average_rating, verified, distance, payment_methods,
              business_hours, default_image, menus, products, photos,
              coupons, info_pages, parent, children, short_name, review_count);

          return new SiteParcel(site);
        }

        // Required by the Creator contract; the array is returned empty, with null slots.
        @Override public SiteParcel[] newArray(int size) {
          return new SiteParcel[size];
        }
      };

  /**
   * The wrapped Site. writeToParcel reads every value through its getters.
   */
  public final Site data;

  /**
   * No null check is made here. data must be non-null before writeToParcel runs, because every
   * write dereferences it.
   */
  public SiteParcel(Site data) {
    this.data = data;
  }

  /**
   * Returns 0, so no special contents such as file descriptors are flagged.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes fields in the exact order that createFromParcel reads them. flags is passed unchanged
   * to each nested writeParcelable.
   */
  @Override public void writeToParcel(Parcel parcel, int flags) {
    // These first three values are written with no marker, so the reader expects them
    // unconditionally.
    parcel.writeInt(data.getId());
    parcel.writeString(data.getId_hash());
    parcel.writeString(data.getName());
    // Null writes marker 1 alone; a value writes 0 and then the value itself.
    if (data.getEmail() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(data.getEmail());
    }
    if (data.getWebsite() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(data.getWebsite());
    }
    if (data.getCategory() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(data.getCategory());
    }
    if (data.getPhone() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(data.getPhone());
    }
    if (data.getOtherBusinessType() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(data.getOtherBusinessType());
    }
    if (data.getCountry() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(data.getCountry());
    }
    if (data.getCity() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(data.getCity());
    }
    // The null check must come first, because writeFloat unboxes the Float and unboxing null
    // throws.
    if (data.getLongitude() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeFloat(data.getLongitude());
    }
    if (data.getLatitude() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeFloat(data.getLatitude());
    }
    if (data.getAddress() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(data.getAddress());
    }
    if (data.getDescription() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(data.getDescription());
    }
    if (data.getAverage_price() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(data.getAverage_price());
    }
    // The Integer is unboxed to an int only after the null check.
    if (data.getAverage_rating() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeInt(data.getAverage_rating());
    }
    // The boolean is stored as an int after the marker, because the reader compares it with 1.
    if (data.getVerified() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeInt((data.getVerified()) ? 1 : 0);
    }
    if (data.getDistance() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(data.getDistance());
    }
    // Nested objects go through writeParcelable, after a marker, so the reader can skip them when
    // null.
    if (data.getPayment_methods() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeParcelable(data.getPayment_methods(), flags);
    }
    if (data.getBusiness_hours() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeParcelable(data.getBusiness_hours(), flags);
    }
    if (data.getDefault_image() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeParcelable(data.getDefault_image(), flags);
    }
    // For a non-null list, the marker 0 is followed by the size and then each element. For
    // example, [g1, null] writes 0, 2, 0, g1, 1.
    if (data.getMenus() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      // The size comes before the elements so that the reader can presize its list and knows how
      // many element markers follow.
      parcel.writeInt(data.getMenus().size());
      for (int i = 0, count = data.getMenus().size(); i < (count); i++) {
        MenuGroup channelsItem = data.getMenus().get(i);
        // Each element gets its own marker, so null entries are recreated at the same index.
        if (channelsItem == null) {
          parcel.writeInt(1);
        } else {
          parcel.writeInt(0);
          parcel.writeParcelable(channelsItem, flags);
        }
      }
    }
    // Same list layout as menus, for products.
    if (data.getProducts() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeInt(data.getProducts().size());
      for (int i = 0, count = data.getProducts().size(); i < (count); i++) {
        MenuGroup channelsItem = data.getProducts().get(i);
        if (channelsItem == null) {
          parcel.writeInt(1);
        } else {
          parcel.writeInt(0);
          parcel.writeParcelable(channelsItem, flags);
        }
      }
    }
    // Same list layout, for photos.
    if (data.getPhotos() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeInt(data.getPhotos().size());
      for (int i = 0, count = data.getPhotos().size(); i < (count); i++) {
        Photo channelsItem = data.getPhotos().get(i);
        if (channelsItem == null) {
          parcel.writeInt(1);
        } else {
          parcel.writeInt(0);
          parcel.writeParcelable(channelsItem, flags);
        }
      }
    }
    // Same list layout, for coupons.
    if (data.getCoupons() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeInt(data.getCoupons().size());
      for (int i = 0, count = data.getCoupons().size(); i < (count); i++) {
        Coupon channelsItem = data.getCoupons().get(i);
        if (channelsItem == null) {
          parcel.writeInt(1);
        } else {
          parcel.writeInt(0);
          parcel.writeParcelable(channelsItem, flags);
        }
      }
    }
    // Same list layout, for info_pages.
    if (data.getInfo_pages() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeInt(data.getInfo_pages().size());
      for (int i = 0, count = data.getInfo_pages().size(); i < (count); i++) {
        InfoPage channelsItem = data.getInfo_pages().get(i);
        if (channelsItem == null) {
          parcel.writeInt(1);
        } else {
          parcel.writeInt(0);
          parcel.writeParcelable(channelsItem, flags);
        }
      }
    }
    // A single Parent is written between info_pages and children, matching the read order.
    if (data.getParent() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeParcelable(data.getParent(), flags);
    }
    // children uses the list layout with Parent elements.
    if (data.getChildren() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeInt(data.getChildren().size());
      for (int i = 0, count = data.getChildren().size(); i < (count); i++) {
        Parent channelsItem = data.getChildren().get(i);
        if (channelsItem == null) {
          parcel.writeInt(1);
        } else {
          parcel.writeInt(0);
          parcel.writeParcelable(channelsItem, flags);
        }
      }
    }
    if (data.getShort_name() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(data.getShort_name());
    }
    // review_count is written last, matching the reader's final read.
    if (data.getReview_count() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeInt(data.getReview_count());
    }
  }
}
