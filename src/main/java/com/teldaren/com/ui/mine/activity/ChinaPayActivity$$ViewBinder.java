/*
 * Connects a ChinaPayActivity to its recharge layout: bind finds twelve required views by id and
 * stores them in the target's fields, then attaches debounced click listeners to seven views that
 * all call the single onViewClicked method, and unbind clears the twelve fields. A missing id
 * makes the Finder fail with the quoted description, so the layout must contain each of them.
 */
package com.teldaren.com.ui.mine.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChinaPayActivity$$ViewBinder<T extends ChinaPayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds the view just found; for the three ids that have both a field and a handler, the
        // same reference is cast into the field and then given the listener, while the last four
        // ids get a listener only.
        View view;
        view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
        target.tvTitleLeft = finder.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");
        view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
        target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
        view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
        target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
        view = finder.findRequiredView(source, R.id.rl_common_top, "field 'rlCommonTop'");
        target.rlCommonTop = finder.castView(view, R.id.rl_common_top, "field 'rlCommonTop'");
        // This balance text is what the activity later overwrites when a refreshed diamond count
        // arrives from the server.
        view = finder.findRequiredView(source, R.id.tv_balance_num, "field 'tvBalanceNum'");
        target.tvBalanceNum = finder.castView(view, R.id.tv_balance_num, "field 'tvBalanceNum'");
        // The tab strip and the pager bound here are linked by the activity afterwards, so tab
        // taps and page swipes stay in step.
        view = finder.findRequiredView(source, R.id.magicindicator, "field 'magicIndicator'");
        target.magicIndicator = finder.castView(view, R.id.magicindicator, "field 'magicIndicator'");
        view = finder.findRequiredView(source, R.id.vp_pay_page, "field 'vpPayPage'");
        target.vpPayPage = finder.castView(view, R.id.vp_pay_page, "field 'vpPayPage'");
        view = finder.findRequiredView(source, R.id.ll_gold_exchange, "field 'llGoldExchange' and method 'onViewClicked'");
        target.llGoldExchange = finder.castView(view, R.id.ll_gold_exchange, "field 'llGoldExchange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The checkbox also receives the click forwarder, so a tap on it reaches onViewClicked in
        // addition to the checked-change listener the activity registers.
        view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement' and method 'onViewClicked'");
        target.cbAgreement = finder.castView(view, R.id.cb_agreement, "field 'cbAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
        target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_recharge_desc, "field 'tvRechargeDesc'");
        target.tvRechargeDesc = finder.castView(view, R.id.tv_recharge_desc, "field 'tvRechargeDesc'");
        // The layout id and field name differ: the view with id tv_vip_level_up is stored as
        // tvVipTag.
        view = finder.findRequiredView(source, R.id.tv_vip_level_up, "field 'tvVipTag'");
        target.tvVipTag = finder.castView(view, R.id.tv_vip_level_up, "field 'tvVipTag'");
        // From here on only listeners are attached; these four views have no field on the target.
        view = finder.findRequiredView(source, R.id.fl_title_left, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_title_right, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_bayviptips, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_contact_server, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears only the twelve stored fields; the listeners attached in bind remain on their
        // views.
        target.tvTitleLeft = null;
        target.tvTitleCenter = null;
        target.tvTitleRight = null;
        target.rlCommonTop = null;
        target.tvBalanceNum = null;
        target.magicIndicator = null;
        target.vpPayPage = null;
        target.llGoldExchange = null;
        target.cbAgreement = null;
        target.tvAgreement = null;
        target.tvRechargeDesc = null;
        target.tvVipTag = null;
    }
}
