// Stand-in endpoints of push, share, location and teenager mode: the FCM token each device registers,
// the share links it hands out for a room, the location each user reports (which sets the user's
// country), and each user's teenager-mode password and whether the mode is on. The FCM servers are not
// rebuilt: a test hands the app the message FCM would deliver. State in memory, one Push per Backend.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Push {

    /** The errcode of a teenager-mode password that is missing, malformed or not the one set. */
    public static final int ERR_TEENAGER_PASSWORD = 3101;

    private static final Map<Backend, Push> PUSHES = new ConcurrentHashMap<>();

    /** The FCM registration token each account's device registered last. */
    public final Map<Long, String> fcmTokens = new ConcurrentHashMap<>();
    /** The share links handed out: link to the room id and anchor id it names. */
    public final Map<String, long[]> shareLinks = new ConcurrentHashMap<>();
    /** The last location each account reported, as the request carried it. */
    public final Map<Long, JSONObject> locations = new ConcurrentHashMap<>();
    /** Each account's teenager-mode password, once set. */
    public final Map<Long, String> teenagerPasswords = new ConcurrentHashMap<>();
    /** The accounts whose teenager mode is on. */
    public final Set<Long> teenagerOn = ConcurrentHashMap.newKeySet();

    public static Push of(Backend backend) {
        return PUSHES.get(backend);
    }

    static void install(Backend b) {
        Push push = new Push();
        PUSHES.put(b, push);
        b.routes.put("/lobby/profile?submit_jpush_info", body -> {
            push.fcmTokens.put(b.caller(body).id, body.getString("registration_id"));
            return new JSONObject();
        });
        b.routes.put("/lobby/share_get_share_url", body -> {
            b.caller(body);
            String link = b.httpUrl() + "/share/live/" + body.getLongValue("rid") + "?anchor=" + body.getLongValue("anchor_uid");
            push.shareLinks.put(link, new long[]{body.getLongValue("rid"), body.getLongValue("anchor_uid")});
            JSONObject data = new JSONObject();
            data.put("url", link);
            return data;
        });
        b.routes.put("/auth/location", body -> {
            Backend.Account account = b.caller(body);
            push.locations.put(account.id, body);
            if (body.getIntValue("country_code") > 0) {
                account.country = body.getIntValue("country_code");
            }
            return new JSONObject();
        });
        b.routes.put("/auth/set_youngmod_pwd", body -> {
            String password = body.getString("pwd");
            if (password == null || !password.matches("\\d{4}")) {
                throw new Backend.Fail(ERR_TEENAGER_PASSWORD, "the password is four digits");
            }
            push.teenagerPasswords.put(b.caller(body).id, password);
            return new JSONObject();
        });
        b.routes.put("/auth/open_youngmod", body -> {
            long id = b.caller(body).id;
            String password = push.teenagerPasswords.get(id);
            if (password == null || !password.equals(body.getString("pwd"))) {
                throw new Backend.Fail(ERR_TEENAGER_PASSWORD, "wrong password");
            }
            if (body.getIntValue("is_open") == 1) {
                push.teenagerOn.add(id);
            } else {
                push.teenagerOn.remove(id);
            }
            JSONObject data = new JSONObject();
            data.put("is_open", push.teenagerOn.contains(id));
            return data;
        });
    }
}
