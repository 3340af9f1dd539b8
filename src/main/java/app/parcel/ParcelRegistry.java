/*
 * Builds two static lookup tables that pair model types with converters, once, during class
 * initialization. Each converter wraps a model object in its parcel wrapper type and reads it back
 * out. Every converter is an anonymous PaperParcelLookup.ParcelConverter whose untyped wrap,
 * unwrap and createArray methods cast their argument and forward to typed overloads. The flow is:
 * model object, then a new wrapper built from it, then the model read back from the wrapper's
 * field. Each converter instance is stored twice, under the model class in FROM_ORIGINAL and under
 * the wrapper class in FROM_PARCELABLE, so both maps end with the same pairings in the same order.
 * LoginConfig is the one irregular pairing: its wrapper is ParcelableState and its payload field
 * is state rather than data.
 */
package app.parcel;

import com.soldatra.android.auth.session.LoginConfig;
import com.soldatra.android.auth.session.ParcelableState;
import com.soldatra.android.model.AndroidVersion;
import com.soldatra.android.model.AndroidVersionParcel;
import com.soldatra.android.model.BusinessHours;
import com.soldatra.android.model.BusinessHoursParcel;
import com.soldatra.android.model.Coupon;
import com.soldatra.android.model.CouponPager;
import com.soldatra.android.model.CouponPagerParcel;
import com.soldatra.android.model.CouponParcel;
import com.soldatra.android.model.Favorite;
import com.soldatra.android.model.FavoriteCreated;
import com.soldatra.android.model.FavoriteCreatedParcel;
import com.soldatra.android.model.FavoritePager;
import com.soldatra.android.model.FavoritePagerParcel;
import com.soldatra.android.model.FavoriteParcel;
import com.soldatra.android.model.ImageSet;
import com.soldatra.android.model.ImageSetParcel;
import com.soldatra.android.model.InfoPage;
import com.soldatra.android.model.InfoPageDetails;
import com.soldatra.android.model.InfoPageDetailsParcel;
import com.soldatra.android.model.InfoPageParameters;
import com.soldatra.android.model.InfoPageParametersParcel;
import com.soldatra.android.model.InfoPageParcel;
import com.soldatra.android.model.IosVersion;
import com.soldatra.android.model.IosVersionParcel;
import com.soldatra.android.model.MeReview;
import com.soldatra.android.model.MeReviewPager;
import com.soldatra.android.model.MeReviewPagerParcel;
import com.soldatra.android.model.MeReviewParcel;
import com.soldatra.android.model.MenuGroup;
import com.soldatra.android.model.MenuGroupList;
import com.soldatra.android.model.MenuGroupListParcel;
import com.soldatra.android.model.MenuGroupParcel;
import com.soldatra.android.model.MenuItem;
import com.soldatra.android.model.MenuItemParcel;
import com.soldatra.android.model.OrderHistoryDetails;
import com.soldatra.android.model.OrderHistoryDetailsParcel;
import com.soldatra.android.model.OrderItem;
import com.soldatra.android.model.OrderItemParcel;
import com.soldatra.android.model.OrderPager;
import com.soldatra.android.model.OrderPagerParcel;
import com.soldatra.android.model.OrdersWrapper;
import com.soldatra.android.model.OrdersWrapperParcel;
import com.soldatra.android.model.Parent;
import com.soldatra.android.model.ParentParcel;
import com.soldatra.android.model.PasswordUpdate;
import com.soldatra.android.model.PasswordUpdateParcel;
import com.soldatra.android.model.PaymentMethods;
import com.soldatra.android.model.PaymentMethodsParcel;
import com.soldatra.android.model.Photo;
import com.soldatra.android.model.PhotoParcel;
import com.soldatra.android.model.ProductListParameters;
import com.soldatra.android.model.ProductListParametersParcel;
import com.soldatra.android.model.QrDetail;
import com.soldatra.android.model.QrDetailParcel;
import com.soldatra.android.model.RecentOrderItem;
import com.soldatra.android.model.RecentOrderItemParcel;
import com.soldatra.android.model.Review;
import com.soldatra.android.model.ReviewPager;
import com.soldatra.android.model.ReviewPagerParcel;
import com.soldatra.android.model.ReviewParcel;
import com.soldatra.android.model.Site;
import com.soldatra.android.model.SiteAsk;
import com.soldatra.android.model.SiteAskParcel;
import com.soldatra.android.model.SitePager;
import com.soldatra.android.model.SitePagerParcel;
import com.soldatra.android.model.SiteParcel;
import com.soldatra.android.model.User;
import com.soldatra.android.model.UserParcel;
import com.soldatra.android.model.Version;
import com.soldatra.android.model.VersionParcel;
import com.soldatra.android.model.WeChatLoginResp;
import com.soldatra.android.model.WeChatLoginRespParcel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds no instance state. Everything lives in the two static maps, and the static initializer
 * below fills them completely. The JVM finishes class initialization before any other code can
 * read a static field, so no caller sees a partly filled map.
 */
public final class ParcelRegistry {
  /**
   * Keyed by model class; for example, Photo.class maps to the converter that turns a Photo into a
   * PhotoParcel. LinkedHashMap keeps registration order, so iteration starts with LoginConfig and
   * ends with AndroidVersion. Keys use the raw Class type, so the compiler does not tie a key to
   * its converter; only the paired put calls below keep them matched.
   */
  private static final Map<Class, PaperParcelLookup.ParcelConverter> FROM_ORIGINAL =
      new LinkedHashMap<>();
  /**
   * Keyed by wrapper class, such as PhotoParcel.class, and holding the same converter object as
   * the matching FROM_ORIGINAL entry, so a converter found from either side can convert in both
   * directions. A put with a key already present replaces the earlier converter instead of adding
   * a second one.
   */
  private static final Map<Class, PaperParcelLookup.ParcelConverter> FROM_PARCELABLE =
      new LinkedHashMap<>();

  static {
    // LoginConfig is paired with ParcelableState rather than a Model/ModelParcel name, and its
    // payload sits in a field named state. Every converter after this one follows the ModelParcel
    // and data-field pattern.
    PaperParcelLookup.ParcelConverter converter_LoginConfig = new PaperParcelLookup.ParcelConverter() {
      // Untyped entry point. The cast makes the compiler pick the wrap(LoginConfig) overload;
      // without it, the call would resolve back to this method and recurse until
      // StackOverflowError. An argument of any other class throws ClassCastException here.
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((LoginConfig) o);
      }

      // Casting to ParcelableState selects the typed unwrap overload below. A wrapper of another
      // type fails with ClassCastException. A null p passes the cast but then throws
      // NullPointerException when state is read.
      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((ParcelableState) p);
      }

      // Must return an array whose runtime component type is LoginConfig; for example, size 2
      // gives a LoginConfig[2] holding two nulls. An Object[] could not later be cast to
      // LoginConfig[]. Size 0 yields an empty array, and a negative size throws
      // NegativeArraySizeException.
      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      // The typed overloads are public, but the variable holding this object is declared as
      // PaperParcelLookup.ParcelConverter. Callers holding it through that type can reach these
      // overloads only through the untyped methods above.
      public LoginConfig unwrap(ParcelableState p) {
        return p.state;
      }

      // Builds a new ParcelableState on every call, so wrapping the same LoginConfig twice gives
      // two distinct wrapper objects.
      public ParcelableState wrap(LoginConfig d) {
        return new ParcelableState(d);
      }

      public LoginConfig[] newArray(int size) {
        return new LoginConfig[size];
      }
    };
    // Registers the converter under both keys. The two puts must stay together; otherwise the
    // converter could be found from only one side.
    FROM_ORIGINAL.put(LoginConfig.class, converter_LoginConfig);
    FROM_PARCELABLE.put(ParcelableState.class, converter_LoginConfig);
    // Same shape as the LoginConfig converter, with the usual naming. wrap(SiteAsk) builds a
    // SiteAskParcel, and unwrap returns that wrapper's data field.
    PaperParcelLookup.ParcelConverter converter_SiteAsk = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((SiteAsk) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((SiteAskParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public SiteAsk unwrap(SiteAskParcel p) {
        return p.data;
      }

      public SiteAskParcel wrap(SiteAsk d) {
        return new SiteAskParcel(d);
      }

      public SiteAsk[] newArray(int size) {
        return new SiteAsk[size];
      }
    };
    FROM_ORIGINAL.put(SiteAsk.class, converter_SiteAsk);
    FROM_PARCELABLE.put(SiteAskParcel.class, converter_SiteAsk);
    // Example: createArray(3) forwards to newArray(3) and yields a Photo[3] holding three nulls.
    // wrap(photo) enters through the Object overload, casts, and calls wrap(Photo), which returns
    // a new PhotoParcel.
    PaperParcelLookup.ParcelConverter converter_Photo = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((Photo) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((PhotoParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public Photo unwrap(PhotoParcel p) {
        return p.data;
      }

      public PhotoParcel wrap(Photo d) {
        return new PhotoParcel(d);
      }

      public Photo[] newArray(int size) {
        return new Photo[size];
      }
    };
    FROM_ORIGINAL.put(Photo.class, converter_Photo);
    FROM_PARCELABLE.put(PhotoParcel.class, converter_Photo);
    // This converter wraps a FavoritePager as a single object. Nothing here converts anything the
    // pager contains; only the FavoritePager itself goes through this entry.
    PaperParcelLookup.ParcelConverter converter_FavoritePager = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((FavoritePager) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((FavoritePagerParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public FavoritePager unwrap(FavoritePagerParcel p) {
        return p.data;
      }

      public FavoritePagerParcel wrap(FavoritePager d) {
        return new FavoritePagerParcel(d);
      }

      public FavoritePager[] newArray(int size) {
        return new FavoritePager[size];
      }
    };
    FROM_ORIGINAL.put(FavoritePager.class, converter_FavoritePager);
    FROM_PARCELABLE.put(FavoritePagerParcel.class, converter_FavoritePager);
    // InfoPage, InfoPageParameters and InfoPageDetails each get their own converter and their own
    // map keys. Similar names give no shared handling, so a lookup for one never returns another's
    // converter.
    PaperParcelLookup.ParcelConverter converter_InfoPage = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((InfoPage) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((InfoPageParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public InfoPage unwrap(InfoPageParcel p) {
        return p.data;
      }

      public InfoPageParcel wrap(InfoPage d) {
        return new InfoPageParcel(d);
      }

      public InfoPage[] newArray(int size) {
        return new InfoPage[size];
      }
    };
    FROM_ORIGINAL.put(InfoPage.class, converter_InfoPage);
    FROM_PARCELABLE.put(InfoPageParcel.class, converter_InfoPage);
    // Each converter accepts only its own wrapper class. Passing an InfoPageParcel to this unwrap
    // throws ClassCastException at the cast to InfoPageParametersParcel.
    PaperParcelLookup.ParcelConverter converter_InfoPageParameters = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((InfoPageParameters) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((InfoPageParametersParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public InfoPageParameters unwrap(InfoPageParametersParcel p) {
        return p.data;
      }

      public InfoPageParametersParcel wrap(InfoPageParameters d) {
        return new InfoPageParametersParcel(d);
      }

      public InfoPageParameters[] newArray(int size) {
        return new InfoPageParameters[size];
      }
    };
    FROM_ORIGINAL.put(InfoPageParameters.class, converter_InfoPageParameters);
    FROM_PARCELABLE.put(InfoPageParametersParcel.class, converter_InfoPageParameters);
    // Map keys match Class objects exactly. A get with the Class of some other type, even a
    // subclass of OrderItem, returns null unless that class has its own registration.
    PaperParcelLookup.ParcelConverter converter_OrderItem = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((OrderItem) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((OrderItemParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public OrderItem unwrap(OrderItemParcel p) {
        return p.data;
      }

      public OrderItemParcel wrap(OrderItem d) {
        return new OrderItemParcel(d);
      }

      public OrderItem[] newArray(int size) {
        return new OrderItem[size];
      }
    };
    FROM_ORIGINAL.put(OrderItem.class, converter_OrderItem);
    FROM_PARCELABLE.put(OrderItemParcel.class, converter_OrderItem);
    // unwrap does no checks on the payload. If a ReviewParcel's data field is null, null is
    // returned to the caller unchanged.
    PaperParcelLookup.ParcelConverter converter_Review = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((Review) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((ReviewParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public Review unwrap(ReviewParcel p) {
        return p.data;
      }

      public ReviewParcel wrap(Review d) {
        return new ReviewParcel(d);
      }

      public Review[] newArray(int size) {
        return new Review[size];
      }
    };
    FROM_ORIGINAL.put(Review.class, converter_Review);
    FROM_PARCELABLE.put(ReviewParcel.class, converter_Review);
    // Favorite and FavoriteCreated have separate keys. A FavoriteCreatedParcel passed to this
    // unwrap fails the cast to FavoriteParcel with ClassCastException.
    PaperParcelLookup.ParcelConverter converter_Favorite = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((Favorite) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((FavoriteParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public Favorite unwrap(FavoriteParcel p) {
        return p.data;
      }

      public FavoriteParcel wrap(Favorite d) {
        return new FavoriteParcel(d);
      }

      public Favorite[] newArray(int size) {
        return new Favorite[size];
      }
    };
    FROM_ORIGINAL.put(Favorite.class, converter_Favorite);
    FROM_PARCELABLE.put(FavoriteParcel.class, converter_Favorite);
    // Follows the data-field pattern, unlike the LoginConfig converter at the top, so unwrap reads
    // WeChatLoginRespParcel.data.
    PaperParcelLookup.ParcelConverter converter_WeChatLoginResp = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((WeChatLoginResp) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((WeChatLoginRespParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public WeChatLoginResp unwrap(WeChatLoginRespParcel p) {
        return p.data;
      }

      public WeChatLoginRespParcel wrap(WeChatLoginResp d) {
        return new WeChatLoginRespParcel(d);
      }

      public WeChatLoginResp[] newArray(int size) {
        return new WeChatLoginResp[size];
      }
    };
    FROM_ORIGINAL.put(WeChatLoginResp.class, converter_WeChatLoginResp);
    FROM_PARCELABLE.put(WeChatLoginRespParcel.class, converter_WeChatLoginResp);
    // wrap(Object) with null passes the cast, because casting null always succeeds, and hands null
    // to the MeReviewPagerParcel constructor. What happens next depends on that constructor, not
    // on this code.
    PaperParcelLookup.ParcelConverter converter_MeReviewPager = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((MeReviewPager) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((MeReviewPagerParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public MeReviewPager unwrap(MeReviewPagerParcel p) {
        return p.data;
      }

      public MeReviewPagerParcel wrap(MeReviewPager d) {
        return new MeReviewPagerParcel(d);
      }

      public MeReviewPager[] newArray(int size) {
        return new MeReviewPager[size];
      }
    };
    FROM_ORIGINAL.put(MeReviewPager.class, converter_MeReviewPager);
    FROM_PARCELABLE.put(MeReviewPagerParcel.class, converter_MeReviewPager);
    // newArray(0) returns an empty PasswordUpdate[]. Each call allocates a new array; nothing is
    // cached or reused between calls.
    PaperParcelLookup.ParcelConverter converter_PasswordUpdate = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((PasswordUpdate) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((PasswordUpdateParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public PasswordUpdate unwrap(PasswordUpdateParcel p) {
        return p.data;
      }

      public PasswordUpdateParcel wrap(PasswordUpdate d) {
        return new PasswordUpdateParcel(d);
      }

      public PasswordUpdate[] newArray(int size) {
        return new PasswordUpdate[size];
      }
    };
    FROM_ORIGINAL.put(PasswordUpdate.class, converter_PasswordUpdate);
    FROM_PARCELABLE.put(PasswordUpdateParcel.class, converter_PasswordUpdate);
    // Example: given a UserParcel p, unwrap(WrappedParcel) casts p to UserParcel, calls
    // unwrap(UserParcel), and returns p.data, typed as User but widened to Object for the caller.
    PaperParcelLookup.ParcelConverter converter_User = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((User) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((UserParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public User unwrap(UserParcel p) {
        return p.data;
      }

      public UserParcel wrap(User d) {
        return new UserParcel(d);
      }

      public User[] newArray(int size) {
        return new User[size];
      }
    };
    FROM_ORIGINAL.put(User.class, converter_User);
    FROM_PARCELABLE.put(UserParcel.class, converter_User);
    // createArray(n) for PaymentMethods returns PaymentMethods[n]. A caller that later casts it to
    // PaymentMethods[] succeeds, because the array's runtime type is PaymentMethods[] and not
    // Object[].
    PaperParcelLookup.ParcelConverter converter_PaymentMethods = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((PaymentMethods) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((PaymentMethodsParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public PaymentMethods unwrap(PaymentMethodsParcel p) {
        return p.data;
      }

      public PaymentMethodsParcel wrap(PaymentMethods d) {
        return new PaymentMethodsParcel(d);
      }

      public PaymentMethods[] newArray(int size) {
        return new PaymentMethods[size];
      }
    };
    FROM_ORIGINAL.put(PaymentMethods.class, converter_PaymentMethods);
    FROM_PARCELABLE.put(PaymentMethodsParcel.class, converter_PaymentMethods);
    // Registering the list type does not register its element type. MenuGroup has its own
    // converter further down.
    PaperParcelLookup.ParcelConverter converter_MenuGroupList = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((MenuGroupList) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((MenuGroupListParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public MenuGroupList unwrap(MenuGroupListParcel p) {
        return p.data;
      }

      public MenuGroupListParcel wrap(MenuGroupList d) {
        return new MenuGroupListParcel(d);
      }

      public MenuGroupList[] newArray(int size) {
        return new MenuGroupList[size];
      }
    };
    FROM_ORIGINAL.put(MenuGroupList.class, converter_MenuGroupList);
    FROM_PARCELABLE.put(MenuGroupListParcel.class, converter_MenuGroupList);
    // Coupon and CouponPager are independent entries. This converter handles only Coupon instances
    // and CouponParcel wrappers.
    PaperParcelLookup.ParcelConverter converter_Coupon = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((Coupon) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((CouponParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public Coupon unwrap(CouponParcel p) {
        return p.data;
      }

      public CouponParcel wrap(Coupon d) {
        return new CouponParcel(d);
      }

      public Coupon[] newArray(int size) {
        return new Coupon[size];
      }
    };
    FROM_ORIGINAL.put(Coupon.class, converter_Coupon);
    FROM_PARCELABLE.put(CouponParcel.class, converter_Coupon);
    // Example: wrap(details) with an OrderHistoryDetails instance returns new
    // OrderHistoryDetailsParcel(details). Passing that wrapper to unwrap returns its data field as
    // an OrderHistoryDetails.
    PaperParcelLookup.ParcelConverter converter_OrderHistoryDetails = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((OrderHistoryDetails) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((OrderHistoryDetailsParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public OrderHistoryDetails unwrap(OrderHistoryDetailsParcel p) {
        return p.data;
      }

      public OrderHistoryDetailsParcel wrap(OrderHistoryDetails d) {
        return new OrderHistoryDetailsParcel(d);
      }

      public OrderHistoryDetails[] newArray(int size) {
        return new OrderHistoryDetails[size];
      }
    };
    FROM_ORIGINAL.put(OrderHistoryDetails.class, converter_OrderHistoryDetails);
    FROM_PARCELABLE.put(OrderHistoryDetailsParcel.class, converter_OrderHistoryDetails);
    // InfoPageDetails is keyed apart from InfoPage, so converting an InfoPage through this entry
    // throws ClassCastException in wrap(Object).
    PaperParcelLookup.ParcelConverter converter_InfoPageDetails = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((InfoPageDetails) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((InfoPageDetailsParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public InfoPageDetails unwrap(InfoPageDetailsParcel p) {
        return p.data;
      }

      public InfoPageDetailsParcel wrap(InfoPageDetails d) {
        return new InfoPageDetailsParcel(d);
      }

      public InfoPageDetails[] newArray(int size) {
        return new InfoPageDetails[size];
      }
    };
    FROM_ORIGINAL.put(InfoPageDetails.class, converter_InfoPageDetails);
    FROM_PARCELABLE.put(InfoPageDetailsParcel.class, converter_InfoPageDetails);
    // ReviewPager is wrapped as one object. Any Review values it may hold are not converted by
    // this entry; the Review converter above is a separate registration.
    PaperParcelLookup.ParcelConverter converter_ReviewPager = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((ReviewPager) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((ReviewPagerParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public ReviewPager unwrap(ReviewPagerParcel p) {
        return p.data;
      }

      public ReviewPagerParcel wrap(ReviewPager d) {
        return new ReviewPagerParcel(d);
      }

      public ReviewPager[] newArray(int size) {
        return new ReviewPager[size];
      }
    };
    FROM_ORIGINAL.put(ReviewPager.class, converter_ReviewPager);
    FROM_PARCELABLE.put(ReviewPagerParcel.class, converter_ReviewPager);
    // SitePager gets the same treatment as the other pager types. It is one key in each map, and
    // its wrapper is built fresh on every wrap call.
    PaperParcelLookup.ParcelConverter converter_SitePager = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((SitePager) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((SitePagerParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public SitePager unwrap(SitePagerParcel p) {
        return p.data;
      }

      public SitePagerParcel wrap(SitePager d) {
        return new SitePagerParcel(d);
      }

      public SitePager[] newArray(int size) {
        return new SitePager[size];
      }
    };
    FROM_ORIGINAL.put(SitePager.class, converter_SitePager);
    FROM_PARCELABLE.put(SitePagerParcel.class, converter_SitePager);
    // The MenuItem converter is registered after MenuGroupList and before MenuGroup. Only
    // iteration order depends on this, because LinkedHashMap lookups by key are unaffected by
    // position.
    PaperParcelLookup.ParcelConverter converter_MenuItem = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((MenuItem) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((MenuItemParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public MenuItem unwrap(MenuItemParcel p) {
        return p.data;
      }

      public MenuItemParcel wrap(MenuItem d) {
        return new MenuItemParcel(d);
      }

      public MenuItem[] newArray(int size) {
        return new MenuItem[size];
      }
    };
    FROM_ORIGINAL.put(MenuItem.class, converter_MenuItem);
    FROM_PARCELABLE.put(MenuItemParcel.class, converter_MenuItem);
    // RecentOrderItem is distinct from OrderItem here. An OrderItemParcel passed to this unwrap
    // throws ClassCastException at the cast to RecentOrderItemParcel.
    PaperParcelLookup.ParcelConverter converter_RecentOrderItem = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((RecentOrderItem) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((RecentOrderItemParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public RecentOrderItem unwrap(RecentOrderItemParcel p) {
        return p.data;
      }

      public RecentOrderItemParcel wrap(RecentOrderItem d) {
        return new RecentOrderItemParcel(d);
      }

      public RecentOrderItem[] newArray(int size) {
        return new RecentOrderItem[size];
      }
    };
    FROM_ORIGINAL.put(RecentOrderItem.class, converter_RecentOrderItem);
    FROM_PARCELABLE.put(RecentOrderItemParcel.class, converter_RecentOrderItem);
    // Example: newArray(1) gives a QrDetail[1] whose single slot is null until filled. wrap(qr)
    // returns a new QrDetailParcel built from qr.
    PaperParcelLookup.ParcelConverter converter_QrDetail = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((QrDetail) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((QrDetailParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public QrDetail unwrap(QrDetailParcel p) {
        return p.data;
      }

      public QrDetailParcel wrap(QrDetail d) {
        return new QrDetailParcel(d);
      }

      public QrDetail[] newArray(int size) {
        return new QrDetail[size];
      }
    };
    FROM_ORIGINAL.put(QrDetail.class, converter_QrDetail);
    FROM_PARCELABLE.put(QrDetailParcel.class, converter_QrDetail);
    // IosVersion, Version and AndroidVersion are three separate registrations. A value of one type
    // cannot pass through another's converter without a ClassCastException.
    PaperParcelLookup.ParcelConverter converter_IosVersion = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((IosVersion) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((IosVersionParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public IosVersion unwrap(IosVersionParcel p) {
        return p.data;
      }

      public IosVersionParcel wrap(IosVersion d) {
        return new IosVersionParcel(d);
      }

      public IosVersion[] newArray(int size) {
        return new IosVersion[size];
      }
    };
    FROM_ORIGINAL.put(IosVersion.class, converter_IosVersion);
    FROM_PARCELABLE.put(IosVersionParcel.class, converter_IosVersion);
    // MeReview is keyed apart from Review. A Review object given to this wrap fails the cast to
    // MeReview.
    PaperParcelLookup.ParcelConverter converter_MeReview = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((MeReview) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((MeReviewParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public MeReview unwrap(MeReviewParcel p) {
        return p.data;
      }

      public MeReviewParcel wrap(MeReview d) {
        return new MeReviewParcel(d);
      }

      public MeReview[] newArray(int size) {
        return new MeReview[size];
      }
    };
    FROM_ORIGINAL.put(MeReview.class, converter_MeReview);
    FROM_PARCELABLE.put(MeReviewParcel.class, converter_MeReview);
    // OrdersWrapper is itself a model type wrapped into OrdersWrapperParcel. Its name gives it no
    // special role in these tables.
    PaperParcelLookup.ParcelConverter converter_OrdersWrapper = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((OrdersWrapper) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((OrdersWrapperParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public OrdersWrapper unwrap(OrdersWrapperParcel p) {
        return p.data;
      }

      public OrdersWrapperParcel wrap(OrdersWrapper d) {
        return new OrdersWrapperParcel(d);
      }

      public OrdersWrapper[] newArray(int size) {
        return new OrdersWrapper[size];
      }
    };
    FROM_ORIGINAL.put(OrdersWrapper.class, converter_OrdersWrapper);
    FROM_PARCELABLE.put(OrdersWrapperParcel.class, converter_OrdersWrapper);
    // Example: unwrap of a FavoriteCreatedParcel p returns p.data, typed as FavoriteCreated.
    // Passing a FavoriteParcel instead throws ClassCastException.
    PaperParcelLookup.ParcelConverter converter_FavoriteCreated = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((FavoriteCreated) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((FavoriteCreatedParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public FavoriteCreated unwrap(FavoriteCreatedParcel p) {
        return p.data;
      }

      public FavoriteCreatedParcel wrap(FavoriteCreated d) {
        return new FavoriteCreatedParcel(d);
      }

      public FavoriteCreated[] newArray(int size) {
        return new FavoriteCreated[size];
      }
    };
    FROM_ORIGINAL.put(FavoriteCreated.class, converter_FavoriteCreated);
    FROM_PARCELABLE.put(FavoriteCreatedParcel.class, converter_FavoriteCreated);
    // Parent is paired with ParentParcel under the usual data-field pattern. Any Parent instance
    // wrapped here yields a new ParentParcel.
    PaperParcelLookup.ParcelConverter converter_Parent = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((Parent) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((ParentParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public Parent unwrap(ParentParcel p) {
        return p.data;
      }

      public ParentParcel wrap(Parent d) {
        return new ParentParcel(d);
      }

      public Parent[] newArray(int size) {
        return new Parent[size];
      }
    };
    FROM_ORIGINAL.put(Parent.class, converter_Parent);
    FROM_PARCELABLE.put(ParentParcel.class, converter_Parent);
    // CouponPager is registered separately from Coupon. Each map gains one key for this converter:
    // CouponPager.class in FROM_ORIGINAL and CouponPagerParcel.class in FROM_PARCELABLE.
    PaperParcelLookup.ParcelConverter converter_CouponPager = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((CouponPager) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((CouponPagerParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public CouponPager unwrap(CouponPagerParcel p) {
        return p.data;
      }

      public CouponPagerParcel wrap(CouponPager d) {
        return new CouponPagerParcel(d);
      }

      public CouponPager[] newArray(int size) {
        return new CouponPager[size];
      }
    };
    FROM_ORIGINAL.put(CouponPager.class, converter_CouponPager);
    FROM_PARCELABLE.put(CouponPagerParcel.class, converter_CouponPager);
    // OrderPager and OrdersWrapper are separate entries. This converter accepts only OrderPager on
    // the wrap side and OrderPagerParcel on the unwrap side.
    PaperParcelLookup.ParcelConverter converter_OrderPager = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((OrderPager) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((OrderPagerParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public OrderPager unwrap(OrderPagerParcel p) {
        return p.data;
      }

      public OrderPagerParcel wrap(OrderPager d) {
        return new OrderPagerParcel(d);
      }

      public OrderPager[] newArray(int size) {
        return new OrderPager[size];
      }
    };
    FROM_ORIGINAL.put(OrderPager.class, converter_OrderPager);
    FROM_PARCELABLE.put(OrderPagerParcel.class, converter_OrderPager);
    // This is the element type for MenuGroupList above. Being registered later than the list type
    // does not matter for lookups, only for iteration order.
    PaperParcelLookup.ParcelConverter converter_MenuGroup = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((MenuGroup) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((MenuGroupParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public MenuGroup unwrap(MenuGroupParcel p) {
        return p.data;
      }

      public MenuGroupParcel wrap(MenuGroup d) {
        return new MenuGroupParcel(d);
      }

      public MenuGroup[] newArray(int size) {
        return new MenuGroup[size];
      }
    };
    FROM_ORIGINAL.put(MenuGroup.class, converter_MenuGroup);
    FROM_PARCELABLE.put(MenuGroupParcel.class, converter_MenuGroup);
    // ProductListParameters follows the same pattern as InfoPageParameters. The converter is
    // stored under ProductListParameters.class and ProductListParametersParcel.class.
    PaperParcelLookup.ParcelConverter converter_ProductListParameters = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((ProductListParameters) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((ProductListParametersParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public ProductListParameters unwrap(ProductListParametersParcel p) {
        return p.data;
      }

      public ProductListParametersParcel wrap(ProductListParameters d) {
        return new ProductListParametersParcel(d);
      }

      public ProductListParameters[] newArray(int size) {
        return new ProductListParameters[size];
      }
    };
    FROM_ORIGINAL.put(ProductListParameters.class, converter_ProductListParameters);
    FROM_PARCELABLE.put(ProductListParametersParcel.class, converter_ProductListParameters);
    // Example: wrap((Object) site) casts to Site and returns new SiteParcel(site). unwrap of that
    // SiteParcel returns its data field.
    PaperParcelLookup.ParcelConverter converter_Site = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((Site) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((SiteParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public Site unwrap(SiteParcel p) {
        return p.data;
      }

      public SiteParcel wrap(Site d) {
        return new SiteParcel(d);
      }

      public Site[] newArray(int size) {
        return new Site[size];
      }
    };
    FROM_ORIGINAL.put(Site.class, converter_Site);
    FROM_PARCELABLE.put(SiteParcel.class, converter_Site);
    // createArray for BusinessHours returns BusinessHours[size]. A negative size throws
    // NegativeArraySizeException from the array creation itself.
    PaperParcelLookup.ParcelConverter converter_BusinessHours = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((BusinessHours) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((BusinessHoursParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public BusinessHours unwrap(BusinessHoursParcel p) {
        return p.data;
      }

      public BusinessHoursParcel wrap(BusinessHours d) {
        return new BusinessHoursParcel(d);
      }

      public BusinessHours[] newArray(int size) {
        return new BusinessHours[size];
      }
    };
    FROM_ORIGINAL.put(BusinessHours.class, converter_BusinessHours);
    FROM_PARCELABLE.put(BusinessHoursParcel.class, converter_BusinessHours);
    // Version has its own entry, separate from IosVersion and AndroidVersion. Related names never
    // share a converter here.
    PaperParcelLookup.ParcelConverter converter_Version = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((Version) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((VersionParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public Version unwrap(VersionParcel p) {
        return p.data;
      }

      public VersionParcel wrap(Version d) {
        return new VersionParcel(d);
      }

      public Version[] newArray(int size) {
        return new Version[size];
      }
    };
    FROM_ORIGINAL.put(Version.class, converter_Version);
    FROM_PARCELABLE.put(VersionParcel.class, converter_Version);
    // ImageSet is paired with ImageSetParcel, and unwrap returns the data field without inspecting
    // it, so a null payload comes back as null.
    PaperParcelLookup.ParcelConverter converter_ImageSet = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((ImageSet) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((ImageSetParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public ImageSet unwrap(ImageSetParcel p) {
        return p.data;
      }

      public ImageSetParcel wrap(ImageSet d) {
        return new ImageSetParcel(d);
      }

      public ImageSet[] newArray(int size) {
        return new ImageSet[size];
      }
    };
    FROM_ORIGINAL.put(ImageSet.class, converter_ImageSet);
    FROM_PARCELABLE.put(ImageSetParcel.class, converter_ImageSet);
    // AndroidVersion is the final converter built in this block. It follows the same wrap, unwrap
    // and newArray pattern as every converter after LoginConfig.
    PaperParcelLookup.ParcelConverter converter_AndroidVersion = new PaperParcelLookup.ParcelConverter() {
      @Override
      public WrappedParcel wrap(Object o) {
        return wrap((AndroidVersion) o);
      }

      @Override
      public Object unwrap(WrappedParcel p) {
        return unwrap((AndroidVersionParcel) p);
      }

      @Override
      public Object[] createArray(int size) {
        return newArray(size);
      }

      public AndroidVersion unwrap(AndroidVersionParcel p) {
        return p.data;
      }

      public AndroidVersionParcel wrap(AndroidVersion d) {
        return new AndroidVersionParcel(d);
      }

      public AndroidVersion[] newArray(int size) {
        return new AndroidVersion[size];
      }
    };
    // This is the last registration. After it, the static initializer ends, and each map holds one
    // entry per converter built above, in the same order in both maps.
    FROM_ORIGINAL.put(AndroidVersion.class, converter_AndroidVersion);
    FROM_PARCELABLE.put(AndroidVersionParcel.class, converter_AndroidVersion);
  }
}
