/*
 * Connects a ZegoPublishActivity to the views of its inflated layout. bind looks up each id
 * through the supplied Finder in source, casts the view to the field's declared type and stores it
 * on target. It also gives fifteen views a debounced click listener that forwards to
 * target.onViewClicked. unbind later nulls the nineteen view fields, so it only has work to do
 * after a bind on the same target.
 */
package com.teldaren.com.ui.livingroom.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

/**
 * Typed on T extends ZegoPublishActivity, so an instance of any subclass is accepted as target and
 * its inherited view fields are filled the same way.
 */
public class ZegoPublishActivity$$ViewBinder<T extends ZegoPublishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and the quoted text names the field
   * or method in the error. castView fails in the same way when the found view does not match the
   * field's type. A layout that drops or retypes any of these ids therefore fails here, at bind
   * time, rather than at first use.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup, so each listener has to be attached before the
    // next lookup reassigns view; the listeners capture target, not view.
    View view;
    view = finder.findRequiredView(source, R.id.preview, "field 'preview'");
    target.preview = finder.castView(view, R.id.preview, "field 'preview'");
    view = finder.findRequiredView(source, R.id.room_join_live_view, "field 'joinLiveView'");
    target.joinLiveView = finder.castView(view, R.id.room_join_live_view, "field 'joinLiveView'");
    view = finder.findRequiredView(source, R.id.et_preview_title, "field 'etPreviewTitle'");
    target.etPreviewTitle = finder.castView(view, R.id.et_preview_title, "field 'etPreviewTitle'");
    view = finder.findRequiredView(source, R.id.tv_preview_position, "field 'tvPreviewPosition'");
    target.tvPreviewPosition = finder.castView(view, R.id.tv_preview_position, "field 'tvPreviewPosition'");
    view = finder.findRequiredView(source, R.id.cl_preview, "field 'clPreviewParent'");
    target.clPreviewParent = finder.castView(view, R.id.cl_preview, "field 'clPreviewParent'");
    view = finder.findRequiredView(source, R.id.vs_living_page, "field 'vsLivingPage'");
    target.vsLivingPage = finder.castView(view, R.id.vs_living_page, "field 'vsLivingPage'");
    view = finder.findRequiredView(source, R.id.v_beauty_button, "field 'vBeautyBtn' and method 'onViewClicked'");
    // vBeautyBtn is declared as a plain View, so the found view is stored directly without
    // castView.
    target.vBeautyBtn = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // post has run on the main thread. Its flag is shared by all instances, so a fast double tap
    // across any of these views reaches onViewClicked once. Every listener routes to the same
    // method, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_push, "field 'tvStartPublic' and method 'onViewClicked'");
    target.tvStartPublic = finder.castView(view, R.id.tv_start_push, "field 'tvStartPublic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_preview_title, "field 'tvPreviewTitle' and method 'onViewClicked'");
    target.tvPreviewTitle = finder.castView(view, R.id.tv_preview_title, "field 'tvPreviewTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.csrl_publish_parent, "field 'csrlParent' and method 'onViewClicked'");
    target.csrlParent = finder.castView(view, R.id.csrl_publish_parent, "field 'csrlParent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_change_img, "field 'ivChangeImg'");
    target.ivChangeImg = finder.castView(view, R.id.iv_change_img, "field 'ivChangeImg'");
    view = finder.findRequiredView(source, R.id.count_down_layout, "field 'countDownLayout'");
    target.countDownLayout = finder.castView(view, R.id.count_down_layout, "field 'countDownLayout'");
    view = finder.findRequiredView(source, R.id.iv_preview_wxshare, "field 'ivPreviewWxShare' and method 'onViewClicked'");
    target.ivPreviewWxShare = finder.castView(view, R.id.iv_preview_wxshare, "field 'ivPreviewWxShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_preview_wbshare, "field 'ivPreviewWbShare' and method 'onViewClicked'");
    target.ivPreviewWbShare = finder.castView(view, R.id.iv_preview_wbshare, "field 'ivPreviewWbShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_preview_pyqshare, "field 'ivPreviewPyqShare' and method 'onViewClicked'");
    target.ivPreviewPyqShare = finder.castView(view, R.id.iv_preview_pyqshare, "field 'ivPreviewPyqShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_preview_whatappshare, "field 'ivPreviewWAShare' and method 'onViewClicked'");
    target.ivPreviewWAShare = finder.castView(view, R.id.iv_preview_whatappshare, "field 'ivPreviewWAShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_preview_fbshare, "field 'ivPreviewFBShare' and method 'onViewClicked'");
    target.ivPreviewFBShare = finder.castView(view, R.id.iv_preview_fbshare, "field 'ivPreviewFBShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_preview_toggle_camera, "field 'ivPreviewToggleCamera' and method 'onViewClicked'");
    target.ivPreviewToggleCamera = finder.castView(view, R.id.iv_preview_toggle_camera, "field 'ivPreviewToggleCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_preview_twittershare, "field 'ivPreviewTwitterShare' and method 'onViewClicked'");
    target.ivPreviewTwitterShare = finder.castView(view, R.id.iv_preview_twittershare, "field 'ivPreviewTwitterShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four ids have no field in the activity. They are looked up only to attach a listener,
    // and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.v_close_parent, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_change_img_parent, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_preview_qqshare, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_preview_mirror, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind nulls only the fields; the click listeners added in bind stay on their views and keep a
   * reference to target through their closures.
   */
  @Override
  public void unbind(T target) {
    target.preview = null;
    target.joinLiveView = null;
    target.etPreviewTitle = null;
    target.tvPreviewPosition = null;
    target.clPreviewParent = null;
    target.vsLivingPage = null;
    target.vBeautyBtn = null;
    target.tvStartPublic = null;
    target.tvPreviewTitle = null;
    target.csrlParent = null;
    target.ivChangeImg = null;
    target.countDownLayout = null;
    target.ivPreviewWxShare = null;
    target.ivPreviewWbShare = null;
    target.ivPreviewPyqShare = null;
    target.ivPreviewWAShare = null;
    target.ivPreviewFBShare = null;
    target.ivPreviewToggleCamera = null;
    target.ivPreviewTwitterShare = null;
  }
}
