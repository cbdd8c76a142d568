// Part of the stand-in backend (see StubServer): sign-up, sign-in (password or SMS code), WeChat phone binding,
// password reset, sign-out, phone change, scan-to-sign-in and the user's own details, and WeChat's
// own trade of a sign-in code for the account's ids, which can't be had either.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;

class AccountRoutes {

    static void register(StubServer server) {
        Store store = server.store;

        // Sends a code; the action says what for (注册, 验证码登录, 重置密码, 绑定微信, 修改手机, 绑定手机).
        server.route("PUT", "auth/phone", false, r -> {
            JsonObject body = r.json();
            String number = str(body, "number");
            String action = str(body, "action");
            if (number == null || !number.matches("1\\d{10}")) throw new HttpError(400, "手机号码格式不正确");
            boolean known = store.find("users", "phone", number) != null;
            if (("注册".equals(action) || "绑定手机".equals(action)) && known) throw new HttpError(400, "该手机号已注册");
            if (("验证码登录".equals(action) || "重置密码".equals(action) || "修改手机".equals(action)) && !known) throw new HttpError(400, "该手机号尚未注册");
            JsonObject sent = store.sendCode(number, action);
            sent.remove("code");
            sent.remove("verified");
            return sent;
        });

        server.route("POST", "auth/phone", false, r -> {
            JsonObject body = r.json();
            String number = str(body, "number");
            String token = str(body, "verifyToken");
            if (!store.verifyCode(token, number, str(body, "verifyCode"))) throw new HttpError(400, "验证码错误");
            JsonObject ok = new JsonObject();
            ok.addProperty("number", number);
            ok.addProperty("verifyToken", token);
            return ok;
        });

        // Sign-up with a verified phone; with oid/uid (type 1) it binds a WeChat account to the phone.
        server.route("POST", "user", false, r -> {
            JsonObject body = r.json();
            String phone = store.verifiedNumber(str(body, "verifyToken"));
            if (phone == null || !phone.equals(str(body, "phone"))) throw new HttpError(400, "请先验证手机号");
            JsonObject user = store.find("users", "phone", phone);
            String password = str(body, "password");
            if (user == null) {
                if (password == null) throw new HttpError(400, "请设置密码");
                user = new JsonObject();
                user.addProperty("userId", store.newId());
                user.addProperty("phone", phone);
                user.addProperty("password", password);
                for (String f : new String[] {"username", "avatar", "sex", "birthday", "companyName", "companyPosition", "email"}) user.add(f, null);
                store.add("users", user);
            } else if (str(body, "oid") == null) {
                throw new HttpError(400, "该手机号已注册");
            }
            if (str(body, "oid") != null) {
                user.addProperty("oid", str(body, "oid"));
                user.addProperty("uid", str(body, "uid"));
            }
            return session(store, user);
        });

        // WeChat's sns/oauth2/access_token: a code that a WeChat account of the store holds gives that account's
        // openid and unionid, once; any other code gives WeChat's error body.
        server.route("GET", "sns/oauth2/access_token", false, r -> {
            // Only the code query parameter is read here. WeChat's endpoint also requires appid,
            // secret and grant_type=authorization_code, and this stub ignores all three, so any
            // caller holding a code stored on a WeChat account gets that account's ids.
            JsonObject account = store.find("wechatAccounts", "code", r.query.get("code"));
            JsonObject answer = new JsonObject();
            if (account == null) {
                answer.addProperty("errcode", 40029);
                answer.addProperty("errmsg", "invalid code");
                return answer;
            }
            account.remove("code");
            // This answer has no refresh_token, which WeChat's response includes. scope is always
            // snsapi_userinfo here, whereas WeChat reports the scope the user authorised, which
            // may be snsapi_base. access_token is a fresh store id that no other WeChat API
            // accepts.
            answer.addProperty("access_token", store.newId());
            answer.addProperty("expires_in", 7200);
            answer.add("openid", account.get("openid"));
            answer.add("unionid", account.get("unionid"));
            answer.addProperty("scope", "snsapi_userinfo");
            return answer;
        });

        server.route("POST", "user/login", false, r -> {
            JsonObject body = r.json();
            JsonObject user = store.find("users", "phone", str(body, "phone"));
            if ("2".equals(str(body, "type"))) {
                String phone = store.verifiedNumber(str(body, "verifyToken"));
                if (user == null || !user.get("phone").getAsString().equals(phone)) throw new HttpError(400, "验证码登录失败");
            } else if (user == null) {
                throw new HttpError(404, "手机未注册");
            } else if (!user.get("password").getAsString().equals(str(body, "password"))) {
                throw new HttpError(401, "密码错误");
            }
            return session(store, user);
        });

        server.route("GET", "user/logout", true, r -> {
            store.signOut(r.userId());
            return message("已退出登录");
        });

        server.route("POST", "user/reset-password", false, r -> {
            JsonObject body = r.json();
            String phone = store.verifiedNumber(str(body, "verifyToken"));
            JsonObject user = store.find("users", "phone", str(body, "phone"));
            if (phone == null || user == null || !phone.equals(str(body, "phone"))) throw new HttpError(400, "请先验证手机号");
            user.addProperty("password", str(body, "password"));
            store.signOut(user.get("userId").getAsString());
            JsonObject ok = message("密码重置成功");
            ok.addProperty("id", Integer.parseInt(user.get("userId").getAsString()));
            return ok;
        });

        // The old number's token unbinds, the new number's token binds.
        server.route("POST", "user/{user-id}/change-phone", true, r -> {
            JsonObject body = r.json();
            own(r);
            String oldPhone = store.verifiedNumber(str(body, "unbindVerifyToken"));
            String newPhone = store.verifiedNumber(str(body, "bindVerifyToken"));
            JsonObject result = new JsonObject();
            if (!r.user.get("phone").getAsString().equals(oldPhone) || newPhone == null || store.find("users", "phone", newPhone) != null) {
                throw new HttpError(400, "更换失败");
            }
            r.user.addProperty("phone", newPhone);
            result.addProperty("result", true);
            result.addProperty("message", "手机号已更换");
            return result;
        });

        server.route("GET", "user/login/scan", true, r -> {
            JsonObject pending = store.find("scanLogins", "verifyToken", r.query.get("verifyToken"));
            if (pending == null || pending.has("userId")) throw new HttpError(400, "二维码已失效");
            pending.addProperty("userId", r.userId());
            JsonObject ok = message("登录成功");
            ok.addProperty("result", true);
            return ok;
        });

        server.route("GET", "user/{user-id}/detail", true, r -> {
            JsonObject user = store.find("users", "userId", r.params.get("user-id"));
            if (user == null) throw new HttpError(404, "用户不存在");
            return detail(user);
        });

        server.route("PATCH", "user/{user-id}/detail", true, r -> {
            JsonObject user = own(r);
            for (java.util.Map.Entry<String, JsonElement> e : r.json().entrySet()) {
                if (!e.getKey().equals("userId") && !e.getKey().equals("password") && !e.getKey().equals("phone")) user.add(e.getKey(), e.getValue());
            }
            JsonObject ok = message("修改成功");
            ok.addProperty("id", user.get("userId").getAsString());
            return ok;
        });

        server.route("GET", "user/me", true, r -> {
            JsonObject me = new JsonObject();
            me.addProperty("id", Integer.parseInt(r.userId()));
            me.add("phone", r.user.get("phone"));
            me.add("email", r.user.get("email"));
            return me;
        });
    }

    /** The user named in the path, who must be the signed-in one. */
    static JsonObject own(Request r) throws HttpError {
        if (!r.userId().equals(r.params.get("user-id"))) throw new HttpError(403, "无权访问");
        return r.user;
    }

    static JsonObject detail(JsonObject user) {
        JsonObject d = user.deepCopy();
        d.remove("password");
        d.add("tel", user.get("phone"));
        return d;
    }

    static JsonObject session(Store store, JsonObject user) {
        JsonObject s = new JsonObject();
        s.add("userId", user.get("userId"));
        s.add("username", user.get("username"));
        s.add("avatar", user.get("avatar"));
        s.add("phone", user.get("phone"));
        s.addProperty("accessToken", store.signIn(user));
        return s;
    }

    static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    /** A text or number field as text; null when missing, null or not a plain value. */
    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }
}
