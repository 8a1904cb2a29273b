/*
 * Connects UserCenterActivity's view fields and click handling to its inflated layout. bind looks
 * up each view by resource id in source, casts it to the type of the target field, and stores it
 * on target. For the clickable ids, bind also attaches a debouncing listener that forwards to
 * target.onViewClick, which tells the views apart by id. unbind clears the stored fields again.
 * bind must run after the layout exists, and unbind once the views are no longer in use.
 */
package com.teldaren.com.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldaren.com.R;

/**
 * T is bounded by UserCenterActivity so that bind and unbind can write that class's
 * package-visible view fields directly.
 */
public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is not found in source, so bind stops at the first missing
   * view instead of leaving a null field. The quoted description names the field or method in that
   * error. Views are resolved in a fixed sequence, and the single local view is reused for each
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_main, "field 'ivMain'");
    target.ivMain = finder.castView(view, R.id.iv_main, "field 'ivMain'");
    // A description that names both a field and the method marks a view that is stored and also
    // gets a click listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
      // double tap reaches onViewClick once. The clicked view is passed through so the handler can
      // switch on its id.
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // castView casts to whatever type the target field declares, so a layout view of a different
    // class fails here with a cast error rather than later.
    view = finder.findRequiredView(source, R.id.tv_user_nick_and_id, "field 'tvUserNickAndId'");
    target.tvUserNickAndId = finder.castView(view, R.id.tv_user_nick_and_id, "field 'tvUserNickAndId'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    // Each plain display view is looked up and stored without a listener; only descriptions that
    // mention onViewClick get one.
    view = finder.findRequiredView(source, R.id.iv_geder, "field 'ivGeder'");
    target.ivGeder = finder.castView(view, R.id.iv_geder, "field 'ivGeder'");
    view = finder.findRequiredView(source, R.id.lcv_level, "field 'levelContentView'");
    target.levelContentView = finder.castView(view, R.id.lcv_level, "field 'levelContentView'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.tv_no_tag, "field 'tvNoTag'");
    target.tvNoTag = finder.castView(view, R.id.tv_no_tag, "field 'tvNoTag'");
    // The friend, follow and fans counters are clickable as well as displayed, and each forwards
    // to onViewClick, which opens the matching list screen.
    view = finder.findRequiredView(source, R.id.tv_center_friendnum, "field 'tvCenterFriendnum' and method 'onViewClick'");
    target.tvCenterFriendnum = finder.castView(view, R.id.tv_center_friendnum, "field 'tvCenterFriendnum'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_center_follow, "field 'tvCenterFollow' and method 'onViewClick'");
    target.tvCenterFollow = finder.castView(view, R.id.tv_center_follow, "field 'tvCenterFollow'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_center_fans, "field 'tvCenterFans' and method 'onViewClick'");
    target.tvCenterFans = finder.castView(view, R.id.tv_center_fans, "field 'tvCenterFans'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The ID text and the copy icon both forward to the same handler, which treats the two ids
    // identically.
    view = finder.findRequiredView(source, R.id.tvId, "field 'tvId' and method 'onViewClick'");
    target.tvId = finder.castView(view, R.id.tvId, "field 'tvId'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_copy_id, "field 'ivCopyId' and method 'onViewClick'");
    target.ivCopyId = finder.castView(view, R.id.iv_copy_id, "field 'ivCopyId'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_followicon, "field 'ivFollowicon'");
    target.ivFollowicon = finder.castView(view, R.id.iv_followicon, "field 'ivFollowicon'");
    view = finder.findRequiredView(source, R.id.tv_usercenter_follow, "field 'tvUsercenterFollow'");
    target.tvUsercenterFollow = finder.castView(view, R.id.tv_usercenter_follow, "field 'tvUsercenterFollow'");
    // The follow and call containers are stored as llFocus and clCall. The field names do not
    // follow the ids, and the cast follows each field's declared type, so the layout views must
    // match LinearLayout and ConstraintLayout respectively.
    view = finder.findRequiredView(source, R.id.ll_usercenter_focus, "field 'llFocus' and method 'onViewClick'");
    target.llFocus = finder.castView(view, R.id.ll_usercenter_focus, "field 'llFocus'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_usercenter_call, "field 'clCall' and method 'onViewClick'");
    target.clCall = finder.castView(view, R.id.ll_usercenter_call, "field 'clCall'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_arrow5, "field 'ivArrow5'");
    target.ivArrow5 = finder.castView(view, R.id.iv_arrow5, "field 'ivArrow5'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.iv_mine_headwear, "field 'ivMineHeadwear'");
    target.ivMineHeadwear = finder.castView(view, R.id.iv_mine_headwear, "field 'ivMineHeadwear'");
    // The more action is taken from the flUsercenterMore container. ivMore gets no listener and is
    // stored only so its icon can be swapped when the toolbar changes.
    view = finder.findRequiredView(source, R.id.fl_usercenter_more, "field 'flUsercenterMore' and method 'onViewClick'");
    target.flUsercenterMore = finder.castView(view, R.id.fl_usercenter_more, "field 'flUsercenterMore'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_ride, "field 'ivMineRide'");
    target.ivMineRide = finder.castView(view, R.id.iv_mine_ride, "field 'ivMineRide'");
    view = finder.findRequiredView(source, R.id.cl_bottom_content, "field 'clBottomContent'");
    target.clBottomContent = finder.castView(view, R.id.cl_bottom_content, "field 'clBottomContent'");
    // The id iv_anchor_lv is stored in a SimpleDraweeView field, so the layout view must be that
    // Fresco type for the cast to succeed.
    view = finder.findRequiredView(source, R.id.iv_anchor_lv, "field 'sdvAnchorLv'");
    target.sdvAnchorLv = finder.castView(view, R.id.iv_anchor_lv, "field 'sdvAnchorLv'");
    view = finder.findRequiredView(source, R.id.iv_user_vip_icon, "field 'ivUserVipIcon'");
    target.ivUserVipIcon = finder.castView(view, R.id.iv_user_vip_icon, "field 'ivUserVipIcon'");
    view = finder.findRequiredView(source, R.id.imgStar, "field 'imgStar'");
    target.imgStar = finder.castView(view, R.id.imgStar, "field 'imgStar'");
    // cv_1 to cv_3 hold the contributor avatars, which the activity fills from right to left
    // depending on how many ranking entries arrive.
    view = finder.findRequiredView(source, R.id.cv_1, "field 'cv1'");
    target.cv1 = finder.castView(view, R.id.cv_1, "field 'cv1'");
    view = finder.findRequiredView(source, R.id.cv_2, "field 'cv2'");
    target.cv2 = finder.castView(view, R.id.cv_2, "field 'cv2'");
    view = finder.findRequiredView(source, R.id.cv_3, "field 'cv3'");
    target.cv3 = finder.castView(view, R.id.cv_3, "field 'cv3'");
    // rlHeadContent wraps the three avatars and is hidden as a whole when the ranking list is
    // empty.
    view = finder.findRequiredView(source, R.id.rlHeadContent, "field 'rlHeadContent'");
    target.rlHeadContent = finder.castView(view, R.id.rlHeadContent, "field 'rlHeadContent'");
    view = finder.findRequiredView(source, R.id.user_album_view, "field 'userAlbumView'");
    target.userAlbumView = finder.castView(view, R.id.user_album_view, "field 'userAlbumView'");
    view = finder.findRequiredView(source, R.id.user_gift_view, "field 'userGiftWallView'");
    target.userGiftWallView = finder.castView(view, R.id.user_gift_view, "field 'userGiftWallView'");
    // scrollView must be the custom MyScrollView, because the activity installs the scroll
    // callback on it that recolors the toolbar.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.cl_user_center_tool_bar, "field 'clToolBar'");
    target.clToolBar = finder.castView(view, R.id.cl_user_center_tool_bar, "field 'clToolBar'");
    // tvChatState and tvCallPrice are AppCompatTextView fields, filled from the loaded profile
    // data.
    view = finder.findRequiredView(source, R.id.tv_chat_status, "field 'tvChatState'");
    target.tvChatState = finder.castView(view, R.id.tv_chat_status, "field 'tvChatState'");
    view = finder.findRequiredView(source, R.id.iv_proxy, "field 'ivProxy'");
    target.ivProxy = finder.castView(view, R.id.iv_proxy, "field 'ivProxy'");
    view = finder.findRequiredView(source, R.id.tv_call_price, "field 'tvCallPrice'");
    target.tvCallPrice = finder.castView(view, R.id.tv_call_price, "field 'tvCallPrice'");
    // These last two views get only a click listener and no field, so unbind has nothing to clear
    // for them, and their description names just the method.
    view = finder.findRequiredView(source, R.id.rl_backpack, "method 'onViewClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlContribution, "method 'onViewClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * unbind nulls all thirty-eight fields that bind assigned, so the activity stops holding the
   * views. Listeners attached in bind are left on the views, and any code that reads these fields
   * after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.ivMain = null;
    target.ivBack = null;
    target.tvUserNickAndId = null;
    target.tvNickname = null;
    target.ivGeder = null;
    target.levelContentView = null;
    target.tvLocation = null;
    target.tvSign = null;
    target.tvNoTag = null;
    target.tvCenterFriendnum = null;
    target.tvCenterFollow = null;
    target.tvCenterFans = null;
    target.tvId = null;
    target.ivCopyId = null;
    target.ivFollowicon = null;
    target.tvUsercenterFollow = null;
    target.llFocus = null;
    target.clCall = null;
    target.ivArrow5 = null;
    target.ivMore = null;
    target.ivMineHeadwear = null;
    target.flUsercenterMore = null;
    target.ivMineRide = null;
    target.clBottomContent = null;
    target.sdvAnchorLv = null;
    target.ivUserVipIcon = null;
    target.imgStar = null;
    target.cv1 = null;
    target.cv2 = null;
    target.cv3 = null;
    target.rlHeadContent = null;
    target.userAlbumView = null;
    target.userGiftWallView = null;
    target.scrollView = null;
    target.clToolBar = null;
    target.tvChatState = null;
    target.ivProxy = null;
    target.tvCallPrice = null;
  }
}
