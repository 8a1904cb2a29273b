// Stand-in endpoints and IM commands of broadcasting: anchor certification requests and their audit
// state, and the push addresses an anchor's engine reports for its live room. State in memory, one
// Publish per Backend.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pbroom.Room;

public class Publish {

    /** Audit states as the app reads them: not applied, certified, in audit, refused. */
    public static final int UNDO = 0;
    public static final int CERTIFIED = 1;
    public static final int IN_AUDIT = 2;
    public static final int REFUSED = 3;

    /** One anchor's certification request: the real name and ID number given, and its audit state. */
    public static class Certification {
        public String name;
        public String idNumber;
        public volatile int state = IN_AUDIT;
    }

    private static final Map<Backend, Publish> PUBLISHES = new ConcurrentHashMap<>();

    /** Certification requests by account id. */
    public final Map<Long, Certification> certifications = new ConcurrentHashMap<>();
    /** The RTMP address each live room's anchor reported pushing to, by room id. */
    public final Map<Long, String> pushUrls = new ConcurrentHashMap<>();

    public static Publish of(Backend backend) {
        return PUBLISHES.get(backend);
    }

    static void install(Backend b) {
        Publish publish = new Publish();
        PUBLISHES.put(b, publish);
        b.routes.put("/lobby/live?get_audit_state", body -> {
            Backend.Account me = b.caller(body);
            JSONObject state = new JSONObject();
            state.put("uid", me.id);
            state.put("state", publish.stateOf(me.id));
            return state;
        });
        b.routes.put("/lobby/user_certify", body -> {
            Backend.Account me = b.caller(body);
            String idNumber = body.getString("cert_no");
            if (body.getString("cert_name") == null || body.getString("cert_name").isBlank() || idNumber == null || idNumber.length() != 18) {
                throw new Backend.Fail(400, "name and 18-digit ID number needed");
            }
            if (publish.stateOf(me.id) == CERTIFIED) {
                throw new Backend.Fail(409, "already certified");
            }
            Certification request = new Certification();
            request.name = body.getString("cert_name");
            request.idNumber = idNumber;
            publish.certifications.put(me.id, request);
            JSONObject reply = new JSONObject();
            reply.put("certify_url", b.httpUrl() + "/certify?uid=" + me.id);
            return reply;
        });
        b.routes.put("/lobby/user_certify_query", body -> {
            JSONObject result = new JSONObject();
            result.put("passed", publish.stateOf(b.caller(body).id) == CERTIFIED ? "T" : "F");
            return result;
        });
        b.imHandlers.put(1103, (conn, seq, data) -> {
            Home.LiveRoom room = Home.of(b).roomOf(conn.account.id);
            if (room != null) {
                publish.pushUrls.put(room.id, Room.ZegoPlayUrl.parseFrom(data).getRtmp());
            }
        });
    }

    public int stateOf(long accountId) {
        Certification request = certifications.get(accountId);
        return request == null ? UNDO : request.state;
    }
}
