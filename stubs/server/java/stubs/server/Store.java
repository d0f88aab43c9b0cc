// Part of the back-end stand-in for the app's REST server (stubs/server; see Server.java).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The in-memory data of the back-end stand-in.
 *
 * <p>Seed file (JSON object): {@code "collections"}: name -> array of records (each with an "id");
 * {@code "settings"}: key -> array of {field, value[, name]} (ent-specific settings under
 * "key/entId"); {@code "enums"}: enum name -> array of {name, value}; {@code "expLevels"}:
 * [{minExp, title}]. The text "{base}" anywhere in the seed is replaced by the server's base URL
 * without the trailing slash, and every "{base}/files/NAME.png" named in the seed is generated as a
 * small solid-colour PNG in the files folder, so seed image URLs resolve.
 *
 * <p>Collections in the shipped seed: users, ents, areas, relicCategories, relicRanks, relics,
 * relicPoints, relicPointPhotos, galleryCategories, relicPointTopics, articles, goodsCategories,
 * goods, banners, events, footprints, comments, signIns. Any route may add more with
 * {@link #list(String)} (created empty on first use).
 */
public final class Store {

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, JsonArray> settings = new LinkedHashMap<>();
    private final Map<String, JsonArray> enums = new LinkedHashMap<>();
    private JsonArray expLevels = new JsonArray();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, KeyPair> keyPairs = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String baseUrl = "http://127.0.0.1:8080";
    private Path filesDir;

    // ------------------------------------------------------------------ seed

    /**
     * The seed file: System property "sinorelic.seed" if set, else the first
     * "stubs/server/seed.json" found from the working directory upwards.
     */
    public static File defaultSeed() {
        String prop = System.getProperty("sinorelic.seed");
        if (prop != null && !prop.trim().isEmpty()) {
            return new File(prop.trim());
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, "stubs/server/seed.json");
            if (f.isFile()) {
                return f;
            }
            dir = dir.getParentFile();
        }
        URL res = Store.class.getResource("/stubs/server/seed.json");
        if (res != null && "file".equals(res.getProtocol())) {
            return new File(res.getPath());
        }
        throw new IllegalStateException("stubs/server/seed.json not found from " + System.getProperty("user.dir")
                + " (set -Dsinorelic.seed=PATH)");
    }

    /** Loads the seed; baseUrl like "http://127.0.0.1:8080/". */
    void load(File seedFile, String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        String text;
        try {
            text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
            filesDir = Files.createTempDirectory("sinorelic-files");
            filesDir.toFile().deleteOnExit();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + seedFile, e);
        }
        Matcher m = Pattern.compile("\\{base\\}/files/([A-Za-z0-9._-]+\\.png)").matcher(text);
        while (m.find()) {
            String name = m.group(1);
            if (!Files.exists(filesDir.resolve(name))) {
                writeFile(name, png(240, 160, colourOf(name)));
            }
        }
        text = text.replace("{base}", this.baseUrl);
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        if (seed.has("collections")) {
            for (Map.Entry<String, JsonElement> c : seed.getAsJsonObject("collections").entrySet()) {
                List<JsonObject> items = list(c.getKey());
                for (JsonElement e : c.getValue().getAsJsonArray()) {
                    items.add(e.getAsJsonObject());
                }
            }
        }
        if (seed.has("settings")) {
            for (Map.Entry<String, JsonElement> s : seed.getAsJsonObject("settings").entrySet()) {
                settings.put(s.getKey(), s.getValue().getAsJsonArray());
            }
        }
        if (seed.has("enums")) {
            for (Map.Entry<String, JsonElement> s : seed.getAsJsonObject("enums").entrySet()) {
                enums.put(s.getKey(), s.getValue().getAsJsonArray());
            }
        }
        if (seed.has("expLevels")) {
            expLevels = seed.getAsJsonArray("expLevels");
        }
    }

    /** "http://127.0.0.1:PORT" (no trailing slash). */
    public String baseUrl() {
        return baseUrl;
    }

    // ------------------------------------------------------------------ collections

    /** The live list of a collection (created empty when unknown). */
    public List<JsonObject> list(String collection) {
        List<JsonObject> l = collections.get(collection);
        if (l == null) {
            l = new ArrayList<>();
            collections.put(collection, l);
        }
        return l;
    }

    /** The record with this id, or null. */
    public JsonObject get(String collection, Object id) {
        if (id == null) {
            return null;
        }
        for (JsonObject o : list(collection)) {
            if (Json.same(o.get("id"), id)) {
                return o;
            }
        }
        return null;
    }

    /** Records whose field equals the value ("5" == 5). */
    public List<JsonObject> where(String collection, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(collection)) {
            if (Json.same(o.get(field), value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The first record whose field equals the value, or null. */
    public JsonObject first(String collection, String field, Object value) {
        for (JsonObject o : list(collection)) {
            if (Json.same(o.get(field), value)) {
                return o;
            }
        }
        return null;
    }

    /** One more than the largest numeric id in the collection. */
    public long nextId(String collection) {
        long max = 0;
        for (JsonObject o : list(collection)) {
            max = Math.max(max, Json.lng(o, "id", 0));
        }
        return max + 1;
    }

    /** Adds a record, giving it the next id when it has none; returns it. */
    public JsonObject add(String collection, JsonObject record) {
        if (!record.has("id") || record.get("id").isJsonNull()) {
            record.addProperty("id", nextId(collection));
        }
        list(collection).add(record);
        return record;
    }

    public boolean remove(String collection, Object id) {
        for (Iterator<JsonObject> it = list(collection).iterator(); it.hasNext(); ) {
            if (Json.same(it.next().get("id"), id)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ settings / enums

    /** A setting's entries ({field, value}), or null when the key is unknown. */
    public JsonArray setting(String key) {
        return settings.get(key);
    }

    /** The value of one field of a setting, or null. */
    public String settingValue(String key, String field) {
        JsonArray a = settings.get(key);
        if (a != null) {
            for (JsonElement e : a) {
                if (field.equals(Json.str(e.getAsJsonObject(), "field"))) {
                    return Json.str(e.getAsJsonObject(), "value");
                }
            }
        }
        return null;
    }

    /** The live settings map (key -> entries). */
    public Map<String, JsonArray> settings() {
        return settings;
    }

    /** An enum's values ([{name, value}]), or null. */
    public JsonArray enumValues(String name) {
        return enums.get(name);
    }

    public Map<String, JsonArray> enums() {
        return enums;
    }

    /** The name shown for an enum value, or the value itself. */
    public String enumName(String enumName, String value) {
        JsonArray a = enums.get(enumName);
        if (a != null) {
            for (JsonElement e : a) {
                if (Json.same(e.getAsJsonObject().get("value"), value)) {
                    return Json.str(e.getAsJsonObject(), "name");
                }
            }
        }
        return value;
    }

    /** The title for an experience value (highest expLevels entry with minExp <= exp). */
    public String titleForExp(long exp) {
        String title = null;
        long best = Long.MIN_VALUE;
        for (JsonElement e : expLevels) {
            long min = Json.lng(e.getAsJsonObject(), "minExp", 0);
            if (min <= exp && min >= best) {
                best = min;
                title = Json.str(e.getAsJsonObject(), "title");
            }
        }
        return title;
    }

    // ------------------------------------------------------------------ users and sessions

    /** The user whose username or phone is this text, or null. */
    public JsonObject userByName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        String n = name.trim();
        for (JsonObject u : list("users")) {
            if (n.equals(Json.str(u, "username")) || n.equals(Json.str(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    /** A new access token for the user. */
    public String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, Json.id(user));
        return token;
    }

    public JsonObject userByToken(String token) {
        if (token == null) {
            return null;
        }
        String userId = tokens.get(token);
        return userId == null ? null : get("users", userId);
    }

    public boolean dropToken(String token) {
        return token != null && tokens.remove(token) != null;
    }

    // ------------------------------------------------------------------ RSA key pairs

    /** A fresh 1024-bit RSA key pair; returns its id. */
    public String newKeyPair() {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024, random);
            KeyPair kp = gen.generateKeyPair();
            String id = UUID.randomUUID().toString().replace("-", "");
            keyPairs.put(id, kp);
            return id;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 (no line breaks) of the X.509 SubjectPublicKeyInfo of the pair. */
    public String publicKeyBase64(String keyPairId) {
        KeyPair kp = keyPairs.get(keyPairId);
        return kp == null ? null : Base64.getEncoder().encodeToString(kp.getPublic().getEncoded());
    }

    public PrivateKey privateKey(String keyPairId) {
        KeyPair kp = keyPairId == null ? null : keyPairs.get(keyPairId);
        return kp == null ? null : kp.getPrivate();
    }

    // ------------------------------------------------------------------ SMS codes

    /** A new 6-digit code for the phone, printed as "[SMS] phone -> code". */
    public String newSmsCode(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[SMS] " + phone + " -> " + code);
        return code;
    }

    /** The last code sent to the phone and not yet used, or null (for tests). */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True (and the code is used up) when it is the last code sent to the phone. */
    public boolean useSmsCode(String phone, String code) {
        if (phone == null || code == null) {
            return false;
        }
        String want = smsCodes.get(phone.trim());
        if (want != null && want.equals(code.trim())) {
            smsCodes.remove(phone.trim());
            return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ files

    public Path filesDir() {
        return filesDir;
    }

    /** Keeps an uploaded file; returns the stored name (use {@link #fileUrl}). */
    public String saveUpload(byte[] data, String originalName) {
        String ext = "";
        if (originalName != null) {
            int dot = originalName.lastIndexOf('.');
            if (dot >= 0 && originalName.length() - dot <= 6) {
                ext = originalName.substring(dot).replaceAll("[^A-Za-z0-9.]", "").toLowerCase(Locale.ROOT);
            }
        }
        String name = "upload-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16) + ext;
        writeFile(name, data);
        return name;
    }

    public String fileUrl(String name) {
        return baseUrl + "/files/" + name;
    }

    /** The bytes of a stored file, or null (names with path parts are refused). */
    public byte[] readFile(String name) {
        if (name == null || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        Path p = filesDir.resolve(name);
        try {
            return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private void writeFile(String name, byte[] data) {
        try {
            Path p = filesDir.resolve(name);
            Files.write(p, data);
            p.toFile().deleteOnExit();
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + name, e);
        }
    }

    public static String contentTypeOf(String name) {
        String t = URLConnection.guessContentTypeFromName(name);
        return t == null ? "application/octet-stream" : t;
    }

    public static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ time

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    // ------------------------------------------------------------------ PNG

    private static int colourOf(String name) {
        int h = name.hashCode();
        int r = 90 + (h & 0x7f);
        int g = 70 + ((h >> 8) & 0x7f);
        int b = 50 + ((h >> 16) & 0x7f);
        return (r << 16) | (g << 8) | b;
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int h, int rgb) {
        try {
            byte[] raw = new byte[h * (1 + w * 3)];
            int i = 0;
            for (int y = 0; y < h; y++) {
                raw[i++] = 0;
                for (int x = 0; x < w; x++) {
                    raw[i++] = (byte) (rgb >> 16);
                    raw[i++] = (byte) (rgb >> 8);
                    raw[i++] = (byte) rgb;
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                int n = deflater.deflate(buf);
                z.write(buf, 0, n);
            }
            deflater.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.writeByte(8);
            d.writeByte(2);
            d.writeByte(0);
            d.writeByte(0);
            d.writeByte(0);
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
