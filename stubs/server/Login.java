// Stand-in endpoints of signing in: SMS codes it issues per phone number (kept in an inbox that a
// test reads as the user reads the SMS), sign-in by phone and code or by a Facebook / Google openid,
// tokens with an expiry that each sign-in and refresh replace, the first profile of a new account
// (nick, gender, birthday), and binding or unbinding an account's phone number with a code sent to it.
// New accounts get the backend's default avatar, and the newbie award once, when their home screen
// asks for the base config. State in memory, one Login per Backend.
package server;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class Login {

    /** The errcode of a sign-in with a wrong or used SMS code. */
    public static final int ERR_CODE = 420;
    /** How long a token lives, in ms. */
    public static final long TOKEN_LIFE = 7L * 24 * 3600 * 1000;
    /** Account types of LoginReq: SMS code, Google, Facebook. */
    static final int TYPE_SMS = 8;
    static final int TYPE_GOOGLE = 2;
    static final int TYPE_FACEBOOK = 5;
    static final String DEFAULT_AVATAR = "/avatar/default.png";

    /** One SMS sent: its code and the msg_id the sign-in names it by. */
    public static class Sms {
        public final String code;
        public final String msgId;

        Sms(String code, String msgId) {
            this.code = code;
            this.msgId = msgId;
        }
    }

    private static final Map<Backend, Login> LOGINS = new ConcurrentHashMap<>();

    /** The last unused SMS sent to each phone number. */
    private final Map<String, Sms> inbox = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> sent = new ConcurrentHashMap<>();
    /** Third-party accounts by account type and openid ("5:openid"). */
    private final Map<String, Long> openids = new ConcurrentHashMap<>();
    /** The accounts whose first profile is in: their sign-ins are no longer first. */
    private final Set<Long> profiled = ConcurrentHashMap.newKeySet();
    /** The diamonds of the newbie award (0: the award is off; a test may set it), and the new accounts not yet given it. */
    public long newbieAward;
    private final Set<Long> newbies = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    private final Backend backend;

    private Login(Backend backend) {
        this.backend = backend;
    }

    public static Login of(Backend backend) {
        return LOGINS.get(backend);
    }

    /** The SMS last sent to the phone number and not yet used, as its owner reads it; null if none. */
    public Sms sms(String phone) {
        return inbox.get(phone);
    }

    static void install(Backend b) {
        Login login = new Login(b);
        LOGINS.put(b, login);
        byte[] avatar = defaultAvatar();
        b.pbRoutes.put(DEFAULT_AVATAR, get -> avatar);
        b.routes.put("/auth/send_code", login::sendCode);
        b.routes.put("/auth/login_by_user_info", login::signIn);
        b.routes.put("/auth/bind", login::bind);
        b.routes.put("/auth/refresh_token", body -> {
            Backend.Account account = b.caller(body);
            login.newToken(account);
            JSONObject data = new JSONObject();
            data.put("uid", account.id);
            data.put("accesstoken", account.token);
            data.put("expire_utc", account.tokenExpires);
            return data;
        });
        b.routes.put("/lobby/profile?submit_userinfo_first", body -> {
            Backend.Account account = b.caller(body);
            String nick = body.getString("nickname");
            int gender = body.getIntValue("sex");
            if (body.getLongValue("uid") != account.id || nick == null || nick.trim().isEmpty()
                    || (gender != 1 && gender != 2)) {
                throw new Backend.Fail(400, "nickname and gender are needed");
            }
            account.nick = nick.trim();
            Mine.Profile profile = Mine.of(b).profile(account.id);
            profile.gender = gender;
            profile.birthday = body.getString("birthday");
            login.profiled.add(account.id);
            return new JSONObject();
        });
        // the newbie award, on for a new account's first ask: its diamonds are credited then
        b.routes.put("/lobby/config?get_base_config", body -> {
            Backend.Account account = b.caller(body);
            boolean award = login.newbieAward > 0 && login.newbies.remove(account.id);
            if (award) {
                account.diamonds += login.newbieAward;
            }
            JSONObject config = new JSONObject();
            config.put("enabled_newbie_award", String.valueOf(award));
            config.put("value", String.valueOf(login.newbieAward));
            return List.of(config);
        });
    }

    /** Issues a new code to the phone number; the one before it is no longer valid. */
    private JSONObject sendCode(JSONObject body) {
        String phone = body.getString("phone");
        if (phone == null || phone.length() < 5) {
            throw new Backend.Fail(400, "phone number needed");
        }
        Sms sms = new Sms(String.format("%04d", random.nextInt(10000)), UUID.randomUUID().toString());
        inbox.put(phone, sms);
        JSONObject data = new JSONObject();
        data.put("user_count", backend.accounts.values().stream().filter(a -> phone.equals(a.phone)).count());
        data.put("code_count", sent.computeIfAbsent(phone, p -> new AtomicInteger()).incrementAndGet());
        data.put("msg_id", sms.msgId);
        return data;
    }

    /** A sign-in by phone and SMS code, or by a third-party openid; a new one makes the account. */
    private JSONObject signIn(JSONObject body) {
        int type = body.getIntValue("accounttype");
        Backend.Account account;
        if (type == TYPE_SMS) {
            String phone = body.getString("phone");
            Sms sms = phone == null ? null : inbox.get(phone);
            if (sms == null || !sms.code.equals(body.getString("code")) || !sms.msgId.equals(body.getString("msgid"))) {
                throw new Backend.Fail(ERR_CODE, "wrong verification code");
            }
            inbox.remove(phone, sms);
            account = backend.accounts.values().stream().filter(a -> phone.equals(a.phone)).findFirst()
                    .orElseGet(() -> newAccount(phone, null));
        } else if (type == TYPE_FACEBOOK || type == TYPE_GOOGLE) {
            String openid = body.getString("openid");
            String token = body.getString("accesstoken");
            if (openid == null || openid.isEmpty() || token == null || token.isEmpty()) {
                throw new Backend.Fail(400, "openid and access token needed");
            }
            Long id = openids.computeIfAbsent(type + ":" + openid, key -> newAccount(null, body.getString("nick")).id);
            account = backend.accounts.get(id);
        } else {
            throw new Backend.Fail(400, "account type " + type + " not offered");
        }
        if (account.frozen) {
            throw new Backend.Fail(Backend.ERR_FROZEN, Backend.FROZEN);
        }
        account.accountType = type;
        newToken(account);
        JSONObject data = new JSONObject();
        data.put("uid", account.id);
        data.put("accesstoken", account.token);
        data.put("first", !profiled.contains(account.id));
        data.put("nick", account.nick);
        data.put("head", Mine.of(backend).profile(account.id).head);
        return data;
    }

    /** Binds the phone number to the caller's account (type 1) or unbinds it (2), with the code last sent to it. */
    private JSONObject bind(JSONObject body) {
        Backend.Account account = backend.caller(body);
        String phone = body.getString("phone");
        int type = body.getIntValue("type");
        Sms sms = phone == null ? null : inbox.get(phone);
        if (sms == null || !sms.code.equals(body.getString("code")) || !sms.msgId.equals(body.getString("msgid"))) {
            throw new Backend.Fail(ERR_CODE, "wrong verification code");
        }
        if (type == 1 && backend.accounts.values().stream().anyMatch(a -> phone.equals(a.phone))) {
            throw new Backend.Fail(400, "phone number already bound");
        }
        if (type != 1 && (type != 2 || !phone.equals(account.phone))) {
            throw new Backend.Fail(400, "not your bound phone number");
        }
        inbox.remove(phone, sms);
        account.phone = type == 1 ? phone : null;
        return new JSONObject();
    }

    private Backend.Account newAccount(String phone, String nick) {
        Backend.Account account = backend.register(phone, nick);
        if (nick == null || nick.isEmpty()) {
            account.nick = "User" + account.id;
        }
        Mine.of(backend).profile(account.id).head = backend.httpUrl() + DEFAULT_AVATAR;
        newbies.add(account.id);
        return account;
    }

    /** Replaces the account's token: the one before it ends. */
    private void newToken(Backend.Account account) {
        account.token = UUID.randomUUID().toString().replace("-", "");
        account.tokenExpires = System.currentTimeMillis() + TOKEN_LIFE;
    }

    /** A small grey square, the picture of a user who has not set one. */
    private static byte[] defaultAvatar() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, Color.GRAY.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }
}
