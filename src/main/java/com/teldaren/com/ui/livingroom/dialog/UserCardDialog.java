/*
 * Shows a full-width card at the bottom of the screen for one user in a live room, filled from the
 * first entry of a UserInfoBean. setDialogMsg must run before the view is bound, because bindView
 * reads the stored data and closes the dialog when no entry is present. bindView sets which action
 * rows are visible from the viewer's anchor flag, a global permission value, the target's
 * privileges and whether the target is the signed-in user. onClick sends taps to the
 * ClickListener, the user center screen, the clipboard, or the follow and blacklist requests.
 * isFollow changes only after the server confirms a follow change, and each confirmed change is
 * passed to the optional onFollowStatusListener.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.AddOrCancelFocusReq;
import com.teldaren.com.base.api.bean.NetResponse;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.user.request.BlackOperateParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolClip;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.utils.AnchorTypeUtils;
import com.teldaren.com.tools.utils.DialogUtils;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.PrivilegeUtils;
import com.teldaren.com.tools.utils.ShowHeadwearUtil;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.common.helper.StarLevelHelper;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;
import com.teldaren.com.ui.mine.bean.AddOrCancelFocusBean;
import com.teldaren.com.ui.mine.bean.UserInfoBean;
import com.teldaren.com.widget.IdContentView;
import com.teldaren.com.widget.LevelContentView;

import java.text.DecimalFormat;

/**
 * @Description 用户卡片弹窗
 */
public class UserCardDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Captured in onAttach and used for image loading, toasts and starting the user center. The
     * follow request casts it to ActivityRx, so the host must implement that type or the cast
     * throws.
     */
    private Context mContext;
    /**
     * Stored by setDialogMsg. Only element 0 of its data list is ever read.
     */
    private UserInfoBean mUserInfoBean;
    /**
     * True when the viewer is the room's anchor. It seeds the action-row visibility and is passed
     * on to cardAction.
     */
    private boolean mMyselfIsAnchor;

    /**
     * Cached by bindView after the null guard. The click handlers that read it depend on bindView
     * having got past that guard.
     */
    private UserInfoBean.DataBean dataBean;

    private ClickListener clickListener;
    private ImageView iv_card_headview;
    private TextView tv_card_nicekname;

    /**
     * Uid of the room's anchor. When the shown user has this uid, the privilege branch hides the
     * action row.
     */
    private long mAnchorId;

    private LinearLayout ll_card_follow;

    private TextView tv_card_follow;

    private ImageView iv_card_follow;
    /**
     * Local follow state. It decides whether the next tap follows or unfollows, and changes only
     * when the server returns errcode 0.
     */
    private boolean isFollow;

    private boolean mIsChatRoom;//是否为聊天房

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Together with getGravity and getStyle, this makes the dialog span the screen width and sit
     * at the bottom.
     */
    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_usermsgcard_new_fix;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public void bindView(View v) {
        TextView tv_card_report = v.findViewById(R.id.tv_card_report);
        FrameLayout fl_room_card_pop_close = v.findViewById(R.id.fl_room_card_pop_close);
        iv_card_headview = v.findViewById(R.id.iv_card_headview);
        tv_card_nicekname = v.findViewById(R.id.tv_card_nicekname);
        ii_card_sex = v.findViewById(R.id.iv_card_sex);
        tv_card_id = v.findViewById(R.id.tv_card_id);
        iv_copy_id = v.findViewById(R.id.iv_copy_id);
        tv_card_local = v.findViewById(R.id.tv_card_local);

        TextView tv_card_black = v.findViewById(R.id.tv_card_black);
        View view1 = v.findViewById(R.id.view1);
        TextView tv_card_fellow_num = v.findViewById(R.id.tv_card_fellow_num);
        TextView tv_card_fans_num = v.findViewById(R.id.tv_card_fans_num);
        TextView tv_card_receive_num = v.findViewById(R.id.tv_card_receive_num);
        TextView tv_card_sent_num = v.findViewById(R.id.tv_card_sent_num);

        ll_card_gift = v.findViewById(R.id.ll_card_gift);
        ll_card_message = v.findViewById(R.id.ll_card_message);
        v_action_fortune_line = v.findViewById(R.id.v_action_fortune_line);
        View view14 = v.findViewById(R.id.view14);
        View lineFocus = v.findViewById(R.id.lineFocus);
        View lineAt = v.findViewById(R.id.lineAt);
        ll_card_acton = v.findViewById(R.id.ll_card_acton);
        ll_card_whisper = v.findViewById(R.id.ll_card_whisper);
        LevelContentView lcv_level = v.findViewById(R.id.lcv_level);
        ImageView iv_headwear = v.findViewById(R.id.iv_headwear);
        SimpleDraweeView iv_anchor_lv = v.findViewById(R.id.iv_anchor_lv);
        // 背景图
        ImageView imgUserCardVip = v.findViewById(R.id.imgUserCardVip);
        // 图标
        ImageView iv_user_vip = v.findViewById(R.id.iv_user_vip);
        ImageView iv_adminicon = v.findViewById(R.id.iv_adminicon);
        ImageView iv_proxy = v.findViewById(R.id.iv_proxy);
        ImageView imgStar = v.findViewById(R.id.imgStar);
        LinearLayout ll_usercard_bottom = v.findViewById(R.id.ll_usercard_bottom);

        ll_card_follow = v.findViewById(R.id.ll_card_follow);
        tv_card_follow = v.findViewById(R.id.tv_card_follow);
        iv_card_follow = v.findViewById(R.id.iv_card_follow);

        // Sets the first visibility of the action row and its divider from the anchor flag. The
        // later steps below overwrite it.
        if (mMyselfIsAnchor) {
            v_action_fortune_line.setVisibility(View.VISIBLE);
            ll_card_acton.setVisibility(View.VISIBLE);
        } else {
            v_action_fortune_line.setVisibility(View.GONE);
            ll_card_acton.setVisibility(View.GONE);
        }

        // A global permission value of 1 forces the action row to show, whatever the anchor flag
        // is.
        if (ApplicationBase.getPermission() == 1) {
            v_action_fortune_line.setVisibility(View.VISIBLE);
            ll_card_acton.setVisibility(View.VISIBLE);
        }

        // With no user entry, the dialog is dismissed before any click listener is registered, so
        // onClick never runs on missing data.
        if (mUserInfoBean == null || mUserInfoBean.getData() == null || mUserInfoBean.getData().isEmpty() || mUserInfoBean.getData().get(0) == null) {
            dismissAllowingStateLoss();
            return;
        }

        dataBean = mUserInfoBean.getData().get(0);

        // 头像
        ImageLoader.getInstance().load(dataBean.getHead())
                .placeholder(R.mipmap.pic_default_head)
                .error(R.mipmap.pic_default_head)
                .with(mContext)
                .into(iv_card_headview);

        ShowHeadwearUtil.showHeadwear(dataBean.getHeadwearId(), iv_headwear);

        // An expired VIP counts as level 0 for the background and the privilege checks. The icon
        // call still gets the raw level together with the expiry flag.
        int vipStr = dataBean.getVip();
        if (dataBean.isVipExpired()) {
            vipStr = 0;
        }
        // Bitmask test: the proxy icon shows only when every Agent bit is set in anchorType.
        iv_proxy.setVisibility((AnchorTypeUtils.Agent & dataBean.getAnchorType()) == AnchorTypeUtils.Agent ? View.VISIBLE : View.GONE);

        BusinessVip.showUserCardVipBg(vipStr, dataBean.isVipExpired(), imgUserCardVip);
        BusinessVip.showVipIcon(dataBean.getVip(), dataBean.isVipExpired(), iv_user_vip);

        StarLevelHelper.showStarLevel(imgStar, dataBean.getStar_lv());

        if (dataBean.getNick() != null) {
            tv_card_nicekname.setText(dataBean.getNick() + "");
        }

        // If the target holds any one of the four privileges, the row is hidden when the target is
        // the room anchor and shown otherwise. If not, only an anchor viewer sees the row, unless
        // the target is both official and admin.
        if (PrivilegeUtils.canBan(dataBean.getAnchorType(), vipStr)
                || PrivilegeUtils.canFrozen(dataBean.getAnchorType(), vipStr)
                || PrivilegeUtils.canClose(dataBean.getAnchorType(), vipStr)
                || PrivilegeUtils.canKickout(dataBean.getAnchorType(), vipStr)) {

            if (dataBean.getUid() == mAnchorId) {
                v_action_fortune_line.setVisibility(View.GONE);
                ll_card_acton.setVisibility(View.GONE);
            } else {
                v_action_fortune_line.setVisibility(View.VISIBLE);
                ll_card_acton.setVisibility(View.VISIBLE);
            }

        } else {
            if (mMyselfIsAnchor) {
                if (AnchorTypeUtils.isOffical(dataBean.getAnchorType()) && AnchorTypeUtils.isAdmin(dataBean.getAnchorType())) {
                    v_action_fortune_line.setVisibility(View.GONE);
                    ll_card_acton.setVisibility(View.GONE);
                } else {
                    v_action_fortune_line.setVisibility(View.VISIBLE);
                    ll_card_acton.setVisibility(View.VISIBLE);
                }
            }
        }

        // 判断是否可禁言或踢人
        boolean isCanBanOrKickout = AnchorTypeUtils.isCanBanOrKickout(mMyselfIsAnchor);
        // These two calls overwrite every visibility choice above for the same views. The final
        // state therefore depends only on isCanBanOrKickout(mMyselfIsAnchor) and on the self check
        // below.
        v_action_fortune_line.setVisibility(isCanBanOrKickout ? View.VISIBLE : View.GONE);
        ll_card_acton.setVisibility(isCanBanOrKickout ? View.VISIBLE : View.GONE);

        // A gender other than 1 or 2 leaves the layout's default image in place.
        if (dataBean.getGender() == 1) {
            ii_card_sex.setImageResource(R.mipmap.my_ic_men);
        } else if (dataBean.getGender() == 2) {
            ii_card_sex.setImageResource(R.mipmap.my_ic_female);
        }

        tv_card_id.setIdContent(dataBean.getUnique_id(), dataBean.getUid(), dataBean.getUnique_prod_id(), 12, "#666666", dataBean.getUniqueIdType());
        // Shows the R.string.mars text when hide_city is 1 or the city is null or empty. Otherwise
        // it shows the city.
        if (dataBean.getHide_city() == 1) {
            tv_card_local.setText(getString(R.string.mars));
        } else if (dataBean.getCity() == null || dataBean.getCity().equals("")) {
            tv_card_local.setText(getString(R.string.mars));
        } else {
            tv_card_local.setText(dataBean.getCity());
        }
        // Created once and reused if the view is bound again. onDestroy clears its animation.
        if (null == lvWebpHelper) {
            lvWebpHelper = new LvWebpHelper(getActivity());
        }
        lvWebpHelper.playWebp(iv_anchor_lv, dataBean.getAnchor_lv(), dataBean.getAnchorType());

        // 粉丝
        tv_card_fans_num.setText(save2Dit(dataBean.getFans()) + getString(R.string.fans));
        // 关注
        tv_card_fellow_num.setText(save2Dit(dataBean.getFollows()) + getString(R.string.follow));
        // 收礼
        tv_card_receive_num.setText(save2Dit(dataBean.getGift_recv_cnt()) + "");
        // 送礼
        tv_card_sent_num.setText(save2Dit(dataBean.getGift_send_cnt()) + "");

        lcv_level.setLevelContentParam(dataBean.getLv());
        AnchorTypeUtils.showAdminIcon(iv_adminicon, dataBean.getAnchorType());

        // On the viewer's own card this hides the message, follow, action and whisper rows and
        // their dividers. It runs after the visibility logic, so it takes priority. The stored
        // user id string is converted with ToolNumber.toLong before the comparison.
        if (dataBean.getUid() == ToolNumber.toLong(UserConfig.getInstance().getUserId())) {
            ll_card_message.setVisibility(View.GONE);
            ll_card_follow.setVisibility(View.GONE);
            ll_card_acton.setVisibility(View.GONE);
            ll_card_whisper.setVisibility(View.GONE);

            v_action_fortune_line.setVisibility(View.GONE);
            lineFocus.setVisibility(View.GONE);
            lineAt.setVisibility(View.GONE);
        }

        // Starts with the follow state sent by the server and sets the label and icon to match it.
        isFollow = dataBean.isIsfollow();
        if (isFollow) {
            tv_card_follow.setText(R.string.has_followed);
            iv_card_follow.setImageResource(R.mipmap.studio_pic_card_followed);
        } else {
            tv_card_follow.setText(R.string.follow);
            iv_card_follow.setImageResource(R.mipmap.studio_pic_card_follow);
        }

        // Only these views send taps to onClick. The ClickListener must be set before any row that
        // calls it is tapped.
        ToolView.setOnClickListener(this, tv_card_report, fl_room_card_pop_close, iv_card_headview, ll_card_follow, ll_card_gift, ll_card_message, ll_card_acton, iv_copy_id, tv_card_id, ll_card_whisper, tv_card_black);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Opens the user center and passes the target uid as a long extra named "userId".
            case R.id.iv_card_headview:
                Intent intent = new Intent(mContext, UserCenterActivity.class);
                intent.putExtra("userId", dataBean.getUid());
                mContext.startActivity(intent);
                break;
            case R.id.ll_card_message:
                // Passes uid and nick for an @-mention, then closes the card.
                clickListener.cardAtOther(mUserInfoBean.getData().get(0).getUid(), mUserInfoBean.getData().get(0).getNick());
                dismissAllowingStateLoss();
                break;
            case R.id.ll_card_gift:
                clickListener.sendgGift(mUserInfoBean.getData().get(0).getUid(), mUserInfoBean.getData().get(0).getNick());
                dismissAllowingStateLoss();
                break;
            case R.id.ll_card_follow:
                // The isAdded check skips the request when the fragment is detached, because the
                // response handler uses mContext and string resources. The request asks for the
                // opposite of the current isFollow.
                if (isAdded()) {
                    boolean isAdd = false;
                    if (isFollow) {
                        isAdd = false;
                    } else {
                        isAdd = true;
                    }
                    addOrCancelFocus(isAdd);
                }

                break;
            case R.id.ll_card_acton:
                // Closes the card first, then forwards the action. cardAction gets the raw vip
                // level, not the expiry-adjusted one.
                dismissAllowingStateLoss();
                clickListener.cardAction(mUserInfoBean.getData().get(0).getUid(), mMyselfIsAnchor, dataBean.getAnchorType(), dataBean.getVip(), dataBean.getState());
                break;
            case R.id.tv_card_report:
                // Reporting leaves the card open. Whisper and blacklist do the same.
                clickListener.clickReport(mUserInfoBean.getData().get(0).getUid());
                break;

            case R.id.fl_room_card_pop_close:
                dismissAllowingStateLoss();
                break;
            case R.id.iv_copy_id:
                // Copies the numeric uid, not the displayed unique id. It copies an empty string
                // if no data is bound.
                ToolClip.copyToClipboard(getContext(), dataBean != null ? String.valueOf(dataBean.getUid()) : "");
                break;
            case R.id.tv_card_id:
                ToolClip.copyToClipboard(getContext(), dataBean != null ? String.valueOf(dataBean.getUid()) : "");
                break;
            case R.id.ll_card_whisper:
                clickListener.sendPillowTalk(mUserInfoBean.getData().get(0).getUid(), mUserInfoBean.getData().get(0).getNick());
                break;
            case R.id.tv_card_black:
                // Shows a confirmation dialog before anything is sent.
                addBlackList(mUserInfoBean.getData().get(0).getUid());
                break;
        }
    }

    /**
     * Only stores the values; nothing is redrawn. It must be called before the dialog is shown so
     * that bindView sees the data.
     */
    public void setDialogMsg(UserInfoBean userInfoBean, boolean myselfIsAnchor, boolean isChatRoom, int num, long anchorId) {
        mUserInfoBean = userInfoBean;
        mMyselfIsAnchor = myselfIsAnchor;
        mIsChatRoom = isChatRoom;
        mAnchorId = anchorId;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Optional. It is notified after each follow change the server confirms.
     */
    public void setFollowStatusListener(onFollowStatusListener followStatusListener) {
        onFollowStatusListener = followStatusListener;
    }

    /**
     * Callbacks the host implements for the card's actions. Each one receives the target uid.
     */
    public interface ClickListener {
        //点击了at（@）操作 
        public void cardAtOther(long uid, String nick);

        //点击了举报操作 
        public void clickReport(long uid);

        //点击送礼操作 
        public void sendgGift(long uid, String nick);

        //点击麦序操作 
        public void cardMicAction(long uid, int position);

        //点击踢人或禁言操作
        public void cardAction(long uid, boolean myselfIsAnchor, int anchorType, int vip, int state);

        // 发送军情
        public void sendPillowTalk(long uid, String nick);
    }

    /**
     * Sends a submit_followuser request with the wanted state. A transport failure or a non-zero
     * errcode shows data_error and leaves isFollow, the icon and the label as they were.
     */
    private void addOrCancelFocus(boolean isFocus) {
        AddOrCancelFocusReq focusReq = new AddOrCancelFocusReq();
        focusReq.setFollow(isFocus);
        focusReq.setMethod("submit_followuser");
        focusReq.setUid(dataBean.getUid());
        RetrofitServiceManager.getInstance().getUserService()
                .postFocsReq(CustomRequestBody.create(focusReq))
                .compose(ToolRx.processDefault((ActivityRx) mContext))
                .safeSubscribe(new BaseObserver<NetResponseWithData<AddOrCancelFocusBean>>() {
                    @Override
                    protected void onResponse(boolean isSuccess, NetResponseWithData<AddOrCancelFocusBean> response) {
                        if (!isSuccess) {
                            ToolToast.showToast(mContext.getString(R.string.data_error));
                            return;
                        }

                        // Only errcode 0 updates the label, icon, isFollow and listener. The
                        // listener is told before the UI changes.
                        if (response.getErrcode() == 0) {

                            if (isFocus) {
                                if (onFollowStatusListener != null) {
                                    onFollowStatusListener.onFollowStatusChange(true, dataBean.getUid());
                                }
                                iv_card_follow.setImageResource(R.mipmap.studio_pic_card_followed);
                                tv_card_follow.setText(R.string.has_followed);
                                isFollow = true;
                                ToastUtils.getshortToast(mContext,
                                        mContext.getString(R.string.focus_success));
                            } else {
                                if (onFollowStatusListener != null) {
                                    onFollowStatusListener.onFollowStatusChange(false, dataBean.getUid());
                                }
                                iv_card_follow.setImageResource(R.mipmap.studio_pic_card_follow);
                                tv_card_follow.setText(R.string.follow);
                                isFollow = false;
                                ToastUtils.getshortToast(mContext,
                                        mContext.getString(R.string.unfocus_success));
                            }
                        } else {
                            ToastUtils.getshortToast(mContext, mContext.getString(R.string.data_error));
                        }
                    }
                });
    }

    /**
     * Stops and releases the level animation started in bindView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != lvWebpHelper) {
            lvWebpHelper.clearWebp();
        }
    }

    private LinearLayout ll_card_gift;
    private LinearLayout ll_card_message;
    private LinearLayout ll_card_acton;
    private ImageView iv_copy_id;
    private LvWebpHelper lvWebpHelper;
    private LinearLayout ll_card_whisper;

    public static interface FollowStatusChangedCallBack {
        public void followState(boolean follow);
    }

    /**
     * Receives the new follow state and the target uid after the server confirms the change.
     */
    public interface onFollowStatusListener {
        public void onFollowStatusChange(boolean isFollow, long userId);
    }

    private ImageView ii_card_sex;
    private IdContentView tv_card_id;
    private TextView tv_card_local;

    private View v_action_fortune_line;

    private onFollowStatusListener onFollowStatusListener;

    /**
     * 简化字数
     */
    private String save2Dit(long num) {
        // Shortens large counts. 1000 to 999999 become thousands with "K", 1000000 and above
        // become millions with "M", and everything else is printed as is. "#.00" always gives two
        // decimals: 1234 becomes 1.234 and then "1.23K", and 2500000 becomes "2.50M". 999999 gives
        // 999.999, which rounds to "1000.00K". The division uses float, so very large counts lose
        // precision. Negative counts fall through and are printed as is.
        if (num > 999 && num < 1000000) {
            DecimalFormat df = new DecimalFormat("#.00");
            String data = df.format(num / (float) 1000) + "K";
            return data;
        } else if (num > 999999) {
            DecimalFormat df = new DecimalFormat("#.00");
            String data = df.format(num / (float) 1000000) + "M";
            return data;
        } else {
            return num + "";
        }
    }

    /**
     * 增加黑名单
     *
     * @param uid 用户id
     */
    private void addBlackList(long uid) {
        // A non-positive uid is only logged, and no confirmation is shown.
        if (uid <= 0) {
            LogUtils.loge("addBlackList error , user is null");
            return;
        }

        // 显示确定弹窗
        DialogUtils.showCommonAlertDialog(getActivity(), getString(R.string.tip), getString(R.string.called_add_black_tips), getString(R.string.sure), view -> {
            // Runs only after the user confirms in the alert. It builds a submit_addblack request
            // for the uid.
            BlackOperateParams params = new BlackOperateParams();
            params.setUid(uid);
            params.setMethod("submit_addblack");

            // Casts getActivity() to ActivityRx for the request chain, so the host activity must
            // implement that type.
            RetrofitServiceManager.getInstance().getUserService()
                    .addBlackList(CustomRequestBody.create(params))
                    .compose(ToolRx.processDefault((ActivityRx) getActivity()))
                    .safeSubscribe(new BaseObserver<NetResponse>() {

                        @Override
                        protected void onResponse(boolean isSuccess, NetResponse t) {
                            // The response can arrive after the dialog is closed or detached.
                            // Returning early keeps getString and getActivity from being called on
                            // a detached fragment.
                            if (getActivity() == null || isDismissed()) {
                                return;
                            }
                            if (!isSuccess) {
                                ToolToast.showToast(getActivity().getString(R.string.data_error));
                                return;
                            }
                            // Success shows a fixed message. Otherwise the server's errmsg is
                            // shown.
                            if (t.isResultOk()) {
                                ToolToast.showToast(getString(R.string.add_to_black_list_success));
                            } else {
                                ToolToast.showToast(t.getErrmsg());
                            }
                        }
                    });
        });
    }
}
