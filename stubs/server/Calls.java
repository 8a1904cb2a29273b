// Stand-in endpoints and IM signalling of the 1-to-1 video calls: a call rings the callee over IM
// (1023, Room.Agora), is answered, refused, cancelled, unanswered or hung up, and the caller pays the
// callee's price per started minute of call time (counted in the caller's heartbeats, one each 30 s
// as the app sends them) until the balance runs out. Records, recommendations and exposures too.
// A stand-in user signals with the same Room.Agora over its own IM connection. State in memory.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import pbroom.Room;

public class Calls {

    /** The IM command of call signalling (SocketConfig.Agora). */
    public static final int IM_AGORA = 1023;
    /** Seconds of call time one heartbeat stands for. */
    static final int HEARTBEAT_SECONDS = 30;

    /** One call; status is a CallConst.CallStatus value. */
    public static class Call {
        public long id;
        public Backend.Account caller;
        public Backend.Account callee;
        public volatile int status;
        public int price;
        public long opened = System.currentTimeMillis();
        public long answered;
        public long ended;
        public int seconds;
        public int minutes;
        /** Diamonds the caller paid, which the callee earns. */
        public long paid;
        public String token;
        public boolean read;
        public final Set<Long> removedBy = ConcurrentHashMap.newKeySet();

        boolean live() {
            return status == 0 || status == 5;
        }

        Backend.Account other(long accountId) {
            return caller.id == accountId ? callee : caller;
        }
    }

    private static final Map<Backend, Calls> CALLS = new ConcurrentHashMap<>();

    public final Map<Long, Call> calls = new ConcurrentHashMap<>();
    /** The users each account was shown as recommendations. */
    private final Map<Long, Set<Long>> exposed = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private final Backend backend;

    private Calls(Backend backend) {
        this.backend = backend;
    }

    public static Calls of(Backend backend) {
        return CALLS.get(backend);
    }

    static void install(Backend b) {
        Calls calls = new Calls(b);
        CALLS.put(b, calls);
        b.routes.put("/call/call_deliver_msg", body -> calls.deliver(b.caller(body), body.getIntValue("callStatus"),
                body.getLongValue("callId"), body.getLongValue("calleeUserId")));
        b.routes.put("/call/call", body -> {
            Backend.Account me = b.caller(body);
            Call call = calls.mine(me, body.getLongValue("callId"));
            if (body.getIntValue("callStatus") == -1) {
                calls.end(call, -4, me.nick + " hung up", me);
            }
            return callBean(call, me);
        });
        b.routes.put("/call/check_call", body -> {
            JSONObject check = new JSONObject();
            check.put("callStatus", calls.mine(b.caller(body), body.getLongValue("callId")).status);
            return check;
        });
        b.routes.put("/call/get_video_token", body -> {
            Backend.Account me = b.caller(body);
            for (Call call : calls.calls.values()) {
                if (call.status == 5 && body.getString("channelName").equals("teldaren_" + call.callee.id)
                        && (call.caller == me || call.callee == me)) {
                    return call.token;
                }
            }
            throw new Backend.Fail(304, "no call in this channel");
        });
        b.routes.put("/call/call_heartbeat", body -> calls.heartbeat(b.caller(body), body.getLongValue("callId")));
        b.routes.put("/call/no_answer", body -> {
            Call call = calls.mine(b.caller(body), body.getLongValue("callId"));
            if (call.status == 0) {
                calls.end(call, -2, null, b.caller(body));
            }
            return new JSONObject();
        });
        b.routes.put("/call/call_detail", body -> calls.detail(b.caller(body), body.getLongValue("callId")));
        b.routes.put("/call/call_record", body -> calls.records(b.caller(body), body.getIntValue("pageindex"), body.getIntValue("pagesize")));
        b.routes.put("/call/remove_record", body -> {
            Backend.Account me = b.caller(body);
            long callId = body.getLongValue("callId");
            for (Call call : calls.calls.values()) {
                if ((callId == 0 || call.id == callId) && (call.caller == me || call.callee == me)) {
                    call.removedBy.add(me.id);
                }
            }
            return new JSONObject();
        });
        b.routes.put("/call/read_record", body -> {
            Backend.Account me = b.caller(body);
            calls.calls.values().stream().filter(call -> call.callee == me).forEach(call -> call.read = true);
            return new JSONObject();
        });
        b.routes.put("/call/get_red_cnt", body -> {
            Backend.Account me = b.caller(body);
            return calls.calls.values().stream().filter(call -> call.callee == me && !call.read && call.answered == 0
                    && !call.live() && !call.removedBy.contains(me.id)).count();
        });
        b.routes.put("/call/recommend", body -> calls.recommend(b.caller(body), body.getIntValue("count")));
        b.routes.put("/call/appeared", body -> {
            Set<Long> seen = calls.exposed.computeIfAbsent(b.caller(body).id, id -> ConcurrentHashMap.newKeySet());
            JSONArray ids = body.getJSONArray("userIds");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                seen.add(ids.getLong(i));
            }
            return new JSONObject();
        });
        // the video call record: the user's calls, newest first, their time and what they earned or cost
        b.pages.put("/share/oyeh5/videoCallRecord.html", Mine.userPage(b, "Video call records", (viewer, user) -> {
            java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            List<Object[]> rows = new ArrayList<>();
            rows.add(new Object[]{"Time", "With", "Seconds", "Gold earned", "Diamonds paid"});
            for (Call call : new java.util.TreeMap<>(calls.calls).values()) {
                if (call.caller == user || call.callee == user) {
                    long seconds = call.answered == 0 ? 0 : ((call.ended == 0 ? System.currentTimeMillis() : call.ended) - call.answered) / 1000;
                    rows.add(1, new Object[]{time.format(new java.util.Date(call.opened)), call.other(user.id).nick, seconds,
                            call.callee == user ? call.paid : 0, call.caller == user ? call.paid : 0});
                }
            }
            return Mine.table(rows);
        }));
        b.imHandlers.put(IM_AGORA, (conn, seq, data) -> {
            Room.Agora agora = Room.Agora.parseFrom(data);
            try {
                Call call;
                if (agora.getCallStatus() == -1) {
                    call = calls.mine(conn.account, agora.getCallId());
                    calls.end(call, -4, conn.account.nick + " hung up", conn.account);
                } else if (agora.getCallStatus() == 3) {
                    calls.heartbeat(conn.account, agora.getCallId());
                    call = calls.mine(conn.account, agora.getCallId());
                } else {
                    call = calls.calls.get(calls.deliver(conn.account, agora.getCallStatus(), agora.getCallId(),
                            agora.getCalleeUserId()).getLongValue("callId"));
                }
                conn.send(IM_AGORA, seq, 0, calls.agora(call, call.status, null, conn.account).toByteArray());
            } catch (Backend.Fail fail) {
                conn.send(IM_AGORA, seq, fail.code, data);
            }
        });
    }

    /** The call signalling of CallConst: 0 call, 5 answer, -3 refuse, -5 cancel. */
    JSONObject deliver(Backend.Account me, int status, long callId, long calleeId) {
        if (status == 0) {
            Backend.Account callee = backend.accounts.get(calleeId);
            if (callee == null || callee == me) {
                throw new Backend.Fail(404, "no such user");
            }
            if (busy(me.id) || busy(callee.id)) {
                throw new Backend.Fail(302, callee.nick + " is busy");
            }
            int price = price(callee.id);
            if (me.diamonds < price) {
                throw new Backend.Fail(301, "not enough diamonds");
            }
            Call call = new Call();
            call.id = nextId.getAndIncrement();
            call.caller = me;
            call.callee = callee;
            call.price = price;
            call.token = UUID.randomUUID().toString().replace("-", "");
            calls.put(call.id, call);
            notify(call, callee, 0, null);
            return callBean(call, me);
        }
        Call call = mine(me, callId);
        if (call.status != 0 || (status == -5) != (call.caller == me)) {
            throw new Backend.Fail(304, "the call is over");
        }
        if (status == 5) {
            call.status = 5;
            call.answered = System.currentTimeMillis();
            notify(call, call.caller, 5, null);
            if (!chargeMinute(call)) {
                end(call, -4, "not enough diamonds", null);
            }
        } else if (status == -3 || status == -5) {
            end(call, status, null, me);
        } else {
            throw new Backend.Fail(400, "unknown call status " + status);
        }
        return callBean(call, me);
    }

    /** The caller's heartbeat adds call time and charges each started minute; the call ends when the balance can't. */
    JSONObject heartbeat(Backend.Account me, long callId) {
        Call call = mine(me, callId);
        if (call.status == 5 && call.caller == me) {
            call.seconds += HEARTBEAT_SECONDS;
            while (call.status == 5 && call.minutes < call.seconds / 60 + 1) {
                if (!chargeMinute(call)) {
                    end(call, -4, "not enough diamonds", null);
                }
            }
        }
        JSONObject reply = new Backend.Whole();
        reply.put("gmtCallEnd", call.ended / 1000);
        return reply;
    }

    private boolean chargeMinute(Call call) {
        synchronized (call.caller) {
            if (call.caller.diamonds < call.price) {
                return false;
            }
            call.caller.diamonds -= call.price;
        }
        synchronized (call.callee) {
            call.callee.gold += call.price;
        }
        call.minutes++;
        call.paid += call.price;
        notify(call, call.caller, 9, null);
        return true;
    }

    /** Ends a live call with the status and tells the sides but the one who ended it (none: both). */
    void end(Call call, int status, String notice, Backend.Account by) {
        synchronized (call) {
            if (!call.live()) {
                return;
            }
            call.status = status;
            call.ended = System.currentTimeMillis();
        }
        for (Backend.Account side : new Backend.Account[]{call.caller, call.callee}) {
            if (side != by) {
                notify(call, side, status, notice);
            }
        }
    }

    private void notify(Call call, Backend.Account to, int status, String notice) {
        backend.push(to.id, IM_AGORA, agora(call, status, notice, to).toByteArray());
    }

    Room.Agora agora(Call call, int status, String notice, Backend.Account to) {
        return Room.Agora.newBuilder().setCallId(call.id).setCallerUserId(call.caller.id).setCalleeUserId(call.callee.id)
                .setCallStatus(status).setNoticeStr(notice == null ? "" : notice).setUserDiamonds(to.diamonds).build();
    }

    private Call mine(Backend.Account me, long callId) {
        Call call = calls.get(callId);
        if (call == null || (call.caller != me && call.callee != me)) {
            throw new Backend.Fail(304, "no such call");
        }
        return call;
    }

    /** The other user of the account's answered call; null when it is in none. */
    Backend.Account partner(long accountId) {
        return calls.values().stream().filter(call -> call.status == 5 && (call.caller.id == accountId || call.callee.id == accountId))
                .map(call -> call.other(accountId)).findFirst().orElse(null);
    }

    boolean busy(long accountId) {
        return calls.values().stream().anyMatch(call -> call.live() && (call.caller.id == accountId || call.callee.id == accountId));
    }

    private int price(long accountId) {
        Mine mine = Mine.of(backend);
        return mine == null ? 0 : mine.profile(accountId).callPrice;
    }

    private String head(long accountId) {
        Mine mine = Mine.of(backend);
        return mine == null ? "" : mine.profile(accountId).head;
    }

    private static JSONObject callBean(Call call, Backend.Account me) {
        JSONObject bean = new JSONObject();
        bean.put("callId", call == null ? 0 : call.id);
        bean.put("userDiamonds", me == null ? 0 : me.diamonds);
        return bean;
    }

    /** CallDetailBean: the other side, the call time, what the caller paid and the callee earned. */
    private JSONObject detail(Backend.Account me, long callId) {
        Call call = mine(me, callId);
        Backend.Account other = call.other(me.id);
        Home home = Home.of(backend);
        JSONObject bean = new JSONObject();
        bean.put("userId", other.id);
        bean.put("nickName", other.nick);
        bean.put("headPicUrl", head(other.id));
        bean.put("elapsedTime", call.answered == 0 ? 0 : ((call.ended == 0 ? System.currentTimeMillis() : call.ended) - call.answered) / 1000);
        bean.put("consume", call.caller == me ? call.paid : 0);
        bean.put("income", call.callee == me ? call.paid : 0);
        bean.put("followed", home != null && home.follows(me.id, other.id));
        bean.put("callerId", call.caller.id);
        return bean;
    }

    /** One page of the account's call records (CallRecordBean), newest first. */
    private JSONArray records(Backend.Account me, int page, int size) {
        List<Call> mine = new ArrayList<>();
        for (Call call : calls.values()) {
            if ((call.caller == me || call.callee == me) && !call.removedBy.contains(me.id)) {
                mine.add(call);
            }
        }
        mine.sort((one, two) -> Long.compare(two.id, one.id));
        JSONArray records = new JSONArray();
        for (Call call : mine.subList(Math.min(page * size, mine.size()), Math.min((page + 1) * size, mine.size()))) {
            Backend.Account other = call.other(me.id);
            JSONObject record = new JSONObject();
            record.put("callid", call.id);
            record.put("calltype", 1);
            record.put("calleruserid", call.caller.id);
            record.put("calleeuserid", call.callee.id);
            record.put("callstatus", call.status);
            record.put("opentime_utc", call.opened / 1000);
            record.put("overtime_utc", call.ended / 1000);
            record.put("nick", other.nick);
            record.put("head", head(other.id));
            record.put("isonline", backend.online.containsKey(other.id) ? 1 : 0);
            record.put("isidle", busy(other.id) ? 0 : 1);
            record.put("isRead", call.read || call.caller == me);
            records.add(record);
        }
        return records;
    }

    /** Online users who are free, those not yet shown to the account first (UserInfoBean.DataBean). */
    private JSONArray recommend(Backend.Account me, int count) {
        Set<Long> seen = exposed.getOrDefault(me.id, Set.of());
        List<Backend.Account> free = new ArrayList<>();
        for (Backend.Account account : backend.accounts.values()) {
            if (account != me && backend.online.containsKey(account.id) && !busy(account.id)) {
                free.add(account);
            }
        }
        free.sort(Comparator.comparing((Backend.Account account) -> seen.contains(account.id)).thenComparingLong(account -> account.id));
        JSONArray users = new JSONArray();
        for (Backend.Account account : free.subList(0, Math.min(count, free.size()))) {
            JSONObject user = new JSONObject();
            user.put("uid", account.id);
            user.put("nick", account.nick);
            user.put("head", head(account.id));
            user.put("call_price", price(account.id));
            user.put("isonline", 1);
            user.put("isidle", 1);
            users.add(user);
        }
        return users;
    }
}
