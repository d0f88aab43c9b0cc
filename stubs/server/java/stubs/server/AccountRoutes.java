// Part of the back-end stand-in for the app's REST server (stubs/server; see Server.java).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.security.PrivateKey;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;

/**
 * Account endpoints: RSA key, SMS code, register, login (password / SMS code / debug), logout,
 * profile read and edit, password reset and change, WeChat bind/unbind/login and the bound list.
 */
public final class AccountRoutes implements Server.Routes {

    static final String WECHAT_PLUGIN = "weChatAppOauthPlugin";

    @Override
    public void register(Server s) {
        s.route("GET", "/api/common/v1/rsa/publicKey", this::rsaKey);
        s.route("POST", "/api/common/v1/smsCaptcha/guest", this::smsCode);
        s.route("POST", "/api/common/v1/user", this::registerUser);
        s.route("POST", "/api/common/v1/accessToken", this::login);
        s.route("POST", "/api/common/v1/accessToken/debug", this::loginDebug);
        s.authRoute("DELETE", "/api/common/v1/accessToken", this::logout);
        s.authRoute("GET", "/api/portal/v1/user/profile", req -> Server.ok(profile(req.store, req.user(), true)));
        s.route("GET", "/api/portal/v1/user/{userId}/profile", this::someoneProfile);
        s.authRoute("PUT", "/api/common/v1/user/profile", this::editProfile);
        s.route("PUT", "/api/common/v1/user/password", this::resetPassword);
        s.authRoute("PATCH", "/api/common/v1/user/password", this::updatePassword);
        s.authRoute("PUT", "/api/common/v1/oauth/bind/weChatAppOauthPlugin/code", this::bindWeChat);
        s.authRoute("DELETE", "/api/common/v1/oauth/bind/weChatAppOauthPlugin", this::unbindWeChat);
        s.route("POST", "/api/common/v1/oauth/accessToken/weChatAppOauthPlugin/code", this::weChatLogin);
        s.authRoute("GET", "/api/portal/v1/user/oauth/list", this::oauthList);
    }

    // ------------------------------------------------------------------ views other routes may reuse

    /**
     * A user as UserInfoResponse.DataBean: id, username, nickname, realName, logo, phone, email,
     * description, genderType, title, exp, point, userExpRank, isVip, vipExpireDate,
     * isTodaySignedIn. Phone and email only for the user themself.
     */
    public static JsonObject profile(Store store, JsonObject u, boolean self) {
        long exp = Json.lng(u, "exp", 0);
        long vipExpire = Json.lng(u, "vipExpireDate", 0);
        int rank = 1;
        for (JsonObject other : store.list("users")) {
            if (Json.lng(other, "exp", 0) > exp) {
                rank++;
            }
        }
        return Json.obj(
                "id", u.get("id"),
                "username", Json.str(u, "username"),
                "nickname", Json.str(u, "nickname"),
                "realName", Json.str(u, "realName"),
                "logo", Json.str(u, "logo"),
                "phone", self ? Json.str(u, "phone") : null,
                "email", self ? Json.str(u, "email") : null,
                "description", Json.str(u, "description"),
                "genderType", Json.str(u, "genderType"),
                "title", store.titleForExp(exp),
                "exp", exp,
                "point", Json.lng(u, "point", 0),
                "userExpRank", rank,
                "isVip", isVip(u),
                "vipExpireDate", vipExpire,
                "isTodaySignedIn", signedInToday(store, u));
    }

    /** A short user view {id, nickname, logo} for embedding in other answers. */
    public static JsonObject brief(JsonObject u) {
        if (u == null) {
            return null;
        }
        return Json.obj("id", u.get("id"), "nickname", Json.str(u, "nickname"), "logo", Json.str(u, "logo"));
    }

    /** VIP while vipExpireDate (epoch ms) lies in the future. */
    public static boolean isVip(JsonObject u) {
        return Json.lng(u, "vipExpireDate", 0) > System.currentTimeMillis();
    }

    /** True when the signIns collection has a record of this user dated today. */
    public static boolean signedInToday(Store store, JsonObject u) {
        String today = Store.today();
        for (JsonObject s : store.where("signIns", "userId", u.get("id"))) {
            String d = Json.str(s, "date");
            if (d != null && d.startsWith(today)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ RSA and SMS

    private Server.Reply rsaKey(Server.Req req) {
        String id = req.store.newKeyPair();
        return Server.ok(Json.obj("keyPairId", id, "publickey", req.store.publicKeyBase64(id)));
    }

    private Server.Reply smsCode(Server.Req req) {
        JsonObject b = req.json();
        String phone = Json.str(b, "targetNumber");
        if (phone == null || phone.trim().isEmpty()) {
            phone = Json.str(b, "username");
        }
        if (phone == null || phone.trim().isEmpty()) {
            return Server.fail("PHONE_EMPTY", "手机号不能为空");
        }
        phone = phone.trim();
        String type = Json.str(b, "captchaType");
        JsonObject user = req.store.userByName(phone);
        if ("REGISTER".equalsIgnoreCase(type)) {
            if (user != null) {
                return Server.fail("PHONE_REGISTERED", "该手机号已注册");
            }
        } else if (user == null) {
            return Server.fail("USER_NOT_FOUND", "该手机号未注册");
        }
        req.store.newSmsCode(phone);
        return Server.okMsg("验证码已发送", null);
    }

    // ------------------------------------------------------------------ register / login / logout

    private Server.Reply registerUser(Server.Req req) {
        JsonObject b = req.json();
        String phone = trim(Json.str(b, "phone"));
        String username = trim(Json.str(b, "username"));
        if (username == null) {
            username = phone;
        }
        if (phone == null) {
            phone = username;
        }
        String password = Json.str(b, "password");
        if (phone == null) {
            return Server.fail("PHONE_EMPTY", "手机号不能为空");
        }
        if (password == null || password.trim().isEmpty()) {
            return Server.fail("PASSWORD_EMPTY", "密码不能为空");
        }
        if (req.store.userByName(phone) != null || req.store.userByName(username) != null) {
            return Server.fail("PHONE_REGISTERED", "该手机号已注册");
        }
        if ("true".equals(req.store.settingValue("accountSetting", "accountPhoneNumberSmsValid"))
                && !req.store.useSmsCode(phone, Json.str(b, "captcha"))) {
            return Server.fail("CAPTCHA_WRONG", "验证码错误");
        }
        String tail = phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
        JsonObject u = req.store.add("users", Json.obj(
                "username", username,
                "phone", phone,
                "password", password.trim(),
                "nickname", "文保用户" + tail,
                "realName", "",
                "logo", "",
                "email", "",
                "description", "",
                "genderType", null,
                "exp", 0,
                "point", 0,
                "vipExpireDate", 0,
                "oauthList", new JsonArray(),
                "createDate", Store.now()));
        return Server.okMsg("注册成功", Json.id(u));
    }

    private Server.Reply login(Server.Req req) {
        JsonObject b = req.json();
        String username = trim(Json.str(b, "username"));
        JsonObject user = req.store.userByName(username);
        if ("smsCode".equals(Json.str(b, "loginType"))) {
            if (user == null) {
                return Server.fail("USER_NOT_FOUND", "该手机号未注册");
            }
            if (!req.store.useSmsCode(username, Json.str(b, "captcha"))
                    && !req.store.useSmsCode(Json.str(user, "phone"), Json.str(b, "captcha"))) {
                return Server.fail("CAPTCHA_WRONG", "验证码错误");
            }
            return Server.okMsg("登录成功", req.store.newToken(user));
        }
        PrivateKey key = req.store.privateKey(Json.str(b, "keyPairId"));
        if (key == null) {
            return Server.fail("KEY_PAIR_INVALID", "密钥已失效，请重新登录");
        }
        String password = decrypt(key, Json.str(b, "enPassword"));
        if (user == null || password == null || !password.equals(Json.str(user, "password"))) {
            return Server.fail("USERNAME_OR_PASSWORD_WRONG", "用户名或密码错误");
        }
        return Server.okMsg("登录成功", req.store.newToken(user));
    }

    /** Base64 (line breaks allowed) of RSA/ECB/PKCS1Padding cipher text of GBK bytes; null when unreadable. */
    static String decrypt(PrivateKey key, String enPassword) {
        if (enPassword == null || enPassword.trim().isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(enPassword.trim()));
            return new String(plain, Charset.forName("GBK"));
        } catch (Exception e) {
            Server.log("[account] password not decryptable: " + e);
            return null;
        }
    }

    private Server.Reply loginDebug(Server.Req req) {
        JsonObject user = req.store.userByName(Json.str(req.json(), "username"));
        if (user == null) {
            return Server.fail("USER_NOT_FOUND", "用户不存在");
        }
        return Server.okMsg("登录成功", req.store.newToken(user));
    }

    private Server.Reply logout(Server.Req req) {
        req.store.dropToken(req.token());
        return Server.okMsg("退出成功", null);
    }

    // ------------------------------------------------------------------ profile

    private Server.Reply someoneProfile(Server.Req req) {
        JsonObject u = req.store.get("users", req.var("userId"));
        if (u == null) {
            return Server.fail("USER_NOT_FOUND", "用户不存在");
        }
        JsonObject me = req.user();
        return Server.ok(profile(req.store, u, me != null && Json.same(me.get("id"), u.get("id"))));
    }

    private Server.Reply editProfile(Server.Req req) {
        JsonObject u = req.user();
        JsonObject b = req.json();
        String phone = trim(Json.str(b, "phone"));
        if (phone != null) {
            JsonObject holder = req.store.userByName(phone);
            if (holder != null && !Json.same(holder.get("id"), u.get("id"))) {
                return Server.fail("PHONE_USED", "该手机号已被使用");
            }
        }
        String[] fields = {"nickname", "realName", "logo", "genderType", "phone", "email", "description"};
        for (String f : fields) {
            if (b.has(f) && !b.get(f).isJsonNull()) {
                u.addProperty(f, Json.str(b, f));
            }
        }
        return Server.okMsg("修改成功", profile(req.store, u, true));
    }

    // ------------------------------------------------------------------ passwords

    private Server.Reply resetPassword(Server.Req req) {
        JsonObject b = req.json();
        String username = trim(Json.str(b, "username"));
        JsonObject user = req.store.userByName(username);
        if (user == null) {
            return Server.fail("USER_NOT_FOUND", "该手机号未注册");
        }
        String password = Json.str(b, "password");
        if (password == null || password.trim().isEmpty()) {
            return Server.fail("PASSWORD_EMPTY", "密码不能为空");
        }
        if (!req.store.useSmsCode(username, Json.str(b, "captcha"))
                && !req.store.useSmsCode(Json.str(user, "phone"), Json.str(b, "captcha"))) {
            return Server.fail("CAPTCHA_WRONG", "验证码错误");
        }
        user.addProperty("password", password.trim());
        return Server.okMsg("密码重置成功", null);
    }

    private Server.Reply updatePassword(Server.Req req) {
        JsonObject u = req.user();
        JsonObject b = req.json();
        String oldPassword = Json.str(b, "oldPassword");
        String newPassword = Json.str(b, "newPassword");
        if (oldPassword == null || !oldPassword.equals(Json.str(u, "password"))) {
            return Server.fail("OLD_PASSWORD_WRONG", "原密码错误");
        }
        if (newPassword == null || newPassword.trim().isEmpty()) {
            return Server.fail("PASSWORD_EMPTY", "新密码不能为空");
        }
        u.addProperty("password", newPassword.trim());
        return Server.okMsg("密码修改成功", null);
    }

    // ------------------------------------------------------------------ WeChat

    /** No WeChat authorization code is ever known to this stand-in. */
    private Server.Reply bindWeChat(Server.Req req) {
        return Server.fail("OAUTH_CODE_INVALID", "微信授权失败，请重试");
    }

    private Server.Reply unbindWeChat(Server.Req req) {
        JsonObject u = req.user();
        JsonArray list = u.has("oauthList") && u.get("oauthList").isJsonArray() ? u.getAsJsonArray("oauthList") : null;
        if (list != null) {
            for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
                JsonElement e = it.next();
                if (e.isJsonObject() && WECHAT_PLUGIN.equals(Json.str(e.getAsJsonObject(), "pluginId"))) {
                    it.remove();
                    return Server.okMsg("解绑成功", null);
                }
            }
        }
        return Server.fail("OAUTH_NOT_BOUND", "未绑定微信");
    }

    /** Data is "" so the login screen stops instead of storing a token. */
    private Server.Reply weChatLogin(Server.Req req) {
        return Server.failData("OAUTH_CODE_INVALID", "微信授权失败，请重试", "");
    }

    private Server.Reply oauthList(Server.Req req) {
        JsonObject u = req.user();
        JsonArray out = new JsonArray();
        if (u.has("oauthList") && u.get("oauthList").isJsonArray()) {
            for (JsonElement e : u.getAsJsonArray("oauthList")) {
                out.add(e.deepCopy());
            }
        }
        return Server.ok(out);
    }

    private static String trim(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }
}
