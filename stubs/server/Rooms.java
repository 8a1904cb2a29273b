// Stand-in IM commands and endpoints of a live room: the members of each live room of Home (enter,
// user list, exit), chat and barrage fanned out to the members' IM connections, gifts that move
// diamonds (or use up the sender's backpack gifts) to the anchor's gold and are recorded for the
// ranks, lucky gifts that may win a multiple of their price, the lucky and game boards of their
// winners, likes, room games, room actions by role, red packets and the end of a live. State in
// memory, one Rooms per Backend.
package server;

import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import pbbase.Base;
import pbgame.Game;
import pbredenvelopes.Redenvelopes;
import pbroom.Room;

public class Rooms {

    /** The gift types (DataBean.type) of a plain gift and of a lucky one (GiftType). */
    private static final int NORMAL = 3;
    private static final int LUCKY = 2;
    /** The gifts one can send: id, name, price in diamonds, type. */
    private static final Object[][] GIFTS = {{1, "Rose", 1, NORMAL}, {2, "Heart", 10, NORMAL}, {3, "Rocket", 1000, NORMAL}, {4, "Clover", 10, LUCKY}};
    /** What one lucky gift may win: a multiple of its price and its chance in a hundred; else nothing. */
    private static final int[][] LUCKY_ODDS = {{500, 1}, {10, 4}, {2, 15}};
    /** Diamonds a like earns, for each user's first likes of a day. */
    private static final int LIKE_REWARD = 1;
    private static final int REWARDED_LIKES_A_DAY = 10;
    /** A gift of at least this many diamonds shows in the rich-gift barrage channel. */
    private static final long RICH_GIFT = 1000;
    /** Room barrage, lobby barrage. */
    private static final int[] BARRAGE_PRICES = {10, 100};

    /** The anchor-type bits of staff (AnchorTypeUtils' Admin and OFFICAL): they moderate any room and freeze accounts. */
    private static final int STAFF = 64 | 4;

    /** What a user can be reported for; the type id is the index plus one. */
    private static final String[] REPORT_TYPES = {"Spam", "Abuse", "Nudity"};

    private static final Map<Backend, Rooms> ROOMS = new ConcurrentHashMap<>();

    /** A red packet: its diamonds split into shares that members open one each. */
    static class Envelope {
        long id;
        long roomId;
        Backend.Account sender;
        final List<Long> shares = new ArrayList<>();
        final Set<Long> openedBy = new LinkedHashSet<>();
    }

    /** A win: the diamonds a user won, and when. */
    static class Win {
        final Backend.Account winner;
        final long diamonds;
        final long time = System.currentTimeMillis();

        Win(Backend.Account winner, long diamonds) {
            this.winner = winner;
            this.diamonds = diamonds;
        }
    }

    /** The members of each room by room id, in the order they entered. */
    public final Map<Long, Set<Long>> members = new ConcurrentHashMap<>();
    /** The users muted in each room. */
    public final Map<Long, Set<Long>> muted = new ConcurrentHashMap<>();
    /** The red packets sent, by id. */
    public final Map<Long, Envelope> envelopes = new ConcurrentHashMap<>();
    private final AtomicLong nextEnvelope = new AtomicLong(1);
    /** The reports made: reporter, reported user, report type. */
    public final List<long[]> reports = new CopyOnWriteArrayList<>();
    /** The draw of the lucky gifts (a test may seed it). */
    public Random luck = new Random();
    /** Who lit each room up in its live (room id to user ids). */
    public final Map<Long, Set<Long>> litBy = new ConcurrentHashMap<>();
    /** Each user's rewarded likes, by day. */
    private final Map<String, Integer> rewardedLikes = new ConcurrentHashMap<>();
    /** The game open in each room (its game id), as the game server reports it. */
    public final Map<Long, Integer> games = new ConcurrentHashMap<>();
    /** The lucky draws won, and the game wins the game server reported, oldest first. */
    private final List<Win> luckyWins = new CopyOnWriteArrayList<>();
    private final List<Win> gameWins = new CopyOnWriteArrayList<>();
    private final Backend backend;

    private Rooms(Backend backend) {
        this.backend = backend;
    }

    public static Rooms of(Backend backend) {
        return ROOMS.get(backend);
    }

    static void install(Backend b) {
        Rooms rooms = new Rooms(b);
        ROOMS.put(b, rooms);
        b.routes.put("/lobby/config?request_getgiftlist", body -> giftList());
        b.imHandlers.put(1014, (conn, seq, data) -> rooms.enter(conn, seq, Room.EnterRoom.parseFrom(data).getRoomId()));
        b.imHandlers.put(1003, (conn, seq, data) -> conn.send(1003, seq, 0, rooms.userList(conn.account, Room.GetUserList.parseFrom(data)).toByteArray()));
        b.imHandlers.put(1020, (conn, seq, data) -> {
            Room.GetBarragePriceAck.Builder prices = Room.GetBarragePriceAck.newBuilder();
            for (int price : BARRAGE_PRICES) {
                prices.addBp(Room.BarragePrice.newBuilder().setPrice(price));
            }
            conn.send(1020, seq, 0, prices.build().toByteArray());
        });
        b.imHandlers.put(1005, (conn, seq, data) -> rooms.chat(conn, seq, Room.Chat.parseFrom(data)));
        b.imHandlers.put(1002, (conn, seq, data) -> rooms.barrage(conn, seq, Room.Barrage.parseFrom(data)));
        b.imHandlers.put(1004, (conn, seq, data) -> rooms.gift(conn, seq, Room.SendGift.parseFrom(data)));
        b.imHandlers.put(1006, (conn, seq, data) -> rooms.exit(conn.account, seq));
        b.imHandlers.put(1018, (conn, seq, data) -> rooms.endLive(conn.account));
        b.imHandlers.put(1008, (conn, seq, data) -> rooms.privilege(conn, seq, Room.Privilege.parseFrom(data)));
        b.imHandlers.put(1110, (conn, seq, data) -> rooms.firstLike(conn, seq));
        b.imHandlers.put(1061, (conn, seq, data) -> rooms.like(conn, seq));
        b.imHandlers.put(1700, (conn, seq, data) -> {
            Home.LiveRoom room = Home.of(b).roomOf(Game.GameStateReq.parseFrom(data).getAnchorUid());
            conn.send(1700, seq, 0, gameState(room == null ? 0 : rooms.games.getOrDefault(room.id, 0)).toByteArray());
        });
        b.imHandlers.put(1701, (conn, seq, data) -> rooms.gameInvite(conn, seq, Room.GameInvite.parseFrom(data)));
        b.imHandlers.put(1064, (conn, seq, data) -> {
            Room.Share share = Room.Share.parseFrom(data);
            rooms.toMembers(share.getRoomId(), 1064, Room.ShareAck.newBuilder().setRoomId(share.getRoomId())
                    .setAnchorUid(share.getAnchorUid()).setUid(conn.account.id).setNick(conn.account.nick).build());
        });
        b.imHandlers.put(1401, (conn, seq, data) -> {
            long roomId = Redenvelopes.HaveEnvelope.parseFrom(data).getRoomId();
            Redenvelopes.HaveEnvelopeAck.Builder ack = Redenvelopes.HaveEnvelopeAck.newBuilder();
            for (Envelope envelope : rooms.envelopes.values()) {
                if (envelope.roomId == roomId && !envelope.shares.isEmpty()) {
                    ack.addEnv(Redenvelopes.Envelope.newBuilder().setEnvelopeId(envelope.id));
                }
            }
            conn.send(1401, seq, 0, ack.setEnvelopeNum(ack.getEnvCount()).build().toByteArray());
        });
        b.imHandlers.put(1402, (conn, seq, data) -> conn.send(1402, seq, 0, Redenvelopes.GetEnvelopeCfgAck.newBuilder()
                .addAllSumDiamonds(List.of(100L, 500L, 1000L)).addAllParts(List.of(5, 10, 20)).build().toByteArray()));
        b.imHandlers.put(1403, (conn, seq, data) -> rooms.sendEnvelope(conn, seq, Redenvelopes.SendEnvelope.parseFrom(data)));
        b.imHandlers.put(1405, (conn, seq, data) -> rooms.openEnvelope(conn, seq, Redenvelopes.OpenEnvelope.parseFrom(data).getEnvelopeId()));
        b.routes.put("/lobby/config?get_report_type", body -> {
            List<JSONObject> types = new ArrayList<>();
            for (int i = 0; i < REPORT_TYPES.length; i++) {
                JSONObject type = new JSONObject();
                type.put("typeid", i + 1);
                type.put("typename", REPORT_TYPES[i]);
                types.add(type);
            }
            return types;
        });
        b.routes.put("/lobby/profile?submit_userReport", body -> {
            long reporter = b.caller(body).id;
            if (!b.accounts.containsKey(body.getLongValue("uid")) || body.getIntValue("typeid") < 1 || body.getIntValue("typeid") > REPORT_TYPES.length) {
                throw new Backend.Fail(404, "no such user or report type");
            }
            rooms.reports.add(new long[]{reporter, body.getLongValue("uid"), body.getIntValue("typeid")});
            return new JSONObject();
        });
        b.routes.put("/lobby/frozen", body -> {
            Backend.Account to = b.accounts.get(body.getLongValue("uid"));
            if (!rooms.staff(b.caller(body)) || to == null) {
                throw new Backend.Fail(2019, "not allowed");
            }
            to.frozen = true;
            return new JSONObject();
        });
        b.routes.put("/lobby/config?get_game_list", body -> rooms.gameList());
        b.routes.put("/lobby/live?get_lucky_rank", body -> rooms.winners(body, rooms.luckyWins));
        b.routes.put("/lobby/live?get_game_rank", body -> rooms.winners(body, rooms.gameWins));
        // the game's own page is the game server's; here a page that names it
        b.pbRoutes.put("/game/wheel.html", raw -> "<html><body>Lucky wheel</body></html>".getBytes(StandardCharsets.UTF_8));
        b.pbRoutes.put("/game/superwinner.html", raw -> "<html><body>Super winner</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    private List<JSONObject> gameList() {
        return List.of(game(1, "Red packet", 0, 0, ""), game(2, "Lucky wheel", 1, 1, backend.httpUrl() + "/game/wheel.html"),
                game(3, "Super winner", 1, 3, backend.httpUrl() + "/game/superwinner.html"));
    }

    /** One entry of the room's game list as GameBean reads it; type 0 is the red packet entry. */
    private static JSONObject game(int id, String name, int type, int gameId, String webUrl) {
        JSONObject game = new JSONObject();
        game.put("Id", id);
        game.put("Name", name);
        game.put("Type", type);
        game.put("GameId", gameId);
        game.put("WebUrl", webUrl);
        game.put("Visible", 1);
        return game;
    }

    private static Backend.Whole giftList() {
        List<JSONObject> gifts = new ArrayList<>();
        for (Object[] gift : GIFTS) {
            JSONObject bean = new JSONObject();
            bean.put("id", gift[0]);
            bean.put("name", gift[1]);
            bean.put("price", gift[2]);
            bean.put("type", gift[3]);
            bean.put("visible", 1);
            gifts.add(bean);
        }
        Backend.Whole reply = new Backend.Whole();
        reply.put("giftver", 1);
        reply.put("data", gifts);
        return reply;
    }

    private static Object[] gift(int id) {
        for (Object[] gift : GIFTS) {
            if ((int) gift[0] == id) {
                return gift;
            }
        }
        return null;
    }

    private Home home() {
        return Home.of(backend);
    }

    /** The room the account is in, or 0. */
    public long roomOf(long accountId) {
        for (Map.Entry<Long, Set<Long>> room : members.entrySet()) {
            if (room.getValue().contains(accountId)) {
                return room.getKey();
            }
        }
        return 0;
    }

    private List<Long> membersOf(long roomId) {
        Set<Long> set = members.getOrDefault(roomId, Set.of());
        synchronized (set) {
            return new ArrayList<>(set);
        }
    }

    /** The viewers of the room: its members but its anchor. */
    private int viewers(long roomId) {
        Home.LiveRoom room = home().rooms.get(roomId);
        List<Long> all = membersOf(roomId);
        return all.size() - (room != null && all.contains(room.anchor.id) ? 1 : 0);
    }

    private void toMembers(long roomId, int type, MessageLite message) {
        for (long member : membersOf(roomId)) {
            backend.push(member, type, message.toByteArray());
        }
    }

    private void enter(Backend.ImConn conn, int seq, long roomId) throws IOException {
        Home.LiveRoom room = home().rooms.get(roomId);
        if (room == null) {
            conn.send(1014, seq, 2006, new byte[0]);
            return;
        }
        Backend.Account me = conn.account;
        long before = roomOf(me.id);
        if (before != 0 && before != roomId) {
            leave(me, before);
        }
        Set<Long> set = members.computeIfAbsent(roomId, id -> new LinkedHashSet<>());
        synchronized (set) {
            set.add(me.id);
        }
        room.viewers = viewers(roomId);
        conn.send(1014, seq, 0, Room.EnterRoomAck.newBuilder().setUserId(me.id).setNickname(me.nick).setAvFlag(1)
                .setBFollow(home().follows(me.id, room.anchor.id)).setAnchorGold(room.anchor.gold).build().toByteArray());
        Room.UserEnter enter = Room.UserEnter.newBuilder().setUserId(me.id).setNick(me.nick).setFakePeopleCnt(room.viewers).build();
        for (long member : membersOf(roomId)) {
            if (member != me.id) {
                backend.push(member, 1022, enter.toByteArray());
            }
        }
    }

    private Room.GetUserListAck userList(Backend.Account me, Room.GetUserList page) {
        long roomId = roomOf(me.id);
        List<Long> all = membersOf(roomId);
        int size = page.getPageSize() <= 0 ? all.size() : page.getPageSize();
        Room.GetUserListAck.Builder ack = Room.GetUserListAck.newBuilder().setFakePeopleCnt(viewers(roomId));
        for (int i = page.getPagination() * size; i < all.size() && i < (page.getPagination() + 1) * size; i++) {
            Backend.Account user = backend.accounts.get(all.get(i));
            ack.addUsers(Room.User.newBuilder().setUserId(user.id).setNick(user.nick).setIsFollowed(home().follows(me.id, user.id)));
        }
        return ack.build();
    }

    private void chat(Backend.ImConn conn, int seq, Room.Chat chat) throws IOException {
        Backend.Account me = conn.account;
        long roomId = roomOf(me.id);
        Room.ChatAck.Builder ack = Room.ChatAck.newBuilder().setRoomId(roomId).setChatType(chat.getChatType())
                .setChatCategory(chat.getChatCategory()).setContent(chat.getContent()).setDuration(chat.getDuration())
                .setSUserID(me.id).setSNickName(me.nick).setDUserID(chat.getDUserID());
        // out of a room, in a call, the chat goes to the call's other user
        Backend.Account partner = roomId == 0 ? Calls.of(backend).partner(me.id) : null;
        Backend.Account to = partner != null ? partner : backend.accounts.get(chat.getDUserID());
        if (to != null) {
            ack.setDUserID(to.id).setDNickName(to.nick);
        }
        if (partner != null) {
            conn.send(1005, seq, 0, ack.build().toByteArray());
            backend.push(partner.id, 1005, ack.build().toByteArray());
        } else if (roomId == 0) {
            conn.send(1005, seq, 2110, new byte[0]);
        } else if (muted.getOrDefault(roomId, Set.of()).contains(me.id)) {
            conn.send(1005, seq, 2015, ack.build().toByteArray());
        } else if (chat.getChatType() == Base.ChatType.PRIVATE) {
            conn.send(1005, seq, 0, ack.build().toByteArray());
            backend.push(chat.getDUserID(), 1005, ack.build().toByteArray());
        } else {
            toMembers(roomId, 1005, ack.build());
        }
    }

    /** Barrage type 0 shows in the room, 1 to everyone online; each pays its price. */
    private void barrage(Backend.ImConn conn, int seq, Room.Barrage barrage) throws IOException {
        Backend.Account me = conn.account;
        long roomId = roomOf(me.id);
        int price = BARRAGE_PRICES[barrage.getBarrageType() == 1 ? 1 : 0];
        if (roomId == 0 || me.diamonds < price) {
            conn.send(1002, seq, roomId == 0 ? 2110 : 1004, new byte[0]);
            return;
        }
        me.diamonds -= price;
        Room.BarrageAck.Builder ack = Room.BarrageAck.newBuilder().setContent(barrage.getContent()).setSNickName(me.nick);
        List<Long> to = barrage.getBarrageType() == 1 ? new ArrayList<>(backend.online.keySet()) : membersOf(roomId);
        for (long member : to) {
            // each hears its own balance
            backend.push(member, 1002, ack.setUserDiamondsValue(backend.accounts.get(member).diamonds).build().toByteArray());
        }
    }

    private void gift(Backend.ImConn conn, int seq, Room.SendGift send) throws IOException {
        Backend.Account me = conn.account;
        long roomId = roomOf(me.id);
        Object[] gift = gift(send.getGiftId());
        Backend.Account to = backend.accounts.get(send.getDUserID());
        if (gift == null || to == null || send.getGiftCount() <= 0) {
            conn.send(1004, seq, 2110, new byte[0]);
            return;
        }
        long coins = (long) (int) gift[2] * send.getGiftCount();
        // the app sends a backpack gift as any other: owned ones (Wallet's backpack gifts) go first,
        // else the diamonds pay
        Map<Integer, Integer> bag = Wallet.of(backend).bagGifts(me.id);
        synchronized (this) {
            if (bag.getOrDefault(send.getGiftId(), 0) >= send.getGiftCount()) {
                bag.merge(send.getGiftId(), -send.getGiftCount(), Integer::sum);
            } else if (me.diamonds < coins) {
                conn.send(1004, seq, 1004, new byte[0]);
                return;
            } else {
                me.diamonds -= coins;
            }
            to.gold += coins;
        }
        home().gifts.add(new Home.Gift(me, to, coins, System.currentTimeMillis(), send.getGiftId(), send.getGiftCount()));
        Publish.of(backend).pkGift(me, to, coins);
        Home.LiveRoom room = home().rooms.get(roomId);
        Room.Rewards rewards = (int) gift[3] == LUCKY ? luckyDraw(me, send, gift, room) : null;
        Room.SendGiftAck.Builder built = Room.SendGiftAck.newBuilder().setRoomId(roomId).setGiftId(send.getGiftId())
                .setGiftName((String) gift[1]).setGiftCount(send.getGiftCount()).setSUserID(me.id).setSNickName(me.nick)
                .setDUserID(to.id).setDNickName(to.nick).setAnchorGold(room == null ? 0 : room.anchor.gold)
                .setGetGold(coins).setShow(coins >= RICH_GIFT ? 1 : 0);
        Room.SendGiftAck ack = rewards == null ? built.build() : built.setGiftRewards(rewards).build();
        // in a room the room hears it; out of one (in a call) the two of them
        List<Long> hearers = roomId == 0 ? List.of(me.id, to.id) : membersOf(roomId);
        for (long member : hearers) {
            Room.SendGiftAck.Builder own = ack.toBuilder();
            if (member == me.id) {
                own.setUserDiamondsValue(me.diamonds);
            }
            if (member == to.id) {
                own.setDUserGoldValue(to.gold);
            }
            backend.push(member, 1004, own.build().toByteArray());
        }
        if (rewards != null) {
            backend.push(me.id, 1021, rewards.toByteArray());
            Room.LuckyRewardsAck eggs = Room.LuckyRewardsAck.newBuilder().setRoomId(roomId).setSendUserId(me.id).setSendNick(me.nick)
                    .setGiftId(send.getGiftId()).setGiftName((String) gift[1]).setAwardSumDiamond(rewards.getTotalRewards())
                    .setShowEggType(rewards.getTotalMultiple() >= 500 ? Room.LuckyRewardsAck.ShowEggType.High : Room.LuckyRewardsAck.ShowEggType.NoEgg).build();
            for (long member : hearers) {
                backend.push(member, 1066, eggs.toByteArray());
            }
        }
    }

    /**
     * Each lucky gift sent draws its multiple (most draw none); what they win together is credited to
     * the sender at once. Null when none wins.
     */
    private Room.Rewards luckyDraw(Backend.Account me, Room.SendGift send, Object[] gift, Home.LiveRoom room) {
        Map<Integer, Integer> won = new TreeMap<>();
        for (int i = 0; i < send.getGiftCount(); i++) {
            int roll = luck.nextInt(100);
            for (int[] odds : LUCKY_ODDS) {
                if ((roll -= odds[1]) < 0) {
                    won.merge(odds[0], 1, Integer::sum);
                    break;
                }
            }
        }
        if (won.isEmpty()) {
            return null;
        }
        Room.Rewards.Builder rewards = Room.Rewards.newBuilder().setSUserId(me.id).setSNick(me.nick).setGiftId(send.getGiftId())
                .setGiftName((String) gift[1]).setGiftCount(send.getGiftCount()).setRoomName(room == null ? "" : room.title);
        int multiple = 0;
        for (Map.Entry<Integer, Integer> times : won.entrySet()) {
            rewards.addDetail(Base.GiftRewardsDetail.newBuilder().setMultiple(times.getKey()).setTimes(times.getValue()));
            multiple += times.getKey() * times.getValue();
        }
        long total = (long) multiple * (int) gift[2];
        synchronized (this) {
            me.diamonds += total;
        }
        luckyWins.add(new Win(me, total));
        return rewards.setTotalMultiple(multiple).setTotalRewards(total).setBalance(me.diamonds)
                .setShowType(multiple >= 500 ? Room.Rewards.ShowType.Most : multiple >= 10 ? Room.Rewards.ShowType.Middle : Room.Rewards.ShowType.Plain).build();
    }

    /** A user's first like of a live: it is theirs to hear (the app shows that they lit the room up). */
    private void firstLike(Backend.ImConn conn, int seq) throws IOException {
        long roomId = roomOf(conn.account.id);
        if (roomId != 0 && litBy.computeIfAbsent(roomId, id -> ConcurrentHashMap.newKeySet()).add(conn.account.id)) {
            conn.send(1110, seq, 0, Room.LikedThisAck.newBuilder().build().toByteArray());
        }
    }

    /** The room hears each like; each user's first likes of a day earn a diamond each. */
    private void like(Backend.ImConn conn, int seq) throws IOException {
        Backend.Account me = conn.account;
        long roomId = roomOf(me.id);
        if (roomId == 0) {
            conn.send(1061, seq, 2110, new byte[0]);
            return;
        }
        long reward = rewardedLikes.merge(me.id + "@" + java.time.LocalDate.now(), 1, Integer::sum) <= REWARDED_LIKES_A_DAY ? LIKE_REWARD : 0;
        synchronized (this) {
            me.diamonds += reward;
        }
        toMembers(roomId, 1061, Room.LikeAck.newBuilder().setRoomId(roomId).setUid(me.id).setRewardDiamonds(reward).build());
    }

    /** A member follows someone in their room (its anchor or a member): the room hears it (IM 1063). */
    void followed(Backend.Account me, long uid) {
        long roomId = roomOf(me.id);
        Home.LiveRoom room = home().rooms.get(roomId);
        if (room != null && (room.anchor.id == uid || membersOf(roomId).contains(uid))) {
            toMembers(roomId, 1063, Room.FollowAck.newBuilder().setUid(me.id).setNick(me.nick).setFollowUid(uid).setFollow(true).build());
        }
    }

    /** A member bought VIP of the level: the room they are in hears it (IM 1065). */
    void boughtVip(Backend.Account me, int level) {
        toMembers(roomOf(me.id), 1065, Room.BuyVipAck.newBuilder().setUid(me.id).setNick(me.nick).setVip(level).build());
    }

    /** The game server reports the game open in the anchor's room (0: none); the room hears its state. */
    public void gameState(long anchorId, int gameId) {
        long roomId = home().roomIdOf(anchorId);
        games.put(roomId, gameId);
        toMembers(roomId, 1700, gameState(gameId));
    }

    /** The game server reports a game's result: the winner and the diamonds won (its stakes are the game server's). */
    public void gameWon(long winnerId, long diamonds) {
        gameWins.add(new Win(backend.accounts.get(winnerId), diamonds));
    }

    /** The winners of the period (ranktype, as Home's ranks) by the diamonds they won, highest first. */
    private List<JSONObject> winners(JSONObject body, List<Win> wins) {
        long since = Home.since(body.getIntValue("ranktype"));
        Map<Backend.Account, Long> totals = new LinkedHashMap<>();
        for (Win win : wins) {
            if (win.time >= since) {
                totals.merge(win.winner, win.diamonds, Long::sum);
            }
        }
        return home().rankRows(body, totals);
    }

    /** The state of a room's game as the room reads it: the open game and its GameType (its id here), 0 when none. */
    private static Game.GameState gameState(int gameId) {
        return Game.GameState.newBuilder().setIdValue(gameId).setState(gameId).build();
    }

    /** A member invites the room to one of the listed games: the room hears which. */
    private void gameInvite(Backend.ImConn conn, int seq, Room.GameInvite invite) throws IOException {
        long roomId = roomOf(conn.account.id);
        if (roomId == 0 || roomId != invite.getRoomId() || invite.getGameId() == 0
                || gameList().stream().noneMatch(game -> game.getIntValue("GameId") == invite.getGameId())) {
            conn.send(1701, seq, 2110, new byte[0]);
            return;
        }
        toMembers(roomId, 1701, Room.GameInviteAck.newBuilder().setGameId(invite.getGameId()).build());
    }

    private void exit(Backend.Account me, int seq) {
        long roomId = roomOf(me.id);
        if (roomId != 0) {
            backend.push(me.id, 1006, Room.ExitRoomAck.newBuilder().setUserid(me.id).setRoomId(roomId).build().toByteArray());
            leave(me, roomId);
        }
    }

    private void leave(Backend.Account me, long roomId) {
        Set<Long> set = members.getOrDefault(roomId, new LinkedHashSet<>());
        synchronized (set) {
            set.remove(me.id);
        }
        Home.LiveRoom room = home().rooms.get(roomId);
        if (room != null) {
            room.viewers = viewers(roomId);
        }
        toMembers(roomId, 1006, Room.ExitRoomAck.newBuilder().setUserid(me.id).setRoomId(roomId).setNick(me.nick)
                .setFakePeopleCnt(viewers(roomId)).build());
    }

    /** The anchor ends the live: the room leaves the live lists and every member hears it ended. */
    private void endLive(Backend.Account anchor) {
        Home.LiveRoom room = home().roomOf(anchor.id);
        if (room == null) {
            return;
        }
        home().rooms.remove(room.id);
        Room.LiveEndAck end = Room.LiveEndAck.newBuilder().setUid(anchor.id).setNick(anchor.nick)
                .setDuration((System.currentTimeMillis() - room.started) / 1000).setTotalViewers(room.viewers)
                .setNewCoins(home().gifts.stream().filter(gift -> gift.to == anchor && gift.time >= room.started).mapToLong(gift -> gift.coins).sum()).build();
        toMembers(room.id, 1018, end);
        backend.push(anchor.id, 1018, end.toByteArray());
        members.remove(room.id);
        muted.remove(room.id);
        litBy.remove(room.id);
        games.remove(room.id);
    }

    /** The sender pays the sum; it is split into parts at random (each at least 1) for the room to open. */
    private void sendEnvelope(Backend.ImConn conn, int seq, Redenvelopes.SendEnvelope send) throws IOException {
        Backend.Account me = conn.account;
        long roomId = roomOf(me.id);
        long sum = send.getSunDiamonds();
        int parts = send.getParts();
        Redenvelopes.SendEnvelopeAck.Builder ack = Redenvelopes.SendEnvelopeAck.newBuilder();
        synchronized (this) {
            if (roomId == 0 || parts <= 0 || sum < parts) {
                ack.setState(Redenvelopes.SendEnvelopeAck.State.Failed);
            } else if (me.diamonds < sum) {
                ack.setState(Redenvelopes.SendEnvelopeAck.State.NotEnoughDiamonds);
            } else {
                me.diamonds -= sum;
                ack.setState(Redenvelopes.SendEnvelopeAck.State.Success);
            }
        }
        conn.send(1403, seq, 0, ack.setDiamonds(me.diamonds).build().toByteArray());
        if (ack.getState() != Redenvelopes.SendEnvelopeAck.State.Success) {
            return;
        }
        Envelope envelope = new Envelope();
        envelope.id = nextEnvelope.getAndIncrement();
        envelope.roomId = roomId;
        envelope.sender = me;
        Random random = new Random();
        long left = sum;
        for (int i = parts; i > 1; i--) {
            long share = 1 + (long) (random.nextDouble() * (left - i));
            envelope.shares.add(share);
            left -= share;
        }
        envelope.shares.add(left);
        envelopes.put(envelope.id, envelope);
        toMembers(roomId, 1404, Redenvelopes.GetEnvelopeAck.newBuilder().setEnv(Redenvelopes.Envelope.newBuilder().setEnvelopeId(envelope.id)).build());
        Home.LiveRoom room = home().rooms.get(roomId);
        Redenvelopes.EnvelopesFlagAck flag = Redenvelopes.EnvelopesFlagAck.newBuilder().setSNick(me.nick).setRoomId(roomId)
                .setAnchorUid(room.anchor.id).setAnchorNick(room.anchor.nick).build();
        for (long online : backend.online.keySet()) {
            backend.push(online, 1407, flag.toByteArray());
        }
    }

    /** A member opens a red packet once; the next share is theirs, or it is all taken. */
    private void openEnvelope(Backend.ImConn conn, int seq, long envelopeId) throws IOException {
        Backend.Account me = conn.account;
        Envelope envelope = envelopes.get(envelopeId);
        Redenvelopes.OpenEnvelopeAck.Builder ack = Redenvelopes.OpenEnvelopeAck.newBuilder().setEnvelopeId(envelopeId);
        long share = 0;
        synchronized (this) {
            if (envelope == null || envelope.roomId != roomOf(me.id) || envelope.openedBy.contains(me.id)) {
                ack.setState(Redenvelopes.OpenEnvelopeAck.State.Failed);
            } else if (envelope.shares.isEmpty()) {
                ack.setState(Redenvelopes.OpenEnvelopeAck.State.AllTaken);
            } else {
                share = envelope.shares.remove(0);
                envelope.openedBy.add(me.id);
                me.diamonds += share;
                ack.setState(Redenvelopes.OpenEnvelopeAck.State.Got).setGetDiamonds(share);
            }
        }
        conn.send(1405, seq, 0, ack.setDiamonds(me.diamonds).build().toByteArray());
        if (share > 0) {
            toMembers(envelope.roomId, 1408, Redenvelopes.ChatMsgAck.newBuilder().setSendNick(envelope.sender.nick)
                    .setGetNick(me.nick).setGetDiamonds(share).build());
        }
    }

    /** Whether the account is staff: its profile's anchor type has a STAFF bit. */
    private boolean staff(Backend.Account account) {
        return (Mine.of(backend).profile(account.id).anchorType & STAFF) != 0;
    }

    /**
     * Mute, unmute, kick or black-list a member: the room's anchor or staff in the room may; staff
     * may end an anchor's live, as the anchor's own end does.
     */
    private void privilege(Backend.ImConn conn, int seq, Room.Privilege privilege) throws IOException {
        Backend.Account me = conn.account;
        long roomId = roomOf(me.id);
        Home.LiveRoom room = home().rooms.get(roomId);
        Backend.Account to = backend.accounts.get(privilege.getDUserID());
        boolean endLive = privilege.getState() == Room.Privilege.State.EndLive;
        if (room == null || to == null || !staff(me) && (endLive || room.anchor.id != me.id)) {
            conn.send(1008, seq, 2019, new byte[0]);
            return;
        }
        if (endLive) {
            endLive(to);
            return;
        }
        Set<Long> mutedHere = muted.computeIfAbsent(roomId, id -> ConcurrentHashMap.newKeySet());
        Room.PrivilegeAck ack = Room.PrivilegeAck.newBuilder().setRoomId(roomId).setState(privilege.getState())
                .setDUserID(to.id).setDNickName(to.nick).build();
        if (privilege.getState() == Room.Privilege.State.Mute) {
            mutedHere.add(to.id);
        } else if (privilege.getState() == Room.Privilege.State.Unmute) {
            mutedHere.remove(to.id);
        }
        for (long member : membersOf(roomId)) {
            backend.push(member, 1008, ack.toBuilder().setMy(member == me.id ? 1 : 0).build().toByteArray());
        }
        if (privilege.getState() == Room.Privilege.State.Kickout || privilege.getState() == Room.Privilege.State.Blacklist) {
            leave(to, roomId);
        }
    }
}
