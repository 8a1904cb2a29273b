// Stand-in endpoints of the wallet: the balance, the recharge packages of Google Play, orders and
// the check of a Play purchase (its signature against the store's key, its product and order),
// which credits the package's diamonds, and gold exchanged for diamonds at the listed rates.
// Balances are Backend.Account's; orders in memory, one Wallet per Backend.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.PlayStore;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import pbbase.Base;
import pbnua.Http;

public class Wallet {

    /** An order of a recharge package, paid once its purchase is checked. */
    public static class Order {
        public int id;
        public Backend.Account buyer;
        public JSONObject pack;
        public boolean paid;
    }

    /** The errcodes of a refused receipt. */
    public static final int ERR_RECEIPT_SIGNATURE = 1101;
    public static final int ERR_RECEIPT_ORDER = 1102;
    public static final int ERR_NOT_ENOUGH_GOLD = 1005;

    private static final Base.OyeBaseRsp OK = Base.OyeBaseRsp.newBuilder().setErrMsg("ok").build();
    private static final Map<Backend, Wallet> WALLETS = new ConcurrentHashMap<>();

    /** The Google Play (way 9) packages: product name, price in cents, diamonds, bonus, shown. */
    public final JSONArray packages = new JSONArray();
    /** Gold to diamonds: id, gold, diamonds. */
    public final Http.GoldToDiamondsCfg[] exchanges = {
            Http.GoldToDiamondsCfg.newBuilder().setId(1).setGold(100).setDiamonds(10).build(),
            Http.GoldToDiamondsCfg.newBuilder().setId(2).setGold(1000).setDiamonds(110).build()};
    public final Map<Integer, Order> orders = new ConcurrentHashMap<>();
    private final AtomicInteger nextOrder = new AtomicInteger(5001);

    private Wallet() {
        addPackage("diamonds_60", 99, 60, 0, true);
        addPackage("diamonds_300", 499, 300, 30, true);
        addPackage("diamonds_1200", 1999, 1200, 200, true);
        addPackage("diamonds_test", 1, 1, 0, false);
    }

    private void addPackage(String prodname, int amount, long diamonds, int give, boolean visible) {
        JSONObject pack = new JSONObject();
        pack.put("prodname", prodname);
        pack.put("amount", amount);
        pack.put("discount_price", amount);
        pack.put("diamonds", diamonds);
        pack.put("give_diamonds", give);
        pack.put("visible", visible);
        packages.add(pack);
    }

    public static Wallet of(Backend backend) {
        return WALLETS.get(backend);
    }

    static void install(Backend b) {
        Wallet wallet = new Wallet();
        WALLETS.put(b, wallet);
        b.routes.put("/lobby/profile?get_user_fund", body -> diamonds(b.caller(body)));
        b.routes.put("/lobby/config?get_recharge_config", body -> {
            if (body.getIntValue("type") != 9) {
                return new JSONArray();
            }
            return wallet.packages;
        });
        b.routes.put("/pay/order", body -> {
            Backend.Account me = b.caller(body);
            Order order = new Order();
            order.id = wallet.nextOrder.getAndIncrement();
            order.buyer = me;
            order.pack = wallet.pack(body.getString("prodname"));
            wallet.orders.put(order.id, order);
            JSONObject data = new JSONObject();
            data.put("orderid", order.id);
            return data;
        });
        b.routes.put("/pay/google_receipt", body -> {
            Backend.Account me = b.caller(body);
            Order order = wallet.orders.get(body.getIntValue("orderid"));
            if (order == null || order.buyer != me) {
                throw new Backend.Fail(404, "no such order");
            }
            String receipt = body.getString("receipt");
            if (!signedByPlay(receipt, body.getString("signature"))) {
                throw new Backend.Fail(ERR_RECEIPT_SIGNATURE, "receipt signature invalid");
            }
            JSONObject purchase = JSON.parseObject(receipt);
            if (order.paid || !order.pack.getString("prodname").equals(purchase.getString("productId"))
                    || !String.valueOf(order.id).equals(purchase.getString("obfuscatedAccountId"))) {
                throw new Backend.Fail(ERR_RECEIPT_ORDER, "receipt does not pay this order");
            }
            order.paid = true;
            me.diamonds += order.pack.getLongValue("diamonds") + order.pack.getLongValue("give_diamonds");
            return diamonds(me);
        });
        b.pbRoutes.put("/nua/gold_to_diamonds_cfg", pb(raw -> {
            Backend.Account me = b.byToken(Http.GoldToDiamondsCfgReq.parseFrom(raw).getBase().getToken());
            Http.GoldToDiamondsCfgRsp.Builder rsp = Http.GoldToDiamondsCfgRsp.newBuilder().setBase(OK);
            if (me == null) {
                return rsp.setErrCode(Backend.ERR_TOKEN).setErrMsg("token invalid").build().toByteArray();
            }
            for (Http.GoldToDiamondsCfg exchange : wallet.exchanges) {
                rsp.addData(exchange);
            }
            return rsp.build().toByteArray();
        }));
        b.pbRoutes.put("/nua/gold_to_diamonds", pb(raw -> {
            Http.GoldToDiamondsReq req = Http.GoldToDiamondsReq.parseFrom(raw);
            Backend.Account me = b.byToken(req.getBase().getToken());
            Http.GoldToDiamondsRsp.Builder rsp = Http.GoldToDiamondsRsp.newBuilder().setBase(OK);
            if (me == null) {
                return rsp.setErrCode(Backend.ERR_TOKEN).setErrMsg("token invalid").build().toByteArray();
            }
            Http.GoldToDiamondsCfg exchange = null;
            for (Http.GoldToDiamondsCfg each : wallet.exchanges) {
                exchange = each.getId() == req.getXchgId() ? each : exchange;
            }
            if (exchange == null) {
                return rsp.setErrCode(404).setErrMsg("no such exchange").build().toByteArray();
            }
            if (me.gold < exchange.getGold()) {
                return rsp.setErrCode(ERR_NOT_ENOUGH_GOLD).setErrMsg("not enough gold").build().toByteArray();
            }
            me.gold -= exchange.getGold();
            me.diamonds += exchange.getDiamonds();
            return rsp.setData(Http.GoldToDiamondsRsp.Data.newBuilder()
                    .setUid(me.id).setGold(me.gold).setDiamonds(me.diamonds)).build().toByteArray();
        }));
    }

    private JSONObject pack(String prodname) {
        for (int i = 0; i < packages.size(); i++) {
            if (packages.getJSONObject(i).getString("prodname").equals(prodname)) {
                return packages.getJSONObject(i);
            }
        }
        throw new Backend.Fail(404, "no such package");
    }

    private static JSONObject diamonds(Backend.Account account) {
        JSONObject data = new JSONObject();
        data.put("diamonds", account.diamonds);
        return data;
    }

    /** Whether the signature is the Play store's of the receipt, checked with the app's licence key. */
    private static boolean signedByPlay(String receipt, String signature) {
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(PlayStore.publicKey());
            verifier.update(receipt.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(signature));
        } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            return false;
        }
    }

    private interface PbRoute {
        byte[] apply(byte[] raw) throws java.io.IOException;
    }

    /** A protobuf route whose request does not parse is refused as a bad request. */
    private static java.util.function.Function<byte[], byte[]> pb(PbRoute route) {
        return raw -> {
            try {
                return route.apply(raw);
            } catch (java.io.IOException e) {
                throw new IllegalArgumentException(e);
            }
        };
    }
}
