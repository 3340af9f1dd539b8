// Stand-in for the app's API server, which can't be had here: what it keeps (users, tokens, favourites, reviews, orders, visits, events, uploads) and the seeded sites.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Store {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class User {
        int id;
        String email;
        String password;
        String displayName;
        String phone;
        String deviceCountry;
        String deviceLanguage;
        String token;
        /** A path on this server ("/media/...") or a full URL (a WeChat picture); null for the default. */
        String avatar;
        /** The fields of WeChat's token answer the user signed in with; null for e-mail users. */
        Map<String, String> wechat;
    }

    static final class Review {
        int id;
        User user;
        String site;
        String comment;
        int rating;
        String created;
    }

    static final class Favourite {
        int id;
        User user;
        String site;
        String created;
        String modified;
    }

    static final class Order {
        int id;
        User user;
        String site;
        /** Each line is {product id, count}. */
        List<int[]> lines = new ArrayList<>();
        String created;
    }

    static final class Visit {
        User user;
        String site;
        String time;
    }

    static final class Media {
        final String type;
        final byte[] bytes;

        Media(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    final JsonObject settings;
    final Map<String, JsonObject> sites = new LinkedHashMap<>();
    final JsonArray qrCodes;
    final List<User> users = new ArrayList<>();
    final List<Review> reviews = new ArrayList<>();
    final List<Favourite> favourites = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Visit> visits = new ArrayList<>();
    final List<Map<String, Object>> events = new ArrayList<>();
    final Map<String, Media> media = new LinkedHashMap<>();
    private int nextUserId = 1;
    private int nextReviewId = 1;
    private int nextFavouriteId = 1;
    private int nextOrderId = 1;
    private int nextMediaId = 1;

    Store(JsonObject seed) {
        settings = seed.getAsJsonObject("settings");
        qrCodes = seed.getAsJsonArray("qr_codes");
        for (JsonElement site : seed.getAsJsonArray("sites")) {
            JsonObject s = site.getAsJsonObject();
            sites.put(s.get("id_hash").getAsString(), s);
        }
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject o = u.getAsJsonObject();
            addUser(o.get("email").getAsString(), o.get("password").getAsString(),
                    o.get("display_name").getAsString(), o.get("phone").getAsString());
        }
        for (JsonElement r : seed.getAsJsonArray("reviews")) {
            JsonObject o = r.getAsJsonObject();
            addReview(userByEmail(o.get("user").getAsString()), o.get("site").getAsString(),
                    o.get("comment").getAsString(), o.get("rating").getAsInt(), o.get("created").getAsString());
        }
    }

    static String now() {
        return LocalDateTime.now().format(DATE);
    }

    User userByEmail(String email) {
        for (User u : users) {
            if (u.email != null && !u.email.isEmpty() && u.email.equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    User userByToken(String token) {
        for (User u : users) {
            if (u.token.equals(token)) return u;
        }
        return null;
    }

    User userByOpenId(String openId) {
        for (User u : users) {
            if (u.wechat != null && openId.equals(u.wechat.get("openid"))) return u;
        }
        return null;
    }

    User addUser(String email, String password, String displayName, String phone) {
        User u = new User();
        u.id = nextUserId++;
        u.email = email;
        u.password = password;
        u.displayName = displayName;
        u.phone = phone;
        u.token = UUID.randomUUID().toString().replace("-", "");
        users.add(u);
        return u;
    }

    Review addReview(User user, String site, String comment, int rating, String created) {
        Review r = new Review();
        r.id = nextReviewId++;
        r.user = user;
        r.site = site;
        r.comment = comment;
        r.rating = rating;
        r.created = created;
        reviews.add(r);
        return r;
    }

    Review review(int id) {
        for (Review r : reviews) {
            if (r.id == id) return r;
        }
        return null;
    }

    /** The rounded mean of the site's ratings, or null while it has none. */
    Integer averageRating(String site) {
        int sum = 0;
        int n = 0;
        for (Review r : reviews) {
            if (r.site.equals(site)) {
                sum += r.rating;
                n++;
            }
        }
        return n == 0 ? null : Math.round((float) sum / n);
    }

    Favourite favourite(User user, String site) {
        for (Favourite f : favourites) {
            if (f.user == user && f.site.equals(site)) return f;
        }
        return null;
    }

    Favourite addFavourite(User user, String site) {
        Favourite f = new Favourite();
        f.id = nextFavouriteId++;
        f.user = user;
        f.site = site;
        f.created = now();
        f.modified = f.created;
        favourites.add(f);
        return f;
    }

    Order addOrder(User user, String site, List<int[]> lines) {
        Order o = new Order();
        o.id = nextOrderId++;
        o.user = user;
        o.site = site;
        o.lines = lines;
        o.created = now();
        orders.add(o);
        return o;
    }

    void addVisit(User user, String site) {
        Visit v = new Visit();
        v.user = user;
        v.site = site;
        v.time = now();
        visits.add(v);
    }

    /** Keeps uploaded bytes and gives the path they are served at. */
    String addMedia(String folder, String extension, String type, byte[] bytes) {
        String path = "/media/" + folder + "/" + (nextMediaId++) + "." + extension;
        media.put(path, new Media(type, bytes));
        return path;
    }

    /** A product of the site's menus or products, or null. */
    JsonObject product(String site, int id) {
        JsonObject s = sites.get(site);
        for (String list : new String[] {"menus", "products"}) {
            for (JsonElement group : s.getAsJsonArray(list)) {
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                    if (item.getAsJsonObject().get("id").getAsInt() == id) {
                        JsonObject found = item.getAsJsonObject().deepCopy();
                        found.add("productlist_id", group.getAsJsonObject().get("productlist_id"));
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
