// Stand-in endpoints of the Mine tab: profiles (request_get_userinfo) and their edits, the call price
// tiers by anchor level, avatar, album and ID photo uploads (multipart, stored here and served back at
// their URL) and album deletes, the follow / fans / friend lists over Home's follows, the black list,
// whether one answers calls, the language, and the H5 pages the tab opens. State in memory, one Mine
// per Backend.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teldaren.com.tools.utils.MakeSign;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;
import java.util.function.Function;

import pbbase.Base;
import pblobby.HttpLobby;

/**
 * Each route finds its caller by token, then reads or changes that user's Profile, which profile()
 * creates on first use. The JSON routes throw Backend.Fail on an error, while the protobuf routes
 * put the error code in the reply's base. An upload is split by its multipart boundary, checked
 * against MakeSign, stored in uploads and added as a new route at its own path. The follow, fan
 * and friend lists are built from Home.follows, sorted by id and paged by pageindex times
 * pagesize.
 */
public class Mine {

    /** What a user edits of their profile beside the nick of Backend.Account. */
    public static class Profile {
        public int gender;
        public String head = "";
        public String birthday = "";
        public String signature = "";
        public int hideCity;
        public int callPrice;
        /** The anchor level, which the call price tiers ask for (a test may set it). */
        public int anchorLv;
        /** 0 answers calls, 1 does not. */
        public int callState = 1;
        public String language = "en";
        /** AnchorTypeUtils' bits (staff: Admin 64, OFFICAL 4), none unless a test sets them. */
        public int anchorType;
        public final List<String> album = new CopyOnWriteArrayList<>();
        /** The users put on this user's black list, oldest first. */
        public final Set<Long> blacks = new CopyOnWriteArraySet<>();
    }

    private static final Map<Backend, Mine> MINES = new ConcurrentHashMap<>();
    /** The call price tiers: price per minute and the anchor level it asks for. */
    static final int[][] PRICE_TIERS = {{10, 0}, {30, 2}, {60, 5}};
    /** The H5 pages of fixed information (the tab's, the teenager mode's, the recharge screen's, the popularity list's), under UserConfig's H5 URL. */
    static final String[] PAGES = {"levelInstruction", "teenPatti", "vipExplain", "incomingRule", "redBagDetail", "teenagerMode",
            "otherRecharge", "payssionRecharge", "contractServer", "charmListCopy"};

    private final Map<Long, Profile> profiles = new ConcurrentHashMap<>();
    /** The uploaded pictures by the path they are served at. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The ID photos each user uploaded, by photo_type, at their URL. */
    public final Map<Long, Map<String, String>> idPhotos = new ConcurrentHashMap<>();
    private final AtomicLong nextUpload = new AtomicLong(1);
    private final Backend backend;

    private Mine(Backend backend) {
        this.backend = backend;
    }

    public static Mine of(Backend backend) {
        return MINES.get(backend);
    }

    public Profile profile(long accountId) {
        return profiles.computeIfAbsent(accountId, id -> new Profile());
    }

    static void install(Backend b) {
        Mine mine = new Mine(b);
        MINES.put(b, mine);
        b.routes.put("/lobby/profile?request_get_userinfo", body -> {
            long me = b.caller(body).id;
            Backend.Account account = b.accounts.get(body.getLongValue("uid"));
            if (account == null) {
                throw new Backend.Fail(404, "no such user");
            }
            return new JSONArray(List.of(mine.userInfo(account, me)));
        });
        b.routes.put("/lobby/profile?submit_userinfo", body -> {
            Backend.Account me = b.caller(body);
            Profile profile = mine.profile(me.id);
            if (notEmpty(body.getString("nickname"))) {
                me.nick = body.getString("nickname");
            }
            if (notEmpty(body.getString("signature"))) {
                profile.signature = body.getString("signature");
            }
            if (notEmpty(body.getString("head"))) {
                profile.head = body.getString("head");
            }
            if (notEmpty(body.getString("birthday"))) {
                profile.birthday = body.getString("birthday");
            }
            if (body.getIntValue("sex") != 0) {
                profile.gender = body.getIntValue("sex");
            }
            if (body.getIntValue("hide_city") != 0) {
                profile.hideCity = body.getIntValue("hide_city");
            }
            return new JSONObject();
        });
        b.routes.put("/lobby/config?call_price_list", body -> {
            JSONArray tiers = new JSONArray();
            for (int[] tier : PRICE_TIERS) {
                tiers.add(new JSONObject(Map.of("call_price", tier[0], "anchor_lv", tier[1])));
            }
            return tiers;
        });
        b.routes.put("/lobby/profile?set_call_price", body -> {
            mine.profile(b.caller(body).id).callPrice = body.getIntValue("call_price");
            return new JSONObject();
        });
        b.routes.put("/lobby/profile?set_language", body -> {
            mine.profile(b.caller(body).id).language = body.getString("language");
            return new JSONObject();
        });
        b.routes.put("/lobby/profile?request_followsquerylist", body -> mine.friends(body, false, true));
        b.routes.put("/lobby/profile?request_fansquerylist", body -> mine.friends(body, true, false));
        b.routes.put("/lobby/profile?request_eachfollowsquerylist", body -> mine.friends(body, true, true));
        b.routes.put("/lobby/profile?submit_addblack", body -> {
            Backend.Account me = b.caller(body);
            long uid = body.getLongValue("uid");
            if (!b.accounts.containsKey(uid) || uid == me.id) {
                throw new Backend.Fail(404, "no such user");
            }
            mine.profile(me.id).blacks.add(uid);
            return new JSONObject();
        });
        b.routes.put("/lobby/profile?submit_delblack", body -> {
            if (!mine.profile(b.caller(body).id).blacks.remove(body.getLongValue("uid"))) {
                throw new Backend.Fail(404, "not on the black list");
            }
            return new JSONObject();
        });
        b.pbRoutes.put("/lobby/get_black_user_info_list", raw -> {
            HttpLobby.GetBlackUserInfoListRsp.Builder rsp = HttpLobby.GetBlackUserInfoListRsp.newBuilder();
            Backend.Account me = b.byToken(parse(raw, HttpLobby.GetBlackUserInfoListReq::parseFrom).getBase().getToken());
            if (me == null) {
                return rsp.setBase(base(Backend.ERR_TOKEN, "token invalid")).build().toByteArray();
            }
            for (long uid : mine.profile(me.id).blacks) {
                Backend.Account black = b.accounts.get(uid);
                rsp.addData(HttpLobby.BlackUserInfo.newBuilder().setUid(uid).setNick(black.nick).setHead(mine.profile(uid).head));
            }
            return rsp.setBase(base(0, "ok")).build().toByteArray();
        });
        b.pbRoutes.put("/call/get_call_state", raw -> {
            Backend.Account me = b.byToken(parse(raw, HttpLobby.GetUserCallStateReq::parseFrom).getBase().getToken());
            HttpLobby.GetUserCallStateRsp.Builder rsp = HttpLobby.GetUserCallStateRsp.newBuilder();
            if (me == null) {
                return rsp.setBase(base(Backend.ERR_TOKEN, "token invalid")).build().toByteArray();
            }
            return rsp.setBase(base(0, "ok")).setCallState(mine.profile(me.id).callState).build().toByteArray();
        });
        b.pbRoutes.put("/call/modify_call_state", raw -> {
            HttpLobby.ModifyUserCallStateReq req = parse(raw, HttpLobby.ModifyUserCallStateReq::parseFrom);
            Backend.Account me = b.byToken(req.getBase().getToken());
            HttpLobby.ModifyUserCallStateRsp.Builder rsp = HttpLobby.ModifyUserCallStateRsp.newBuilder();
            if (me == null) {
                return rsp.setBase(base(Backend.ERR_TOKEN, "token invalid")).setIsOk(1).build().toByteArray();
            }
            mine.profile(me.id).callState = req.getCallState();
            return rsp.setBase(base(0, "ok")).setCallState(req.getCallState()).setIsOk(0).build().toByteArray();
        });
        b.pbRoutes.put("/lobby/album_delete", raw -> {
            HttpLobby.AlbumDeleteReq req = parse(raw, HttpLobby.AlbumDeleteReq::parseFrom);
            Backend.Account me = b.byToken(req.getBase().getToken());
            if (me == null) {
                return HttpLobby.AlbumDeleteRsp.newBuilder().setBase(base(Backend.ERR_TOKEN, "token invalid")).build().toByteArray();
            }
            mine.profile(me.id).album.removeAll(req.getUrlsList());
            return HttpLobby.AlbumDeleteRsp.newBuilder().setBase(base(0, "ok")).build().toByteArray();
        });
        b.pbRoutes.put("/lobby/upload_avatar", raw -> mine.upload(raw, false));
        b.pbRoutes.put("/lobby/upload_id_photo", raw -> mine.upload(raw, true));
        for (String page : PAGES) {
            b.pages.put("/share/oyeh5/" + page + ".html", query -> html(page, page));
        }
    }

    /** An H5 page: the title, then the body's HTML. */
    static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
                + "</h3>" + body + "</body></html>";
    }

    static String esc(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** The rows as an HTML table, the first row its heads. */
    static String table(List<Object[]> rows) {
        StringBuilder html = new StringBuilder("<table>");
        for (int i = 0; i < rows.size(); i++) {
            html.append("<tr>");
            for (Object cell : rows.get(i)) {
                html.append(i == 0 ? "<th>" : "<td>").append(esc(cell)).append(i == 0 ? "</th>" : "</td>");
            }
            html.append("</tr>");
        }
        return html.append("</table>").toString();
    }

    /**
     * An H5 page of the records of the user the query's uid names (the token's own without one), which
     * only that user and the owner of their family see.
     */
    static Function<Map<String, String>, String> userPage(Backend b, String title, BiFunction<Backend.Account, Backend.Account, String> records) {
        return query -> {
            Backend.Account viewer = b.byToken(query.get("token"));
            if (viewer == null) {
                return html(title, "token invalid");
            }
            String uid = query.getOrDefault("uid", "");
            Backend.Account user = uid.isEmpty() ? viewer : b.accounts.get(Long.parseLong(uid));
            Family.Group family = user == null ? null : Family.of(b).familyOf(user.id);
            if (user == null || user != viewer && (family == null || family.owner != viewer)) {
                return html(title, "not allowed");
            }
            return html(title, records.apply(viewer, user));
        };
    }

    /** One user as UserInfoBean.DataBean reads it, seen by the viewer. */
    private JSONObject userInfo(Backend.Account account, long viewer) {
        Home home = Home.of(backend);
        Profile profile = profile(account.id);
        JSONObject bean = new JSONObject();
        bean.put("uid", account.id);
        bean.put("nick", account.nick);
        bean.put("head", profile.head);
        bean.put("gender", profile.gender);
        bean.put("birthday", profile.birthday);
        bean.put("personal_status", profile.signature);
        bean.put("hide_city", profile.hideCity);
        bean.put("call_price", profile.callPrice);
        bean.put("anchor_lv", profile.anchorLv);
        bean.put("chat_room_id", home.roomIdOf(account.id));
        bean.put("album", profile.album);
        bean.put("phone", Long.parseLong("0" + String.valueOf(account.phone).replaceAll("\\D", "")));
        bean.put("account_type", account.accountType);
        bean.put("anchorType", profile.anchorType);
        bean.put("follows", others(account.id, false, true).size());
        bean.put("fans", others(account.id, true, false).size());
        bean.put("friends", others(account.id, true, true).size());
        bean.put("isfollow", home.follows(viewer, account.id));
        bean.put("diamonds", account.diamonds);
        bean.put("gold", account.gold);
        return bean;
    }

    /** The users the account follows (follows), is followed by (fans), or both, by id. */
    private List<Backend.Account> others(long accountId, boolean fans, boolean follows) {
        Home home = Home.of(backend);
        List<Backend.Account> found = new ArrayList<>();
        for (Backend.Account other : backend.accounts.values()) {
            if (other.id != accountId && (!fans || home.follows(other.id, accountId))
                    && (!follows || home.follows(accountId, other.id))) {
                found.add(other);
            }
        }
        found.sort((one, two) -> Long.compare(one.id, two.id));
        return found;
    }

    /** One page of a user's friend list, as FriendListBean.DataBean reads it. */
    private JSONArray friends(JSONObject body, boolean fans, boolean follows) {
        long me = backend.caller(body).id;
        List<Backend.Account> all = others(body.getLongValue("uid"), fans, follows);
        int size = body.getIntValue("pagesize");
        JSONArray page = new JSONArray();
        for (int i = body.getIntValue("pageindex") * size; i < all.size() && page.size() < size; i++) {
            Backend.Account other = all.get(i);
            JSONObject row = new JSONObject();
            row.put("uid", other.id);
            row.put("nickname", other.nick);
            row.put("head", profile(other.id).head);
            row.put("sex", profile(other.id).gender);
            row.put("isFollow", Home.of(backend).follows(me, other.id));
            page.add(row);
        }
        return page;
    }

    /**
     * A signed multipart upload (type 0 the avatar, 3 an album picture; or an ID photo of its
     * photo_type): the picture is stored and served at the URL the reply gives.
     */
    private byte[] upload(byte[] raw, boolean idPhoto) {
        JSONObject reply = new JSONObject();
        Map<String, Object> fields = new HashMap<>();
        byte[] picture = null;
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        String boundary = body.substring(0, body.indexOf("\r\n"));
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                picture = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        Backend.Account me = backend.byToken((String) fields.get("token"));
        if (!MakeSign.getSign32Md5(fields).equals(fields.get(MakeSign.KEY_SIGN))) {
            reply.put("errcode", 1001);
            reply.put("errmsg", "bad sign");
        } else if (me == null || picture == null) {
            reply.put("errcode", me == null ? Backend.ERR_TOKEN : 400);
            reply.put("errmsg", me == null ? "token invalid" : "no picture");
        } else {
            String path = "/upload/" + nextUpload.getAndIncrement() + ".img";
            uploads.put(path, picture);
            byte[] stored = picture;
            backend.pbRoutes.put(path, get -> stored);
            String url = backend.httpUrl() + path;
            if (idPhoto) {
                idPhotos.computeIfAbsent(me.id, id -> new ConcurrentHashMap<>()).put(String.valueOf(fields.get("photo_type")), url);
            } else if ("3".equals(fields.get("type"))) {
                profile(me.id).album.add(url);
            } else {
                profile(me.id).head = url;
            }
            reply.put("errcode", 0);
            reply.put("errmsg", "ok");
            reply.put("data", new JSONObject(Map.of(idPhoto ? "photo" : "url", url)));
        }
        return reply.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private interface Parser<T> {
        T parse(byte[] raw) throws com.google.protobuf.InvalidProtocolBufferException;
    }

    private static <T> T parse(byte[] raw, Parser<T> parser) {
        try {
            return parser.parse(raw);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Base.OyeBaseRsp base(int code, String message) {
        return Base.OyeBaseRsp.newBuilder().setErrCode(code).setErrMsg(message).build();
    }

    private static boolean notEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
