package com.teldaren.com.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.PlayStore;
import com.teldaren.com.AppRun;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Login;
import server.Publish;
import server.Wallet;

/**
 * The wallet: recharge unpaid and paid over Google Play, gold exchanged for diamonds, a rider
 * bought in the store, then put in use from the backpack, VIP bought over Google Play; a withdraw
 * account bound, a withdraw request and its rejection in the records.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void rechargeExchangeGoldAndBuyARider() throws Exception {
        AppRun run = new AppRun();
        Backend.Account ann = run.backend.register("8613900000041", "Ann");
        ann.diamonds = 50;
        ann.gold = 150;
        run.signIn(ann);
        Activity home = run.launch();
        AppRun.tapTab(home, 4);

        // the recharge screen: the stand-in's shown packages and the balance
        AppRun.tap(home.findViewById(R.id.iv_diamond_bg));
        Activity pay = AppRun.open(AppRun.nextStarted());
        GridView packages = pay.findViewById(R.id.gv_pay_item);
        TextView balance = pay.findViewById(R.id.tv_balance_num);
        AppRun.waitFor(() -> packages.getAdapter() != null && packages.getAdapter().getCount() == 3 && "50".equals(balance.getText().toString()));

        // no Play store on the device: an order is made, the purchase fails, the balance stays
        packages.performItemClick(null, 1, 1);
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("buySkupayFail3"));
        Wallet.Order unpaid = Wallet.of(run.backend).orders.values().stream().filter(order -> order.buyer == ann).findFirst().get();
        assertEquals("diamonds_300", unpaid.pack.getString("prodname"));
        assertFalse(unpaid.paid);
        assertEquals(50, ann.diamonds);
        assertEquals("50", balance.getText().toString());

        // the store sells the packages and the buyer pays: the stand-in checks the receipt, the diamonds show
        for (Object pack : Wallet.of(run.backend).packages) {
            PlayStore.sell(((JSONObject) pack).getString("prodname"), "USD 4.99", "USD");
        }
        PlayStore.payNextPurchase();
        packages.performItemClick(null, 1, 1);
        AppRun.waitFor(() -> "380".equals(balance.getText().toString()));
        assertEquals(380, ann.diamonds);
        assertTrue(ShadowToast.showedToast(pay.getString(R.string.pay_success)));

        // gold to diamonds: too little gold is refused on the spot, 100 gold buys 10 diamonds
        AppRun.tap(pay.findViewById(R.id.ll_gold_exchange));
        Activity exchange = AppRun.open(AppRun.nextStarted());
        RecyclerView rates = exchange.findViewById(R.id.rv_coins_exchange);
        TextView gold = exchange.findViewById(R.id.tv_balance_num);
        AppRun.waitFor(() -> rates.getChildCount() == 2);
        assertEquals("150", gold.getText().toString());
        AppRun.tap(rates.getChildAt(1).findViewById(R.id.ll_exchange_btn));
        AppRun.waitFor(() -> exchange.getString(R.string.gold_not_enough).equals(toast()));
        AppRun.tap(rates.getChildAt(0).findViewById(R.id.ll_exchange_btn));
        AppRun.waitFor(() -> dialog(exchange, "CustomDialogGoldexchange") != null);
        AppRun.tap(dialog(exchange, "CustomDialogGoldexchange").findViewById(R.id.tv_ensure));
        AppRun.waitFor(() -> "50".equals(gold.getText().toString()));
        assertEquals(50, ann.gold);
        assertEquals(390, ann.diamonds);

        // the store's riders: one dearer than the balance gives the prompt to recharge, the other is bought
        AppRun.tap(home.findViewById(R.id.rl_store));
        Activity store = AppRun.open(AppRun.nextStarted());
        AppRun.tap(store.findViewById(R.id.tv_indicate_ride));
        // the pager slides to the riders as the screen draws its frames
        View pager = store.findViewById(R.id.vp_store);
        AppRun.waitFor(() -> AppRun.drawFrame(store) && pager.getScrollX() == pager.getWidth());
        AppRun.waitFor(() -> riders(store) != null && riders(store).getChildCount() == 2);
        buyRider(store, 1);
        AppRun.waitFor(() -> dialog(store, "CustomDialog") != null && store.getString(R.string.balance_not_enough)
                .equals(((TextView) dialog(store, "CustomDialog").findViewById(R.id.tv_content)).getText().toString()));
        AppRun.tap(dialog(store, "CustomDialog").findViewById(R.id.tv_cancel));
        assertEquals(390, ann.diamonds);
        // the rider's sheet stays open: the user closes it as one taps beside it
        ((DialogFragment) ((FragmentActivity) store).getSupportFragmentManager().findFragmentByTag("riderinfo")).getDialog().cancel();
        AppRun.waitFor(() -> dialog(store, "riderinfo") == null);
        buyRider(store, 0);
        AppRun.waitFor(() -> dialog(store, "PayRideFinishDialog") != null);
        assertEquals(290, ann.diamonds);

        // the backpack holds it; put in use, the stand-in and the row say so
        AppRun.tap(dialog(store, "PayRideFinishDialog").findViewById(R.id.v_check_backpack));
        Activity backpack = AppRun.open(AppRun.nextStarted());
        RecyclerView owned = backpack.findViewById(R.id.rv_rider);
        AppRun.waitFor(() -> owned.getChildCount() == 1);
        AppRun.tap(owned.getChildAt(0).findViewById(R.id.v_rider_list_parent));
        AppRun.waitFor(() -> owned.getChildAt(0).findViewById(R.id.tv_wear).isShown());
        AppRun.tap(owned.getChildAt(0).findViewById(R.id.tv_wear));
        AppRun.waitFor(() -> Wallet.of(run.backend).backpack(ann.id).get(11).inuse);
        AppRun.waitFor(() -> owned.getChildAt(0).findViewById(R.id.tv_label_text).getVisibility() == View.VISIBLE);

        // VIP over Google Play: the receipt is checked, VIP shows as active with its expiry, its diamonds arrive
        AppRun.tap(home.findViewById(R.id.rl_buy_vip));
        Activity vip = AppRun.open(AppRun.nextStarted());
        android.support.v4.app.Fragment page = ((FragmentActivity) vip).getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof com.teldaren.com.ui.mine.fragment.FragmentVip).findFirst().get();
        PlayStore.sell("vip_1_month", "USD 9.99", "USD");
        PlayStore.payNextPurchase();
        AppRun.tap(page.getView().findViewById(R.id.tv_buy_btn));
        AppRun.waitFor(() -> page.getChildFragmentManager().findFragmentByTag("PayVipFinishDialog") != null);
        assertEquals(390, ann.diamonds);
        assertTrue(Wallet.of(run.backend).backpack(ann.id).get(41).expiresSeconds > System.currentTimeMillis() / 1000);
        TextView state = page.getView().findViewById(R.id.tv_is_activited);
        AppRun.waitFor(() -> state.getText().toString().startsWith(vip.getString(R.string.vip_already))
                && page.getView().findViewById(R.id.tv_vip_expire_time).isShown());
    }

    @Test
    public void bindAccountWithdrawAndReadTheRejection() throws Exception {
        AppRun run = new AppRun();
        Backend.Account ben = run.backend.register("8613900000042", "Ben");
        ben.gold = 20000;
        Publish.Certification certified = new Publish.Certification();
        certified.state = Publish.CERTIFIED;
        Publish.of(run.backend).certifications.put(ben.id, certified);
        run.signIn(ben);
        Activity home = run.launch();
        AppRun.tapTab(home, 4);
        AppRun.waitFor(() -> UserConfig.getInstance().getUserGold() == 20000);

        // income: no account bound yet, so withdrawing first binds one with an SMS code
        AppRun.tap(home.findViewById(R.id.iv_incoming_bg));
        Activity income = AppRun.open(AppRun.nextStarted());
        AppRun.waitFor(() -> "0".equals(((TextView) income.findViewById(R.id.tv_live_reward_amount)).getText().toString()));
        // the account comes in a reply of its own: until it has, the app asks to try again, as a user does
        Intent next = null;
        for (int tries = 0; next == null && tries < 3; tries++) {
            AppRun.tap(income.findViewById(R.id.tv_withdraw));
            next = AppRun.nextStarted();
        }
        Activity bind = AppRun.open(next);
        ((EditText) bind.findViewById(R.id.edt_real_name)).setText("Ben Lee");
        ((EditText) bind.findViewById(R.id.edt_alipay_account)).setText("ben@pay.example");
        ((EditText) bind.findViewById(R.id.edt_id_number)).setText("110101199001011234");
        ((EditText) bind.findViewById(R.id.edt_phone)).setText("13900000042");
        AppRun.tap(bind.findViewById(R.id.tv_send_code));
        AppRun.waitFor(() -> bind.getString(R.string.send_success).equals(toast()));
        ((EditText) bind.findViewById(R.id.edt_verify_code)).setText(Login.of(run.backend).sms("13900000042").code);
        AppRun.tap(bind.findViewById(R.id.tv_confirm));

        // 100 in cash takes 10000 gold; the request shows in the records
        Activity withdraw = AppRun.open(AppRun.nextStarted());
        TextView balance = withdraw.findViewById(R.id.tv_balance);
        assertEquals("ben@pay.example", ((TextView) withdraw.findViewById(R.id.tv_alipay_account)).getText().toString());
        assertEquals("20000", balance.getText().toString());
        ((EditText) withdraw.findViewById(R.id.edt_withdraw_amount)).setText("100");
        AppRun.waitFor(() -> {
            AppRun.tap(withdraw.findViewById(R.id.tv_exchange));
            return dialog(withdraw, "withdraw_check") != null;
        });
        AppRun.tap(dialog(withdraw, "withdraw_check").findViewById(R.id.tv_cancel));
        AppRun.waitFor(() -> "10000".equals(balance.getText().toString()));
        assertEquals(10000, ben.gold);

        // the auditor rejects it: the gold goes back and the record gives the reason
        Wallet.of(run.backend).reject(Wallet.of(run.backend).withdraws.stream().filter(each -> each.account == ben).findFirst().get(),
                "The name does not match the account");
        assertEquals(20000, ben.gold);
        // an earlier payout the backend keeps to the cent shows to the cent
        Wallet.Withdraw paid = new Wallet.Withdraw();
        paid.account = ben;
        paid.applyTime = "2026-12-01 10:00";
        paid.cash = 12345;
        Wallet.of(run.backend).withdraws.add(0, paid);
        AppRun.tap(withdraw.findViewById(R.id.fl_title_right));
        Activity records = AppRun.open(AppRun.nextStarted());
        RecyclerView list = records.findViewById(R.id.rv_record);
        AppRun.waitFor(() -> list.getChildCount() == 2);
        assertEquals(String.format(records.getString(R.string.withdraw_record_amount), "123.45"),
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_pay_num)).getText().toString());
        assertEquals(records.getString(R.string.withdraw_record_status_rejected),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_bill_pay_status)).getText().toString());
        AppRun.tap(list.getChildAt(0));
        AppRun.waitFor(() -> dialog(records, "DrawCashRejectReasonDialog") != null);
        assertEquals("The name does not match the account",
                ((TextView) dialog(records, "DrawCashRejectReasonDialog").findViewById(R.id.screens_dialog_content)).getText().toString());
    }

    private static RecyclerView riders(Activity store) {
        android.support.v4.app.Fragment page = ((FragmentActivity) store).getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> "store_rider".equals(fragment.getArguments() == null ? null : fragment.getArguments().getString("fragmentsaction")))
                .findFirst().orElse(null);
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.rv_store_list);
    }

    /** Taps the rider at the row, buys its first price and confirms the order. */
    private static void buyRider(Activity store, int row) throws InterruptedException {
        AppRun.tap(riders(store).getChildAt(row).findViewById(R.id.v_rider_list_parent));
        AppRun.waitFor(() -> dialog(store, "riderinfo") != null);
        AppRun.tap(dialog(store, "riderinfo").findViewById(R.id.tv_buy_rider_btn));
        AppRun.waitFor(() -> dialog(store, "CustomDialog") != null && store.getString(R.string.confirm_to_buy_order)
                .equals(((TextView) dialog(store, "CustomDialog").findViewById(R.id.tv_content)).getText().toString()));
        AppRun.tap(dialog(store, "CustomDialog").findViewById(R.id.tv_ensure));
    }

    /** The latest toast's text, also of the app's own toast view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_msg);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static View dialog(Activity activity, String tag) {
        android.support.v4.app.Fragment dialog = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.getView();
    }
}
