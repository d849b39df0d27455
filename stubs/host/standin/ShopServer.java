// Stand-in for the shop server behind Constant.BASE_URL and for the storage (OSS) bucket the app
// uploads to: a small HTTP server on 127.0.0.1 that answers every ApiService path the app calls,
// with its state in memory, seeded from stubs/seed.json. Any path outside /api and /user is
// storage: /<bucket>/<key>, PUT (signed with credentials from /api/design/p/file/access) stores a
// file, GET serves it back. Alone: java -cp <classes> standin.ShopServer [port] (or -Dport=...).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class ShopServer {

    /** Times are sent as RFC 3339 in the shop's zone, e.g. 2026-12-18T08:35:12+08:00. */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    /** An unpaid order is cancelled this long after it was created. */
    private static final long PAY_WINDOW = 30 * 60 * 1000L;
    /** Upload credentials live this long. */
    private static final long KEY_LIFE = 15 * 60 * 1000L;
    /** Avatar colours, one per user in turn. */
    private static final int[] AVATARS = {0x00897B, 0xFFB300, 0x3949AB, 0xD81B60};
    private static final Comparator<Design> BY_HOT = Comparator.comparingInt(d -> -d.hot);
    private static final Comparator<Design> BY_NEW = Comparator.comparingLong(d -> -d.created);

    /** The server's clock: the pay window and credential lifetimes are measured on it. */
    public volatile Clock clock = Clock.systemUTC();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private JsonObject seed;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<Integer, List<JsonObject>> ctrs = new HashMap<>();
    private final List<Design> designs = new ArrayList<>();
    private final Map<String, User> usersByCode = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, Key> keys = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final JsonArray feedback = new JsonArray();
    private int designSeq;
    private int orderSeq = 100000;

    private static class User {
        int id;
        String token;
        String name;
        String avatar;
    }

    /** Upload credentials: for which path, until when. */
    private static class Key {
        String secret;
        String token;
        String path;
        long expires;
    }

    /** A design; seeded ones are read from the seed by these field names. */
    private static class Design {
        int id;
        int itemId;
        int zone;
        int hot;
        int customPrice;
        int defaultPrice;
        long created;
        User owner;
        boolean isPrivate;
        boolean recommend;
        boolean banner;
        String code;
        String name;
        String image;
        String board;
        String designer;
        String description;
        JsonArray images = new JsonArray();
        JsonObject keys;
        List<Integer> defaultCtrs = new ArrayList<>();
        JsonArray details = new JsonArray();
    }

    private static class Order {
        int id;
        int state;
        long created;
        double price;
        User user;
        Design design;
        String remark;
        JsonObject ctr;
        JsonObject addr;
        JsonObject money;
        JsonArray timelines = new JsonArray();
    }

    /** A refused request: answered with this code and message instead of data. */
    private static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8080"));
        System.out.println("shop server: " + start(port).url());
    }

    /** Starts a server on the given port of 127.0.0.1 (0 = a free port). */
    public static ShopServer start(int port) {
        ShopServer server = new ShopServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.load(new File("stubs/seed.json"));
        } catch (IOException e) {
            throw new IllegalStateException("shop server: " + e, e);
        }
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- seed ----

    private void load(File file) throws IOException {
        seed = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray colors = new JsonArray();
        for (JsonElement c : seed.getAsJsonObject("env").getAsJsonArray("Colors")) {
            colors.add(hex(c));
        }
        seed.getAsJsonObject("env").add("Colors", colors);
        images(seed);
        int id = 0;
        for (JsonElement e : seed.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            int itemId = item.get("ID").getAsInt();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement c : item.getAsJsonArray("Colors")) {
                String color = c.getAsJsonArray().get(0).getAsString();
                for (JsonElement s : item.getAsJsonArray("Switches")) {
                    JsonArray sw = s.getAsJsonArray();
                    list.add(obj("ID", ++id, "CtrType", 8, "ItemID", itemId, "ForItem", true,
                            "Group", item.get("Model").getAsString() + " " + color,
                            "Name", "[" + sw.get(0).getAsString() + "] " + color, "OptName", sw.get(0).getAsString(),
                            "OptIcon", sw.get(3).getAsString().substring(url().length()),
                            "Value", Arrays.asList(hex(c.getAsJsonArray().get(1)), sw.get(1).getAsInt()),
                            "Price", sw.get(2).getAsInt()));
                }
            }
            list.add(obj("ID", ++id, "CtrType", 2, "ItemID", itemId, "ForItem", false, "Group", "键帽",
                    "Name", "键帽图案", "Value", new int[0], "Price", item.get("KeyImagePrice").getAsInt()));
            list.add(obj("ID", ++id, "CtrType", 3, "ItemID", itemId, "ForItem", false, "Group", "上盖",
                    "Name", "上盖图案", "Value", new int[0], "Price", item.get("BoardImagePrice").getAsInt()));
            ctrs.put(itemId, list);
        }
        for (JsonElement e : seed.getAsJsonArray("designs")) {
            JsonObject s = e.getAsJsonObject();
            Design d = gson.fromJson(s, Design.class);
            d.itemId = d.code.charAt(2) - '0';
            d.created = OffsetDateTime.parse(s.get("date").getAsString()).toInstant().toEpochMilli();
            for (JsonObject c : ctrsOf(d.itemId)) {
                if (c.get("Name").getAsString().equals(d.board)) {
                    d.defaultCtrs.add(c.get("ID").getAsInt());
                }
            }
            int keyCtr = ctrOfType(d.itemId, 2).get("ID").getAsInt();
            for (Map.Entry<String, JsonElement> k : d.keys.entrySet()) {
                d.details.add(obj("ComponentID", Integer.parseInt(k.getKey()), "ComponentType", 0,
                        "Image", obj("backgroundColor", hex(k.getValue())), "DesignCtrTypeIDs", Arrays.asList(keyCtr)));
            }
            designSeq = Math.max(designSeq, Integer.parseInt(d.code.substring(3)));
            add(d);
        }
    }

    private static int hex(JsonElement rgb) {
        return Integer.parseInt(rgb.getAsString(), 16);
    }

    /** Every "img/RRGGBB.png" of the seed becomes a solid PNG in the bucket, named by its URL. */
    private JsonElement images(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                m.setValue(images(m.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, images(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().matches("img/[0-9A-F]{6}\\.png")) {
            String path = "/" + seed.get("bucket").getAsString() + "/" + e.getAsString();
            files.put(path, png(Integer.parseInt(e.getAsString().substring(4, 10), 16)));
            return new JsonPrimitive(url() + path);
        }
        return e;
    }

    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[240 * 160];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, 240, 160, pixels, 0, 240);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private void add(Design d) {
        d.id = designs.size() + 1;
        for (JsonElement detail : d.details) {
            JsonObject o = detail.getAsJsonObject();
            o.addProperty("CustomizationID", d.id);
            o.addProperty("CreateAt", time(d.created));
        }
        int keyImages = 0;
        int price = 0;
        for (JsonElement detail : d.details) {
            JsonObject o = detail.getAsJsonObject();
            // As the customizer prices it: only parts that carry an image count.
            if (!o.getAsJsonObject("Image").has("size")) {
                continue;
            }
            for (JsonElement id : o.getAsJsonArray("DesignCtrTypeIDs")) {
                JsonObject c = ctr(d.itemId, id.getAsInt());
                if (c.get("CtrType").getAsInt() == 2) {
                    keyImages++;
                } else {
                    price += c.get("Price").getAsInt();
                }
            }
        }
        // Key images are charged by count: {min, max, price of them all} rows.
        for (JsonElement row : seed.getAsJsonArray("keyImagePrices")) {
            JsonArray r = row.getAsJsonArray();
            if (keyImages >= r.get(0).getAsInt() && keyImages <= r.get(1).getAsInt()) {
                price += r.get(2).getAsInt();
            }
        }
        d.customPrice = price;
        d.defaultPrice = price;
        for (int id : d.defaultCtrs) {
            d.defaultPrice += ctr(d.itemId, id).get("Price").getAsInt();
        }
        designs.add(d);
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            if (!path.startsWith("/api/") && !path.startsWith("/user/")) {
                storage(ex, path, body);
                return;
            }
            JsonObject reply = new JsonObject();
            try {
                JsonElement data = api(ex, path, new String(body, StandardCharsets.UTF_8));
                if (data == null) {
                    send(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply.addProperty("code", 0);
                reply.addProperty("message", "ok");
                reply.add("data", data);
            } catch (Refused r) {
                reply.addProperty("code", r.code);
                reply.addProperty("message", r.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonElement api(HttpExchange ex, String path, String body) {
        switch (path) {
            case "/user/accesstoken":
                return login(form(body, "Code"));
            case "/api/env":
                return seed.get("env");
            case "/api/question/list":
                return seed.get("questions");
            case "/api/protocol":
                return seed.get("protocol");
            case "/api/design/page/head":
                return briefs(d -> d.banner && !d.isPrivate, BY_HOT);
            case "/api/design/recommand/prefer":
                return briefs(d -> d.recommend && !d.isPrivate, BY_HOT);
            case "/api/zone/all":
                return seed.get("zones");
            case "/api/zone/list/span":
                JsonArray groups = new JsonArray();
                for (JsonElement z : seed.getAsJsonArray("zones")) {
                    groups.add(zone(z.getAsJsonObject().get("ID").getAsInt()));
                }
                return obj("zones", seed.get("zones"), "designs", groups);
            case "/api/search/design":
                String word = str(json(body), "Word").trim().toLowerCase();
                return briefs(d -> !d.isPrivate && !word.isEmpty()
                        && (d.name.toLowerCase().contains(word) || d.code.toLowerCase().contains(word)), BY_HOT);
            case "/api/design/p/my/list":
                User me = user(ex, true);
                return briefs(d -> d.owner == me, BY_NEW);
            case "/api/design/p/file/access":
                return access(user(ex, true));
            case "/api/design/p/save":
                return save(user(ex, true), json(body));
            case "/user/info/defaultAddr":
                return address(user(ex, true));
            case "/api/order/save":
                return makeOrder(user(ex, true), json(body));
            case "/api/order/list":
                User buyer = user(ex, true);
                JsonArray list = new JsonArray();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    if (orders.get(i).user == buyer) {
                        list.add(order(expire(orders.get(i))));
                    }
                }
                return list;
            case "/api/order/get":
                return order(order(user(ex, true), number(json(body), "orderId")));
            case "/api/order/pay/paymentCreate":
                return pay(user(ex, true), json(body));
            case "/api/feedback/save":
                return feedback(user(ex, false), json(body));
            default:
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        switch (path.substring(0, path.length() - last.length())) {
            case "/api/item/custom/":
                return obj("Ctrs", ctrsOf(number(last)));
            case "/api/zone/list/get/":
                return zone(number(last));
            case "/api/design/info/get/":
                Design viewed = design(last, null, false);
                viewed.hot++;
                return obj("custom", custom(viewed), "design", brief(viewed), "info", info(viewed));
            case "/api/design/geti/":
                return brief(design(last, null, false));
            case "/api/design/p/get/":
                return custom(design(last, user(ex, false), true));
            case "/api/order/pay/paymentInfo/":
                Order o = order(user(ex, true), number(last));
                if (o.state == -1) {
                    throw new Refused(409, "订单已超时取消");
                }
                return obj("ID", o.id, "Price", o.price, "CreatedAt", time(o.created), "State", o.state);
            default:
        }
        String[] p = path.split("/");
        if (path.startsWith("/api/design/list/") && p.length == 6) {
            return page(p[4], number(p[5]));
        }
        return null;
    }

    // ---- users and storage ----

    private JsonElement login(String code) {
        if (code.trim().isEmpty()) {
            throw new Refused(400, "登录码无效");
        }
        User u = usersByCode.get(code);
        if (u == null) {
            u = new User();
            u.id = usersByCode.size() + 1;
            u.token = randomHex(16);
            u.name = "用户" + (1000 + u.id);
            u.avatar = "/" + seed.get("bucket").getAsString() + "/avatar/" + u.id + ".png";
            files.put(u.avatar, png(AVATARS[u.id % AVATARS.length]));
            u.avatar = url() + u.avatar;
            usersByCode.put(code, u);
            usersByToken.put(u.token, u);
        }
        return obj("AccessToken", obj("AccessToken", u.token), "UserInfo", obj("Name", u.name, "Avatar", u.avatar));
    }

    /** The user the Authorization header ("token <tok>") names; refused when unknown. */
    private User user(HttpExchange ex, boolean required) {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        token = token == null ? "" : token.trim();
        if (token.startsWith("token ")) {
            token = token.substring(6).trim();
        }
        if (token.isEmpty()) {
            if (required) {
                throw new Refused(401, "请先登录");
            }
            return null;
        }
        User u = usersByToken.get(token);
        if (u == null) {
            throw new Refused(401, "登录已失效，请重新登录");
        }
        return u;
    }

    private JsonElement access(User u) {
        Key k = new Key();
        k.secret = randomHex(20);
        k.token = randomHex(32);
        // A fresh folder per call: the app names part images by component (comp_<id>.png), so a
        // later design of the same user must not overwrite an earlier one's.
        k.path = "design/" + u.id + "/" + randomHex(8);
        k.expires = clock.millis() + KEY_LIFE;
        String id = "STS." + randomHex(8);
        keys.put(id, k);
        return obj("Path", k.path, "Access", obj("Credentials", obj("AccessKeyId", id, "AccessKeySecret", k.secret,
                "SecurityToken", k.token, "Expiration", time(k.expires))));
    }

    private void storage(HttpExchange ex, String path, byte[] body) throws IOException {
        if ("PUT".equals(ex.getRequestMethod())) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Only the AccessKeyId before the colon is looked up; the signature after it is never
            // checked, and no Date header is read. OSS recomputes that signature from the request
            // and its Date and refuses a PUT whose signature does not match.
            Key k = auth != null && auth.startsWith("OSS ") && auth.indexOf(':') > 4
                    ? keys.get(auth.substring(4, auth.indexOf(':'))) : null;
            String object = path.substring(path.indexOf('/', 1) + 1);
            if (k == null || k.expires < clock.millis() || !object.startsWith(k.path + "/")
                    || !k.token.equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
                send(ex, 403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>AccessDenied</Code>"
                        + "<Message>unknown, expired or foreign credentials</Message></Error>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            files.put(path, body);
            ex.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
            send(ex, 200, null, new byte[0]);
        } else if (files.containsKey(path)) {
            // The type is guessed from the object's name here. The Content-Type sent with the PUT
            // is not kept, whereas OSS stores the uploaded Content-Type and returns it on GET.
            String type = URLConnection.guessContentTypeFromName(path);
            send(ex, 200, type == null ? "application/octet-stream" : type, files.get(path));
        } else {
            send(ex, 404, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code></Error>"
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement feedback(User u, JsonObject q) {
        if (str(q, "Content").trim().isEmpty()) {
            throw new Refused(400, "请填写反馈内容");
        }
        JsonObject record = obj("Content", str(q, "Content"), "Contact", str(q, "Contact"), "UserAgent", str(q, "UserAgent"),
                "UserID", u == null ? 0 : u.id, "CreatedAt", time(clock.millis()));
        feedback.add(record);
        return record;
    }

    // ---- designs ----

    private List<JsonObject> ctrsOf(int itemId) {
        List<JsonObject> list = ctrs.get(itemId);
        if (list == null) {
            throw new Refused(404, "商品不存在");
        }
        return list;
    }

    private JsonObject ctr(int itemId, int id) {
        for (JsonObject c : ctrsOf(itemId)) {
            if (c.get("ID").getAsInt() == id) {
                return c;
            }
        }
        throw new Refused(400, "无效的定制项 " + id);
    }

    private JsonObject ctrOfType(int itemId, int type) {
        for (JsonObject c : ctrsOf(itemId)) {
            if (c.get("CtrType").getAsInt() == type) {
                return c;
            }
        }
        throw new Refused(404, "无此定制项");
    }

    /** The design with this code; a private one only for its owner when checked. */
    private Design design(String code, User viewer, boolean checked) {
        for (Design d : designs) {
            if (d.code.equals(code) && !(checked && d.isPrivate && d.owner != viewer)) {
                return d;
            }
        }
        throw new Refused(404, "设计码不存在");
    }

    private JsonArray briefs(Predicate<Design> filter, Comparator<Design> order) {
        JsonArray list = new JsonArray();
        designs.stream().filter(filter).sorted(order).forEach(d -> list.add(brief(d)));
        return list;
    }

    private JsonObject brief(Design d) {
        return obj("Code", d.code, "Image", d.image, "Name", d.name, "DefaultPrice", d.defaultPrice,
                "CustomPrice", d.customPrice, "ItemID", d.itemId, "CreatedAt", time(d.created), "DefautCtrs", d.defaultCtrs);
    }

    private JsonObject custom(Design d) {
        return obj("ID", d.id, "Code", d.code, "Name", d.name, "ItemID", d.itemId, "Price", d.customPrice,
                "CreatedAt", time(d.created), "IsOld", false, "IndexImageURL", d.image, "IsPrivate", d.isPrivate,
                "DefaultCtrs", d.defaultCtrs, "Details", d.details);
    }

    private JsonObject info(Design d) {
        return obj("ID", d.id, "CustomizationID", d.id, "IndexImage", d.image,
                // No detail images are sent as none at all: the app then shows its no-detail text.
                "Images", d.images.size() == 0 ? "" : gson.toJson(d.images),
                "NavImage", d.image, "Screenshot", d.image, "Designer", d.designer, "DescriptionOfDesign", d.description);
    }

    private JsonElement zone(int id) {
        for (JsonElement z : seed.getAsJsonArray("zones")) {
            if (z.getAsJsonObject().get("ID").getAsInt() == id) {
                return briefs(d -> d.zone == id && !d.isPrivate, BY_HOT);
            }
        }
        throw new Refused(404, "专区不存在");
    }

    private JsonElement page(String type, int page) {
        if (!type.equals("hot") && !type.equals("new") || page < 1) {
            throw new Refused(400, "无效的列表");
        }
        JsonArray all = briefs(d -> !d.isPrivate, type.equals("hot") ? BY_HOT : BY_NEW);
        int size = seed.get("pageSize").getAsInt();
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            rows.add(all.get(i));
        }
        return obj("page", obj("Page", page, "PageSize", size, "Total", all.size()), "designs", rows);
    }

    /** Keeps a design for its user: the parts come Base64-encoded as JSON in DetailsStr. */
    private JsonElement save(User u, JsonObject q) {
        Design d = new Design();
        d.itemId = number(q, "ItemID");
        ctrsOf(d.itemId);
        JsonObject board = null;
        for (JsonElement id : q.has("DefaultCtrIDs") ? q.getAsJsonArray("DefaultCtrIDs") : new JsonArray()) {
            JsonObject c = ctr(d.itemId, id.getAsInt());
            if (c.get("CtrType").getAsInt() != 8) {
                throw new Refused(400, "无效的基板 " + id);
            }
            board = board == null ? c : board;
            d.defaultCtrs.add(id.getAsInt());
        }
        d.image = str(q, "Capture");
        if (d.image.isEmpty()) {
            throw new Refused(400, "缺少设计截图");
        }
        try {
            d.details = new JsonParser().parse(new String(Base64.getDecoder().decode(str(q, "DetailsStr")),
                    StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refused(400, "设计数据无效");
        }
        for (JsonElement e : d.details) {
            JsonObject part = e.getAsJsonObject();
            if (!part.has("ComponentID") || !part.has("Image")) {
                throw new Refused(400, "设计数据无效");
            }
            JsonArray ids = part.has("DesignCtrTypeIDs") ? part.getAsJsonArray("DesignCtrTypeIDs") : new JsonArray();
            part.add("DesignCtrTypeIDs", ids);
            part.addProperty("ComponentType", 0);
            for (JsonElement id : ids) {
                int type = ctr(d.itemId, id.getAsInt()).get("CtrType").getAsInt();
                if (type == 8) {
                    throw new Refused(400, "无效的定制项 " + id);
                }
                part.addProperty("ComponentType", type == 3 ? 1 : part.get("ComponentType").getAsInt());
            }
        }
        d.owner = u;
        d.isPrivate = q.has("Private") && q.get("Private").getAsBoolean();
        d.created = clock.millis();
        d.code = "DR" + d.itemId + String.format("%06d", ++designSeq);
        d.name = (board == null ? "" : board.get("Group").getAsString() + " ") + "定制";
        d.designer = u.name;
        d.description = "";
        d.images.add(d.image);
        if (q.has("Attachments")) {
            d.images.addAll(q.getAsJsonArray("Attachments"));
        }
        add(d);
        return obj("Code", d.code);
    }

    // ---- orders ----

    private JsonElement address(User u) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).user == u) {
                return orders.get(i).addr;
            }
        }
        return new JsonObject();
    }

    private JsonElement makeOrder(User u, JsonObject q) {
        Design d = design(str(q, "DesignCode"), u, true);
        JsonArray ids = q.getAsJsonArray("CtrIDs");
        JsonObject c = ids != null && ids.size() == 1 ? ctr(d.itemId, ids.get(0).getAsInt()) : null;
        if (c == null || !c.get("ForItem").getAsBoolean()) {
            throw new Refused(400, "请选择一种基板");
        }
        String name = str(q, "AddrName").trim();
        String phone = str(q, "AddrPhone").trim();
        String addr = str(q, "AddrAddr").trim();
        if (name.isEmpty() || addr.isEmpty() || !phone.matches("\\d{11}")) {
            throw new Refused(400, "收货信息有误");
        }
        Order o = new Order();
        o.id = ++orderSeq;
        o.user = u;
        o.design = d;
        o.ctr = c;
        o.remark = str(q, "Remark");
        o.created = clock.millis();
        o.addr = obj("Name", name, "Phone", phone, "Addr", addr, "TransportType", 0, "TransportCode", "",
                "CreatedAt", time(o.created));
        JsonObject env = seed.getAsJsonObject("env");
        double freight = env.get("TransportationExpenses").getAsDouble();
        double gift = env.get("Gift").getAsDouble();
        o.money = obj("MoneyCustomization", d.customPrice, "MoneyItemCtr", c.get("Price").getAsInt(),
                "MoneyTransport", freight, "MoneyTransportGift", gift);
        o.price = Math.max(0, d.customPrice + c.get("Price").getAsInt() + freight - gift);
        o.timelines.add(obj("OrderState", 0, "CreatedAt", time(o.created)));
        d.hot++;
        orders.add(o);
        return order(o);
    }

    /** The user's order with this id, cancelled first if its pay window is over. */
    private Order order(User u, int id) {
        for (Order o : orders) {
            if (o.id == id && o.user == u) {
                return expire(o);
            }
        }
        throw new Refused(404, "订单不存在");
    }

    private Order expire(Order o) {
        if (o.state == 0 && clock.millis() >= o.created + PAY_WINDOW) {
            o.state = -1;
            o.timelines.add(obj("OrderState", -1, "CreatedAt", time(o.created + PAY_WINDOW)));
        }
        return o;
    }

    private JsonObject order(Order o) {
        return obj("ID", o.id, "CustomizationID", o.design.id, "Price", o.price, "Remark", o.remark, "State", o.state,
                "CreatedAt", time(o.created), "Timelines", o.timelines, "Money", o.money, "Ctrs", Arrays.asList(o.ctr),
                "Addr", o.addr, "Design", brief(o.design));
    }

    private JsonElement pay(User u, JsonObject q) {
        Order o = order(u, number(q, "OrderID"));
        if (o.state != 0) {
            throw new Refused(409, o.state == -1 ? "订单已超时取消" : "订单无需支付");
        }
        if (!"alipay".equals(str(q, "Payway"))) {
            throw new Refused(400, "不支持的支付方式");
        }
        return obj("PayUrl", url() + "/pay/alipay?out_trade_no=" + o.id + "&total_amount=" + String.format("%.2f", o.price)
                + "&subject=" + encode(o.design.name) + "&return_url=" + encode(str(q, "ReturnURL")));
    }

    // ---- helpers ----

    private JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject json(String body) {
        try {
            JsonElement e = new JsonParser().parse(body);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new Refused(400, "请求格式错误");
    }

    private static String form(String body, String key) {
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals(key)) {
                try {
                    return URLDecoder.decode(kv[1], "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return "";
    }

    private static int number(JsonObject o, String key) {
        return number(str(o, key));
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Refused(400, "无效的编号 " + s);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String time(long millis) {
        return TIME.format(Instant.ofEpochMilli(millis).atOffset(ZONE));
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String md5(byte[] body) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(body)) {
                s.append(String.format("%02X", x));
            }
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
