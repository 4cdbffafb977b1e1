package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Membership on the app's server: the members of data/members.json plus those registered while
 * the server runs, session tokens given at login (kept in memory), the Google and Facebook id
 * checks, the password change, the logout, and the notification stream (data/notifications.json:
 * those whose period has not ended, newest first).
 */
public final class MembershipRoutes implements Routes {

    private static final String HOST = CityAppRoutes.HOST;
    /** Session token -> member id. */
    private static final Map<String, Integer> TOKENS = new ConcurrentHashMap<>();

    @Override
    public void register(Router router) {
        router.post(HOST, "/api/member/register", call -> register(call, "MEMBER", null));
        router.post(HOST, "/api/member/register_social", MembershipRoutes::registerSocial);
        router.post(HOST, "/api/member/login", MembershipRoutes::login);
        router.post(HOST, "/api/member/check", MembershipRoutes::check);
        router.post(HOST, "/api/member/facebook", call -> socialLogin("fb_id", call.form("fb_id")));
        router.post(HOST, "/api/member/google", call -> socialLogin("gplus_id", call.form("gplus_id")));
        router.post(HOST, "/api/member/password", MembershipRoutes::updatePassword);
        router.post(HOST, "/api/member/logout", MembershipRoutes::logout);
        router.get(HOST, "/api/notifications", call -> notifications());
    }

    private static JsonObject status(boolean status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        return reply;
    }

    private static Reply refused(String msg) {
        JsonObject reply = status(false);
        reply.addProperty("msg", msg);
        return Reply.json(reply);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The first member whose field has the value (non-empty), or null. */
    private static JsonObject member(String field, String value) throws Exception {
        for (JsonElement member : Data.array("members")) {
            JsonElement stored = member.getAsJsonObject().get(field);
            if (value != null && !value.isEmpty() && stored != null && value.equals(stored.getAsString())) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new session for the member: {"status":true,"result":{"token":...}}. */
    private static Reply session(JsonObject member) {
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, member.get("id").getAsInt());
        member.addProperty("last_login", now());
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        JsonObject reply = status(true);
        reply.add("result", result);
        return Reply.json(reply);
    }

    private static synchronized Reply login(Call call) throws Exception {
        JsonObject member = member("username", call.form("username"));
        if (!"MEMBER".equals(call.form("role")) || member == null
                || !member.get("password").getAsString().equals(call.form("password"))) {
            return Reply.json(status(false));
        }
        return session(member);
    }

    private static synchronized Reply socialLogin(String field, String socialId) throws Exception {
        JsonObject member = member(field, socialId);
        return member == null ? Reply.json(status(false)) : session(member);
    }

    /** The member of the session token, as a flat profile; 401 for an unknown token. */
    private static synchronized Reply check(Call call) throws Exception {
        Integer id = call.form("token") == null ? null : TOKENS.get(call.form("token"));
        JsonObject member = id == null ? null : member("id", String.valueOf(id));
        if (member == null) {
            return Reply.status(401, "no session for this token");
        }
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"id", "name", "username", "email", "last_login"}) {
            profile.add(key, member.get(key));
        }
        return Reply.json(profile);
    }

    private static Reply registerSocial(Call call) throws Exception {
        String type = call.form("member_type") == null ? "" : call.form("member_type").toUpperCase();
        String field = type.equals("FACEBOOK") ? "fb_id" : type.equals("GOOGLE") ? "gplus_id" : null;
        if (field == null || call.form(field) == null || call.form(field).isEmpty()) {
            return refused("Akun Google atau Facebook tidak dikenal");
        }
        return register(call, type, field);
    }

    /** Adds a member from the form; refused for a missing field, differing passwords, a taken username or social id. */
    private static synchronized Reply register(Call call, String type, String socialField) throws Exception {
        List<String> fields = new ArrayList<>(List.of("name", "username", "email", "password", "confirm_password", "address", "telp"));
        for (String field : fields) {
            if (call.form(field) == null || call.form(field).trim().isEmpty()) {
                return refused("Data tidak lengkap: " + field);
            }
        }
        if (!call.form("password").equals(call.form("confirm_password"))) {
            return refused("Password tidak sama");
        }
        if (member("username", call.form("username")) != null) {
            return refused("Username telah terdaftar");
        }
        if (socialField != null && member(socialField, call.form(socialField)) != null) {
            return refused("Akun ini telah terdaftar");
        }
        JsonArray members = Data.array("members");
        int id = 0;
        for (JsonElement m : members) {
            id = Math.max(id, m.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject member = new JsonObject();
        member.addProperty("id", id + 1);
        fields.remove("confirm_password");
        for (String field : fields) {
            member.addProperty(field, call.form(field));
        }
        member.addProperty("nationality", call.form("nationality") == null ? "ID" : call.form("nationality"));
        member.addProperty("member_type", type);
        member.addProperty("fb_id", "fb_id".equals(socialField) ? call.form("fb_id") : "");
        member.addProperty("gplus_id", "gplus_id".equals(socialField) ? call.form("gplus_id") : "");
        member.addProperty("last_login", "");
        members.add(member);
        return Reply.json(status(true));
    }

    /** The member of the id and session token, if the old password is theirs and the new one is confirmed. */
    private static synchronized Reply updatePassword(Call call) throws Exception {
        Integer id = call.form("token") == null ? null : TOKENS.get(call.form("token"));
        JsonObject member = id == null || !String.valueOf(id).equals(call.form("id")) ? null : member("id", call.form("id"));
        String newPassword = call.form("new_password");
        if (member == null || !member.get("password").getAsString().equals(call.form("old_password"))
                || newPassword == null || newPassword.isEmpty() || !newPassword.equals(call.form("conf_password"))) {
            return Reply.json(status(false));
        }
        member.addProperty("password", newPassword);
        return Reply.json(status(true));
    }

    private static Reply logout(Call call) {
        String token = call.form("token");
        Integer id = token == null ? null : TOKENS.get(token);
        boolean ended = id != null && String.valueOf(id).equals(call.form("id")) && TOKENS.remove(token) != null;
        return Reply.json(status(ended));
    }

    private static Reply notifications() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JsonObject> current = new ArrayList<>();
        for (JsonElement item : Data.array("notifications")) {
            if (item.getAsJsonObject().get("stream_period_end").getAsString().compareTo(today) >= 0) {
                current.add(item.getAsJsonObject());
            }
        }
        current.sort((a, b) -> b.get("insert_timestamp").getAsString().compareTo(a.get("insert_timestamp").getAsString()));
        JsonArray result = new JsonArray();
        current.forEach(result::add);
        return Reply.json(Data.result(result));
    }
}
