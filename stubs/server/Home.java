// Stand-in endpoints of the home tabs: the live rooms that anchors have started (IM 1001), the live,
// follow and 1-to-1 lists, banners, follows, user search with recent searches, and the rank lists
// (a room's popularity list by period among them) computed from the gifts recorded here. State in
// memory, one Home per Backend.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.stream.Collectors;

import pbbase.Base;
import pbh5.H5;
import pblobby.HttpLobby;
import pbroom.Room;

public class Home {

    /** A room that is live: its anchor started it and has not ended it. */
    public static class LiveRoom {
        public long id;
        public Backend.Account anchor;
        public String title;
        public int viewers;
        public final long started = System.currentTimeMillis();
    }

    /** One gift sent from one user to another, worth coins: count of the gift of giftId (0: not known). */
    public static class Gift {
        public final Backend.Account from;
        public final Backend.Account to;
        public final long coins;
        public final long time;
        public final int giftId;
        public final long count;

        public Gift(Backend.Account from, Backend.Account to, long coins, long time) {
            this(from, to, coins, time, 0, 1);
        }

        public Gift(Backend.Account from, Backend.Account to, long coins, long time, int giftId, long count) {
            this.from = from;
            this.to = to;
            this.coins = coins;
            this.time = time;
            this.giftId = giftId;
            this.count = count;
        }
    }

    private static final Map<Backend, Home> HOMES = new ConcurrentHashMap<>();
    /** The hours that part a day into the popularity list's periods (period i runs from hour i-1 to hour i). */
    private static final int[] PERIOD_HOURS = {0, 8, 16, 24};

    /** Live rooms by room id. */
    public final Map<Long, LiveRoom> rooms = new ConcurrentHashMap<>();
    /** Each account's follows: account id to the ids it follows. */
    public final Map<Long, Set<Long>> follows = new ConcurrentHashMap<>();
    /** The gifts sent, oldest first, that the rank lists are computed from. */
    public final List<Gift> gifts = new CopyOnWriteArrayList<>();
    /** The banners of the live and chat tabs, in the shape BannerListBean.DataBean reads. */
    public final List<JSONObject> banners = new CopyOnWriteArrayList<>();
    /** Each account's recent searches, newest first. */
    private final Map<Long, LinkedList<Long>> recentSearches = new ConcurrentHashMap<>();
    private final AtomicLong nextRoomId = new AtomicLong(8001);
    /** Each anchor's one room id, kept when the room is not live. */
    private final Map<Long, Long> roomIds = new ConcurrentHashMap<>();
    private final Backend backend;

    private Home(Backend backend) {
        this.backend = backend;
    }

    public static Home of(Backend backend) {
        return HOMES.get(backend);
    }

    static void install(Backend b) {
        Home home = new Home(b);
        HOMES.put(b, home);
        home.routes(b.routes);
        // a user page's gift wall: how many of each gift the user received
        b.pbRoutes.put("/lobby/user_gift_stats", raw -> {
            try {
                HttpLobby.UserGiftStatsReq req = HttpLobby.UserGiftStatsReq.parseFrom(raw);
                HttpLobby.UserGiftStatsRsp.Builder rsp = HttpLobby.UserGiftStatsRsp.newBuilder();
                if (b.byToken(req.getBase().getToken()) == null) {
                    return rsp.setBase(Base.OyeBaseRsp.newBuilder().setErrCode(Backend.ERR_TOKEN).setErrMsg("token invalid")).build().toByteArray();
                }
                Map<Integer, Long> counts = new java.util.TreeMap<>();
                for (Gift gift : home.gifts) {
                    if (gift.to.id == req.getUid()) {
                        counts.merge(gift.giftId, gift.count, Long::sum);
                    }
                }
                // the stand-in's gifts have no pictures (Rooms' gift list)
                counts.forEach((id, count) -> rsp.addData(HttpLobby.UserGiftStats.newBuilder().setGiftCount(count)));
                return rsp.setBase(Base.OyeBaseRsp.newBuilder().setErrMsg("ok")).build().toByteArray();
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw new IllegalArgumentException(e);
            }
        });
        // the room's popularity list: the periods of a day, and the anchors by the gifts they received in one
        b.pbRoutes.put("/lobby/get_period_cfg", Publish.pb(raw -> {
            H5.PeriodCfgRsp.Builder rsp = H5.PeriodCfgRsp.newBuilder().setBase(Publish.base(b.byToken(H5.PeriodCfgReq.parseFrom(raw).getBase().getToken())));
            for (int i = 1; i < PERIOD_HOURS.length; i++) {
                rsp.addData(H5.PeriodCfg.newBuilder().setPeriodId(i).setBeginTime(String.format("%02d:00", PERIOD_HOURS[i - 1]))
                        .setEndTime(String.format("%02d:00", PERIOD_HOURS[i])));
            }
            return rsp.build().toByteArray();
        }));
        b.pbRoutes.put("/lobby/charm_top100", Publish.pb(raw -> {
            H5.CharmTop100Req req = H5.CharmTop100Req.parseFrom(raw);
            H5.CharmTop100Rsp.Builder rsp = H5.CharmTop100Rsp.newBuilder().setBase(Publish.base(b.byToken(req.getBase().getToken())));
            if (req.getPeriodId() < 1 || req.getPeriodId() >= PERIOD_HOURS.length) {
                return rsp.build().toByteArray();
            }
            // the period of the day (0 today, -1 yesterday)
            java.time.ZonedDateTime day = LocalDate.now().plusDays(req.getDay()).atStartOfDay(ZoneId.systemDefault());
            long from = day.plusHours(PERIOD_HOURS[req.getPeriodId() - 1]).toInstant().toEpochMilli();
            long to = day.plusHours(PERIOD_HOURS[req.getPeriodId()]).toInstant().toEpochMilli();
            Map<Backend.Account, Long> charm = new LinkedHashMap<>();
            for (Gift gift : home.gifts) {
                if (gift.time >= from && gift.time < to) {
                    charm.merge(gift.to, gift.coins, Long::sum);
                }
            }
            charm.entrySet().stream().sorted(Map.Entry.<Backend.Account, Long>comparingByValue().reversed()).limit(100).forEach(entry -> {
                LiveRoom room = home.roomOf(entry.getKey().id);
                // its live time in the period: of the live it is in now
                long live = room == null ? 0 : Math.max(0, Math.min(to, System.currentTimeMillis()) - Math.max(from, room.started)) / 1000;
                rsp.addData(H5.CharmItem.newBuilder().setPos(rsp.getDataCount() + 1).setUid(entry.getKey().id).setNick(entry.getKey().nick)
                        .setTotalIncome(entry.getValue()).setTotalDuration(live).setLiveState(room == null ? 0 : 1).setRoomId(room == null ? 0 : room.id));
            });
            return rsp.build().toByteArray();
        }));
        // the live income record: the gifts the user received, newest first
        b.pages.put("/share/oyeh5/incomeLiveRecord.html", Mine.userPage(b, "Live records", (viewer, user) -> {
            java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            List<Object[]> rows = new ArrayList<>();
            rows.add(new Object[]{"Time", "From", "Gold"});
            long total = 0;
            for (Gift gift : home.gifts) {
                if (gift.to == user) {
                    rows.add(1, new Object[]{time.format(new java.util.Date(gift.time)), gift.from.nick, gift.coins});
                    total += gift.coins;
                }
            }
            return "<p>" + Mine.esc(user.nick) + ": " + total + " gold</p>" + Mine.table(rows);
        }));
        b.imHandlers.put(1001, (conn, seq, data) -> {
            LiveRoom room = home.startLive(conn.account, Room.Live.parseFrom(data).getTitle());
            conn.send(1001, seq, 0, Room.LiveAck.newBuilder().setRoomId(room.id).setUserId(room.anchor.id).build().toByteArray());
        });
    }

    /** The anchor's room goes live (again, if it was); its id stays the anchor's one room. */
    public LiveRoom startLive(Backend.Account anchor, String title) {
        LiveRoom room = roomOf(anchor.id);
        if (room == null) {
            room = new LiveRoom();
            room.id = roomIdOf(anchor.id);
            room.anchor = anchor;
        }
        room.title = title;
        rooms.put(room.id, room);
        return room;
    }

    /** The anchor's room id (its user info's chat_room_id), the same each time it goes live. */
    public long roomIdOf(long anchorId) {
        return roomIds.computeIfAbsent(anchorId, id -> nextRoomId.getAndIncrement());
    }

    public LiveRoom roomOf(long anchorId) {
        for (LiveRoom room : rooms.values()) {
            if (room.anchor.id == anchorId) {
                return room;
            }
        }
        return null;
    }

    public boolean follows(long follower, long followed) {
        return follows.getOrDefault(follower, Set.of()).contains(followed);
    }

    private void routes(Map<String, Function<JSONObject, Object>> routes) {
        routes.put("/lobby/live?get_popular_room_list_mix", body -> page(body, live(body, Comparator.comparingInt((LiveRoom r) -> -r.viewers))));
        routes.put("/lobby/live?get_newbie_room_list", body -> page(body, live(body, Comparator.comparingLong((LiveRoom r) -> -r.started))));
        routes.put("/lobby/live?search_recommend", body -> page(body, live(body, Comparator.comparingInt((LiveRoom r) -> -r.viewers))));
        routes.put("/lobby/live?request_get_followliveroomlist", body -> {
            long me = backend.caller(body).id;
            return page(body, live(body, Comparator.comparingLong((LiveRoom r) -> -r.started)).stream()
                    .filter(room -> follows(me, room.getLongValue("uid"))).collect(Collectors.toList()));
        });
        routes.put("/lobby/live?follow_recommend", body -> {
            long me = backend.caller(body).id;
            return page(body, live(body, Comparator.comparingInt((LiveRoom r) -> -r.viewers)).stream()
                    .filter(room -> !follows(me, room.getLongValue("uid"))).collect(Collectors.toList()));
        });
        // a room's recommend drawer: the rooms live now but that anchor's own
        routes.put("/lobby/live?get_like_room_list", body -> page(body, live(body, Comparator.comparingInt((LiveRoom r) -> -r.viewers)).stream()
                .filter(room -> room.getLongValue("uid") != body.getLongValue("anchoruid")).collect(Collectors.toList())));
        routes.put("/lobby/live?get_room_info", body -> {
            LiveRoom room = rooms.get(body.getLongValue("rid"));
            if (room == null) {
                throw new Backend.Fail(404, "room not live");
            }
            return roomBean(room, backend.caller(body).id);
        });
        routes.put("/lobby/live?get_popular_room_list_1v1", body -> page(body, users(body, false)));
        routes.put("/lobby/live?get_tag_room_list_1v1", body -> page(body, users(body, false)));
        routes.put("/lobby/live?get_follow_room_list_1v1", body -> page(body, users(body, true)));
        routes.put("/lobby/config?get_banner_list", body -> new JSONArray(new ArrayList<>(banners)));
        routes.put("/lobby/profile?submit_followuser", body -> {
            Backend.Account me = backend.caller(body);
            long uid = body.getLongValue("uid");
            if (!backend.accounts.containsKey(uid) || uid == me.id) {
                throw new Backend.Fail(404, "no such user");
            }
            Set<Long> mine = follows.computeIfAbsent(me.id, id -> ConcurrentHashMap.newKeySet());
            if (body.getBooleanValue("follow")) {
                mine.add(uid);
                Rooms.of(backend).followed(me, uid);
            } else {
                mine.remove(uid);
            }
            return new JSONObject();
        });
        routes.put("/lobby/profile?request_search", body -> {
            long me = backend.caller(body).id;
            String keywords = body.getString("keywords").trim().toLowerCase();
            List<JSONObject> found = new ArrayList<>();
            for (Backend.Account account : backend.accounts.values()) {
                if (!keywords.isEmpty() && (String.valueOf(account.id).equals(keywords) || account.nick.toLowerCase().contains(keywords))) {
                    found.add(searchBean(account, me));
                }
            }
            found.sort(Comparator.comparingLong(user -> user.getLongValue("uid")));
            return page(body, found);
        });
        routes.put("/lobby/profile?set_recent_search", body -> {
            Backend.Account me = backend.caller(body);
            long uid = body.getLongValue("uid");
            LinkedList<Long> recent = recentSearches.computeIfAbsent(me.id, id -> new LinkedList<>());
            synchronized (recent) {
                recent.remove(uid);
                recent.addFirst(uid);
            }
            return new JSONObject();
        });
        routes.put("/lobby/profile?get_recent_search", body -> {
            long me = backend.caller(body).id;
            LinkedList<Long> recent = recentSearches.getOrDefault(me, new LinkedList<>());
            synchronized (recent) {
                return recent.stream().map(backend.accounts::get).map(account -> searchBean(account, me)).collect(Collectors.toList());
            }
        });
        routes.put("/lobby/profile?clean_recent_search", body -> {
            recentSearches.remove(backend.caller(body).id);
            return new JSONObject();
        });
        routes.put("/lobby/live?get_charm_rank", body -> rank(body, gift -> gift.to, null));
        routes.put("/lobby/live?get_sent_rank", body -> rank(body, gift -> gift.from, null));
        routes.put("/lobby/live?get_recv_rank", body -> rank(body, gift -> gift.from, body.getLong("uid")));
        routes.put("/auth/is_open_youngmod", body -> {
            long id = backend.caller(body).id;
            JSONObject mode = new JSONObject();
            mode.put("is_open_young_mod", Push.of(backend).teenagerOn.contains(id));
            mode.put("is_first", !Push.of(backend).teenagerPasswords.containsKey(id));
            return mode;
        });
    }

    /** The live rooms in the list's order, as the ChatListBean of each. */
    private List<JSONObject> live(JSONObject body, Comparator<LiveRoom> order) {
        long me = backend.caller(body).id;
        return rooms.values().stream().sorted(order).map(room -> roomBean(room, me)).collect(Collectors.toList());
    }

    JSONObject roomBean(LiveRoom room, long viewer) {
        JSONObject bean = new JSONObject();
        bean.put("roomid", room.id);
        bean.put("uid", room.anchor.id);
        bean.put("nick", room.anchor.nick);
        bean.put("title", room.title);
        bean.put("head", Mine.of(backend).profile(room.anchor.id).head);
        bean.put("viewers", room.viewers);
        bean.put("livestate", 1);
        bean.put("follow", follows(viewer, room.anchor.id));
        return bean;
    }

    /** The other users one can call (only those one follows, if followed), as ChatListBeans. */
    private List<JSONObject> users(JSONObject body, boolean followed) {
        long me = backend.caller(body).id;
        List<JSONObject> users = new ArrayList<>();
        for (Backend.Account account : backend.accounts.values()) {
            if (account.id != me && (!followed || follows(me, account.id))) {
                LiveRoom room = roomOf(account.id);
                JSONObject bean = room == null ? new JSONObject() : roomBean(room, me);
                bean.put("uid", account.id);
                bean.put("nick", account.nick);
                bean.put("isonline", backend.online.containsKey(account.id) ? 1 : 0);
                bean.put("isidle", backend.online.containsKey(account.id) && !Calls.of(backend).busy(account.id) ? 1 : 0);
                bean.put("call_price", Mine.of(backend).profile(account.id).callPrice);
                bean.put("country_code", account.country);
                bean.put("follow", follows(me, account.id));
                users.add(bean);
            }
        }
        users.sort(Comparator.comparingLong(user -> user.getLongValue("uid")));
        return users;
    }

    private JSONObject searchBean(Backend.Account account, long viewer) {
        JSONObject bean = new JSONObject();
        LiveRoom room = roomOf(account.id);
        bean.put("uid", account.id);
        bean.put("nickname", account.nick);
        bean.put("follow", follows(viewer, account.id));
        bean.put("isonline", backend.online.containsKey(account.id) ? 1 : 0);
        bean.put("livestate", room == null ? 0 : 1);
        bean.put("roomId", room == null ? 0 : room.id);
        return bean;
    }

    /**
     * The users by the coins of the gifts of the period (ranktype: 2 today, 3 this week, 4 this month,
     * 5 all), highest first, who counted by side; only gifts to the anchor toAnchor if it is given.
     */
    private List<JSONObject> rank(JSONObject body, Function<Gift, Backend.Account> side, Long toAnchor) {
        long since = since(body.getIntValue("ranktype"));
        Map<Backend.Account, Long> totals = new LinkedHashMap<>();
        for (Gift gift : gifts) {
            if (gift.time >= since && (toAnchor == null || gift.to.id == toAnchor)) {
                totals.merge(side.apply(gift), gift.coins, Long::sum);
            }
        }
        return rankRows(body, totals);
    }

    /** The users by their totals, highest first, as the rows of a rank list (the page asked for). */
    List<JSONObject> rankRows(JSONObject body, Map<Backend.Account, Long> totals) {
        long me = backend.caller(body).id;
        List<JSONObject> rows = new ArrayList<>();
        totals.entrySet().stream().sorted(Map.Entry.<Backend.Account, Long>comparingByValue().reversed()).forEach(entry -> {
            JSONObject row = new JSONObject();
            LiveRoom room = roomOf(entry.getKey().id);
            row.put("uid", entry.getKey().id);
            row.put("nickname", entry.getKey().nick);
            row.put("total", entry.getValue());
            row.put("isfollow", follows(me, entry.getKey().id));
            row.put("live_state", room == null ? 0 : 1);
            row.put("room_id", room == null ? 0 : room.id);
            rows.add(row);
        });
        return page(body, rows);
    }

    static long since(int period) {
        LocalDate today = LocalDate.now();
        LocalDate start = period == 2 ? today
                : period == 3 ? today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                : period == 4 ? today.withDayOfMonth(1) : LocalDate.EPOCH;
        return start.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The page pageindex (from 0) of pagesize items. */
    static List<JSONObject> page(JSONObject body, List<JSONObject> all) {
        int size = body.getIntValue("pagesize");
        int from = Math.min(all.size(), body.getIntValue("pageindex") * size);
        return all.subList(from, size <= 0 ? all.size() : Math.min(all.size(), from + size));
    }
}
