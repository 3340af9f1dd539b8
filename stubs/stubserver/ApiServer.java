// Stand-in for the app's API server, which can't be had here: serves every path of api/UwaiApi.kt and the track URL on loopback from a seed file and what it stores.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ApiServer {

    private static final int PAGE_SIZE = 50;
    private static final String DEFAULT_AVATAR = "/media/seed/avatars/default.png";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println(server.url());
    }

    private ApiServer(int port) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) throw new IOException("/stubserver/seed.json is not on the class path");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            store = new Store(JsonParser.parseReader(reader).getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        declareRoutes();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---- Accessors for tests ----

    public List<Map<String, Object>> trackedEvents() {
        synchronized (store) {
            return new ArrayList<>(store.events);
        }
    }

    /** Every request received, oldest first, as "METHOD /path?query". */
    public List<String> requests() {
        synchronized (store) {
            return new ArrayList<>(requests);
        }
    }

    /** Sets the stored bug-reporting flag that the app fetches at launch. */
    public void setInstabugEnabled(boolean enabled) {
        synchronized (store) {
            store.settings.addProperty("mobile-instabug-enabled", enabled);
        }
    }

    public boolean hasUser(String email) {
        synchronized (store) {
            return store.userByEmail(email) != null;
        }
    }

    public String displayName(String email) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            return u == null ? null : u.displayName;
        }
    }

    /** The picture URL the user's JSON gives (the default avatar until one is uploaded). */
    public String avatarUrl(String email) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            return u == null ? null : imageUrl(u.avatar == null ? DEFAULT_AVATAR : u.avatar);
        }
    }

    public boolean checkPassword(String email, String password) {
        synchronized (store) {
            Store.User u = store.userByEmail(email);
            return u != null && u.password != null && u.password.equals(password);
        }
    }

    /** Site hashes of the user's favourites, oldest first. */
    public List<String> favourites(String email) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (Store.Favourite f : store.favourites) {
                if (f.user == store.userByEmail(email)) out.add(f.site);
            }
            return out;
        }
    }

    /** The user's reviews, oldest first: id, site (hash), rating, comment. */
    public List<Map<String, Object>> reviews(String email) {
        synchronized (store) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Review r : store.reviews) {
                if (r.user != store.userByEmail(email)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", r.id);
                m.put("site", r.site);
                m.put("rating", r.rating);
                m.put("comment", r.comment);
                out.add(m);
            }
            return out;
        }
    }

    /** The user's orders, oldest first: id, site (hash), lines (each id and count). */
    public List<Map<String, Object>> orders(String email) {
        synchronized (store) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Order o : store.orders) {
                if (o.user != store.userByEmail(email)) continue;
                List<Map<String, Object>> lines = new ArrayList<>();
                for (int[] line : o.lines) {
                    Map<String, Object> l = new LinkedHashMap<>();
                    l.put("id", line[0]);
                    l.put("count", line[1]);
                    lines.add(l);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", o.id);
                m.put("site", o.site);
                m.put("lines", lines);
                out.add(m);
            }
            return out;
        }
    }

    /** Site hashes of every recorded visit of the user, in the order they were made. */
    public List<String> visits(String email) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (Store.Visit v : store.visits) {
                if (v.user == store.userByEmail(email)) out.add(v.site);
            }
            return out;
        }
    }

    // ---- Routing ----

    private interface Handler {
        Answer handle(Request r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    private void declareRoutes() {
        on("POST", "/api/token_auth/", this::login);
        on("POST", "/api/consumer/social_login/weixin/", this::loginWeixin);
        on("POST", "/api/consumer/users/signup/", this::signUp);
        on("GET", "/api/consumer/users/", this::getUser);
        on("PUT", "/api/consumer/users/", this::updateUser);
        on("POST", "/api/core/users/reset_password/request/", this::requestPasswordReset);
        on("POST", "/api/core/users/([^/]+)/change_password/", this::changePassword);

        on("GET", "/api/v2/consumer/sites/", this::getSites);
        on("GET", "/api/v2/consumer/sites/([^/]+)/", this::getSite);
        on("GET", "/api/v2/consumer/sites/([^/]+)/menus/", r -> menuGroups(r, "menus"));
        on("GET", "/api/v2/consumer/sites/([^/]+)/products/", r -> menuGroups(r, "products"));
        on("GET", "/api/v2/consumer/sites/([^/]+)/infopages/(\\d+)/", this::getInfoPage);
        on("POST", "/api/v2/consumer/sites/([^/]+)/orders/", this::createOrder);

        on("GET", "/api/consumer/users/recent_visits/", this::getRecentVisits);
        on("GET", "/api/consumer/users/favorites/", this::getFavorites);
        on("GET", "/api/consumer/users/favorites/([^/]+)/", this::getFavorite);
        on("POST", "/api/consumer/users/favorites/([^/]+)/", this::addFavorite);
        on("DELETE", "/api/consumer/users/favorites/([^/]+)/", this::removeFavorite);

        on("GET", "/api/consumer/users/reviews/", this::getMeReviews);
        on("GET", "/api/core/sites/([^/]+)/reviews/", this::getReviews);
        on("POST", "/api/core/sites/([^/]+)/reviews/", this::createReview);
        on("PUT", "/api/core/reviews/(\\d+)/", this::updateReview);
        on("DELETE", "/api/core/reviews/(\\d+)/", this::deleteReview);

        on("GET", "/api/consumer/orders/", this::getOrders);

        on("GET", "/api/core/exchange_rate/AUD/", r -> json(200, store.settings.get("exchange_rate")));
        on("GET", "/api/core/globalstore/mobile-instabug-enabled/", this::getInstabugEnabled);

        on("POST", "/track/", this::track);
        on("GET", "/([A-Za-z0-9=]+)/+lookup/?", this::getQrDetail);
        on("GET", "/media/.+", this::getMedia);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Answer answer;
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        try {
            Request request = new Request(exchange);
            synchronized (store) {
                requests.add(method + " " + exchange.getRequestURI());
                answer = route(method, path, request);
            }
        } catch (Exception e) {
            System.err.println("stubserver: " + method + " " + path + " failed");
            e.printStackTrace();
            answer = error(500, "detail", "Server error: " + e);
        }
        if (answer.status >= 400) {
            System.err.println("stubserver: " + method + " " + exchange.getRequestURI() + " -> " + answer.status + " "
                    + new String(answer.body, StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private Answer route(String method, String path, Request request) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            request.match = m;
            return route.handler.handle(request);
        }
        return pathKnown ? error(405, "detail", "Method \"" + method + "\" not allowed.") : notFound();
    }

    // ---- Users ----

    private Answer login(Request r) throws IOException {
        Store.User u = store.userByEmail(r.part("username"));
        if (u == null || u.password == null || !u.password.equals(r.part("password"))) {
            return error(400, "non_field_errors", "Unable to log in with provided credentials.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("token", u.token);
        o.addProperty("user_id", u.id);
        return json(200, o);
    }

    private Answer loginWeixin(Request r) throws IOException {
        JsonObject at;
        try {
            at = JsonParser.parseString(r.part("access_token_json")).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(400, "non_field_errors", "access_token_json is not a JSON object.");
        }
        if (!at.has("openid") || !at.has("access_token")) {
            return error(400, "non_field_errors", "access_token_json needs access_token and openid.");
        }
        String openId = at.get("openid").getAsString();
        Store.User u = store.userByOpenId(openId);
        if (u == null) {
            String name = at.has("nickname") ? at.get("nickname").getAsString() : "WeChat " + openId;
            u = store.addUser("", null, name, "");
            if (at.has("headimgurl")) u.avatar = at.get("headimgurl").getAsString();
        }
        u.wechat = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : at.entrySet()) {
            u.wechat.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
        }
        JsonObject o = new JsonObject();
        o.addProperty("key", u.token);
        o.addProperty("user_id", u.id);
        return json(200, o);
    }

    private Answer signUp(Request r) throws IOException {
        String email = r.part("email");
        String password = r.part("password");
        String name = r.part("display_name");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error(400, "errors", "Enter a valid e-mail address.");
        }
        if (password == null || password.isEmpty()) return error(400, "errors", "A password is required.");
        if (name == null || name.trim().isEmpty()) return error(400, "errors", "A display name is required.");
        if (store.userByEmail(email) != null) {
            return error(400, "errors", "A user with this e-mail address already exists.");
        }
        Store.User u = store.addUser(email, password, name, r.part("phone"));
        u.deviceCountry = r.part("device_country");
        u.deviceLanguage = r.part("device_language");
        Part avatar = r.parts().get("avatar");
        if (avatar != null && avatar.data.length > 0) u.avatar = storeAvatar(avatar);
        JsonObject o = new JsonObject();
        o.addProperty("token", u.token);
        o.addProperty("user_id", u.id);
        return json(201, o);
    }

    private Answer getUser(Request r) {
        if (r.user == null) return unauthorised(r);
        return json(200, userJson(r.user));
    }

    private Answer updateUser(Request r) throws IOException {
        if (r.user == null) return unauthorised(r);
        String name = r.part("display_name");
        if (name != null) {
            if (name.trim().isEmpty()) return error(400, "display_name", "This field may not be blank.");
            r.user.displayName = name;
        }
        Part avatar = r.parts().get("avatar");
        if (avatar != null) {
            if (avatar.data.length == 0) return error(400, "avatar", "The submitted file is empty.");
            r.user.avatar = storeAvatar(avatar);
        }
        return json(200, userJson(r.user));
    }

    private String storeAvatar(Part part) {
        String type = part.type == null ? "image/jpeg" : part.type;
        String extension = "jpg";
        if (part.filename != null && part.filename.contains(".")) {
            extension = part.filename.substring(part.filename.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        }
        return store.addMedia("avatars", extension, type, part.data);
    }

    private Answer requestPasswordReset(Request r) throws IOException {
        Store.User u = store.userByEmail(r.part("email"));
        if (u == null || u.password == null) {
            return error(400, "email", "There is no user with this e-mail address.");
        }
        JsonObject o = new JsonObject();
        // Nothing is mailed here: only the reply says an e-mail went out, where a real reset
        // request mails the user.
        o.addProperty("detail", "A password reset e-mail has been sent to " + u.email + ".");
        return json(200, o);
    }

    private Answer changePassword(Request r) throws IOException {
        if (r.user == null) return unauthorised(r);
        if (!String.valueOf(r.user.id).equals(r.match.group(1))) {
            return error(403, "detail", "You can only change your own password.");
        }
        String password = r.part("password");
        JsonObject o = new JsonObject();
        if (password == null || password.isEmpty()) {
            o.addProperty("code", 400);
            o.addProperty("data", "A password is required.");
            return json(400, o);
        }
        r.user.password = password;
        o.addProperty("code", 200);
        o.addProperty("data", "Password updated.");
        return json(200, o);
    }

    // ---- Sites ----

    private Answer getSites(Request r) {
        Map<String, String> q = r.query;
        double[] point = null;
        if (q.containsKey("point")) {
            String[] lngLat = q.get("point").split(",");
            point = new double[] {Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])};
        }
        String category = q.getOrDefault("category", "");
        String search = q.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, Double> distances = new LinkedHashMap<>();
        for (JsonObject s : store.sites.values()) {
            if (!category.isEmpty() && !category.equals(text(s, "category"))) continue;
            if (q.containsKey("country") && !q.get("country").equalsIgnoreCase(text(s, "country"))) continue;
            if (q.containsKey("city") && !q.get("city").equalsIgnoreCase(text(s, "city"))) continue;
            float price = Float.parseFloat(text(s, "average_price"));
            if (q.containsKey("min_price") && price < Float.parseFloat(q.get("min_price"))) continue;
            if (q.containsKey("max_price") && price >= Float.parseFloat(q.get("max_price"))) continue;
            if (q.containsKey("average_rating")) {
                Integer rating = store.averageRating(text(s, "id_hash"));
                if (rating == null || rating < Integer.parseInt(q.get("average_rating"))) continue;
            }
            if (!search.isEmpty() && !matches(s, search)) continue;
            if (point != null) {
                double d = metres(point[0], point[1], s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble());
                if (q.containsKey("distance") && d > Double.parseDouble(q.get("distance"))) continue;
                distances.put(s, d);
            }
            found.add(s);
        }
        if (point != null) found.sort(Comparator.comparing(distances::get));
        int size = q.containsKey("page_size") ? Integer.parseInt(q.get("page_size")) : PAGE_SIZE;
        int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
        int from = Math.min((page - 1) * size, found.size());
        int to = Math.min(from + size, found.size());
        JsonArray results = new JsonArray();
        for (JsonObject s : found.subList(from, to)) results.add(siteJson(s, distances.get(s)));
        JsonObject o = new JsonObject();
        o.addProperty("total_limit", size);
        o.addProperty("count", found.size());
        o.addProperty("next", to < found.size() ? pageUrl(r, page + 1) : null);
        o.addProperty("previous", page > 1 ? pageUrl(r, page - 1) : null);
        o.add("results", results);
        return json(200, o);
    }

    private static boolean matches(JsonObject site, String search) {
        for (String key : new String[] {"name", "short_name", "description", "address"}) {
            String value = text(site, key);
            if (value != null && value.toLowerCase(Locale.ROOT).contains(search)) return true;
        }
        return false;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private String pageUrl(Request r, int page) {
        StringBuilder b = new StringBuilder(url()).append(r.path.substring(1)).append('?');
        Map<String, String> q = new LinkedHashMap<>(r.query);
        q.put("page", String.valueOf(page));
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (b.charAt(b.length() - 1) != '?') b.append('&');
            b.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return b.toString();
    }

    private Answer getSite(Request r) {
        JsonObject s = store.sites.get(r.match.group(1));
        if (s == null) return notFound();
        if (r.user != null) store.addVisit(r.user, r.match.group(1));
        return json(200, siteJson(s, null));
    }

    private Answer menuGroups(Request r, String list) {
        JsonObject s = store.sites.get(r.match.group(1));
        if (s == null) return notFound();
        JsonArray groups = groupsJson(s, list);
        if (r.query.containsKey("productlist_id")) {
            int id = Integer.parseInt(r.query.get("productlist_id"));
            JsonArray kept = new JsonArray();
            for (JsonElement g : groups) {
                JsonArray items = g.getAsJsonObject().getAsJsonArray("items");
                if (items.size() > 0 && items.get(0).getAsJsonObject().get("productlist_id").getAsInt() == id) kept.add(g);
            }
            groups = kept;
        }
        JsonObject o = new JsonObject();
        o.add("results", groups);
        return json(200, o);
    }

    private Answer getInfoPage(Request r) {
        JsonObject s = store.sites.get(r.match.group(1));
        if (s == null) return notFound();
        int id = Integer.parseInt(r.match.group(2));
        for (JsonElement e : s.getAsJsonArray("info_pages")) {
            JsonObject page = e.getAsJsonObject();
            if (page.get("id").getAsInt() != id) continue;
            JsonObject o = new JsonObject();
            o.add("id", page.get("id"));
            o.add("title", page.get("title"));
            o.add("body", page.get("body"));
            o.add("photos", photosJson(page.get("photos")));
            o.add("site_name", s.get("name"));
            o.add("created", page.get("created"));
            o.add("modified", page.get("modified"));
            o.add("id_hash", JsonNull.INSTANCE);
            o.add("status", JsonNull.INSTANCE);
            o.add("site", s.get("id"));
            return json(200, o);
        }
        return notFound();
    }

    private Answer getQrDetail(Request r) {
        String hash = r.match.group(1);
        for (JsonElement e : store.qrCodes) {
            JsonObject code = e.getAsJsonObject();
            if (!code.get("qr_hash").getAsString().equals(hash)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("qr_hash", hash);
            o.add("site_hash", code.get("site"));
            if (code.has("info_page")) o.add("info_page_id", code.get("info_page"));
            if (code.has("productlist_id")) o.add("productlist_id", code.get("productlist_id"));
            return json(200, o);
        }
        return notFound();
    }

    // ---- Favourites and visits ----

    private Answer getRecentVisits(Request r) {
        if (r.user == null) return unauthorised(r);
        Set<String> hashes = new LinkedHashSet<>();
        for (int i = store.visits.size() - 1; i >= 0; i--) {
            Store.Visit v = store.visits.get(i);
            if (v.user == r.user) hashes.add(v.site);
        }
        return json(200, sitePager(hashes));
    }

    private Answer getFavorites(Request r) {
        if (r.user == null) return unauthorised(r);
        Set<String> hashes = new LinkedHashSet<>();
        for (int i = store.favourites.size() - 1; i >= 0; i--) {
            Store.Favourite f = store.favourites.get(i);
            if (f.user == r.user) hashes.add(f.site);
        }
        return json(200, sitePager(hashes));
    }

    /** Sites in the given order; the fields of a Favorite (id, id_hash, name) are among a Site's. */
    private JsonObject sitePager(Set<String> hashes) {
        JsonArray results = new JsonArray();
        for (String hash : hashes) results.add(siteJson(store.sites.get(hash), null));
        JsonObject o = new JsonObject();
        o.addProperty("total_limit", PAGE_SIZE);
        o.addProperty("count", results.size());
        o.add("next", JsonNull.INSTANCE);
        o.add("previous", JsonNull.INSTANCE);
        o.add("results", results);
        return o;
    }

    private Answer getFavorite(Request r) {
        if (r.user == null) return unauthorised(r);
        JsonObject s = store.sites.get(r.match.group(1));
        if (s == null || store.favourite(r.user, r.match.group(1)) == null) return notFound();
        JsonObject o = new JsonObject();
        o.add("id", s.get("id"));
        o.add("id_hash", s.get("id_hash"));
        o.add("name", s.get("name"));
        return json(200, o);
    }

    private Answer addFavorite(Request r) {
        if (r.user == null) return unauthorised(r);
        String hash = r.match.group(1);
        if (!store.sites.containsKey(hash)) return notFound();
        Store.Favourite f = store.favourite(r.user, hash);
        if (f != null) return json(200, favouriteJson(f));
        return json(201, favouriteJson(store.addFavourite(r.user, hash)));
    }

    private Answer removeFavorite(Request r) {
        if (r.user == null) return unauthorised(r);
        Store.Favourite f = store.favourite(r.user, r.match.group(1));
        if (f == null) return notFound();
        store.favourites.remove(f);
        return json(200, favouriteJson(f));
    }

    private static JsonObject favouriteJson(Store.Favourite f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("site", f.site);
        o.addProperty("consumer", f.user.id);
        o.addProperty("created", f.created);
        o.addProperty("modified", f.modified);
        return o;
    }

    // ---- Reviews ----

    private Answer getReviews(Request r) {
        String hash = r.match.group(1);
        if (!store.sites.containsKey(hash)) return notFound();
        JsonArray results = new JsonArray();
        for (int i = store.reviews.size() - 1; i >= 0; i--) {
            Store.Review review = store.reviews.get(i);
            if (review.site.equals(hash)) results.add(reviewJson(review, false));
        }
        return json(200, pager(results));
    }

    private Answer getMeReviews(Request r) {
        if (r.user == null) return unauthorised(r);
        JsonArray results = new JsonArray();
        for (int i = store.reviews.size() - 1; i >= 0; i--) {
            Store.Review review = store.reviews.get(i);
            if (review.user == r.user) results.add(reviewJson(review, true));
        }
        return json(200, pager(results));
    }

    private static JsonObject pager(JsonArray results) {
        JsonObject o = new JsonObject();
        o.add("next", JsonNull.INSTANCE);
        o.add("previous", JsonNull.INSTANCE);
        o.add("results", results);
        o.addProperty("count", results.size());
        return o;
    }

    private Answer createReview(Request r) throws IOException {
        if (r.user == null) return unauthorised(r);
        String hash = r.match.group(1);
        if (!store.sites.containsKey(hash)) return notFound();
        String invalid = invalidReview(r.part("comment"), r.part("rating"));
        if (invalid != null) return error(400, "non_field_errors", invalid);
        Store.Review review = store.addReview(r.user, hash, r.part("comment"), Integer.parseInt(r.part("rating").trim()), Store.now());
        return json(201, reviewJson(review, false));
    }

    private Answer updateReview(Request r) throws IOException {
        if (r.user == null) return unauthorised(r);
        Store.Review review = store.review(Integer.parseInt(r.match.group(1)));
        if (review == null) return notFound();
        if (review.user != r.user) return error(403, "non_field_errors", "You can only change your own reviews.");
        String invalid = invalidReview(r.part("comment"), r.part("rating"));
        if (invalid != null) return error(400, "non_field_errors", invalid);
        review.comment = r.part("comment");
        review.rating = Integer.parseInt(r.part("rating").trim());
        return json(200, reviewJson(review, false));
    }

    private Answer deleteReview(Request r) {
        if (r.user == null) return unauthorised(r);
        Store.Review review = store.review(Integer.parseInt(r.match.group(1)));
        if (review == null) return notFound();
        if (review.user != r.user) return error(403, "non_field_errors", "You can only delete your own reviews.");
        store.reviews.remove(review);
        JsonObject o = new JsonObject();
        o.addProperty("id", review.id);
        o.addProperty("detail", "Review deleted.");
        return json(200, o);
    }

    private static String invalidReview(String comment, String rating) {
        if (comment == null || comment.trim().isEmpty()) return "A comment is required.";
        int value;
        try {
            value = Integer.parseInt(rating == null ? "" : rating.trim());
        } catch (NumberFormatException e) {
            return "A rating from 1 to 5 is required.";
        }
        return value < 1 || value > 5 ? "A rating from 1 to 5 is required." : null;
    }

    private JsonObject reviewJson(Store.Review review, boolean withSite) {
        JsonObject o = new JsonObject();
        o.addProperty("id", review.id);
        if (withSite) o.add("site", siteJson(store.sites.get(review.site), null));
        o.addProperty("comment", review.comment);
        o.addProperty("rating", review.rating);
        o.add("user", userJson(review.user));
        o.addProperty("created", review.created);
        return o;
    }

    // ---- Orders ----

    private Answer createOrder(Request r) throws IOException {
        if (r.user == null) return unauthorised(r);
        String hash = r.match.group(1);
        if (!store.sites.containsKey(hash)) return notFound();
        JsonArray sent;
        try {
            sent = JsonParser.parseString(r.part("orders")).getAsJsonArray();
        } catch (RuntimeException e) {
            return error(400, "orders", "orders must be a JSON array of {id, count}.");
        }
        if (sent.size() == 0) return error(400, "orders", "The order has no items.");
        List<int[]> lines = new ArrayList<>();
        for (JsonElement e : sent) {
            JsonObject line = e.getAsJsonObject();
            int id = line.get("id").getAsInt();
            int count = line.get("count").getAsInt();
            if (store.product(hash, id) == null) return error(400, "orders", "Product " + id + " is not sold here.");
            if (count < 1) return error(400, "orders", "The count of product " + id + " must be at least 1.");
            lines.add(new int[] {id, count});
        }
        return json(201, orderJson(store.addOrder(r.user, hash, lines)));
    }

    private Answer getOrders(Request r) {
        if (r.user == null) return unauthorised(r);
        JsonArray results = new JsonArray();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Store.Order order = store.orders.get(i);
            if (order.user == r.user) results.add(orderJson(order));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", results.size());
        o.add("next", JsonNull.INSTANCE);
        o.add("previous", JsonNull.INSTANCE);
        o.add("results", results);
        return json(200, o);
    }

    private JsonObject orderJson(Store.Order order) {
        JsonArray lines = new JsonArray();
        for (int[] line : order.lines) {
            JsonObject item = itemJson(store.product(order.site, line[0]));
            JsonObject l = new JsonObject();
            l.addProperty("count", line[1]);
            for (Map.Entry<String, JsonElement> e : item.entrySet()) l.add(e.getKey(), e.getValue());
            lines.add(l);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", order.id);
        o.add("site", siteJson(store.sites.get(order.site), null));
        o.add("orders", lines);
        o.addProperty("consumer", order.user.id);
        o.addProperty("created", order.created);
        return o;
    }

    // ---- Settings, analytics, media ----

    private Answer getInstabugEnabled(Request r) {
        JsonObject o = new JsonObject();
        o.add("mobile-instabug-enabled", store.settings.get("mobile-instabug-enabled"));
        return json(200, o);
    }

    private Answer track(Request r) {
        Map<String, Object> event;
        try {
            event = GSON.fromJson(new String(r.body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
        } catch (RuntimeException e) {
            event = null;
        }
        if (event == null) return error(400, "detail", "The body must be a JSON object.");
        store.events.add(event);
        JsonObject o = new JsonObject();
        o.addProperty("recorded", store.events.size());
        return json(200, o);
    }

    private Answer getMedia(Request r) throws IOException {
        Store.Media m = store.media.get(r.path);
        if (m != null) return new Answer(200, m.type, m.bytes);
        if (!r.path.startsWith("/media/seed/")) return notFound();
        String size = r.query.getOrDefault("size", "normal");
        int w = size.equals("thumbnail") ? 160 : size.equals("hd") ? 1280 : 640;
        return new Answer(200, "image/png", png(w, w * 3 / 4, r.path.hashCode()));
    }

    /** A plain PNG of one colour, standing for a seeded picture. */
    private static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) z.write(row);
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[] {8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ---- JSON shapes of the app's models ----

    private String imageUrl(String path) {
        return path.startsWith("/") ? url() + path.substring(1) : path;
    }

    /** An ImageSet: the three sizes of one picture on this server, or one outside URL thrice. */
    private JsonElement imageSet(JsonElement path) {
        if (path == null || path.isJsonNull()) return JsonNull.INSTANCE;
        String normal = imageUrl(path.getAsString());
        boolean here = path.getAsString().startsWith("/");
        JsonObject o = new JsonObject();
        o.addProperty("thumbnail", here ? normal + "?size=thumbnail" : normal);
        o.addProperty("hd", here ? normal + "?size=hd" : normal);
        o.addProperty("normal", normal);
        return o;
    }

    private JsonObject userJson(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("user", u.id);
        o.addProperty("display_name", u.displayName);
        o.addProperty("email", u.email);
        o.add("avatar", imageSet(new JsonPrimitive(u.avatar == null ? DEFAULT_AVATAR : u.avatar)));
        o.addProperty("is_wechat", u.wechat != null);
        return o;
    }

    private JsonElement photosJson(JsonElement photos) {
        if (photos == null || photos.isJsonNull()) return JsonNull.INSTANCE;
        JsonArray out = new JsonArray();
        for (JsonElement e : photos.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", p.get("id"));
            o.add("src", imageSet(p.get("src")));
            o.add("caption", p.get("caption"));
            out.add(o);
        }
        return out;
    }

    private JsonObject itemJson(JsonObject item) {
        JsonObject o = item.deepCopy();
        o.add("image", imageSet(item.get("image")));
        // The seed's names and descriptions are as the site wrote them: an item with no other
        // original text is its own original.
        for (String key : new String[] {"name", "description"}) {
            if (!o.has("src_" + key) || o.get("src_" + key).isJsonNull()) o.add("src_" + key, item.get(key));
        }
        return o;
    }

    private JsonArray groupsJson(JsonObject site, String list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : site.getAsJsonArray(list)) {
            JsonObject g = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement i : g.getAsJsonArray("items")) {
                JsonObject item = itemJson(i.getAsJsonObject());
                item.add("productlist_id", g.get("productlist_id"));
                items.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("id", g.get("id"));
            o.add("name", g.get("name"));
            o.add("position", g.get("position"));
            o.add("items", items);
            o.add("category", g.get("category"));
            o.add("category_id", g.get("category_id"));
            o.add("site_id", site.get("id"));
            out.add(o);
        }
        return out;
    }

    private JsonObject parentJson(JsonObject site) {
        JsonObject o = new JsonObject();
        for (String key : new String[] {"id", "id_hash", "name", "short_name", "description"}) o.add(key, site.get(key));
        o.add("default_image", imageSet(site.get("default_image")));
        return o;
    }

    private JsonObject siteJson(JsonObject s, Double distance) {
        String hash = text(s, "id_hash");
        JsonObject o = new JsonObject();
        for (String key : new String[] {"id", "id_hash", "name", "email", "website", "category", "phone", "country",
                "city", "longitude", "latitude", "address", "description", "average_price"}) {
            o.add(key, s.get(key));
        }
        Integer rating = store.averageRating(hash);
        o.addProperty("average_rating", rating);
        o.addProperty("review_count", store.reviews.stream().filter(r -> r.site.equals(hash)).count());
        o.add("verified", s.get("verified"));
        o.addProperty("distance", distance == null ? null : String.valueOf(Math.round(distance)));
        o.add("payment_methods", s.get("payment_methods"));
        o.add("business_hours", s.get("business_hours"));
        o.add("default_image", imageSet(s.get("default_image")));
        o.add("menus", groupsJson(s, "menus"));
        o.add("products", groupsJson(s, "products"));
        o.add("photos", photosJson(s.get("photos")));
        JsonArray coupons = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.add("image", imageSet(c.get("image")));
            coupons.add(c);
        }
        o.add("coupons", coupons);
        JsonArray pages = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("info_pages")) {
            JsonObject page = new JsonObject();
            page.add("id", e.getAsJsonObject().get("id"));
            page.add("title", e.getAsJsonObject().get("title"));
            pages.add(page);
        }
        o.add("info_pages", pages);
        o.add("parent", s.has("parent") ? parentJson(store.sites.get(text(s, "parent"))) : JsonNull.INSTANCE);
        JsonArray children = new JsonArray();
        for (JsonObject other : store.sites.values()) {
            if (hash.equals(text(other, "parent"))) children.add(parentJson(other));
        }
        o.add("children", children);
        o.add("short_name", s.get("short_name"));
        return o;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---- Answers ----

    private static final class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Answer json(int status, JsonElement body) {
        return new Answer(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** An error in the form the app reads: {key: [message]}, or {"detail": message}. */
    private static Answer error(int status, String key, String message) {
        JsonObject o = new JsonObject();
        if (key.equals("detail")) {
            o.addProperty(key, message);
        } else {
            JsonArray a = new JsonArray();
            a.add(message);
            o.add(key, a);
        }
        return json(status, o);
    }

    private static Answer notFound() {
        return error(404, "detail", "Not found.");
    }

    private static Answer unauthorised(Request r) {
        return error(401, "detail", r.badToken ? "Invalid token." : "Authentication credentials were not provided.");
    }

    // ---- Requests ----

    private static final class Part {
        String name;
        String filename;
        String type;
        byte[] data;
    }

    private final class Request {
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        final String contentType;
        final Store.User user;
        final boolean badToken;
        Matcher match;
        private Map<String, Part> parts;

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            Store.User found = null;
            if (auth != null && auth.startsWith("Token ")) {
                synchronized (store) {
                    found = store.userByToken(auth.substring(6).trim());
                }
            }
            user = found;
            badToken = auth != null && auth.startsWith("Token ") && found == null;
        }

        /** The text of a multipart form field, or null. */
        String part(String name) throws IOException {
            Part p = parts().get(name);
            return p == null ? null : new String(p.data, StandardCharsets.UTF_8);
        }

        Map<String, Part> parts() throws IOException {
            if (parts == null) parts = multipart(body, contentType);
            return parts;
        }
    }

    private static Map<String, Part> multipart(byte[] body, String contentType) throws IOException {
        Map<String, Part> parts = new LinkedHashMap<>();
        Matcher b = contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (b == null || !contentType.startsWith("multipart/") || !b.find()) return parts;
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) throw new IOException("unterminated multipart body");
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.data = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            for (String header : headers.split("\r\n")) {
                String lower = header.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    p.name = parameter(header, "name");
                    p.filename = parameter(header, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.type = header.substring(header.indexOf(':') + 1).trim();
                }
            }
            if (p.name != null) parts.put(p.name, p);
            at = next;
        }
        return parts;
    }

    private static String parameter(String header, String name) {
        Matcher m = Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
