/*
 * Connects each view of the settings layout to its field on the settings activity and sends taps
 * on the clickable rows to the activity's single click handler. bind looks every id up in source
 * through the finder, casts the view to the field's declared type and stores it. For rows that
 * take taps, it then attaches a debouncing listener that calls onViewClick with the tapped view.
 * unbind sets the same fields back to null, so the fields hold views only between the two calls.
 */
package com.teldaren.com.ui.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.teldaren.com.R;

/**
 * The bound on T lets one binder serve the activity or any subclass of it, since every field and
 * onViewClick are reached through target.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is a required one. If any id is absent from source, the finder throws and
   * its message carries the description string, so the layout must contain all of these ids before
   * bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to the view just found
    // before the next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
    target.tvTitleLeft = finder.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");
    // This id is both stored in a field and given a click listener, which is why its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.fl_title_left, "field 'flTitleLeft' and method 'onViewClick'");
    target.flTitleLeft = finder.castView(view, R.id.fl_title_left, "field 'flTitleLeft'");
    // The debouncing listener drops a tap that arrives while an earlier tap is still being
    // dispatched, so a quick double tap on a row reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    view = finder.findRequiredView(source, R.id.tv_title_incenter, "field 'tvTitleIncenter'");
    target.tvTitleIncenter = finder.castView(view, R.id.tv_title_incenter, "field 'tvTitleIncenter'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    view = finder.findRequiredView(source, R.id.fl_title_right, "field 'flTitleRight'");
    target.flTitleRight = finder.castView(view, R.id.fl_title_right, "field 'flTitleRight'");
    view = finder.findRequiredView(source, R.id.tv_chche_size, "field 'tvChcheSize'");
    target.tvChcheSize = finder.castView(view, R.id.tv_chche_size, "field 'tvChcheSize'");
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'onViewClick'");
    target.rlClearCache = finder.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClick'");
    target.rlAbout = finder.castView(view, R.id.rl_about, "field 'rlAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The id and the field name differ here. The description uses the field name, and that is what
    // a missing-view error will report.
    view = finder.findRequiredView(source, R.id.btlogout, "field 'tvLogout' and method 'onViewClick'");
    target.tvLogout = finder.castView(view, R.id.btlogout, "field 'tvLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The three arrow images are only stored and get no listener.
    view = finder.findRequiredView(source, R.id.iv_arrow0, "field 'ivArrow0'");
    target.ivArrow0 = finder.castView(view, R.id.iv_arrow0, "field 'ivArrow0'");
    view = finder.findRequiredView(source, R.id.iv_arrow1, "field 'ivArrow1'");
    target.ivArrow1 = finder.castView(view, R.id.iv_arrow1, "field 'ivArrow1'");
    view = finder.findRequiredView(source, R.id.iv_arrow2, "field 'ivArrow2'");
    target.ivArrow2 = finder.castView(view, R.id.iv_arrow2, "field 'ivArrow2'");
    view = finder.findRequiredView(source, R.id.rl_select_language, "field 'rlSelectLanguage' and method 'onViewClick'");
    target.rlSelectLanguage = finder.castView(view, R.id.rl_select_language, "field 'rlSelectLanguage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_language, "field 'tvLanguage'");
    target.tvLanguage = finder.castView(view, R.id.tv_language, "field 'tvLanguage'");
    view = finder.findRequiredView(source, R.id.rl_phonenumber, "field 'rlPhoneNumBind' and method 'onViewClick'");
    target.rlPhoneNumBind = finder.castView(view, R.id.rl_phonenumber, "field 'rlPhoneNumBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.tv_phone_num, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.rl_common_top, "field 'rlCommonTop'");
    target.rlCommonTop = finder.castView(view, R.id.rl_common_top, "field 'rlCommonTop'");
    // Both switches are bound as SwitchButton views; their change listeners are attached by the
    // activity, not here.
    view = finder.findRequiredView(source, R.id.switch_show_location, "field 'switchShowLocation'");
    target.switchShowLocation = finder.castView(view, R.id.switch_show_location, "field 'switchShowLocation'");
    view = finder.findRequiredView(source, R.id.switch_answer_call, "field 'switchAnswerCall'");
    target.switchAnswerCall = finder.castView(view, R.id.switch_answer_call, "field 'switchAnswerCall'");
    view = finder.findRequiredView(source, R.id.tv_set_price, "field 'tvSetPrice'");
    target.tvSetPrice = finder.castView(view, R.id.tv_set_price, "field 'tvSetPrice'");
    // These last three rows take taps but have no field, so they are looked up only to attach the
    // listener, and unbind does not touch them.
    view = finder.findRequiredView(source, R.id.rl_teenager_mode, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_set_price, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_black_list, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields set in bind, in the same order. Listeners set in bind are not
   * removed, and any read of these fields after this returns null.
   */
  @Override public void unbind(T target) {
    target.tvTitleLeft = null;
    target.flTitleLeft = null;
    target.tvTitleCenter = null;
    target.tvTitleIncenter = null;
    target.tvTitleRight = null;
    target.flTitleRight = null;
    target.tvChcheSize = null;
    target.rlClearCache = null;
    target.rlAbout = null;
    target.tvLogout = null;
    target.ivArrow0 = null;
    target.ivArrow1 = null;
    target.ivArrow2 = null;
    target.rlSelectLanguage = null;
    target.tvLanguage = null;
    target.rlPhoneNumBind = null;
    target.tvPhoneNumber = null;
    target.rlCommonTop = null;
    target.switchShowLocation = null;
    target.switchAnswerCall = null;
    target.tvSetPrice = null;
  }
}
