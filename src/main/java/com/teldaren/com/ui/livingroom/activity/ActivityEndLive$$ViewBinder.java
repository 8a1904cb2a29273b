/*
 * Connects each annotated view field of ActivityEndLive to its view in the inflated layout and
 * wires its two click targets. bind looks up every view by resource id, casts it into the matching
 * field, and gives the exit text and the follow layout a debouncing listener that forwards to
 * onViewClick. unbind clears every field that bind set. Fields are only usable after bind has run,
 * which ActivityEndLive triggers with ButterKnife.bind(this) in initView.
 */
package com.teldaren.com.ui.livingroom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.R;
import com.teldaren.com.widget.CustomRoundView;
import com.teldaren.com.widget.IdContentView;

/**
 * T is bounded by ActivityEndLive, so the same binder serves that activity and any subclass of it.
 */
public class ActivityEndLive$$ViewBinder<T extends ActivityEndLive> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup, and each castView acts on the view found just
    // before it, so each find/cast pair must stay together and in order.
    View view;
    // findRequiredView throws if the id is not in the layout, and the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.iv_end_live_bg, "field 'ivEndLiveBg'");
    target.ivEndLiveBg = finder.castView(view, R.id.iv_end_live_bg, "field 'ivEndLiveBg'");
    view = finder.findRequiredView(source, R.id.iv_end_live_head, "field 'ivEndLiveHead'");
    target.ivEndLiveHead = finder.castView(view, R.id.iv_end_live_head, "field 'ivEndLiveHead'");
    view = finder.findRequiredView(source, R.id.tv_end_live_nick, "field 'tvEndLiveNick'");
    target.tvEndLiveNick = finder.castView(view, R.id.tv_end_live_nick, "field 'tvEndLiveNick'");
    view = finder.findRequiredView(source, R.id.tv_end_live_uid, "field 'tvEndLiveUid'");
    target.tvEndLiveUid = finder.castView(view, R.id.tv_end_live_uid, "field 'tvEndLiveUid'");
    view = finder.findRequiredView(source, R.id.tv_living_time, "field 'tvLivingTime'");
    target.tvLivingTime = finder.castView(view, R.id.tv_living_time, "field 'tvLivingTime'");
    view = finder.findRequiredView(source, R.id.tv_living_online, "field 'tv_living_online'");
    target.tv_living_online = finder.castView(view, R.id.tv_living_online, "field 'tv_living_online'");
    view = finder.findRequiredView(source, R.id.tv_living_day_time, "field 'tv_living_day_time'");
    target.tv_living_day_time = finder.castView(view, R.id.tv_living_day_time, "field 'tv_living_day_time'");
    view = finder.findRequiredView(source, R.id.tvliveend5, "field 'tvliveend5'");
    target.tvliveend5 = finder.castView(view, R.id.tvliveend5, "field 'tvliveend5'");
    view = finder.findRequiredView(source, R.id.tv_living_income, "field 'tvLivingIncome'");
    target.tvLivingIncome = finder.castView(view, R.id.tv_living_income, "field 'tvLivingIncome'");
    // The description names both the field and the handler method, so a missing view reports both
    // usages at once.
    view = finder.findRequiredView(source, R.id.tv_end_live_exit, "field 'tvEndLiveExit' and method 'onViewClick'");
    target.tvEndLiveExit = finder.castView(view, R.id.tv_end_live_exit, "field 'tvEndLiveExit'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvliveend1, "field 'tvliveend1'");
    target.tvliveend1 = finder.castView(view, R.id.tvliveend1, "field 'tvliveend1'");
    // The id textView3 is bound to the field named textView; only the id passed to both calls has
    // to match, not the names.
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView3, "field 'textView'");
    view = finder.findRequiredView(source, R.id.tvliveend3, "field 'tvliveend3'");
    target.tvliveend3 = finder.castView(view, R.id.tvliveend3, "field 'tvliveend3'");
    view = finder.findRequiredView(source, R.id.iv_headwear, "field 'ivHeadwear'");
    target.ivHeadwear = finder.castView(view, R.id.iv_headwear, "field 'ivHeadwear'");
    view = finder.findRequiredView(source, R.id.iv_anchor_lv, "field 'ivAnchorLv'");
    target.ivAnchorLv = finder.castView(view, R.id.iv_anchor_lv, "field 'ivAnchorLv'");
    // This uses the same handler as the exit text, and onViewClick tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.ll_end_focus, "field 'llEndFocus' and method 'onViewClick'");
    target.llEndFocus = finder.castView(view, R.id.ll_end_focus, "field 'llEndFocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // All 16 fields set in bind are cleared here, so any newly bound field needs a matching line.
    // The click listeners stay attached to the views.
    target.ivEndLiveBg = null;
    target.ivEndLiveHead = null;
    target.tvEndLiveNick = null;
    target.tvEndLiveUid = null;
    target.tvLivingTime = null;
    target.tv_living_online = null;
    target.tv_living_day_time = null;
    target.tvliveend5 = null;
    target.tvLivingIncome = null;
    target.tvEndLiveExit = null;
    target.tvliveend1 = null;
    target.textView = null;
    target.tvliveend3 = null;
    target.ivHeadwear = null;
    target.ivAnchorLv = null;
    target.llEndFocus = null;
  }
}
