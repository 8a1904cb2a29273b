/*
 * Binds the payment screen's views from the layout into the activity's fields, routes their clicks
 * to its onViewClick handler, and clears those fields on unbind. bind looks up each view by
 * resource id in source through the finder and casts it into the matching target field. For
 * clickable ids it also attaches a listener, and every listener calls the same target.onViewClick,
 * which switches on the clicked view's id. unbind nulls only the fields and leaves the listeners
 * on the views.
 */
package com.teldaren.com.ui.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

public class GooglePayActivity$$ViewBinder<T extends com.teldaren.com.ui.mine.activity.GooglePayActivity>
    implements ButterKnife.ViewBinder<T> {

  /**
   * Each findRequiredView call fails with an error naming its description string when the id is
   * absent from source. A layout change that drops any of these ids therefore breaks binding for
   * the whole screen, not just that one field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    // This id is both stored in a field and made clickable, so its description names both uses;
    // the cast and the listener apply to the same view object.
    view = finder.findRequiredView(source, R.id.fl_title_right, "field 'flTitleRight' and method 'onViewClick'");
    target.flTitleRight = finder.castView(view, R.id.fl_title_right, "field 'flTitleRight'");
    // The debouncing listener lets one click through and drops further clicks that arrive before
    // it resets, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_balance_num, "field 'tvBalanceNum'");
    target.tvBalanceNum = finder.castView(view, R.id.tv_balance_num, "field 'tvBalanceNum'");
    view = finder.findRequiredView(source, R.id.gv_pay_item, "field 'gvPayItem'");
    target.gvPayItem = finder.castView(view, R.id.gv_pay_item, "field 'gvPayItem'");
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
    target.tvTitleLeft = finder.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");
    view = finder.findRequiredView(source, R.id.ll_gold_exchange, "field 'llGoldExchange' and method 'onViewClick'");
    target.llGoldExchange = finder.castView(view, R.id.ll_gold_exchange, "field 'llGoldExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement' and method 'onViewClick'");
    target.cbAgreement = finder.castView(view, R.id.cb_agreement, "field 'cbAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClick'");
    target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recharge_desc, "field 'tvRechargeDesc'");
    target.tvRechargeDesc = finder.castView(view, R.id.tv_recharge_desc, "field 'tvRechargeDesc'");
    // The field tvVipTag is bound to the id tv_vip_level_up, so searching for either name alone
    // will not find the other.
    view = finder.findRequiredView(source, R.id.tv_vip_level_up, "field 'tvVipTag'");
    target.tvVipTag = finder.castView(view, R.id.tv_vip_level_up, "field 'tvVipTag'");
    // These ids are only made clickable; no activity field holds them, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.fl_title_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bayviptips, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_contact_server, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_recharge_other, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_payssion, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the eleven fields assigned in bind are nulled, and in no required order. Listeners stay
   * attached to the views, which are released together with the activity.
   */
  @Override
  public void unbind(T target) {
    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.flTitleRight = null;
    target.tvBalanceNum = null;
    target.gvPayItem = null;
    target.tvTitleLeft = null;
    target.llGoldExchange = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.tvRechargeDesc = null;
    target.tvVipTag = null;
  }
}
