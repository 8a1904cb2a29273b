/*
 * Shows one user's profile page, chosen by the userId intent extra. From it the viewer can follow
 * or unfollow, call, copy the ID, open the fan, follow and friend lists, open the contribution
 * ranking, or open a more-actions menu. onCreate requests a title-less window with a transparent
 * full-screen status bar and registers with EventBus before calling the base onCreate. initView
 * binds the views and requests both the profile and the top-contributor ranking, and bindData
 * wires the gift wall and the scroll listener. Profile results arrive in onUserInfoGet, which
 * caches the first record in dataBean for the click handlers and showUserStatusView to read.
 */
package com.teldaren.com.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.AddOrCancelFocusReq;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.live.LivingService;
import com.teldaren.com.base.api.live.param.RankListParam;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolClip;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.AnchorTypeUtils;
import com.teldaren.com.tools.utils.ShowHeadwearUtil;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.call.business.CallDataManager;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.common.helper.StarLevelHelper;
import com.teldaren.com.ui.livingroom.activity.RankingRoomActivity;
import com.teldaren.com.ui.livingroom.bean.RankListResBean;
import com.teldaren.com.ui.livingroom.dialog.RoomActionListDialog;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.ui.mine.adapter.AdapterAlbumBanner;
import com.teldaren.com.ui.mine.bean.AddOrCancelFocusBean;
import com.teldaren.com.ui.mine.bean.UserInfoBean;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.ui.mine.event.AlbumRefreshEvent;
import com.teldaren.com.ui.mine.helper.BanUserHelper;
import com.teldaren.com.ui.mine.helper.GetUserInfoHelper;
import com.teldaren.com.ui.mine.inf.OnUserInfoGet;
import com.teldaren.com.widget.CustomRoundView;
import com.teldaren.com.widget.IdContentView;
import com.teldaren.com.widget.LevelContentView;
import com.teldaren.com.widget.MyScrollView;
import com.teldaren.com.widget.UserCenterAlbumView;
import com.teldaren.com.widget.UserCenterGiftWallView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterActivity extends ActivityBaseBusiness {
    @Bind(R.id.iv_main)
    ImageView ivMain;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_user_nick_and_id)
    IdContentView tvUserNickAndId;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.iv_geder)
    ImageView ivGeder;
    @Bind(R.id.lcv_level)
    LevelContentView levelContentView;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_sign)
    TextView tvSign;
    @Bind(R.id.tv_no_tag)
    TextView tvNoTag;
    @Bind(R.id.tv_center_friendnum)
    TextView tvCenterFriendnum;
    @Bind(R.id.tv_center_follow)
    TextView tvCenterFollow;
    @Bind(R.id.tv_center_fans)
    TextView tvCenterFans;
    @Bind(R.id.tvId)
    TextView tvId;
    @Bind(R.id.iv_copy_id)
    ImageView ivCopyId;
    @Bind(R.id.iv_followicon)
    ImageView ivFollowicon;
    @Bind(R.id.tv_usercenter_follow)
    TextView tvUsercenterFollow;
    @Bind(R.id.ll_usercenter_focus)
    LinearLayout llFocus;
    @Bind(R.id.ll_usercenter_call)
    ConstraintLayout clCall;
    @Bind(R.id.iv_arrow5)
    ImageView ivArrow5;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.iv_mine_headwear)
    ImageView ivMineHeadwear;
    @Bind(R.id.fl_usercenter_more)
    FrameLayout flUsercenterMore;
    @Bind(R.id.iv_mine_ride)
    ImageView ivMineRide;
    @Bind(R.id.cl_bottom_content)
    ConstraintLayout clBottomContent;
    @Bind(R.id.iv_anchor_lv)
    SimpleDraweeView sdvAnchorLv;
    @Bind(R.id.iv_user_vip_icon)
    ImageView ivUserVipIcon;
    @Bind(R.id.imgStar)
    ImageView imgStar;
    @Bind(R.id.cv_1)
    CustomRoundView cv1;
    @Bind(R.id.cv_2)
    CustomRoundView cv2;
    @Bind(R.id.cv_3)
    CustomRoundView cv3;
    @Bind(R.id.rlHeadContent)
    RelativeLayout rlHeadContent;
    @Bind(R.id.user_album_view)
    UserCenterAlbumView userAlbumView;
    @Bind(R.id.user_gift_view)
    UserCenterGiftWallView userGiftWallView;
    @Bind(R.id.scroll_view)
    MyScrollView scrollView;
    @Bind(R.id.cl_user_center_tool_bar)
    ConstraintLayout clToolBar;
    @Bind(R.id.tv_chat_status)
    AppCompatTextView tvChatState;
    @Bind(R.id.iv_proxy)
    ImageView ivProxy;
    @Bind(R.id.tv_call_price)
    AppCompatTextView tvCallPrice;
    /**
     * Whether the viewer follows this user. It is set from the loaded profile and changed only
     * after a follow or unfollow request succeeds, and it decides which request the follow button
     * sends.
     */
    private boolean isFolled = false;
    /**
     * The profile owner's id from the userId extra. It is 0 when the extra is missing, which the
     * call button treats as invalid.
     */
    private long userId;
    /**
     * True when the profile shown is the logged-in user's own, in which case the follow and call
     * buttons are hidden.
     */
    private boolean mIsSelf;
    /**
     * The first record of the last usable profile response. It stays null until one arrives, so
     * the copy and call handlers check it before use.
     */
    private UserInfoBean.DataBean dataBean;
    private GetUserInfoHelper mUserInfoHelper;
    private LvWebpHelper lvWebpHelper;

    /**
     * Receives every profile response, both the first load and each refresh, and repaints the
     * whole header from the first record each time.
     */
    OnUserInfoGet onUserInfoGet = new OnUserInfoGet() {
        private AdapterAlbumBanner mAdapterBanner;

        @Override
        public void onGetUserInfo(UserInfoBean userinfo) {
            // A missing response, an empty list or a null first entry leaves the screen and
            // dataBean untouched, so a failed refresh keeps the previous data on screen.
            if (userinfo == null || null == userinfo.getData() || userinfo.getData().isEmpty()
                    || userinfo.getData().get(0) == null) {
                return;
            }

            UserCenterActivity.this.dataBean = userinfo.getData().get(0);

            // The numeric size and the color string are passed to IdContentView as given, together
            // with the three ids and the id type from the record.
            tvUserNickAndId.setIdContent(dataBean.getUnique_id(), dataBean.getUid(), dataBean.getUnique_prod_id(), 13,
                    "#ccffffff", dataBean.getUniqueIdType());
            tvId.setText("ID:" + dataBean.getUid());
            tvNickname.setText(dataBean.getNick());
            tvCenterFans.setText(String.valueOf(dataBean.getFans()));
            tvCenterFollow.setText(String.valueOf(dataBean.getFollows()));
            tvCenterFriendnum.setText(String.valueOf(dataBean.getFriends()));
            tvSign.setText(dataBean.getPersonal_status());

            // Gender 1 and 2 each pick an icon; any other value leaves whatever icon the view
            // already shows.
            if (dataBean.getGender() == 1) {
                ivGeder.setImageResource(R.mipmap.my_ic_men);
            } else if (dataBean.getGender() == 2) {
                ivGeder.setImageResource(R.mipmap.my_ic_female);
            }
            levelContentView.setLevelContentParam(dataBean.getLv());

            // A hidden city and an empty city string both show the mars text. For example,
            // hide_city 0 with city "" still shows mars.
            if (dataBean.getHide_city() == 1) {
                tvLocation.setText(getString(R.string.mars));
            } else {
                String city = dataBean.getCity().equals("") ?
                        getString(R.string.mars) : dataBean.getCity();
                tvLocation.setText(city);
            }
            // The follow button has two fixed looks, icon, text, text color and background, and
            // addOrCancelFocus applies the same two looks after a successful request.
            isFolled = dataBean.isIsfollow();
            if (isFolled) {
                ivFollowicon.setImageResource(R.drawable.personal_ic_followd);
                tvUsercenterFollow.setText(getString(R.string.has_followed));
                tvUsercenterFollow.setTextColor(Color.parseColor("#808080"));
                llFocus.setBackgroundResource(R.drawable.bg_main_focus_c21);
            } else {
                ivFollowicon.setImageResource(R.drawable.personal_ic_follow);
                tvUsercenterFollow.setText(getString(R.string.follow));
                tvUsercenterFollow.setTextColor(Color.parseColor("#FFFFFF"));
                llFocus.setBackgroundResource(R.drawable.shape_user_center_follow_bg);
            }

            // The default head image is shown both while loading and when loading fails.
            ImageLoader.getInstance().load(dataBean.getHead()).placeholder(R.mipmap.pic_default_head).error(R.mipmap.pic_default_head).with(UserCenterActivity.this).into(ivMain);

            AnchorTypeUtils.showAdminIcon(ivProxy, dataBean.getAnchorType());
            // lvWebpHelper is created in initView and has to exist by the time a profile result
            // reaches this line.
            lvWebpHelper.playWebp(sdvAnchorLv, dataBean.getAnchor_lv(), dataBean.getAnchorType());
            BusinessVip.showVipIcon(dataBean.getVip(), dataBean.isVipExpired(), ivUserVipIcon);
            StarLevelHelper.showStarLevel(imgStar, dataBean.getStar_lv());
            ShowHeadwearUtil.showHeadwear(dataBean.getHeadwearId(), ivMineHeadwear);

            // An empty URL from getRideFromId means the user has no ride, so the image is hidden
            // instead of loading nothing into it.
            String rideUrl = ApplicationBase.getRideFromId(dataBean.getRideId());
            if (rideUrl.equals("")) {
                ivMineRide.setVisibility(View.GONE);
            } else {
                ivMineRide.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().load(rideUrl).with(UserCenterActivity.this).into(ivMineRide);
            }

            // The more menu is hidden on one's own profile by comparing the loaded uid with the
            // logged-in id; this check is separate from mIsSelf, which is based on the requested
            // userId.
            if (dataBean.getUid() == ToolNumber.toLong(UserConfig.getInstance().getUserId())) {
                flUsercenterMore.setVisibility(View.GONE);
            } else {
                flUsercenterMore.setVisibility(View.VISIBLE);
            }
            // showUserStatusView reads dataBean without a null check, so it has to come after the
            // assignment above.
            userAlbumView.setAlbumData(userinfo);
            showUserStatusView();
            // Concatenating with an empty string turns the numeric call price into text.
            tvCallPrice.setText(""+dataBean.getCall_price());
        }
    };

    @Override
    public int getContentViewResId() {
        return R.layout.activity_usercenter;
    }

    /**
     * Views are bound before either request starts so the callbacks can write to them, and userId
     * is read before both requests use it.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // A missing extra yields 0, and the profile and ranking requests are still sent with that
        // value.
        userId = getIntent().getLongExtra("userId", 0);
        mIsSelf = userId == ToolNumber.toLong(UserConfig.getInstance().getUserId());
        mUserInfoHelper = new GetUserInfoHelper(this, onUserInfoGet);
        mUserInfoHelper.reqUserInfo(userId, UserConfig.getInstance().getUserToken());
        if (mIsSelf) {
            llFocus.setVisibility(View.GONE);
            clCall.setVisibility(View.GONE);
        }

        // For the ar language the arrow is turned 180 degrees so it points the other way.
        if (UserConfig.getInstance().getLanguage().equals("ar")) {
            ivArrow5.setRotation(180);
        }
        lvWebpHelper = new LvWebpHelper(this);
        fetchContributionHead();
    }

    /**
     * initstatusBar runs before super.onCreate because Window.requestFeature must be called before
     * any content is added to the window.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        initstatusBar();
        // This registration is paired with the unregister in onDestroy, and it is what lets
        // refreshAlbum receive events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * The scroll listener changes the toolbar only when one callback moves more than 15 pixels.
     * For example, oldy 100 to dy 120 is a move of 20 and turns the toolbar white, while 100 to
     * 110 is a move of 10 and changes nothing.
     */
    @Override
    public void bindData() {
        userGiftWallView.setUserId(userId);
        scrollView.setOnScrollChanged((dx, dy, oldx, oldy) -> {
            // 向上滑动
            if (oldy < dy && (dy - oldy) > 15) {
                setTooBarStatus(true);
            }

            // 向下滑动
            else if (oldy > dy && (oldy - dy) > 15) {
                setTooBarStatus(false);
            }
        });
    }

    /**
     * The helper is cleared and set to null, so refreshAlbum, which checks for null, stops
     * re-requesting after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if (mUserInfoHelper != null) {
            mUserInfoHelper.clear();
            mUserInfoHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Every listed id reaches this method through the debouncing listeners set up at bind time,
     * and the base class sees each click first. The switch below tells the ids apart.
     */
    @OnClick({R.id.iv_back, R.id.tvId, R.id.iv_copy_id, R.id.ll_usercenter_call, R.id.ll_usercenter_focus, R.id.tv_center_fans,
            R.id.tv_center_follow, R.id.tv_center_friendnum, R.id.fl_usercenter_more, R.id.rlContribution,
            R.id.rl_backpack,
    })
    @Override
    protected void onViewClick(@NonNull View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            // The more menu is built for userId. Its click callback opens a confirmation dialog,
            // and only that dialog's left button bans the id the menu reports; the right button
            // just dismisses.
            case R.id.fl_usercenter_more:
                RoomActionListDialog roomActionListDialog = new RoomActionListDialog();
                roomActionListDialog.setDialogMsg(userId, 4, 0, 0,0,false,false,0,0,0, 0);
                roomActionListDialog.show(getSupportFragmentManager(), "RoomActionListDialog");
                roomActionListDialog.setClickListener((aimId, value1, value2) -> {

                    CustomDialog customDialog = new CustomDialog();
                    customDialog.setDialogMsg(getString(R.string.tip), getString(R.string.is_frozen));
                    customDialog.show(getSupportFragmentManager(), "CustomDialog");

                    customDialog.setClickListener(new CustomDialog.ClickListener() {
                        @Override
                        public void clickLeft() {
                            BanUserHelper.getInstance().ban(UserCenterActivity.this, aimId);
                            customDialog.dismissAllowingStateLoss();
                        }

                        @Override
                        public void clickRight() {
                            customDialog.dismissAllowingStateLoss();
                        }
                    });

                });

                break;

            // Both the ID text and the copy icon copy the uid; before the profile loads, an empty
            // string is copied.
            case R.id.iv_copy_id:
            case R.id.tvId:
                ToolClip.copyToClipboard(this, dataBean != null ? String.valueOf(dataBean.getUid()) : "");
                break;

            // Calling needs a positive userId and a loaded profile, because the call price comes
            // from dataBean; otherwise the click does nothing.
            case R.id.ll_usercenter_call:
                if (userId <= 0 || null == dataBean) {
                    return;
                }
                CallDataManager.getInstance().navigateToCallerActivity(this, userId, dataBean.getCall_price());
                break;

            // The request goes in the opposite direction of the current state. Until the response
            // arrives isFolled keeps its value, so a second tap in that time sends the same
            // direction again.
            case R.id.ll_usercenter_focus:
                if (isFolled) {
                    addOrCancelFocus(false);
                } else {
                    addOrCancelFocus(true);
                }
                break;

            // The ranking screen receives the profile owner's id under the anchorid key.
            case R.id.rlContribution:
                Intent intent = new Intent(UserCenterActivity.this, RankingRoomActivity.class);
                intent.putExtra("anchorid", userId);
                startActivity(intent);
                break;

            // The three counters open the same list screen for userId, told apart by the listkind
            // value fans, follow or friend.
            case R.id.tv_center_fans:
                intent = new Intent(UserCenterActivity.this, FriendListActivity.class);
                intent.putExtra("listkind", "fans");
                intent.putExtra("targetid", userId);
                startActivity(intent);
                break;

            case R.id.tv_center_follow:
                intent = new Intent(UserCenterActivity.this, FriendListActivity.class);
                intent.putExtra("listkind", "follow");
                intent.putExtra("targetid", userId);
                startActivity(intent);
                break;

            case R.id.tv_center_friendnum:
                intent = new Intent(UserCenterActivity.this, FriendListActivity.class);
                intent.putExtra("listkind", "friend");
                intent.putExtra("targetid", userId);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 添加/取消关注
     */
    private void addOrCancelFocus(final boolean isFocus) {
        // The request names the server method submit_followuser and carries the follow flag and
        // the target uid.
        AddOrCancelFocusReq addOrCancelFocusReq = new AddOrCancelFocusReq();
        addOrCancelFocusReq.setFollow(isFocus);
        addOrCancelFocusReq.setMethod("submit_followuser");
        addOrCancelFocusReq.setUid(userId);
        RetrofitServiceManager.getInstance().getUserService()
                .postFocsReq(CustomRequestBody.create(addOrCancelFocusReq))
                .compose(ToolRx.processDefault(this))
                .safeSubscribe(new BaseObserver<NetResponseWithData<AddOrCancelFocusBean>>() {
                    @Override
                    protected void onResponse(boolean success, NetResponseWithData<AddOrCancelFocusBean> data) {
                        // success false means the call itself failed, and a nonzero errcode means
                        // the server rejected it. Both cases show a data error and leave isFolled
                        // and the button as they were.
                        if (!success) {
                            ToolToast.showToast(getString(R.string.data_error));
                            return;
                        }
                        if (data.getErrcode() == 0) {
                            if (isFocus) {
                                ToastUtils.getshortToast(UserCenterActivity.this, getString(R.string.focus_success));
                                tvUsercenterFollow.setText(getString(R.string.has_followed));
                                tvUsercenterFollow.setTextColor(Color.parseColor("#808080"));
                                ivFollowicon.setImageResource(R.drawable.personal_ic_followd);
                                llFocus.setBackgroundResource(R.drawable.bg_main_focus_c21);
                                isFolled = true;
                            } else {
                                ToastUtils.getshortToast(UserCenterActivity.this, getString(R.string.unfocus_success));
                                tvUsercenterFollow.setText(getString(R.string.follow));
                                tvUsercenterFollow.setTextColor(Color.parseColor("#FFFFFF"));
                                ivFollowicon.setImageResource(R.drawable.personal_ic_follow);
                                llFocus.setBackgroundResource(R.drawable.shape_user_center_follow_bg);
                                isFolled = false;
                            }
                        } else {
                            ToastUtils.getshortToast(UserCenterActivity.this, getString(R.string.data_error));
                        }
                    }
                });
    }

    /**
     * 贡献头像
     */
    private void fetchContributionHead() {
        // Requests the first page, of at most five entries, of this user's received-contribution
        // ranking, then shows up to three of those entries as avatars.
        LivingService livingService = RetrofitServiceManager.getInstance().getLivingService();
        RankListParam rankListParam = new RankListParam();
        rankListParam.setUid(userId);
        rankListParam.setMethod("get_recv_rank");
        rankListParam.setPageindex(0);
        rankListParam.setPagesize(5);
        rankListParam.setRanktype(4);
        livingService.getRankList(CustomRequestBody.create(rankListParam)).compose(ToolRx.processDefault(this)).safeSubscribe(new BaseObserver<RankListResBean>() {
            @Override
            protected void onResponse(boolean success, RankListResBean data) {
                // A failed request leaves the avatar row at the visibility it already had.
                if (!success) {
                    return;
                }
                // Avatars fill from the right. Three or more entries fill cv1 to cv3 with the
                // first three, two entries fill cv2 and cv3 and hide cv1, and one entry fills only
                // cv3. For example, five entries show entries 0, 1 and 2 and ignore the other two.
                if (ToolList.isNotEmpty(data.getData())) {
                    rlHeadContent.setVisibility(View.VISIBLE);
                    if (data.getData().size() >= 3) {
                        ImageLoader.getInstance().load(data.getData().get(0).getHead()).with(UserCenterActivity.this).placeholder(R.mipmap.pic_default_head).error(R.mipmap.pic_default_head).into(cv1);
                        ImageLoader.getInstance().load(data.getData().get(1).getHead()).with(UserCenterActivity.this).placeholder(R.mipmap.pic_default_head).error(R.mipmap.pic_default_head).into(cv2);
                        ImageLoader.getInstance().load(data.getData().get(2).getHead()).with(UserCenterActivity.this).placeholder(R.mipmap.pic_default_head).error(R.mipmap.pic_default_head).into(cv3);
                    } else if (data.getData().size() == 2) {
                        ImageLoader.getInstance().load(data.getData().get(0).getHead()).with(UserCenterActivity.this).placeholder(R.mipmap.pic_default_head).error(R.mipmap.pic_default_head).into(cv2);
                        ImageLoader.getInstance().load(data.getData().get(1).getHead()).with(UserCenterActivity.this).placeholder(R.mipmap.pic_default_head).error(R.mipmap.pic_default_head).into(cv3);
                        cv1.setVisibility(View.GONE);
                    } else if (data.getData().size() == 1) {
                        ImageLoader.getInstance().load(data.getData().get(0).getHead()).with(UserCenterActivity.this).placeholder(R.mipmap.pic_default_head).error(R.mipmap.pic_default_head).into(cv3);
                        cv1.setVisibility(View.GONE);
                        cv2.setVisibility(View.GONE);
                    }
                } else {
                    // When isNotEmpty reports no entries, the whole avatar row is hidden.
                    rlHeadContent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * true is passed once the scroll position grows past the threshold: the toolbar turns white
     * with the call_ic_return back icon and a black more icon. false restores the transparent top
     * background with the white back and more icons. The same flag is passed on to
     * setStatusBarFullTransparent.
     */
    private void setTooBarStatus(boolean isScrolled) {

        if (isScrolled) {
            clToolBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            ivBack.setBackgroundResource(R.drawable.call_ic_return);
            ivMore.setBackgroundResource(R.mipmap.home_ic_more_black);
            ToolStatusbar.setStatusBarFullTransparent(this, true);
        } else {
            clToolBar.setBackgroundResource(R.drawable.bg_trans_usercenter_top);
            ivBack.setBackgroundResource(R.drawable.ic_back_arrow_white);
            ivMore.setBackgroundResource(R.mipmap.home_ic_more_white);
            ToolStatusbar.setStatusBarFullTransparent(this, false);
        }
    }

    /**
     * Removes the title bar on every version. From Lollipop on, it also lays content out under a
     * transparent status bar using the fullscreen and stable layout flags.
     */
    private void initstatusBar() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * isonline 0 shows offline whatever isidle holds. When the user is online, isidle 0 shows busy
     * and any other value shows online. This method must run only after dataBean is set, because
     * it reads dataBean without a check.
     */
    private void showUserStatusView() {
        if (dataBean.getIsonline() == 0) {
            tvChatState.setText(getString(R.string.offline));
            tvChatState.setBackground(ContextCompat.getDrawable(getActivityCtx(), R.drawable.shape_chat_list_state_offline_bg));
        } else {
            if (dataBean.getIsidle() == 0) {
                tvChatState.setText(getString(R.string.busy));
                tvChatState.setBackground(ContextCompat.getDrawable(getActivityCtx(), R.drawable.shape_chat_list_state_busy_bg));
            } else {
                tvChatState.setText(getString(R.string.online));
                tvChatState.setBackground(ContextCompat.getDrawable(getActivityCtx(), R.drawable.shape_chat_list_state_online_bg));
            }
        }
    }

    /**
     * Runs on the main thread. A refresh reloads the whole profile, so the entire header is
     * repainted along with the album. It is skipped while the activity is finishing or after
     * onDestroy has cleared the helper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAlbum(AlbumRefreshEvent event) {
        if (!isFinishing() && mUserInfoHelper != null) {
            mUserInfoHelper.reqUserInfo(userId, UserConfig.getInstance().getUserToken());
        }
    }
}
