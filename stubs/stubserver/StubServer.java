// Stand-in for the app's server: the lead-gen API and its CDN, plain JDK HTTP, state in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Serves the API under {@link #API} and downloads under {@link #CDN} on every given loopback
 * address. Replies use the app's envelope: {"status":0,"message":"OK","data":...}; status 0 is
 * success. A missing, unknown or expired token gets HTTP 401, an unknown path HTTP 404. Lessons, schools
 * and ads come from the data set in stubs/stubserver/data (see {@link Content}); each user's
 * lesson progress is kept by {@link Learning}, bookings by {@link Centers}.
 */
public final class StubServer {

    public static final String API = "/services/api/leadgen/en247";
    public static final String CDN = "/cdn/";

    static final int CODE_WRONG = 1001;
    static final int CODE_COUNTRY = 1002;
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    /**
     * How long a token is valid by the server's clock. The app keeps its token until a call gets a
     * 401, then renews it without repeating that call, so a token outlasts a session by far.
     */
    static final Duration TOKEN_LIFETIME = Duration.ofDays(7);

    /** Dial prefix to country code, for the codes the app knows (CountryCode). */
    static final Map<String, String> PREFIXES = new HashMap<>();

    static {
        PREFIXES.put("86", "CN");
        PREFIXES.put("852", "HK");
        PREFIXES.put("7", "RU");
        PREFIXES.put("34", "ES");
        PREFIXES.put("62", "ID");
    }

    /** InfoSubmissionRequest fields that the profile keeps (UserProfile reads most of them back). */
    static final List<String> PROFILE_FIELDS = Arrays.asList("age", "name", "first_name", "last_name",
            "phone", "city", "city_name", "district", "email", "language", "focus", "level_2", "purpose_2",
            "app_context");

    static final class User {
        final String id;
        String country;
        String token;
        String phoneKey;
        String avatarPath;
        final JsonObject profile = new JsonObject();

        User(String id, String country) {
            this.id = id;
            this.country = country;
        }
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        final String name;
        final String fileName;
        final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    static final class Code {
        final String value;
        final long expires;

        Code(String value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    /** Ends an exchange with an HTTP status and an envelope carrying status and message. */
    static final class Failure extends RuntimeException {
        final int http;
        final int status;

        Failure(int http, int status, String message) {
            super(message);
            this.http = http;
            this.status = status;
        }
    }

    private final int port;
    private final String[] addresses;
    private final Path resourceDir;
    private final boolean userV2 = Boolean.getBoolean("stubserver.userV2");
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** Token to the time (server clock, ms) it expires. */
    private final Map<String, Long> tokenExpiries = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private Content content;
    private Learning learning;
    private Centers centers;
    private Clock clock = Clock.systemUTC();
    private ExecutorService executor;
    private String resourceHash;
    private int nextId = 1000;

    /**
     * resourceDir, when not null, is packed as the resource zip's "resource/" folder; otherwise a
     * small pack is built in memory. No addresses means 127.0.0.1 and 127.0.0.2.
     */
    public StubServer(int port, Path resourceDir, String... addresses) {
        this.port = port;
        this.resourceDir = resourceDir;
        this.addresses = addresses.length == 0 ? new String[]{"127.0.0.1", "127.0.0.2"} : addresses;
    }

    public synchronized void start() throws IOException {
        buildResourcePack();
        content = Content.load(locate("stubserver.data", "stubs/stubserver/data"),
                locate("stubserver.media", "src/main/assets/media"));
        learning = new Learning(content, files);
        centers = new Centers(content, learning);
        centers.setClock(clock);
        executor = Executors.newCachedThreadPool();
        for (String address : addresses) {
            HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
            server.createContext("/", this::handle);
            server.setExecutor(executor);
            server.start();
            servers.add(server);
        }
    }

    public synchronized void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * The clock that dates tokens and bookings and their state (booked, feedback, expired); tests
     * move it to see a booking through or a token expire.
     */
    public synchronized void setClock(Clock clock) {
        this.clock = clock;
        if (centers != null) {
            centers.setClock(clock);
        }
    }

    /**
     * The folder a system property names, else the relative path below the working directory or
     * below a parent of the folder these classes were loaded from (the project root).
     */
    static Path locate(String property, String relative) throws IOException {
        String value = System.getProperty(property);
        if (value != null) {
            return Paths.get(value);
        }
        Path candidate = Paths.get(relative);
        if (Files.isDirectory(candidate)) {
            return candidate;
        }
        try {
            Path dir = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParent()) {
                if (Files.isDirectory(dir.resolve(relative))) {
                    return dir.resolve(relative);
                }
            }
        } catch (URISyntaxException | SecurityException | NullPointerException e) {
            // no code source: only the working directory counts
        }
        throw new IOException("Folder " + relative + " not found; start in the project root or set -D" + property);
    }

    /** Arguments: [port, default 80] [resource folder to pack] (data folder: -Dstubserver.data). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        Path dir = args.length > 1 ? Paths.get(args[1]) : null;
        StubServer server = new StubServer(port, dir);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stub server on " + String.join(", ", server.addresses) + " port " + port);
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        int http = 200;
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith(CDN) && method.equals("GET")) {
                byte[] data = cdn(path.substring(CDN.length()));
                if (path.endsWith("/lesson.json")) {
                    data = new String(data, StandardCharsets.UTF_8).replace("{host}", host(ex)).getBytes(StandardCharsets.UTF_8);
                }
                send(ex, 200, contentType(path), data);
            } else if (content.pages.containsKey(path) && method.equals("GET")) {
                send(ex, 200, "text/html; charset=utf-8", content.pages.get(path));
            } else if (path.equals("/landing") && method.equals("GET")) {
                String query = ex.getRequestURI().getQuery();
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>Centres</h1><p>"
                        + (query == null ? "" : query.replace("<", "&lt;")) + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/clock") && method.equals("POST")) {
                // The host's command later: the clock runs that many days ahead of now.
                String days = String.valueOf(ex.getRequestURI().getQuery()).replaceAll("^.*days=(-?\\d+).*$", "$1");
                setClock(Clock.offset(Clock.systemUTC(), Duration.ofDays(Long.parseLong(days))));
                send(ex, 200, envelope(0, "OK", null));
            } else if (path.equals("/maps/api/geocode/json") && method.equals("GET")) {
                send(ex, 200, "application/json; charset=utf-8",
                        centers.geocode(ex.getRequestURI().getQuery()).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/share/") && method.equals("GET")) {
                Content.Lesson lesson = content.lesson(path.substring(7));
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>"
                        + lesson.title(null).replace("<", "&lt;") + "</h1><img src=\"" + cdnBase(ex) + lesson.id
                        + "/large.png\"></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(API + "/")) {
                JsonElement data;
                synchronized (this) {
                    data = api(ex, method + " " + path.substring(API.length()), body);
                }
                send(ex, 200, envelope(0, "OK", data));
            } else {
                throw new Failure(404, 404, "No such path: " + path);
            }
        } catch (Failure f) {
            http = f.http;
            send(ex, f.http, envelope(f.status, f.getMessage(), null));
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            http = 400;
            send(ex, 400, envelope(400, "Bad request body: " + e.getMessage(), null));
        } catch (RuntimeException e) {
            http = 500;
            e.printStackTrace();
            send(ex, 500, envelope(500, String.valueOf(e), null));
        } finally {
            System.out.println(method + " " + path + " -> " + http);
            ex.close();
        }
    }

    private JsonElement api(HttpExchange ex, String call, byte[] raw) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        boolean multipart = type != null && type.toLowerCase().startsWith("multipart/");
        JsonObject body = multipart || call.endsWith("/avatar") ? new JsonObject() : parse(raw);
        switch (call) {
            case "POST /2/bootstrap":
                return bootstrap(ex, country(str(body, "country"), "CN"));
            case "POST /2/user/getstarted": {
                User user = new User(String.valueOf(nextId++), country(str(body, "country"), "CN"));
                users.put(user.id, user);
                return userJson(user, issueToken(user));
            }
            case "POST /upgrade":
            case "POST /token/renew":
                return tokenJson(issueToken(holder(ex)));
            case "GET /3/appres/package": {
                JsonObject res = new JsonObject();
                res.addProperty("src", cdnBase(ex) + "resource/" + resourceHash + ".zip");
                res.addProperty("hash", resourceHash);
                return res;
            }
            case "POST /4/user/profile": {
                User user = caller(ex);
                for (String field : PROFILE_FIELDS) {
                    JsonElement value = body.get(field);
                    if (value != null && !value.isJsonNull()) {
                        user.profile.add(field, value);
                    }
                }
                return groupRules(user);
            }
            case "POST /2/user/avatar": {
                User user = caller(ex);
                byte[] image = multipartPart(ex.getRequestHeaders().getFirst("Content-Type"), raw, "avatar");
                if (image == null || image.length == 0) {
                    throw new Failure(400, 400, "Multipart part \"avatar\" is missing or empty");
                }
                user.avatarPath = "avatar/" + user.id + ".jpg";
                files.put(user.avatarPath, image);
                return null;
            }
            case "POST /2/account/SmsSend":
            case "POST /2/account/LoginSend": {
                String key = phoneKey(body);
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(key, new Code(code, System.currentTimeMillis() + CODE_LIFETIME_MS));
                System.out.println("SMS to " + key + ": " + code);
                return null;
            }
            case "POST /3/account/SmsVerify": {
                User user = caller(ex);
                claimPhone(user, checkCode(body), body);
                return tokenJson(user.token);
            }
            case "POST /3/account/LoginVerify":
                return login(ex, body);
            case "POST /3/account/changeCountry": {
                User user = caller(ex);
                String key = checkCode(body);
                String country = PREFIXES.get(digits(str(body, "country_prefix")));
                if (country == null) {
                    throw new Failure(200, CODE_COUNTRY, "Unsupported country prefix");
                }
                user.country = country;
                claimPhone(user, key, body);
                return tokenJson(issueToken(user));
            }
            case "POST /5/lesson/home":
                return learning.home(caller(ex).id, body, cdnBase(ex));
            case "POST /1/unit/home":
                return learning.unitHome(caller(ex).id, body, cdnBase(ex));
            case "POST /2/lesson/start":
                return learning.start(caller(ex).id, body, false, cdnBase(ex));
            case "POST /1/unit/lesson/start":
                return learning.start(caller(ex).id, body, true, cdnBase(ex));
            case "POST /3/lesson/score":
                learning.saveScore(caller(ex).id, body);
                return null;
            case "POST /2/lesson/end":
                learning.end(caller(ex).id, body);
                return null;
            case "POST /2/unit/lesson/end":
                return learning.endUnit(caller(ex).id, body);
            case "POST /5/lesson/suggest":
                return learning.suggest(caller(ex).id, body, cdnBase(ex));
            case "POST /2/phrasebook/save":
                learning.savePhrases(caller(ex).id, body);
                return null;
            case "POST /2/phrasebook/all":
                return learning.allPhrases(caller(ex).id, body, cdnBase(ex));
            case "POST /2/lesson/share":
                return learning.share(caller(ex).id, body, host(ex));
            case "POST /2/user/voice/Upload":
                return learning.uploadVoice(caller(ex).id, multipartParts(type, raw), cdnBase(ex));
            case "POST /2/user/activity/Save":
                learning.saveActivity(caller(ex).id, body);
                return null;
            case "POST /4/lesson/video/start":
            case "POST /4/lesson/video/end":
                learning.video(caller(ex).id, body, call.endsWith("start"));
                return null;
            case "POST /feedback/Send":
                learning.sendFeedback(caller(ex).id, body);
                return null;
            case "POST /feedback/Query":
                return learning.queryFeedback(caller(ex).id, body);
            case "POST /2/ads/list":
                return ads(caller(ex), host(ex), cdnBase(ex));
            case "POST /3/center/list":
                return centers.list(caller(ex), body);
            case "POST /3/center/timeslots":
                return centers.timeslots(caller(ex), body);
            case "POST /2/center/book":
                centers.book(caller(ex), body);
                return null;
            case "POST /2/center/apptinfo":
            case "POST /2/center/lightapptinfo":
                return centers.apptInfo(caller(ex), call.contains("light"), cdnBase(ex));
            default:
                throw new Failure(404, 404, "No such endpoint: " + call);
        }
    }

    /**
     * AdItem list: the data set's ads for the user's country; the free-demo booking ad
     * ("adults") not for users under 18, nor while a booked class is ahead.
     */
    private JsonArray ads(User user, String host, String cdn) {
        JsonElement age = user.profile.get("age");
        boolean minor = age != null && !age.isJsonNull() && (age.getAsString().startsWith("<")
                || age.getAsString().matches("\\d+") && Integer.parseInt(age.getAsString()) < 18);
        JsonArray list = new JsonArray();
        for (JsonElement element : content.ads) {
            JsonObject ad = element.getAsJsonObject();
            JsonArray countries = ad.getAsJsonArray("countries");
            boolean adults = ad.has("adults") && ad.get("adults").getAsBoolean();
            if (countries != null && !countries.contains(new JsonPrimitive(user.country))
                    || adults && (minor || centers.hasUpcoming(user))) {
                continue;
            }
            JsonObject item = new JsonObject();
            if (ad.has("url")) {
                item.addProperty("url", ad.get("url").getAsString().replace("{host}", host));
            }
            item.addProperty("image_src", cdn + "ads/" + ad.get("name").getAsString() + ".png");
            item.add("action", ad.get("action"));
            list.add(item);
        }
        return list;
    }

    private JsonObject bootstrap(HttpExchange ex, String country) {
        String base = "http://" + host(ex);
        String cc = country.toLowerCase();
        JsonObject images = new JsonObject();
        for (String name : new String[]{"welcome", "center", "lesson"}) {
            images.addProperty(name, cdnBase(ex) + "images/" + name + "_" + cc + ".png");
        }
        JsonObject urls = new JsonObject();
        urls.addProperty("api_base_url", base + "/");
        urls.addProperty("cdn_base_url", cdnBase(ex));
        urls.add("background_images", images);
        urls.addProperty("center_landing_url", base + "/landing?os=<os>&group=<testnamegroup>&country=" + cc);
        return urls;
    }

    /**
     * A code's phone number that already has an account logs into it; otherwise the caller's
     * account (if its token is known) or a new one takes the number. A new token is issued.
     */
    private JsonObject login(HttpExchange ex, JsonObject body) {
        String key = checkCode(body);
        User user = null;
        for (User u : users.values()) {
            if (key.equals(u.phoneKey)) {
                user = u;
            }
        }
        if (user == null) {
            String token = token(ex);
            user = token == null || !tokens.containsKey(token) ? null : users.get(tokens.get(token));
        }
        String country = PREFIXES.get(digits(str(body, "country_prefix")));
        if (user == null) {
            user = new User(String.valueOf(nextId++), country == null ? "CN" : country);
            users.put(user.id, user);
        } else if (country != null) {
            user.country = country;
        }
        claimPhone(user, key, body);
        JsonObject result = userJson(user, issueToken(user));
        JsonObject profile = new JsonObject();
        for (Map.Entry<String, JsonElement> field : user.profile.entrySet()) {
            profile.add(field.getKey(), field.getValue());
        }
        profile.addProperty("country", user.country);
        if (user.avatarPath != null) {
            profile.addProperty("avatar", cdnBase(ex) + user.avatarPath);
        }
        result.add("user_info", profile);
        result.addProperty("api_base_url", "http://" + host(ex) + "/");
        result.addProperty("cdn_base_url", cdnBase(ex));
        return result;
    }

    /** UserBean: the group rules plus user_id and token. */
    private JsonObject userJson(User user, String token) {
        JsonObject json = groupRules(user);
        json.addProperty("user_id", user.id);
        json.addProperty("token", token);
        return json;
    }

    /**
     * GroupRules: abtest_rule lists every profile field the group collects (the app drops those it
     * has filled), qualified_account_info the ones this server has not received yet.
     */
    private JsonObject groupRules(User user) {
        List<String> rules = new ArrayList<>(Arrays.asList("name", "age", "city", "phone", "purpose_2",
                "level_2", "focus"));
        if (Arrays.asList("HK", "ID", "ES", "RU").contains(user.country)) {
            rules.add("email");
        }
        JsonArray target = new JsonArray();
        JsonArray missing = new JsonArray();
        for (String field : rules) {
            target.add(field);
            if (!filled(user.profile.get(field))) {
                missing.add(field);
            }
        }
        JsonArray skippable = new JsonArray();
        skippable.add("purpose_2");
        skippable.add("level_2");
        skippable.add("focus");
        JsonObject config = new JsonObject();
        config.addProperty("show_lesson_score", 1);
        config.addProperty("show_color_asr", 1);
        config.addProperty("userV2", userV2 ? 1 : 0);
        config.addProperty("odb", 0);
        config.addProperty("foreground", 0);
        config.addProperty("lesson", 0);
        JsonObject json = new JsonObject();
        json.addProperty("abtest_group", userV2 ? "B" : "A");
        json.add("abtest_rule", target);
        json.add("qualified_account_info", missing);
        json.add("abtest_config", config);
        json.add("skippable_rule", skippable);
        return json;
    }

    private static boolean filled(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return false;
        }
        if (value.isJsonArray()) {
            return value.getAsJsonArray().size() > 0;
        }
        return !value.isJsonPrimitive() || !value.getAsString().isEmpty();
    }

    private static JsonObject tokenJson(String token) {
        JsonObject json = new JsonObject();
        json.addProperty("token", token);
        return json;
    }

    private String issueToken(User user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        user.token = hex(bytes);
        tokens.put(user.token, user.id);
        tokenExpiries.put(user.token, clock.millis() + TOKEN_LIFETIME.toMillis());
        return user.token;
    }

    /**
     * The user whose token came in "Authorization: Basic <token>"; older tokens stay valid until
     * they expire.
     */
    private User caller(HttpExchange ex) {
        User user = holder(ex);
        if (tokenExpiries.get(token(ex)) <= clock.millis()) {
            throw new Failure(401, 401, "Expired token");
        }
        return user;
    }

    /** The user whose token came, expired or not (renewal takes an expired token). */
    private User holder(HttpExchange ex) {
        String token = token(ex);
        String id = token == null ? null : tokens.get(token);
        if (id == null) {
            throw new Failure(401, 401, token == null ? "Missing token" : "Unknown token");
        }
        return users.get(id);
    }

    private static String token(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ") || auth.length() == 6) {
            return null;
        }
        return auth.substring(6).trim();
    }

    /** "+<prefix> <number>", digits only, from PhoneRequest/ChangeCountryRequest fields. */
    private static String phoneKey(JsonObject body) {
        String phone = digits(str(body, "phone"));
        String prefix = digits(str(body, "country_prefix"));
        if (phone.isEmpty() || prefix.isEmpty()) {
            throw new Failure(400, 400, "phone and country_prefix are required");
        }
        return "+" + prefix + " " + phone;
    }

    /** Checks and uses up the code sent to the body's number; returns the number's key. */
    private String checkCode(JsonObject body) {
        String key = phoneKey(body);
        Code code = codes.get(key);
        if (code == null || code.expires < System.currentTimeMillis()
                || !code.value.equals(digits(str(body, "code")))) {
            throw new Failure(400, CODE_WRONG, "Wrong or expired verification code");
        }
        codes.remove(key);
        return key;
    }

    private void claimPhone(User user, String key, JsonObject body) {
        for (User u : users.values()) {
            if (u != user && key.equals(u.phoneKey)) {
                u.phoneKey = null;
            }
        }
        user.phoneKey = key;
        user.profile.addProperty("phone", digits(str(body, "phone")));
    }

    /** Accepts a country code or a dial prefix; anything else gives fallback. */
    private static String country(String value, String fallback) {
        if (value == null) {
            return fallback;
        }
        String upper = value.trim().toUpperCase();
        if (PREFIXES.containsValue(upper)) {
            return upper;
        }
        String cc = PREFIXES.get(digits(value));
        return cc == null ? fallback : cc;
    }

    private static String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            InetSocketAddress local = ex.getLocalAddress();
            host = local.getAddress().getHostAddress() + (local.getPort() == 80 ? "" : ":" + local.getPort());
        }
        return host;
    }

    private static String cdnBase(HttpExchange ex) {
        return "http://" + host(ex) + CDN;
    }

    private byte[] cdn(String name) {
        byte[] data;
        synchronized (this) {
            data = files.get(name);
        }
        if (data == null) {
            data = content.files.get(name);
        }
        if (data == null && name.matches("images/[a-z]+_[a-z]+\\.png")) {
            data = image(name);
        }
        if (data == null) {
            throw new Failure(404, 404, "No such file: " + CDN + name);
        }
        return data;
    }

    /** A plain 360x640 PNG whose colour comes from its name. */
    private static byte[] image(String name) {
        BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Color top = new Color(0x1E88E5 ^ (name.hashCode() & 0x3F3F3F));
        for (int y = 0; y < image.getHeight(); y++) {
            int rgb = top.darker().getRGB() + (y * 64 / image.getHeight() << 8);
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * Zips the resource folder (or a minimal one) as "resource/..." with fixed entry times, so the
     * hash changes only with the content. The app unpacks it into filesDir.
     */
    private void buildResourcePack() throws IOException {
        Map<String, byte[]> entries = new TreeMap<>();
        if (resourceDir != null) {
            try (Stream<Path> walk = Files.walk(resourceDir)) {
                for (Path file : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                    String relative = resourceDir.relativize(file).toString().replace('\\', '/');
                    entries.put("resource/" + relative, Files.readAllBytes(file));
                }
            }
        } else {
            entries.put("resource/language_mapping.json",
                    "{\"en\": \"en\", \"en-us\": \"en\", \"en_US\": \"en\"}".getBytes(StandardCharsets.UTF_8));
            entries.put("resource/system_text/en.json",
                    "{\"action_ok\": \"OK\", \"stub_server_notice\": \"Texts from the stand-in server\"}"
                            .getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                ZipEntry zipEntry = new ZipEntry(entry.getKey());
                zipEntry.setTime(946684800000L);
                zip.putNextEntry(zipEntry);
                zip.write(entry.getValue());
                zip.closeEntry();
            }
        }
        byte[] pack = bytes.toByteArray();
        try {
            resourceHash = hex(MessageDigest.getInstance("MD5").digest(pack));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        synchronized (this) {
            files.put("resource/" + resourceHash + ".zip", pack);
        }
    }

    /** Every part of a multipart/form-data body, in order; none when it is not one. */
    static List<Part> multipartParts(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, blank, headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("(?i)\\bfilename=\"([^\"]*)\"").matcher(headers);
            parts.add(new Part(name.find() ? name.group(1) : "", file.find() ? file.group(1) : null,
                    Arrays.copyOfRange(body, headersEnd + 4, next - 2)));
            start = next;
        }
        return parts;
    }

    /** The bytes of the named part of a multipart/form-data body, or null. */
    static byte[] multipartPart(String contentType, byte[] body, String name) {
        for (Part part : multipartParts(contentType, body)) {
            if (part.name.equals(name)) {
                return part.data;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static JsonObject parse(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }

    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String digits(String value) {
        return value == null ? "" : value.replaceAll("\\D", "");
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static JsonObject envelope(int status, String message, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("message", message);
        if (data != null) {
            json.add("data", data);
        }
        return json;
    }

    private static String contentType(String path) {
        return path.endsWith(".zip") ? "application/zip" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".json") ? "application/json; charset=utf-8"
                : path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".mp4") ? "video/mp4"
                : "application/octet-stream";
    }

    private void send(HttpExchange ex, int code, JsonObject json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
