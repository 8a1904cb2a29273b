// Stand-in endpoints of the wallet: the balance, the recharge packages of Google Play, orders and
// the check of a Play purchase (its signature against the store's key, its product and order),
// which credits the package's diamonds, gold exchanged for diamonds at the listed rates, and the
// store: riders, headwear and special ids bought with diamonds for some days, kept in the buyer's
// backpack, one of each type in use, and its purchase records; the gifts in the backpack; the gold
// log of gifts and calls earned and withdraws; and withdrawing gold as cash to a bound account
// (bound with an SMS code that Login issued), each request kept in the records as in audit until the
// stand-in's auditor rejects it (Wallet.reject: the gold goes back). Balances are Backend.Account's;
// orders, products and backpacks in memory, one Wallet per Backend.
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
import pbroom.Room;

/**
 * Wallet.install must run for a Backend before Wallet.of returns its Wallet rather than null, and
 * it registers every route on that Backend against the one shared instance. A recharge takes two
 * calls in order: /pay/order makes an order from a package or a VIP option, then
 * /pay/google_receipt pays it once. A store buy is /store/order followed by /store/pay. Both kinds
 * of order draw ids from one counter starting at 5001, so a Play order and a store order never
 * share an id.
 */
public class Wallet {

    /** An order of a recharge package, paid once its purchase is checked. */
    public static class Order {
        public int id;
        public Backend.Account buyer;
        public JSONObject pack;
        public boolean paid;
        /** When it was paid, in ms. */
        public long paidAt;
    }

    /** A store order: a price option of a product, paid with diamonds or cancelled. */
    public static class StoreOrder {
        public int id;
        public Backend.Account buyer;
        public JSONObject product;
        public JSONObject price;
    }

    /** An owned product: until when (seconds), and whether it is the one of its type in use. */
    public static class Item {
        public int prodId;
        public int prodTypeId;
        public long expiresSeconds;
        public boolean inuse;
    }

    /** A withdraw request: cash in cents, the gold it took, its status and a rejection's reason. */
    public static class Withdraw {
        public Backend.Account account;
        public String applyTime;
        public long cash;
        public long gold;
        public Http.CashWithdrawRecord.Status status = Http.CashWithdrawRecord.Status.Auditing;
        public String reason = "";
    }

    /** The errcode of a store order that the diamonds do not pay (FragmentStore's prompt to recharge). */
    public static final int ERR_NOT_ENOUGH_DIAMONDS = 1004;
    /** The errcodes of a refused receipt. */
    public static final int ERR_RECEIPT_SIGNATURE = 1101;
    public static final int ERR_RECEIPT_ORDER = 1102;
    public static final int ERR_NOT_ENOUGH_GOLD = 1005;

    private static final Base.OyeBaseRsp OK = Base.OyeBaseRsp.newBuilder().setErrMsg("ok").build();
    private static final Base.OyeBaseRsp TOKEN_INVALID = Base.OyeBaseRsp.newBuilder().setErrCode(Backend.ERR_TOKEN).setErrMsg("token invalid").build();
    private static final Map<Backend, Wallet> WALLETS = new ConcurrentHashMap<>();

    /** The Google Play (way 9) packages: product name, price in cents, diamonds, bonus, shown. */
    public final JSONArray packages = new JSONArray();
    /** Gold to diamonds: id, gold, diamonds. */
    public final Http.GoldToDiamondsCfg[] exchanges = {
            Http.GoldToDiamondsCfg.newBuilder().setId(1).setGold(100).setDiamonds(10).build(),
            Http.GoldToDiamondsCfg.newBuilder().setId(2).setGold(1000).setDiamonds(110).build()};
    public final Map<Integer, Order> orders = new ConcurrentHashMap<>();
    private final AtomicInteger nextOrder = new AtomicInteger(5001);
    /** The store's products (StoreListBean's fields), riders type 1, headwear 2, special ids 3. */
    public final JSONArray products = new JSONArray();
    public final Map<Integer, StoreOrder> storeOrders = new ConcurrentHashMap<>();
    /** Each account's backpack by product id. */
    public final Map<Long, Map<Integer, Item>> backpacks = new ConcurrentHashMap<>();
    /** Gold for cash cents: this much gold buys this many cents. */
    public final Http.CashWithdrawCfg withdrawRate = Http.CashWithdrawCfg.newBuilder().setGold(1).setCash(1).build();
    /** Each account's bound withdraw account. */
    public final Map<Long, Http.CashWithdrawAccount> withdrawAccounts = new ConcurrentHashMap<>();
    public final java.util.List<Withdraw> withdraws = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Each account's backpack gifts: gift id to how many are owned, sent from the gift dialog's backpack. */
    public final Map<Long, Map<Integer, Integer>> bagGifts = new ConcurrentHashMap<>();
    /** The store's purchases (StoreRecordBean's fields), paid (result 0) or refused (1), oldest first. */
    public final JSONArray storeRecords = new JSONArray();

    private Wallet() {
        addPackage("diamonds_60", 99, 60, 0, true);
        addPackage("diamonds_300", 499, 300, 30, true);
        addPackage("diamonds_1200", 1999, 1200, 200, true);
        addPackage("diamonds_test", 1, 1, 0, false);
        addProduct(11, 1, "Rocket", 7, 100);
        addProduct(12, 1, "Dragon", 7, 5000);
        addProduct(21, 2, "Crown", 7, 50);
        addProduct(31, 3, "88888", 30, 800);
        // VIP (type 4) is bought over Google Play: its option names the Play product and the diamonds it gives
        JSONObject vip = addProduct(41, 4, "VIP", 30, 0);
        vip.put("level", 1);
        JSONObject option = vip.getJSONArray("prod_price_list").getJSONObject(0);
        option.put("prod_id_android", "vip_1_month");
        option.put("price_android", 999);
        option.put("award_diamond", 100);
    }

    /** A product with one price option: price diamonds for days. */
    private JSONObject addProduct(int prodId, int typeId, String name, int days, int price) {
        JSONObject option = new JSONObject();
        option.put("prod_price_id", prodId * 10 + 1);
        option.put("prod_id", prodId);
        option.put("days", days);
        option.put("price", price);
        option.put("discount", 100);
        option.put("discount_price", price);
        option.put("first_discount", 100);
        option.put("first_price", price);
        option.put("renewal_price", price);
        option.put("is_renewal", true);
        JSONObject product = new JSONObject();
        product.put("prod_id", prodId);
        product.put("prod_type_id", typeId);
        product.put("prod_name", name);
        product.put("prod_pic", "");
        product.put("prod_webp", "");
        product.put("visible", true);
        product.put("prod_price_list", new JSONArray(java.util.List.of(option)));
        products.add(product);
        return product;
    }

    /** The auditor refuses the request: the gold goes back to its account. */
    public void reject(Withdraw withdraw, String reason) {
        withdraw.status = Http.CashWithdrawRecord.Status.Rejected;
        withdraw.reason = reason;
        withdraw.account.gold += withdraw.gold;
    }

    /** The product goes into the account's backpack for the option's days, after any time it has left. */
    private Item grant(Backend.Account account, JSONObject product, JSONObject option) {
        Item item = backpack(account.id).computeIfAbsent(product.getIntValue("prod_id"), id -> new Item());
        item.prodId = product.getIntValue("prod_id");
        item.prodTypeId = product.getIntValue("prod_type_id");
        item.expiresSeconds = Math.max(item.expiresSeconds, System.currentTimeMillis() / 1000) + option.getLongValue("days") * 86400;
        return item;
    }

    /** A VIP price option as an order's package: its Play product, the diamonds it gives, and the product to grant. */
    private JSONObject vipPack(int prodPriceId) {
        for (int i = 0; i < products.size(); i++) {
            JSONObject option = products.getJSONObject(i).getJSONArray("prod_price_list").getJSONObject(0);
            if (option.getIntValue("prod_price_id") == prodPriceId && option.containsKey("prod_id_android")) {
                JSONObject pack = new JSONObject();
                pack.put("prodname", option.getString("prod_id_android"));
                pack.put("diamonds", option.getLongValue("award_diamond"));
                pack.put("product", products.getJSONObject(i));
                pack.put("option", option);
                return pack;
            }
        }
        throw new Backend.Fail(404, "no such VIP");
    }

    public Map<Integer, Integer> bagGifts(long accountId) {
        return bagGifts.computeIfAbsent(accountId, id -> new ConcurrentHashMap<>());
    }

    /** Records a purchase of the option for the account, paid or refused. */
    private void recordPurchase(Backend.Account account, JSONObject product, JSONObject option, boolean paid) {
        JSONObject record = new JSONObject();
        long now = System.currentTimeMillis();
        record.put("id", storeRecords.size() + 1);
        record.put("uid", account.id);
        record.put("prod_id", product.getIntValue("prod_id"));
        record.put("prod_type_id", product.getIntValue("prod_type_id"));
        record.put("prod_price_id", option.getIntValue("prod_price_id"));
        record.put("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(now)));
        record.put("create_time_utc", now / 1000);
        record.put("result", paid ? 0 : 1);
        storeRecords.add(record);
    }

    public Map<Integer, Item> backpack(long accountId) {
        return backpacks.computeIfAbsent(accountId, id -> new ConcurrentHashMap<>());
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
            order.pack = body.getIntValue("prod_price_id") > 0 ? wallet.vipPack(body.getIntValue("prod_price_id")) : wallet.pack(body.getString("prodname"));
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
            order.paidAt = System.currentTimeMillis();
            me.diamonds += order.pack.getLongValue("diamonds") + order.pack.getLongValue("give_diamonds");
            if (order.pack.containsKey("product")) {
                wallet.grant(me, order.pack.getJSONObject("product"), order.pack.getJSONObject("option"));
                wallet.recordPurchase(me, order.pack.getJSONObject("product"), order.pack.getJSONObject("option"), true);
                Rooms.of(b).boughtVip(me, order.pack.getJSONObject("product").getIntValue("level"));
            }
            // the recharge is complete: the user's screens hear the balance
            b.push(me.id, 1010, Room.RechargeCompleteAck.newBuilder().setDiamondsBalance(me.diamonds).build().toByteArray());
            return diamonds(me);
        });
        // the payment history: the user's paid orders, newest first
        b.pages.put("/share/oyeh5/rechargeRecord.html", Mine.userPage(b, "Recharge records", (viewer, user) -> {
            java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.util.List<Object[]> rows = new java.util.ArrayList<>();
            rows.add(new Object[]{"Time", "Order", "Product", "Price", "Diamonds"});
            for (Order order : new java.util.TreeMap<>(wallet.orders).values()) {
                if (order.buyer == user && order.paid) {
                    rows.add(1, new Object[]{time.format(new java.util.Date(order.paidAt)), order.id, order.pack.getString("prodname"),
                            String.format("USD %.2f", (order.pack.containsKey("option") ? order.pack.getJSONObject("option")
                                    .getIntValue("price_android") : order.pack.getIntValue("amount")) / 100.0),
                            order.pack.getLongValue("diamonds") + order.pack.getLongValue("give_diamonds")});
                }
            }
            return Mine.table(rows);
        }));
        b.routes.put("/store/prod_info", body -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < wallet.products.size(); i++) {
                if (wallet.products.getJSONObject(i).getIntValue("prod_type_id") == body.getIntValue("prod_type_id")) {
                    list.add(wallet.products.getJSONObject(i));
                }
            }
            return list;
        });
        b.routes.put("/store/order", body -> {
            StoreOrder order = new StoreOrder();
            order.buyer = b.caller(body);
            for (int i = 0; i < wallet.products.size(); i++) {
                JSONObject option = wallet.products.getJSONObject(i).getJSONArray("prod_price_list").getJSONObject(0);
                if (option.getIntValue("prod_price_id") == body.getIntValue("prod_price_id")) {
                    order.product = wallet.products.getJSONObject(i);
                    order.price = option;
                }
            }
            if (order.product == null) {
                throw new Backend.Fail(404, "no such price");
            }
            order.id = wallet.nextOrder.getAndIncrement();
            wallet.storeOrders.put(order.id, order);
            JSONObject data = new JSONObject();
            data.put("order_id", order.id);
            data.put("price", order.price.getIntValue("price"));
            data.put("has_discount", false);
            return data;
        });
        b.routes.put("/store/pay", body -> {
            Backend.Account me = b.caller(body);
            StoreOrder order = wallet.storeOrders.get(body.getIntValue("order_id"));
            if (order == null || order.buyer != me) {
                throw new Backend.Fail(404, "no such order");
            }
            if (body.getBooleanValue("cancel")) {
                wallet.storeOrders.remove(order.id);
                return new JSONObject();
            }
            int price = order.price.getIntValue("price");
            if (me.diamonds < price) {
                wallet.recordPurchase(me, order.product, order.price, false);
                throw new Backend.Fail(ERR_NOT_ENOUGH_DIAMONDS, "not enough diamonds");
            }
            wallet.storeOrders.remove(order.id);
            me.diamonds -= price;
            wallet.recordPurchase(me, order.product, order.price, true);
            Item item = wallet.grant(me, order.product, order.price);
            JSONObject data = new JSONObject();
            data.put("prod_id", item.prodId);
            data.put("prod_expired_utc", item.expiresSeconds);
            return data;
        });
        b.routes.put("/store/get_knapsack", body -> {
            b.caller(body);
            JSONArray list = new JSONArray();
            for (Item item : wallet.backpack(body.getLongValue("uid")).values()) {
                JSONObject owned = new JSONObject();
                owned.put("uid", body.getLongValue("uid"));
                owned.put("prod_id", item.prodId);
                owned.put("prod_type_id", item.prodTypeId);
                owned.put("prod_expired", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(item.expiresSeconds * 1000)));
                owned.put("prod_expired_utc", item.expiresSeconds);
                owned.put("inuse", item.inuse);
                list.add(owned);
            }
            return list;
        });
        b.routes.put("/store/set_inuse", body -> {
            Map<Integer, Item> backpack = wallet.backpack(b.caller(body).id);
            Item chosen = backpack.get(body.getIntValue("prod_id"));
            if (chosen == null || chosen.expiresSeconds <= System.currentTimeMillis() / 1000) {
                throw new Backend.Fail(404, "not in the backpack");
            }
            for (Item item : backpack.values()) {
                item.inuse = item == chosen || (item.inuse && item.prodTypeId != chosen.prodTypeId);
            }
            return new JSONObject();
        });
        b.routes.put("/store/record", body -> {
            long me = b.caller(body).id;
            java.util.List<Object> mine = new java.util.ArrayList<>();
            for (Object record : wallet.storeRecords) {
                if (((JSONObject) record).getLongValue("uid") == me) {
                    mine.add(0, record);
                }
            }
            int size = Math.max(body.getIntValue("pagesize"), 1);
            int from = Math.min(body.getIntValue("pageindex") * size, mine.size());
            return new JSONArray(mine.subList(from, Math.min(from + size, mine.size())));
        });
        b.pbRoutes.put("/lucky/get_bag", pb(raw -> {
            Backend.Account me = b.byToken(pblucky.BackpackOuterClass.BackpackReq.parseFrom(raw).getBase().getToken());
            pblucky.BackpackOuterClass.BackpackRsp.Builder rsp = pblucky.BackpackOuterClass.BackpackRsp.newBuilder().setBase(me == null ? TOKEN_INVALID : OK);
            if (me != null) {
                for (Map.Entry<Integer, Integer> gift : new java.util.TreeMap<>(wallet.bagGifts(me.id)).entrySet()) {
                    if (gift.getValue() > 0) {
                        rsp.addBagList(pblucky.BackpackOuterClass.Backpack.newBuilder().setPropId(gift.getKey()).setPropCount(gift.getValue()));
                    }
                }
            }
            return rsp.build().toByteArray();
        }));
        b.pbRoutes.put("/nua/get_coin_log", pb(raw -> {
            Http.CoinLogReq req = Http.CoinLogReq.parseFrom(raw);
            Backend.Account me = b.byToken(req.getBase().getToken());
            return (me == null ? Http.CoinLogRsp.newBuilder().setBase(TOKEN_INVALID).build() : wallet.coinLog(b, me, req)).toByteArray();
        }));
        b.pbRoutes.put("/nua/get_reward", pb(raw -> {
            Backend.Account me = b.byToken(Http.RewardReq.parseFrom(raw).getBase().getToken());
            return Http.RewardRsp.newBuilder().setBase(me == null ? TOKEN_INVALID : OK).build().toByteArray();
        }));
        b.pbRoutes.put("/nua/get_cash_withdraw_account", pb(raw -> {
            Backend.Account me = b.byToken(Http.GetCashWithdrawAccountReq.parseFrom(raw).getBase().getToken());
            Http.GetCashWithdrawAccountRsp.Builder rsp = Http.GetCashWithdrawAccountRsp.newBuilder().setBase(me == null ? TOKEN_INVALID : OK);
            Http.CashWithdrawAccount account = me == null ? null : wallet.withdrawAccounts.get(me.id);
            if (account != null) {
                rsp.setIsExists(true).setAccount(account);
            }
            return rsp.build().toByteArray();
        }));
        b.pbRoutes.put("/nua/set_cash_withdraw_account", pb(raw -> {
            Http.SetCashWithdrawAccountReq req = Http.SetCashWithdrawAccountReq.parseFrom(raw);
            Backend.Account me = b.byToken(req.getBase().getToken());
            Http.SetCashWithdrawAccountRsp.Builder rsp = Http.SetCashWithdrawAccountRsp.newBuilder();
            if (me == null) {
                return rsp.setBase(TOKEN_INVALID).build().toByteArray();
            }
            Login.Sms sms = Login.of(b).sms(String.valueOf(req.getPhone()));
            if (sms == null || !sms.code.equals(req.getCode()) || !sms.msgId.equals(req.getMsgId())) {
                return rsp.setBase(Base.OyeBaseRsp.newBuilder().setErrCode(Login.ERR_CODE).setErrMsg("wrong code")).build().toByteArray();
            }
            Http.CashWithdrawAccount account = Http.CashWithdrawAccount.newBuilder().setAccountNumber(req.getAccountNumber())
                    .setFullName(req.getFullName()).setIdNumber(req.getIdNumber()).setZone(req.getZone()).setPhone(req.getPhone()).build();
            wallet.withdrawAccounts.put(me.id, account);
            return rsp.setBase(OK).setAccount(account).build().toByteArray();
        }));
        b.pbRoutes.put("/nua/get_cash_withdraw_cfg", pb(raw -> {
            Backend.Account me = b.byToken(Http.CashWithdrawCfgReq.parseFrom(raw).getBase().getToken());
            return Http.CashWithdrawCfgRsp.newBuilder().setBase(me == null ? TOKEN_INVALID : OK).setData(wallet.withdrawRate).build().toByteArray();
        }));
        b.pbRoutes.put("/nua/cash_withdraw", pb(raw -> {
            Http.CashWithdrawReq req = Http.CashWithdrawReq.parseFrom(raw);
            Backend.Account me = b.byToken(req.getBase().getToken());
            Http.CashWithdrawRsp.Builder rsp = Http.CashWithdrawRsp.newBuilder();
            if (me == null) {
                return rsp.setBase(TOKEN_INVALID).build().toByteArray();
            }
            Http.CashWithdrawAccount account = wallet.withdrawAccounts.get(me.id);
            long gold = (long) req.getCash() * wallet.withdrawRate.getGold() / wallet.withdrawRate.getCash();
            if (account == null || !account.getAccountNumber().equals(req.getAccountNumber())) {
                return rsp.setBase(Base.OyeBaseRsp.newBuilder().setErrCode(404).setErrMsg("no such withdraw account")).build().toByteArray();
            }
            if (req.getCash() <= 0 || me.gold < gold) {
                return rsp.setBase(Base.OyeBaseRsp.newBuilder().setErrCode(ERR_NOT_ENOUGH_GOLD).setErrMsg("not enough gold")).build().toByteArray();
            }
            me.gold -= gold;
            Withdraw withdraw = new Withdraw();
            withdraw.account = me;
            withdraw.applyTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
            withdraw.cash = req.getCash();
            withdraw.gold = gold;
            wallet.withdraws.add(withdraw);
            return rsp.setBase(OK).setGold(me.gold).build().toByteArray();
        }));
        b.pbRoutes.put("/nua/get_cash_withdraw_record", pb(raw -> {
            Http.CashWithdrawRecordReq req = Http.CashWithdrawRecordReq.parseFrom(raw);
            Backend.Account me = b.byToken(req.getBase().getToken());
            Http.CashWithdrawRecordRsp.Builder rsp = Http.CashWithdrawRecordRsp.newBuilder().setBase(me == null ? TOKEN_INVALID : OK);
            java.util.List<Withdraw> mine = new java.util.ArrayList<>();
            for (Withdraw withdraw : wallet.withdraws) {
                if (withdraw.account == me) {
                    mine.add(0, withdraw);
                }
            }
            int size = Math.max(req.getPagesize(), 1);
            for (int i = req.getPageindex() * size; i < mine.size() && rsp.getDataCount() < size; i++) {
                Withdraw withdraw = mine.get(i);
                rsp.addData(Http.CashWithdrawRecord.newBuilder().setApplyTime(withdraw.applyTime)
                        .setWithdrawAmount(withdraw.cash).setStatus(withdraw.status).setReason(withdraw.reason));
            }
            return rsp.build().toByteArray();
        }));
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

    /**
     * The account's gold moves on the request's day, newest first: gold earned from gifts (Home's
     * record) and calls (what callers paid), and gold taken by withdraws that were not rejected.
     */
    private Http.CoinLogRsp coinLog(Backend b, Backend.Account me, Http.CoinLogReq req) {
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.List<Object[]> moves = new java.util.ArrayList<>();
        for (Home.Gift gift : Home.of(b).gifts) {
            if (gift.to == me) {
                moves.add(new Object[]{gift.time, gift.coins, "Gift from " + gift.from.nick});
            }
        }
        for (Calls.Call call : Calls.of(b).calls.values()) {
            if (call.callee == me && call.paid > 0) {
                moves.add(new Object[]{call.answered, call.paid, "Call with " + call.caller.nick});
            }
        }
        for (Withdraw withdraw : withdraws) {
            if (withdraw.account == me && withdraw.status != Http.CashWithdrawRecord.Status.Rejected) {
                try {
                    moves.add(new Object[]{time.parse(withdraw.applyTime).getTime(), -withdraw.gold, "Withdraw"});
                } catch (java.text.ParseException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        moves.removeIf(move -> !day.format(new java.util.Date((long) move[0])).equals(req.getCreateDate()));
        moves.sort((one, other) -> Long.compare((long) other[0], (long) one[0]));
        Http.CoinLogRsp.Builder rsp = Http.CoinLogRsp.newBuilder().setBase(OK);
        int size = Math.max(req.getPageSize(), 1);
        for (int i = 0; i < moves.size(); i++) {
            long gold = (long) moves.get(i)[1];
            rsp.setIncome(rsp.getIncome() + Math.max(gold, 0)).setExpenses(rsp.getExpenses() + Math.min(gold, 0));
            if (i >= req.getPageIndex() * size && i < (req.getPageIndex() + 1) * size) {
                rsp.addCoinLogList(Http.CoinLog.newBuilder().setChangeGold(gold)
                        .setCreateTime(time.format(new java.util.Date((long) moves.get(i)[0]))).setDetail((String) moves.get(i)[2]));
            }
        }
        return rsp.build();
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
