// Part of the back-end stand-in for the app's REST server (stubs/server; see Server.java).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Common endpoints: settings (field/value lists from the seed), enums, site statistics and file /
 * attachment uploads (kept in the store's files folder, served back at /files/{name}).
 */
public final class CommonRoutes implements Server.Routes {

    @Override
    public void register(Server s) {
        s.route("GET", "/api/common/v1/setting/{key}", req -> setting(req, req.var("key")));
        s.route("GET", "/api/common/v1/setting/{key}/{entId}", req -> setting(req, req.var("key") + "/" + req.var("entId")));
        s.route("GET", "/api/platformManager/v1/setting/{key}", req -> setting(req, req.var("key")));
        s.route("GET", "/api/common/v1/enum/list", this::enumList);
        s.route("GET", "/api/common/v1/enum/{enumName}", req -> {
            JsonArray values = req.store.enumValues(req.var("enumName"));
            return Server.ok(values == null ? new JsonArray() : values.deepCopy());
        });
        s.route("GET", "/api/platformManager/v1/dashboard/statisticsData", req -> Server.ok(Json.obj(
                "relicPointCount", req.store.list("relicPoints").size(),
                "relicPointPhotoCount", req.store.list("relicPointPhotos").size(),
                "footprintCount", req.store.list("footprints").size())));
        s.authRoute("POST", "/api/common/v1/file", this::upload);
        s.authRoute("POST", "/api/common/v1/attachment", this::attachment);
    }

    /**
     * The entries of a setting key; a key the seed doesn't have answers an empty list. Settings
     * named by a full class name are also found by their short name (last dot-separated part).
     */
    static Server.Reply setting(Server.Req req, String key) {
        JsonArray a = req.store.setting(key);
        if (a == null) {
            int slash = key.indexOf('/');
            String head = slash < 0 ? key : key.substring(0, slash);
            String tail = slash < 0 ? "" : key.substring(slash);
            a = req.store.setting(head.substring(head.lastIndexOf('.') + 1) + tail);
        }
        return Server.ok(a == null ? new JsonArray() : a.deepCopy());
    }

    /** Every seeded enum under its lower-camel name: {"userExpChangeType": [...], "feedbackType": [...]}. */
    private Server.Reply enumList(Server.Req req) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonArray> e : req.store.enums().entrySet()) {
            String n = e.getKey();
            out.add(Character.toLowerCase(n.charAt(0)) + n.substring(1), e.getValue().deepCopy());
        }
        return Server.ok(out);
    }

    /** The uploaded "file" part as UpLoadResponse.DataBean: url, originalFileName, fileName, size, md5. */
    private Server.Reply upload(Server.Req req) {
        Multipart.Part file = req.part("file");
        if (file == null) {
            return Server.fail("FILE_EMPTY", "请选择文件");
        }
        JsonObject info = save(req, file);
        info.addProperty("fileType", req.query("fileType"));
        req.store.add("files", info.deepCopy());
        info.remove("fileType");
        info.remove("userId");
        info.remove("id");
        return Server.okMsg("上传成功", info);
    }

    /** The uploaded "file" part kept as an attachment record; answers {id, url, ...}. */
    private Server.Reply attachment(Server.Req req) {
        Multipart.Part file = req.part("file");
        if (file == null) {
            return Server.fail("FILE_EMPTY", "请选择文件");
        }
        JsonObject info = save(req, file);
        info.remove("id");
        info.addProperty("description", req.query("description"));
        JsonObject rec = req.store.add("attachments", info);
        JsonObject out = rec.deepCopy();
        out.remove("userId");
        return Server.okMsg("上传成功", out);
    }

    private static JsonObject save(Server.Req req, Multipart.Part file) {
        String original = file.filename == null ? "file" : file.filename;
        String name = req.store.saveUpload(file.data, original);
        return Json.obj(
                "id", null,
                "url", req.store.fileUrl(name),
                "originalFileName", original,
                "fileName", name,
                "size", file.data.length,
                "md5", Store.md5(file.data),
                "userId", req.user().get("id"),
                "createDate", Store.now());
    }
}
