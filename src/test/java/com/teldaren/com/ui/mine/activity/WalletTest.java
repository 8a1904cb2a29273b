package com.teldaren.com.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.PlayStore;
import com.teldaren.com.AppRun;
import com.teldaren.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Wallet;

/** Job 11, the wallet: recharge unpaid and paid over Google Play, gold exchanged for diamonds. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void rechargeUnpaidThenPaidAndExchangeGold() throws Exception {
        AppRun run = new AppRun();
        Backend.Account ann = run.backend.register("8613900000041", "Ann");
        ann.diamonds = 50;
        ann.gold = 150;
        run.signIn(ann);
        Activity home = run.launch();
        AppRun.tapTab(home, 4);

        // the recharge screen: the stand-in's shown packages and the balance
        home.findViewById(R.id.iv_diamond_bg).performClick();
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
        pay.findViewById(R.id.ll_gold_exchange).performClick();
        Activity exchange = AppRun.open(AppRun.nextStarted());
        RecyclerView rates = exchange.findViewById(R.id.rv_coins_exchange);
        TextView gold = exchange.findViewById(R.id.tv_balance_num);
        try { AppRun.waitFor(() -> rates.getChildCount() == 2); } catch (AssertionError e) { System.out.println("DEBUG adapter=" + rates.getAdapter().getItemCount() + " children=" + rates.getChildCount() + " toast=" + ShadowToast.getTextOfLatestToast() + " h=" + rates.getHeight() + " texts=" + AppRun.shownTexts(exchange)); throw e; }
        assertEquals("150", gold.getText().toString());
        rates.getChildAt(1).findViewById(R.id.ll_exchange_btn).performClick();
        AppRun.waitFor(() -> exchange.getString(R.string.gold_not_enough).equals(ShadowToast.getTextOfLatestToast()));
        rates.getChildAt(0).findViewById(R.id.ll_exchange_btn).performClick();
        AppRun.waitFor(() -> dialog(exchange, "CustomDialogGoldexchange") != null);
        dialog(exchange, "CustomDialogGoldexchange").findViewById(R.id.tv_ensure).performClick();
        AppRun.waitFor(() -> "50".equals(gold.getText().toString()));
        assertEquals(50, ann.gold);
        assertEquals(390, ann.diamonds);
    }

    private static View dialog(Activity activity, String tag) {
        android.support.v4.app.Fragment dialog = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.getView();
    }
}
