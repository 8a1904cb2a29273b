// Stand-in endpoints of families (agencies), the task center and invites: applications to create a
// family, which the stand-in's auditor approves or rejects (approve / reject), each family's invite
// code that anchors join it with, its picture and members; every user's own invite code, the
// inviter a user binds to with it, the invitee's red packet of diamonds (inviteeDiamonds, none unless
// set), the friends each user invited, the ride won by inviting three of them, the tasks of the
// task center computed from these, and the family rank over Home's gifts. Balances are
// Backend.Account's; the rest in memory, one Family per Backend.
package server;

import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.InvalidProtocolBufferException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pbbase.Base;
import pbfamily.FamilyHttp;
import pbnua.Http;

public class Family {

    /** A family: the application's fields, its audit status (2 pending, 3 rejected, 1 approved), code and members. */
    public static class Group {
        public Backend.Account owner;
        public FamilyHttp.CreateReq application;
        public int auditStatus = 2;
        public String code = "";
        public String picture = "";
        /** Members by account id, with when they joined in ms. */
        public final Map<Long, Long> members = new ConcurrentHashMap<>();
    }

    /** Errcodes of a refused request. */
    public static final int ERR_FORM = 1201;
    public static final int ERR_CODE = 1202;
    public static final int ERR_ALREADY = 1203;
    public static final int ERR_NOT_YET = 1204;

    private static final Map<Backend, Family> FAMILIES = new ConcurrentHashMap<>();
    private static final Base.OyeBaseRsp OK = Base.OyeBaseRsp.newBuilder().setErrMsg("ok").build();
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /** Friends an inviter needs for the ride. */
    private static final int RIDE_FRIENDS = 3;
    /** How long the ride won stays in the backpack. */
    private static final int RIDE_DAYS = 7;

    /** Applications and families by their owner's account id. */
    public final Map<Long, Group> byOwner = new ConcurrentHashMap<>();
    /** Diamonds of the red packet a new user gets for binding an invite code; 0: no red packet. */
    public volatile int inviteeDiamonds;
    private final Map<Long, String> inviteCodes = new ConcurrentHashMap<>();
    /** Each invitee's inviter, by account id. */
    public final Map<Long, Long> inviterOf = new ConcurrentHashMap<>();
    private final Map<Long, Long> boundAt = new ConcurrentHashMap<>();
    private final Map<Long, Boolean> redPacketTaken = new ConcurrentHashMap<>();
    private final Map<Long, Boolean> rideTaken = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Backend backend;

    private Family(Backend backend) {
        this.backend = backend;
    }

    public static Family of(Backend backend) {
        return FAMILIES.get(backend);
    }

    /** The auditor approves the owner's application: the family gets its code, the owner is its first member. */
    public Group approve(long ownerId) {
        Group group = byOwner.get(ownerId);
        group.auditStatus = 1;
        group.code = String.format("%06d", random.nextInt(1000000));
        group.members.put(ownerId, System.currentTimeMillis());
        return group;
    }

    public void reject(long ownerId) {
        byOwner.get(ownerId).auditStatus = 3;
    }

    /** The approved family the account belongs to; null if none. */
    public Group familyOf(long accountId) {
        for (Group group : byOwner.values()) {
            if (group.members.containsKey(accountId)) {
                return group;
            }
        }
        return null;
    }

    /** The account joins the approved family whose code this is; the refusal's errcode, or 0. */
    public int join(Backend.Account account, String code) {
        if (familyOf(account.id) != null) {
            return ERR_ALREADY;
        }
        for (Group group : byOwner.values()) {
            if (group.auditStatus == 1 && group.code.equals(code)) {
                group.members.put(account.id, System.currentTimeMillis());
                return 0;
            }
        }
        return ERR_CODE;
    }

    /** The account's own invite code, made at first use. */
    public synchronized String inviteCode(long accountId) {
        return inviteCodes.computeIfAbsent(accountId, id -> {
            String code;
            do {
                code = Long.toString(100000 + random.nextInt(900000), 36).toUpperCase();
            } while (inviteCodes.containsValue(code));
            return code;
        });
    }

    /** The friends the account invited, first bound first. */
    public List<Backend.Account> friends(long inviterId) {
        List<Backend.Account> friends = new ArrayList<>();
        inviterOf.forEach((invitee, inviter) -> {
            if (inviter == inviterId) {
                friends.add(backend.accounts.get(invitee));
            }
        });
        friends.sort((a, b) -> Long.compare(boundAt.get(a.id), boundAt.get(b.id)));
        return friends;
    }

    /** Binds the account to the code's owner: the refusal, or null. */
    private Base.OyeBaseRsp bind(Backend.Account me, String code) {
        Long inviter = null;
        for (Map.Entry<Long, String> entry : inviteCodes.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(code)) {
                inviter = entry.getKey();
            }
        }
        if (inviter == null || inviter == me.id) {
            return fail(ERR_CODE, "invalid invite code");
        }
        if (inviterOf.putIfAbsent(me.id, inviter) != null) {
            return fail(ERR_ALREADY, "already bound to an inviter");
        }
        boundAt.put(me.id, System.currentTimeMillis());
        return null;
    }

    /** Credits the invitee's red packet once: the diamonds credited now. */
    private int takeRedPacket(Backend.Account me) {
        if (inviteeDiamonds <= 0 || redPacketTaken.putIfAbsent(me.id, true) != null) {
            return 0;
        }
        me.diamonds += inviteeDiamonds;
        return inviteeDiamonds;
    }

    private String inviterNick(Backend.Account me) {
        Long inviter = inviterOf.get(me.id);
        return inviter == null ? "" : backend.accounts.get(inviter).nick;
    }

    private int auditStatus(long accountId) {
        Group own = byOwner.get(accountId);
        if (own != null) {
            return own.auditStatus;
        }
        return familyOf(accountId) != null ? 4 : 0;
    }

    static void install(Backend b) {
        Family family = new Family(b);
        FAMILIES.put(b, family);
        family.installFamilies(b);
        family.installInvites(b);
        family.installPages(b);
    }

    /** The H5 pages of the family's owner and of an inviter's contributions. */
    private void installPages(Backend b) {
        // the owner's family: its members, each a link through the page's bridge to the member's live records
        b.pages.put("/share/oyeh5/familyManager.html", query -> {
            Backend.Account me = b.byToken(query.get("token"));
            Group group = me == null ? null : byOwner.get(me.id);
            if (group == null || group.auditStatus != 1) {
                return Mine.html("Family", me == null ? "token invalid" : "not a family owner");
            }
            StringBuilder html = new StringBuilder("<p>" + Mine.esc(group.application.getFamilyName()) + ": "
                    + group.members.size() + " members</p><ul>");
            group.members.entrySet().stream().sorted(Map.Entry.comparingByValue()).forEach(member -> {
                Backend.Account account = b.accounts.get(member.getKey());
                String url = b.httpUrl() + "/share/oyeh5/incomeLiveRecord.html?token=" + me.token + "&uid=" + account.id;
                html.append("<li><a href=\"javascript:void(0)\" onclick=\"jsCallClient.openNewWindow('").append(Mine.esc(url))
                        .append("')\">").append(Mine.esc(account.nick)).append("</a> ID ").append(account.id).append(", ")
                        .append((System.currentTimeMillis() - member.getValue()) / DAY + 1).append(" days</li>");
            });
            return Mine.html("Family", html.append("</ul>").toString());
        });
        b.pages.put("/share/oyeh5/contributeDay.html", query -> contributions(b, query, "Today", Home.since(2)));
        b.pages.put("/share/oyeh5/contributeMonth.html", query -> contributions(b, query, "This month", Home.since(4)));
        b.pages.put("/share/oyeh5/contributeHistory.html", query -> contributions(b, query, "Total", 0));
        // one invited friend's contributions, newest first
        b.pages.put("/share/oyeh5/contributeDetail.html", query -> {
            Backend.Account me = b.byToken(query.get("token"));
            Long inviter = inviterOf.get(Long.parseLong(query.getOrDefault("invitee_uid", "0")));
            if (me == null || inviter == null || inviter != me.id) {
                return Mine.html("Contributions", me == null ? "token invalid" : "not your invitee");
            }
            List<Object[]> rows = spending(b, Long.parseLong(query.get("invitee_uid")), 0);
            java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            rows.sort((one, two) -> Long.compare((long) two[0], (long) one[0]));
            rows.replaceAll(row -> new Object[]{time.format(new java.util.Date((long) row[0])), row[1], row[2]});
            rows.add(0, new Object[]{"Time", "Detail", "Diamonds"});
            return Mine.html("Contributions", Mine.table(rows));
        });
    }

    /** The diamonds each friend the token's account invited spent since then (gifts and calls): a friend's contribution. */
    private String contributions(Backend b, Map<String, String> query, String title, long since) {
        Backend.Account me = b.byToken(query.get("token"));
        if (me == null) {
            return Mine.html(title, "token invalid");
        }
        List<Object[]> rows = new ArrayList<>();
        rows.add(new Object[]{"Friend", "ID", "Diamonds"});
        long total = 0;
        for (Backend.Account friend : friends(me.id)) {
            long diamonds = spending(b, friend.id, since).stream().mapToLong(row -> (long) row[2]).sum();
            rows.add(new Object[]{friend.nick, friend.id, diamonds});
            total += diamonds;
        }
        return Mine.html(title, "<p>" + total + " diamonds</p>" + Mine.table(rows));
    }

    /** What the account spent since then: time in ms, detail, diamonds. */
    private static List<Object[]> spending(Backend b, long accountId, long since) {
        List<Object[]> rows = new ArrayList<>();
        for (Home.Gift gift : Home.of(b).gifts) {
            if (gift.from.id == accountId && gift.time >= since) {
                rows.add(new Object[]{gift.time, "Gift to " + gift.to.nick, gift.coins});
            }
        }
        for (Calls.Call call : Calls.of(b).calls.values()) {
            if (call.caller.id == accountId && call.paid > 0 && call.answered >= since) {
                rows.add(new Object[]{call.answered, "Call with " + call.callee.nick, call.paid});
            }
        }
        return rows;
    }

    private void installFamilies(Backend b) {
        b.pbRoutes.put("/family/status", pb(b, FamilyHttp.StatusReq::parseFrom, FamilyHttp.StatusReq::getBase, (me, req) ->
                FamilyHttp.StatusRsp.newBuilder().setBase(OK).setAuditStatus(auditStatus(me.id)).build()));
        b.pbRoutes.put("/family/create", pb(b, FamilyHttp.CreateReq::parseFrom, FamilyHttp.CreateReq::getBase, (me, req) -> {
            FamilyHttp.CreateRsp.Builder rsp = FamilyHttp.CreateRsp.newBuilder();
            int status = auditStatus(me.id);
            if (status == 1 || status == 2 || status == 4) {
                return rsp.setBase(OK).setAuditStatus(status).build();
            }
            if (req.getFamilyName().isEmpty() || req.getWxAccount().isEmpty() || req.getAnchorCount() <= 0) {
                return rsp.setBase(fail(ERR_FORM, "incomplete application")).build();
            }
            Group group = new Group();
            group.owner = me;
            group.application = req;
            byOwner.put(me.id, group);
            return rsp.setBase(OK).setAuditStatus(group.auditStatus).build();
        }));
        b.pbRoutes.put("/family/family_info", pb(b, FamilyHttp.FamilyInfoReq::parseFrom, FamilyHttp.FamilyInfoReq::getBase, (me, req) -> {
            Group group = familyOf(me.id);
            if (group == null) {
                return FamilyHttp.FamilyInfoRsp.newBuilder().setBase(fail(ERR_NOT_YET, "not in a family")).build();
            }
            return FamilyHttp.FamilyInfoRsp.newBuilder().setBase(OK).setFamilyName(group.application.getFamilyName())
                    .setFamilyPic(group.picture)
                    .setJoinFamilyDays((int) ((System.currentTimeMillis() - group.members.get(me.id)) / DAY) + 1).build();
        }));
        b.pbRoutes.put("/family/update_family_info", pb(b, FamilyHttp.UpdateFamilyInfoReq::parseFrom, FamilyHttp.UpdateFamilyInfoReq::getBase, (me, req) -> {
            Group group = byOwner.get(me.id);
            if (group == null || group.auditStatus != 1) {
                return FamilyHttp.UpdateFamilyInfoRsp.newBuilder().setBase(fail(ERR_NOT_YET, "not a family owner")).build();
            }
            group.picture = req.getHead();
            return FamilyHttp.UpdateFamilyInfoRsp.newBuilder().setBase(OK).build();
        }));
        b.pbRoutes.put("/family/bind", pb(b, FamilyHttp.BindReq::parseFrom, FamilyHttp.BindReq::getBase, (me, req) -> {
            int refused = join(me, req.getCode());
            return FamilyHttp.BindRsp.newBuilder().setBase(refused == 0 ? OK
                    : fail(refused, refused == ERR_CODE ? "invalid family code" : "already in a family")).build();
        }));
        // a room's recommend drawer: the family of the room's anchor (anchoruid), its name and the live
        // rooms of its members, first joined first; no data when the anchor is in none
        b.routes.put("/lobby/live?family_roomlist", body -> {
            long me = b.caller(body).id;
            Group group = familyOf(body.getLongValue("anchoruid"));
            Backend.Whole reply = new Backend.Whole();
            if (group != null) {
                Home home = Home.of(b);
                reply.put("family_name", group.application.getFamilyName());
                reply.put("data", group.members.entrySet().stream().sorted(Map.Entry.comparingByValue()).map(member -> home.roomOf(member.getKey()))
                        .filter(java.util.Objects::nonNull).map(room -> home.roomBean(room, me)).collect(java.util.stream.Collectors.toList()));
            }
            return reply;
        });
        // the family rank (by the coins of the gifts its members received in the period), or the
        // anchors of the family uid names ranked the same way
        b.routes.put("/lobby/live?get_family_rank", body -> {
            long me = b.caller(body).id;
            Home home = Home.of(b);
            long since = Home.since(body.getIntValue("ranktype"));
            Map<Long, Long> received = new HashMap<>();
            for (Home.Gift gift : home.gifts) {
                if (gift.time >= since) {
                    received.merge(gift.to.id, gift.coins, Long::sum);
                }
            }
            Group family = byOwner.get(body.getLongValue("uid"));
            List<JSONObject> rows = new ArrayList<>();
            for (Group group : byOwner.values()) {
                if (group.auditStatus != 1 || (family != null && group != family)) {
                    continue;
                }
                long total = 0;
                for (Long member : group.members.keySet()) {
                    long coins = received.getOrDefault(member, 0L);
                    total += coins;
                    if (family != null) {
                        Home.LiveRoom room = home.roomOf(member);
                        JSONObject row = rankRow(member, b.accounts.get(member).nick, Mine.of(b).profile(member).head, coins);
                        row.put("isfollow", home.follows(me, member));
                        row.put("live_state", room == null ? 0 : 1);
                        row.put("room_id", room == null ? 0 : room.id);
                        rows.add(row);
                    }
                }
                if (family == null) {
                    rows.add(rankRow(group.owner.id, group.application.getFamilyName(), group.picture, total));
                }
            }
            rows.sort((x, y) -> Long.compare(y.getLongValue("total"), x.getLongValue("total")));
            return Home.page(body, rows);
        });
    }

    private void installInvites(Backend b) {
        b.pbRoutes.put("/nua/get_invite_info", pb(b, Http.InviteInfoReq::parseFrom, Http.InviteInfoReq::getBase, (me, req) -> {
            String code = inviteCode(me.id);
            String url = b.httpUrl() + "/share/invite?code=" + code;
            return Http.InviteInfoRsp.newBuilder().setBase(OK).setData(Http.InviteInfo.newBuilder().setInviteCode(code)
                    .setInviteUrl(url).setInviteCommand("Teldaren [" + code + "] " + url)
                    .setInviteCount(friends(me.id).size()).setInviteeGetDiamonds(inviteeDiamonds)
                    .setMissionType(rideTaken.containsKey(me.id) ? 100 : 2)).build();
        }));
        b.pbRoutes.put("/nua/invite", pb(b, Http.InviteReq::parseFrom, Http.InviteReq::getBase, (me, req) -> {
            Base.OyeBaseRsp refused = bind(me, req.getInviteCode());
            if (refused != null) {
                return Http.InviteRsp.newBuilder().setBase(refused).build();
            }
            return Http.InviteRsp.newBuilder().setBase(OK).setDiamonds(takeRedPacket(me)).setInviterNick(inviterNick(me)).build();
        }));
        b.pbRoutes.put("/nua/get_invite_status", pb(b, Http.InviteStateReq::parseFrom, Http.InviteStateReq::getBase, (me, req) ->
                Http.InviteStateRsp.newBuilder().setBase(OK)
                        .setStatus(inviterOf.containsKey(me.id) ? Http.Invitation.Status.Bind : Http.Invitation.Status.Unbind)
                        .setIsGet(redPacketTaken.containsKey(me.id)).setInviteeGetDiamonds(inviteeDiamonds).build()));
        b.pbRoutes.put("/nua/get_diamonds", pb(b, Http.GetDiamondsReq::parseFrom, Http.GetDiamondsReq::getBase, (me, req) -> {
            Base.OyeBaseRsp refused = req.getInviteCode().isEmpty()
                    ? (inviterOf.containsKey(me.id) ? null : fail(ERR_CODE, "no invite code"))
                    : bind(me, req.getInviteCode());
            if (refused != null) {
                return Http.GetDiamondsRsp.newBuilder().setBase(refused).build();
            }
            return Http.GetDiamondsRsp.newBuilder().setBase(OK).setInviteeGetDiamonds(takeRedPacket(me))
                    .setInviterNick(inviterNick(me)).build();
        }));
        b.pbRoutes.put("/nua/get_friends", pb(b, Http.FriendsReq::parseFrom, Http.FriendsReq::getBase, (me, req) -> {
            List<Backend.Account> friends = friends(me.id);
            Http.FriendsRsp.Builder rsp = Http.FriendsRsp.newBuilder().setBase(OK).setIsGetPrize(rideTaken.containsKey(me.id))
                    .setUserInfo(Http.UserInfo.newBuilder().setInviteCount(friends.size()));
            int size = req.getPageSize() > 0 ? req.getPageSize() : friends.size();
            for (int i = req.getPageIndex() * size; i < Math.min(friends.size(), (req.getPageIndex() + 1) * size); i++) {
                Backend.Account friend = friends.get(i);
                rsp.addFriends(Http.Friend.newBuilder().setUid(friend.id).setNick(friend.nick)
                        .setHead(Mine.of(b).profile(friend.id).head).setStatus(Http.Invitation.Status.Bind)
                        .setDays((int) ((System.currentTimeMillis() - boundAt.get(friend.id)) / DAY)));
            }
            return rsp.build();
        }));
        b.pbRoutes.put("/nua/get_ride", pb(b, Http.GetRideReq::parseFrom, Http.GetRideReq::getBase, (me, req) -> {
            if (friends(me.id).size() < RIDE_FRIENDS) {
                return Http.GetRideRsp.newBuilder().setBase(fail(ERR_NOT_YET, "invite more friends")).build();
            }
            if (rideTaken.putIfAbsent(me.id, true) != null) {
                return Http.GetRideRsp.newBuilder().setBase(fail(ERR_ALREADY, "already taken")).build();
            }
            // the store's first rider goes into the backpack for RIDE_DAYS, after any time it has left
            Wallet wallet = Wallet.of(b);
            for (int i = 0; i < wallet.products.size(); i++) {
                JSONObject product = wallet.products.getJSONObject(i);
                if (product.getIntValue("prod_type_id") == 1) {
                    Wallet.Item ride = wallet.backpack(me.id).computeIfAbsent(product.getIntValue("prod_id"), id -> new Wallet.Item());
                    ride.prodId = product.getIntValue("prod_id");
                    ride.prodTypeId = 1;
                    ride.expiresSeconds = Math.max(ride.expiresSeconds, System.currentTimeMillis() / 1000) + RIDE_DAYS * 86400L;
                    break;
                }
            }
            return Http.GetRideRsp.newBuilder().setBase(OK).build();
        }));
        b.pbRoutes.put("/nua/mission", pb(b, Http.MissionReq::parseFrom, Http.MissionReq::getBase, (me, req) ->
                Http.MissionRsp.newBuilder().setBase(OK)
                        .addMissions(Http.Mission.newBuilder().setType(Http.Mission.Type.InviteCode).setName("Enter an invite code")
                                .setDetails("Bind your inviter and get " + inviteeDiamonds + " diamonds").setTotal(1)
                                .setCompleted(inviterOf.containsKey(me.id) ? 1 : 0).setValid(1)
                                .setPresented(redPacketTaken.containsKey(me.id) ? 1 : 0))
                        .addMissions(Http.Mission.newBuilder().setType(Http.Mission.Type.InviteDriver)
                                .setName("Invite " + RIDE_FRIENDS + " friends").setDetails("Win a ride").setTotal(RIDE_FRIENDS)
                                .setCompleted(Math.min(RIDE_FRIENDS, friends(me.id).size())).setValid(1)
                                .setPresented(rideTaken.containsKey(me.id) ? 1 : 0)).build()));
    }

    private static JSONObject rankRow(long uid, String nickname, String head, long total) {
        JSONObject row = new JSONObject();
        row.put("uid", uid);
        row.put("nickname", nickname);
        row.put("head", head);
        row.put("total", total);
        return row;
    }

    private static Base.OyeBaseRsp fail(int code, String message) {
        return Base.OyeBaseRsp.newBuilder().setErrCode(code).setErrMsg(message).build();
    }

    private interface Parser<T> {
        T parse(byte[] raw) throws InvalidProtocolBufferException;
    }

    private interface Handler<T> {
        com.google.protobuf.MessageLite handle(Backend.Account me, T request);
    }

    /** A protobuf route: the request parsed, its token's account, the reply; a bad token gets ERR_TOKEN in a bare base
     * (every reply holds its base as field 1). */
    private static <T> java.util.function.Function<byte[], byte[]> pb(Backend b, Parser<T> parser,
            java.util.function.Function<T, Base.OyeBaseReq> base, Handler<T> handler) {
        return raw -> {
            try {
                T request = parser.parse(raw);
                Backend.Account me = b.byToken(base.apply(request).getToken());
                if (me == null) {
                    return Http.MissionRsp.newBuilder().setBase(fail(Backend.ERR_TOKEN, "token invalid")).build().toByteArray();
                }
                return handler.handle(me, request).toByteArray();
            } catch (InvalidProtocolBufferException e) {
                throw new IllegalArgumentException(e);
            }
        };
    }
}
