// Stand-in endpoints and IM commands of broadcasting: anchor certification requests and their audit
// state, the push addresses an anchor's engine reports for its live room, and PKs between two live
// anchors (search, invite, accept or refuse, refuse all, withdraw, scores and contributors from the
// gifts each side receives, result and records),
// which the members of both rooms follow, and the PK's state for a viewer who enters a room.
// State in memory, one Publish per Backend.
package server;

import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.stream.Collectors;

import pbbase.Base;
import pbpk.Pk;
import pbroom.Room;

public class Publish {

    /** Audit states as the app reads them: not applied, certified, in audit (3 is refused). */
    public static final int UNDO = 0;
    public static final int CERTIFIED = 1;
    public static final int IN_AUDIT = 2;

    /** One anchor's certification request: the real name and ID number given, and its audit state. */
    public static class Certification {
        public String name;
        public String idNumber;
        public volatile int state = IN_AUDIT;
    }

    /** How long a PK runs and its punishment stage after it, in seconds. */
    private static final long PK_SECONDS = 300;
    public volatile long punishSeconds = 60;
    /** PK record result of a draw. */
    private static final long DRAW = 99;

    /** One PK: the inviting anchor (s side) and the invited one (d side), their streams and scores. */
    public static class Pk1v1 {
        public long id;
        public Backend.Account inviter;
        public Backend.Account invitee;
        public String inviterStream;
        public String inviteeStream;
        public long inviterGold;
        public long inviteeGold;
        public boolean started;
        public boolean ended;
        /** When the PK and its punishment end, in s, and who won (0: none yet or a draw). */
        public long pkEnd;
        public long punishEnd;
        public long winner;
        /** The gold each user gave to each side: anchor id to giver id to gold. */
        public final Map<Long, Map<Long, Long>> given = new ConcurrentHashMap<>();
    }

    /** One ended PK as one of its anchors sees it. */
    public static class PkRecord {
        public final Backend.Account opponent;
        public final long income;
        public final long winner;

        public PkRecord(Backend.Account opponent, long income, long winner) {
            this.opponent = opponent;
            this.income = income;
            this.winner = winner;
        }
    }

    private static final Map<Backend, Publish> PUBLISHES = new ConcurrentHashMap<>();

    /** Certification requests by account id. */
    public final Map<Long, Certification> certifications = new ConcurrentHashMap<>();
    /** The RTMP address each live room's anchor reported pushing to, by room id. */
    public final Map<Long, String> pushUrls = new ConcurrentHashMap<>();
    /** PKs by id, ended ones included. */
    public final Map<Long, Pk1v1> pks = new ConcurrentHashMap<>();
    /** Each anchor's ended PKs, oldest first. */
    public final Map<Long, List<PkRecord>> pkRecords = new ConcurrentHashMap<>();
    /** The anchors who refuse all PK invites (IM 1307). */
    public final Set<Long> refusingAll = ConcurrentHashMap.newKeySet();
    private final AtomicLong nextPk = new AtomicLong(1);
    /** The users banned from going live (a test may ban one, as the site's moderators do). */
    public final Set<Long> banned = ConcurrentHashMap.newKeySet();
    private final Backend backend;

    private Publish(Backend backend) {
        this.backend = backend;
    }

    public static Publish of(Backend backend) {
        return PUBLISHES.get(backend);
    }

    static void install(Backend b) {
        Publish publish = new Publish(b);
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
        // whether the user is banned from going live (LivingStatusBean), asked by every end-live screen
        b.routes.put("/lobby/config?get_live_state", body -> {
            JSONObject state = new JSONObject();
            state.put("ban", publish.banned.contains(b.caller(body).id));
            return state;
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
        publish.pkRoutes(b);
    }

    private void pkRoutes(Backend b) {
        b.pbRoutes.put("/pk/pk_recommend", pb(raw -> {
            Pk.PkUserRecommendReq req = Pk.PkUserRecommendReq.parseFrom(raw);
            Backend.Account me = b.byToken(req.getBase().getToken());
            Pk.PkUserRecommendRsp.Builder rsp = Pk.PkUserRecommendRsp.newBuilder().setBase(base(me));
            for (Home.LiveRoom room : Home.of(b).rooms.values()) {
                if (me != null && room.anchor.id != me.id && free(room.anchor.id)) {
                    rsp.addUsers(Pk.PkUser.newBuilder().setUid(room.anchor.id).setNick(room.anchor.nick).setWinTimes(wins(room.anchor.id)));
                }
            }
            return rsp.build().toByteArray();
        }));
        b.pbRoutes.put("/pk/pk_record", pb(raw -> {
            Backend.Account me = b.byToken(Pk.PkRecordReq.parseFrom(raw).getBase().getToken());
            Pk.PkRecordRsp.Builder rsp = Pk.PkRecordRsp.newBuilder().setBase(base(me));
            List<PkRecord> records = me == null ? List.of() : pkRecords.getOrDefault(me.id, List.of());
            for (PkRecord record : records) {
                rsp.addUsers(Pk.RecordUser.newBuilder().setUid(record.opponent.id).setNick(record.opponent.nick)
                        .setIncomeGold(record.income).setPkResult(record.winner));
                rsp.setSumIncome(rsp.getSumIncome() + record.income);
            }
            int pkTimes = records.size();
            return rsp.setPkTimes(pkTimes).setWinRate(pkTimes == 0 ? 0 : 100 * wins(me.id) / pkTimes).build().toByteArray();
        }));
        // one anchor by id: found when live and free to PK, else the app's codes (-2 no such user, -1 not live, -3 busy)
        b.pbRoutes.put("/pk/search_pk", pb(raw -> {
            Pk.SearchPkUserReq req = Pk.SearchPkUserReq.parseFrom(raw);
            Backend.Account me = b.byToken(req.getBase().getToken());
            Backend.Account found = b.accounts.get(req.getUid());
            int code = me == null ? Backend.ERR_TOKEN : found == null ? -2 : found.id == me.id ? -5 : Home.of(b).roomOf(found.id) == null ? -1 : free(found.id) ? 0 : -3;
            Pk.SearchPkUserRsp.Builder rsp = Pk.SearchPkUserRsp.newBuilder().setBase(Base.OyeBaseRsp.newBuilder().setErrCode(code).setErrMsg(code == 0 ? "ok" : "not found"));
            return (code == 0 ? rsp.setUid(found.id).setNick(found.nick) : rsp).build().toByteArray();
        }));
        // who gave how much to one side of a PK, most first
        b.pbRoutes.put("/pk/contribute_board", pb(raw -> {
            Pk.PkContributeBoardReq req = Pk.PkContributeBoardReq.parseFrom(raw);
            Pk1v1 pk = pks.get(req.getPkid());
            Pk.PkContributeBoardRsp.Builder rsp = Pk.PkContributeBoardRsp.newBuilder().setBase(base(b.byToken(req.getBase().getToken())));
            return (pk == null ? rsp : rsp.addAllUsers(contributors(pk, req.getUid()))).build().toByteArray();
        }));
        b.imHandlers.put(1307, (conn, seq, data) -> {
            boolean refuse = Pk.RefuseAllInvite.parseFrom(data).getIsRefuse();
            if (refuse) {
                refusingAll.add(conn.account.id);
            } else {
                refusingAll.remove(conn.account.id);
            }
            conn.send(1307, seq, 0, Pk.RefuseAllInviteAck.newBuilder().setIsRefuse(refuse).build().toByteArray());
        });
        // the inviter withdraws an invite not yet answered: the PK is gone and both anchors hear it
        b.imHandlers.put(1308, (conn, seq, data) -> {
            Pk1v1 pk = pks.get(Pk.PkInviteCancel.parseFrom(data).getPkid());
            if (pk == null || pk.inviter.id != conn.account.id || pk.started || pk.ended) {
                conn.send(1308, seq, 2306, new byte[0]);
                return;
            }
            pks.remove(pk.id);
            b.push(pk.invitee.id, 1308, Pk.PkInviteCancelAck.getDefaultInstance().toByteArray());
            b.push(pk.inviter.id, 1308, Pk.PkInviteCancelAck.getDefaultInstance().toByteArray());
        });
        b.imHandlers.put(1311, (conn, seq, data) -> conn.send(1311, seq, 0,
                Pk.PkAnchorEnterRoomAck.newBuilder().setCanPk(pkOf(conn.account.id) == null).build().toByteArray()));
        b.imHandlers.put(1301, (conn, seq, data) -> {
            Pk.PkInvite invite = Pk.PkInvite.parseFrom(data);
            Backend.Account invitee = b.accounts.get(invite.getDuid());
            int ret = invitee == null || Home.of(b).roomOf(invitee.id) == null ? 2304 : invitee.id == conn.account.id ? 2302
                    : pkOf(conn.account.id) != null ? 2300 : pkOf(invitee.id) != null ? 2305 : 0;
            conn.send(1301, seq, ret, new byte[0]);
            if (ret == 0 && refusingAll.contains(invitee.id)) {
                // its answer, at once: refused
                b.push(conn.account.id, 1302, Pk.PkInviteAck.newBuilder().setState(Pk.PkInviteAck.State.Refused)
                        .setSuid(conn.account.id).setUid(invitee.id).setNick(invitee.nick).build().toByteArray());
                return;
            }
            if (ret != 0) {
                return;
            }
            Pk1v1 pk = new Pk1v1();
            pk.id = nextPk.getAndIncrement();
            pk.inviter = conn.account;
            pk.invitee = invitee;
            pk.inviterStream = invite.getInviterStreamId();
            pks.put(pk.id, pk);
            Pk.SomeoneInviteAck asked = Pk.SomeoneInviteAck.newBuilder().setUid(pk.inviter.id).setNick(pk.inviter.nick).setPkid(pk.id).build();
            b.push(pk.inviter.id, 1304, asked.toByteArray());
            b.push(invitee.id, 1304, asked.toByteArray());
        });
        b.imHandlers.put(1303, (conn, seq, data) -> {
            Pk.AcceptInvite answer = Pk.AcceptInvite.parseFrom(data);
            Pk1v1 pk = pks.get(answer.getPkid());
            if (pk == null || pk.invitee.id != conn.account.id || pk.started || pk.ended) {
                conn.send(1303, seq, 2306, new byte[0]);
                return;
            }
            conn.send(1303, seq, 0, new byte[0]);
            if (!answer.getAccept()) {
                pk.ended = true;
                b.push(pk.inviter.id, 1302, Pk.PkInviteAck.newBuilder().setState(Pk.PkInviteAck.State.Refused)
                        .setSuid(pk.inviter.id).setUid(pk.invitee.id).setNick(pk.invitee.nick).setPkid(pk.id).build().toByteArray());
                return;
            }
            pk.started = true;
            pk.inviteeStream = answer.getInviteeStreamId();
            pk.pkEnd = System.currentTimeMillis() / 1000 + PK_SECONDS;
            Pk.PkInviteAck.Builder started = Pk.PkInviteAck.newBuilder().setState(Pk.PkInviteAck.State.Accepted).setSuid(pk.inviter.id)
                    .setPkid(pk.id).setPkEndTime(pk.pkEnd).setSwinTimes(wins(pk.inviter.id)).setDwinTimes(wins(pk.invitee.id));
            // each room hears the other side as its guest
            toRoom(pk.inviter, 1302, started.setUid(pk.invitee.id).setNick(pk.invitee.nick)
                    .setRoomId(Home.of(b).roomIdOf(pk.invitee.id)).setStreamId(pk.inviteeStream).build());
            toRoom(pk.invitee, 1302, started.setUid(pk.inviter.id).setNick(pk.inviter.nick)
                    .setRoomId(Home.of(b).roomIdOf(pk.inviter.id)).setStreamId(pk.inviterStream).build());
        });
        b.imHandlers.put(1310, (conn, seq, data) -> {
            Home.LiveRoom room = Home.of(b).rooms.get(Pk.PkEnterRoom.parseFrom(data).getRoomid());
            Pk1v1 pk = room == null ? null : pkOf(room.anchor.id);
            Pk.PkEnterRoomAck.Builder state = Pk.PkEnterRoomAck.newBuilder();
            if (pk != null && pk.started) {
                state.setPkid(pk.id).setSuid(pk.inviter.id).setSnick(pk.inviter.nick).setSWintime(wins(pk.inviter.id))
                        .setSroomid(Home.of(b).roomIdOf(pk.inviter.id)).setSStreamId(pk.inviterStream)
                        .setDuid(pk.invitee.id).setDnick(pk.invitee.nick).setDWintime(wins(pk.invitee.id))
                        .setDroomid(Home.of(b).roomIdOf(pk.invitee.id)).setDStreamId(pk.inviteeStream)
                        .setPkEndUtctime(pk.pkEnd).setPunishEndUtctime(pk.punishEnd).setWinnerUid(pk.winner);
            }
            conn.send(1310, seq, 0, state.build().toByteArray());
        });
        b.imHandlers.put(1312, (conn, seq, data) -> {
            Pk1v1 pk = pks.get(Pk.ClientPkEnd.parseFrom(data).getPkid());
            if (pk == null || !pk.started || (pk.inviter.id != conn.account.id && pk.invitee.id != conn.account.id)) {
                conn.send(1312, seq, 2306, new byte[0]);
                return;
            }
            endPk(pk);
        });
        b.imHandlers.put(1306, (conn, seq, data) -> {
            Pk1v1 pk = pks.get(Pk.CancelPunish.parseFrom(data).getPkid());
            if (pk != null && pk.started && (pk.inviter.id == conn.account.id || pk.invitee.id == conn.account.id)) {
                endPk(pk);
                endPunish(pk);
            }
        });
    }

    /** A gift to an anchor in a PK scores for its side; both rooms hear the scores and who gave most. */
    void pkGift(Backend.Account from, Backend.Account to, long coins) {
        Pk1v1 pk = pkOf(to.id);
        if (pk == null || pk.ended) {
            return;
        }
        synchronized (pk) {
            if (pk.inviter.id == to.id) {
                pk.inviterGold += coins;
            } else {
                pk.inviteeGold += coins;
            }
            pk.given.computeIfAbsent(to.id, id -> new ConcurrentHashMap<>()).merge(from.id, coins, Long::sum);
        }
        toBothRooms(pk, 1309, Pk.PkGiftStateAck.newBuilder().setPkId(pk.id).setSuid(pk.inviter.id).setDuid(pk.invitee.id)
                .setSGold(pk.inviterGold).setDGold(pk.inviteeGold)
                .addAllSUserList(contributors(pk, pk.inviter.id)).addAllDUserList(contributors(pk, pk.invitee.id)).build());
    }

    /** The users who gave to the anchor's side of the PK, most gold first. */
    private List<Pk.PkContributeUser> contributors(Pk1v1 pk, long anchorId) {
        return pk.given.getOrDefault(anchorId, Map.of()).entrySet().stream().sorted(Map.Entry.<Long, Long>comparingByValue().reversed())
                .map(entry -> Pk.PkContributeUser.newBuilder().setUid(entry.getKey()).setNick(backend.accounts.get(entry.getKey()).nick)
                        .setSendGold(entry.getValue()).build()).collect(Collectors.toList());
    }

    /** The PK ends once: the side with more gold wins, both rooms hear it, both anchors keep a record. */
    private void endPk(Pk1v1 pk) {
        synchronized (pk) {
            if (pk.ended) {
                return;
            }
            pk.ended = true;
        }
        long winner = pk.inviterGold > pk.inviteeGold ? pk.inviter.id : pk.inviteeGold > pk.inviterGold ? pk.invitee.id : 0;
        pk.winner = winner;
        pk.punishEnd = System.currentTimeMillis() / 1000 + punishSeconds;
        CompletableFuture.delayedExecutor(punishSeconds, TimeUnit.SECONDS).execute(() -> endPunish(pk));
        pkRecords.computeIfAbsent(pk.inviter.id, id -> new CopyOnWriteArrayList<>()).add(new PkRecord(pk.invitee, pk.inviterGold, winner == 0 ? DRAW : winner));
        pkRecords.computeIfAbsent(pk.invitee.id, id -> new CopyOnWriteArrayList<>()).add(new PkRecord(pk.inviter, pk.inviteeGold, winner == 0 ? DRAW : winner));
        toBothRooms(pk, 1305, Pk.StartPunishAck.newBuilder().setWinnerUid(winner).setPunishEndTime(pk.punishEnd).build());
    }

    /** The punishment stage ends once, by the anchor's exit tap or when its time is over: both rooms hear it. */
    private void endPunish(Pk1v1 pk) {
        synchronized (pk) {
            if (!pk.started) {
                return;
            }
            pk.started = false;
        }
        toBothRooms(pk, 1306, Pk.CancelPunishAck.newBuilder().build());
    }

    /** The PK the anchor is in (invited, running or in its punishment stage), or null. */
    public Pk1v1 pkOf(long anchorId) {
        for (Pk1v1 pk : pks.values()) {
            if ((pk.inviter.id == anchorId || pk.invitee.id == anchorId) && (!pk.ended || pk.started)) {
                return pk;
            }
        }
        return null;
    }

    /** Live, in no PK and not refusing invites. */
    private boolean free(long anchorId) {
        return Home.of(backend).roomOf(anchorId) != null && pkOf(anchorId) == null && !refusingAll.contains(anchorId);
    }

    private int wins(long anchorId) {
        return (int) pkRecords.getOrDefault(anchorId, List.of()).stream().filter(record -> record.winner == anchorId).count();
    }

    private void toBothRooms(Pk1v1 pk, int type, MessageLite message) {
        toRoom(pk.inviter, type, message);
        toRoom(pk.invitee, type, message);
    }

    /** The anchor and the members of the anchor's room hear it. */
    private void toRoom(Backend.Account anchor, int type, MessageLite message) {
        Set<Long> members = Rooms.of(backend).members.getOrDefault(Home.of(backend).roomIdOf(anchor.id), Set.of());
        Set<Long> hearers = new LinkedHashSet<>(List.of(anchor.id));
        synchronized (members) {
            hearers.addAll(members);
        }
        for (long member : hearers) {
            backend.push(member, type, message.toByteArray());
        }
    }

    interface PbRoute {
        byte[] reply(byte[] raw) throws InvalidProtocolBufferException;
    }

    static Function<byte[], byte[]> pb(PbRoute route) {
        return raw -> {
            try {
                return route.reply(raw);
            } catch (InvalidProtocolBufferException e) {
                throw new IllegalArgumentException(e);
            }
        };
    }

    static Base.OyeBaseRsp base(Backend.Account me) {
        return me == null ? Base.OyeBaseRsp.newBuilder().setErrCode(Backend.ERR_TOKEN).setErrMsg("token invalid").build()
                : Base.OyeBaseRsp.newBuilder().setErrMsg("ok").build();
    }

    public int stateOf(long accountId) {
        Certification request = certifications.get(accountId);
        return request == null ? UNDO : request.state;
    }
}
