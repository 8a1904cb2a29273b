// Stand-in for the app's own backend, which can't be had: an HTTP server for the endpoints of the Urls
// classes that the jobs call (JSON bodies signed as MakeSign signs them) and the IM socket server of
// socket.Client (its framing and XOR key), with its state in memory. It runs on loopback only.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.teldaren.com.socket.Client;
import com.teldaren.com.tools.utils.MakeSign;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;
import java.util.function.Function;

import pbroom.Room;

public class Backend {

    /** socket.Client connects to this port of the configured TCP host. */
    public static final int IM_PORT = 56789;

    public static class Account {
        public long id;
        public String phone;
        public String nick;
        public String token;
        /** Diamonds to spend and gold earned (gifts received). */
        public long diamonds;
        public long gold;
        /** The LoginReq account type of its last sign-in; when its token ends, in ms (0: never). */
        public int accountType;
        public long tokenExpires;
        /** The id of its country in Country.json (0: not known). */
        public int country;
        /** Frozen by staff (Rooms' /lobby/frozen): its requests and sign-ins are refused with ERR_FROZEN. */
        public boolean frozen;
    }

    /** A route's reply with fields beside data (a version number): they go at the reply's top level. */
    public static class Whole extends JSONObject {
    }

    /** A refusal: the reply carries this errcode and errmsg. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One client's IM connection, logged in as account once its login is accepted. */
    public class ImConn {
        public Account account;
        final OutputStream out;

        ImConn(OutputStream out) {
            this.out = out;
        }

        public void send(int type, int seq, int ret, byte[] data) throws IOException {
            Backend.send(out, type, seq, ret, data);
        }
    }

    /** Handles one IM command from a connection; seq is the client's, for the ack. */
    public interface ImHandler {
        void handle(ImConn conn, int seq, byte[] data) throws IOException;
    }

    /** One HTTP and one IM listener for the process: the app dials their addresses, whichever backend serves them. */
    private static HttpServer http;
    private static ServerSocket im;
    /** The backend that the listeners hand new requests and connections to: the last one started. */
    private static volatile Backend current;
    /**
     * JSON endpoints by path: the signed body in, the reply's data out. Where several calls share a
     * path and the body's "method" tells them apart, the key is path + "?" + method.
     */
    public final Map<String, Function<JSONObject, Object>> routes = new HashMap<>();
    /** Protobuf endpoints by path: the request bytes in, the reply bytes out. */
    public final Map<String, Function<byte[], byte[]>> pbRoutes = new HashMap<>();
    /** H5 pages by path: the query's parameters (token, uid) in, the page's HTML out. */
    public final Map<String, Function<Map<String, String>, String>> pages = new HashMap<>();
    /** Endpoints that read the request's headers as well (a sign sent in a header): headers and body in, reply bytes out. */
    public final Map<String, BiFunction<Headers, byte[], byte[]>> rawRoutes = new HashMap<>();
    /** IM commands by type, beside login (1000) and keepalive (1007). */
    public final Map<Integer, ImHandler> imHandlers = new ConcurrentHashMap<>();
    /** The logged-in IM connections by account id. */
    public final Map<Long, ImConn> online = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(100001);
    public final Map<Long, Account> accounts = new ConcurrentHashMap<>();
    /** The splash advert: show_adver 1 shows it for duration ms. */
    public final JSONObject splashAd = new JSONObject();
    /** The global config the app asks for as it starts (get_global_config), and the myuid of each ask (0: no one signed in). */
    public final JSONObject globalConfig = new JSONObject();
    public final List<Long> activeApps = new CopyOnWriteArrayList<>();

    /** The loopback address the IM server listens on: the first of 127.0.0.x whose IM port is free. */
    static InetAddress imHost;

    private Backend() {
        splashAd.put("show_adver", 0);
        routes.put("/auth/get_advertise_cfg", body -> splashAd);
        routes.put("/lobby/config?get_global_config", body -> {
            activeApps.add(body.getLongValue("myuid"));
            return globalConfig;
        });
        // each job's endpoints and IM commands
        Calls.install(this);
        Messages.install(this);
        Home.install(this);
        Mine.install(this);
        Login.install(this);
        Rooms.install(this);
        Wallet.install(this);
        Push.install(this);
        Publish.install(this);
        Family.install(this);
    }

    /** The app's Client always dials the IM port, so runs side by side each take their own 127.0.0.x. */
    private static ServerSocket bindIm(int port) throws IOException {
        for (int host = 1; ; host++) {
            InetAddress address = InetAddress.getByAddress(new byte[]{127, 0, 0, (byte) host});
            try {
                ServerSocket socket = new ServerSocket(port, 50, address);
                imHost = address;
                return socket;
            } catch (java.net.BindException e) {
                if (host == 50) {
                    throw e;
                }
            }
        }
    }

    /** A backend with no state, serving from now on; the listeners open with the first one. */
    public static synchronized Backend start() throws IOException {
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.createContext("/", exchange -> current.handle(exchange));
            im = bindIm(IM_PORT);
            http.start();
            Thread acceptor = new Thread(Backend::acceptIm, "backend-im");
            acceptor.setDaemon(true);
            acceptor.start();
        }
        current = new Backend();
        return current;
    }

    public String httpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String tcpHost() {
        return imHost.getHostAddress();
    }

    public Account register(String phone, String nick) {
        Account account = new Account();
        account.id = nextId.getAndIncrement();
        account.phone = phone;
        account.nick = nick;
        account.token = UUID.randomUUID().toString().replace("-", "");
        accounts.put(account.id, account);
        return account;
    }

    /** The account whose token the body carries; refused when there is none. */
    public Account caller(JSONObject body) {
        Account account = byToken(body.getString("token"));
        if (account == null) {
            throw new Fail(ERR_TOKEN, "token invalid");
        }
        if (account.frozen) {
            throw new Fail(ERR_FROZEN, FROZEN);
        }
        return account;
    }

    /**
     * The errcode of a request whose token names no account or has ended: the app's code for an
     * expired sign-in (SocketConfig.USER_LOGIN_EXPIRE), which sends it back to sign in.
     */
    public static final int ERR_TOKEN = 2010;
    /** The errcode of a frozen account's request or sign-in, one BusinessErrorCode.isFrozen knows, and its errmsg. */
    public static final int ERR_FROZEN = 562;
    public static final String FROZEN = "Your account is frozen";

    /** Pushes an IM frame to the account when it is online; false when it is not. */
    public boolean push(long accountId, int type, byte[] data) {
        ImConn conn = online.get(accountId);
        if (conn == null) {
            return false;
        }
        try {
            conn.send(type, 0, 0, data);
            return true;
        } catch (IOException e) {
            online.remove(accountId, conn);
            return false;
        }
    }

    public Account byToken(String token) {
        for (Account account : accounts.values()) {
            if (account.token.equals(token) && (account.tokenExpires == 0 || account.tokenExpires > System.currentTimeMillis())) {
                return account;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            byte[] raw = readAll(exchange.getRequestBody());
            Function<Map<String, String>, String> page = pages.get(exchange.getRequestURI().getPath());
            if (page != null) {
                Map<String, String> query = new HashMap<>();
                for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], kv.length < 2 ? "" : java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
                byte[] out = page.apply(query).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
                exchange.sendResponseHeaders(200, out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
                return;
            }
            Function<byte[], byte[]> pbRoute = pbRoutes.get(exchange.getRequestURI().getPath());
            BiFunction<Headers, byte[], byte[]> rawRoute = rawRoutes.get(exchange.getRequestURI().getPath());
            if (pbRoute != null || rawRoute != null) {
                byte[] out = pbRoute != null ? pbRoute.apply(raw) : rawRoute.apply(exchange.getRequestHeaders(), raw);
                exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
                exchange.sendResponseHeaders(200, out.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
                return;
            }
            String text = new String(raw, StandardCharsets.UTF_8);
            JSONObject body = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
            String path = exchange.getRequestURI().getPath();
            Function<JSONObject, Object> route = routes.getOrDefault(path + "?" + body.getString("method"), routes.get(path));
            if (route == null) {
                reply.put("errcode", 404);
                reply.put("errmsg", "no such endpoint");
            } else if (!signed(body)) {
                reply.put("errcode", 1001);
                reply.put("errmsg", "bad sign");
            } else {
                reply.put("errcode", 0);
                reply.put("errmsg", "ok");
                Object data = route.apply(body);
                if (data instanceof Whole) {
                    reply.putAll((Whole) data);
                } else {
                    reply.put("data", data);
                }
            }
        } catch (Fail e) {
            reply.put("errcode", e.code);
            reply.put("errmsg", e.getMessage());
        } catch (RuntimeException e) {
            reply.put("errcode", 500);
            reply.put("errmsg", String.valueOf(e.getMessage()));
        }
        byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    @SuppressWarnings("unchecked")
    private static boolean signed(JSONObject body) {
        String sign = body.getString(MakeSign.KEY_SIGN);
        return sign != null && sign.equals(MakeSign.getSign32Md5(JSON.parseObject(body.toJSONString(), HashMap.class)));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- IM socket

    private static void acceptIm() {
        while (!im.isClosed()) {
            try {
                Socket socket = im.accept();
                Backend backend = current;
                Thread reader = new Thread(() -> backend.serveIm(socket), "backend-im-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serveIm(Socket socket) {
        ImConn conn = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            conn = new ImConn(out);
            while (true) {
                byte[] frame = readFrame(in);
                int size = frame.length;
                int type = Client.bytesToUshort(frame, 2);
                int seq = Client.bytesToUshort(frame, 4);
                byte[] data = new byte[size - Client.MIN_PKG_SIZE];
                System.arraycopy(frame, Client.MIN_PKG_SIZE, data, 0, data.length);
                if (type == 1000) {
                    Room.Login login = Room.Login.parseFrom(data);
                    Account account = byToken(login.getToken());
                    boolean ok = account != null && account.id == login.getUserId() && !account.frozen;
                    conn.account = ok ? account : null;
                    if (ok) {
                        online.put(account.id, conn);
                    }
                    send(out, type, seq, ok ? 0 : account != null && account.frozen ? ERR_FROZEN : 2010, Room.LoginAck.newBuilder().build().toByteArray());
                } else if (type == 1007) {
                    send(out, type, seq, 0, Room.KeepaliveAck.newBuilder().setIsLogin(conn.account != null).build().toByteArray());
                } else if (conn.account != null && conn.account.frozen) {
                    send(out, type, seq, ERR_FROZEN, new byte[0]);
                } else if (imHandlers.containsKey(type)) {
                    imHandlers.get(type).handle(conn, seq, data);
                }
            }
        } catch (IOException e) {
            // the client went away
        }
        if (conn != null && conn.account != null) {
            online.remove(conn.account.id, conn);
        }
    }

    /** Reads one frame and undoes its XOR. */
    static byte[] readFrame(DataInputStream in) throws IOException {
        byte[] head = new byte[2];
        in.readFully(head);
        int size = Client.bytesToUshort(head, 0);
        byte[] frame = new byte[size];
        System.arraycopy(head, 0, frame, 0, 2);
        in.readFully(frame, 2, size - 2);
        xor(frame, size);
        return frame;
    }

    static synchronized void send(OutputStream out, int type, int seq, int ret, byte[] data) throws IOException {
        int size = Client.MIN_PKG_SIZE + data.length;
        byte[] frame = new byte[size];
        Client.ushortToBytes(size, frame, 0);
        Client.ushortToBytes(type, frame, 2);
        Client.ushortToBytes(seq, frame, 4);
        Client.ushortToBytes(ret, frame, 6);
        System.arraycopy(data, 0, frame, Client.MIN_PKG_SIZE, data.length);
        xor(frame, size);
        out.write(frame);
        out.flush();
    }

    /** The same XOR over everything after the length that Client.encrypt / decrypt apply. */
    static void xor(byte[] frame, int size) {
        for (int i = 2, j = 0; i < size; i++, j = (j + 1) % Client.Key.length) {
            frame[i] = (byte) (frame[i] ^ Client.Key[j]);
        }
    }
}
