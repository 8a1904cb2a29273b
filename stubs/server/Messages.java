// Stand-in for the app's IM message server (job: messages): each user's sessions with their messages,
// unread marks and deletion, behind the im/ endpoints. A request is signed in its "token" header
// with the MD5 of its JSON as Gson writes it plus the secret suffix, as GetSessionHelper signs it.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.teldaren.com.base.api.bean.CommonMessageReq;
import com.teldaren.com.base.api.bean.ImSessionInfoReq;
import com.teldaren.com.base.api.bean.ImSessionRDReq;
import com.teldaren.com.base.api.bean.ImSessionReq;
import com.teldaren.com.base.api.bean.SetMsgReadReq;
import com.teldaren.com.tools.utils.MD5Util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

public class Messages {

    /** The session of the official account, which every user has. */
    public static final String OFFICIAL = "Official";
    /** The suffix the app signs its IM requests with. */
    static final String SECRET = ",secret:SECRET_PLACEHOLDER";
    private static final Map<Backend, Messages> BY_BACKEND = new ConcurrentHashMap<>();

    /** One stored message; body is the Base64 of its protobuf body. */
    static class Message {
        long seq;
        int type;
        String body;
        long timeUnixUtc;
        boolean read;
    }

    private final Backend backend;
    private final AtomicLong nextSeq = new AtomicLong(1);
    /** Messages by user id, then by session id, oldest first. */
    private final Map<Long, Map<String, List<Message>>> sessions = new ConcurrentHashMap<>();

    private Messages(Backend backend) {
        this.backend = backend;
    }

    static void install(Backend b) {
        Messages messages = new Messages(b);
        BY_BACKEND.put(b, messages);
        b.rawRoutes.put("/im/get_session", (headers, body) -> {
            ImSessionInfoReq req = messages.read(headers, body, ImSessionInfoReq.class, ImSessionInfoReq::getBase);
            return messages.sessionList(req.getBase().getMyUid());
        });
        b.rawRoutes.put("/im/get_msg", (headers, body) -> {
            ImSessionReq req = messages.read(headers, body, ImSessionReq.class, ImSessionReq::getBase);
            return messages.page(req.getBase().getMyUid(), req.getReq().getSessionId(), req.getReq().getPagination(),
                    req.getReq().getPageSize());
        });
        b.rawRoutes.put("/im/set_read", (headers, body) -> {
            ImSessionRDReq req = messages.read(headers, body, ImSessionRDReq.class, ImSessionRDReq::getBase);
            for (Message message : messages.chosen(req.getBase().getMyUid(), req.getReq())) {
                message.read = true;
            }
            return reply(new JSONObject());
        });
        b.rawRoutes.put("/im/del_msg", (headers, body) -> {
            ImSessionRDReq req = messages.read(headers, body, ImSessionRDReq.class, ImSessionRDReq::getBase);
            List<Message> session = messages.session(req.getBase().getMyUid(), req.getReq().getSessionId());
            session.removeAll(messages.chosen(req.getBase().getMyUid(), req.getReq()));
            return reply(new JSONObject());
        });
    }

    public static Messages of(Backend backend) {
        return BY_BACKEND.get(backend);
    }

    /** Stores a message from the official account to the user: type 1 a notice, 2 a tip (pbim.Im bodies). */
    public void postOfficial(long userId, int type, byte[] body) {
        Message message = new Message();
        message.seq = nextSeq.getAndIncrement();
        message.type = type;
        message.body = Base64.getEncoder().encodeToString(body);
        message.timeUnixUtc = System.currentTimeMillis() / 1000;
        session(userId, OFFICIAL).add(message);
    }

    /** The user's messages in the session that are not deleted. */
    public int count(long userId, String sessionId) {
        return session(userId, sessionId).size();
    }

    /** Parses the request, checks its sign and that its token belongs to the uid it names. */
    private <T> T read(Headers headers, byte[] body, Class<T> type, Function<T, CommonMessageReq> base) {
        Gson gson = new Gson();
        T req = gson.fromJson(new String(body, StandardCharsets.UTF_8), type);
        if (!MD5Util.getMd5_32Value(gson.toJson(req) + SECRET).equals(headers.getFirst("token"))) {
            throw new Backend.Fail(1001, "bad sign");
        }
        Backend.Account account = backend.byToken(base.apply(req).getToken());
        if (account == null || account.id != base.apply(req).getMyUid()) {
            throw new Backend.Fail(Backend.ERR_TOKEN, "token invalid");
        }
        return req;
    }

    private List<Message> session(long userId, String sessionId) {
        return sessions.computeIfAbsent(userId, id -> new ConcurrentHashMap<>())
                .computeIfAbsent(sessionId, id -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The messages a read mark or deletion names: the listed seqs, or all when the list is null. */
    private List<Message> chosen(long userId, SetMsgReadReq req) {
        List<Message> chosen = new ArrayList<>();
        for (Message message : new ArrayList<>(session(userId, req.getSessionId()))) {
            if (req.getSeq() == null || req.getSeq().contains(message.seq)) {
                chosen.add(message);
            }
        }
        return chosen;
    }

    /** The user's sessions, the official one first, each with its count of unread messages. */
    private byte[] sessionList(long userId) {
        session(userId, OFFICIAL);
        JSONArray list = new JSONArray();
        sessions.get(userId).forEach((sessionId, messages) -> {
            int unread = 0;
            for (Message message : new ArrayList<>(messages)) {
                unread += message.read ? 0 : 1;
            }
            JSONObject session = new JSONObject();
            session.put("sessionId", sessionId);
            session.put("unread", unread);
            list.add(OFFICIAL.equals(sessionId) ? 0 : list.size(), session);
        });
        JSONObject rsp = new JSONObject();
        rsp.put("sessionList", list);
        return reply(rsp);
    }

    /** Newest first; a pagination other than -1 continues below that seq. */
    private byte[] page(long userId, String sessionId, int pagination, int pageSize) {
        List<Message> stored = new ArrayList<>(session(userId, sessionId));
        JSONArray list = new JSONArray();
        for (int i = stored.size() - 1; i >= 0 && list.size() < pageSize; i--) {
            Message message = stored.get(i);
            if (pagination == -1 || message.seq < pagination) {
                JSONObject item = new JSONObject();
                item.put("type", message.type);
                item.put("body", message.body);
                item.put("seq", message.seq);
                item.put("timeUnixUtc", message.timeUnixUtc);
                list.add(item);
            }
        }
        JSONObject rsp = new JSONObject();
        rsp.put("msgList", list);
        return reply(rsp);
    }

    private static byte[] reply(JSONObject rsp) {
        JSONObject reply = new JSONObject();
        reply.put("rsp", rsp);
        return reply.toJSONString().getBytes(StandardCharsets.UTF_8);
    }
}
