/*
 * Shows the summary screen after a live session ends. initView reads the live type, a followed
 * flag and a protobuf LiveEndAck from the Intent, then initUI fills the shared header: nickname,
 * id, blurred background, avatar, level animation and headwear. For the broadcaster it shows
 * session stats, and for a viewer it hides them and offers a follow button. A follow click posts a
 * request and hides the button on success. Startup also queries the live state and opens a dialog
 * when the account is banned, and onDestroy clears the level animation.
 */
package com.teldaren.com.ui.livingroom.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.protobuf.InvalidProtocolBufferException;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.AddOrCancelFocusReq;
import com.teldaren.com.base.api.bean.NetResponseWithData;
import com.teldaren.com.base.api.live.LivingService;
import com.teldaren.com.base.api.live.param.LivingStatusParam;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolDateExt;
import com.teldaren.com.tools.tool.ToolJson;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.dialog.LivingStatusDialog;
import com.teldaren.com.ui.livingroom.LiveConstants;
import com.teldaren.com.ui.livingroom.bean.LivingStatusBean;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.ui.mine.bean.AddOrCancelFocusBean;
import com.teldaren.com.widget.BlurTransformation;
import com.teldaren.com.widget.CustomRoundView;
import com.teldaren.com.widget.IdContentView;

import pbroom.Room;

public class ActivityEndLive extends ActivityBaseBusiness {

    /**
     * These view fields stay null until ButterKnife.bind runs in initView, after which the binder
     * fills them and attaches the click listeners.
     */
    @Bind(R.id.iv_end_live_bg)
    ImageView ivEndLiveBg;
    @Bind(R.id.iv_end_live_head)
    CustomRoundView ivEndLiveHead;
    @Bind(R.id.tv_end_live_nick)
    TextView tvEndLiveNick;
    @Bind(R.id.tv_end_live_uid)
    IdContentView tvEndLiveUid;
    @Bind(R.id.tv_living_income)
    TextView tvLivingIncome;
    @Bind(R.id.tv_living_time)
    TextView tvLivingTime;
    @Bind(R.id.tv_living_day_time)
    TextView tv_living_day_time;
    @Bind(R.id.tv_end_live_exit)
    TextView tvEndLiveExit;
    @Bind(R.id.textView3)
    TextView textView;
    @Bind(R.id.tvliveend1)
    TextView tvliveend1;
    @Bind(R.id.tvliveend5)
    TextView tvliveend5;
    @Bind(R.id.tvliveend3)
    TextView tvliveend3;
    @Bind(R.id.tv_living_online)
    TextView tv_living_online;
    @Bind(R.id.iv_headwear)
    ImageView ivHeadwear;
    @Bind(R.id.ll_end_focus)
    LinearLayout llEndFocus;
    @Bind(R.id.iv_anchor_lv)
    SimpleDraweeView ivAnchorLv;
    /**
     * Holds the live-type extra. initUI acts only on the broadcaster and audience values, and for
     * any other value it leaves the stat views as the layout defines them.
     */
    private String mLivingType;
    /**
     * This defaults to true, so the follow button stays hidden unless the sender states that the
     * viewer does not follow the anchor.
     */
    private boolean isFollowed;
    /**
     * Plays the anchor level animation. It is created in initView and cleared in onDestroy.
     */
    private LvWebpHelper lvWebpHelper;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_end_live;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, false);
        // Binding must happen before initUI, because initUI writes to the bound views.
        ButterKnife.bind(this);
        mLivingType = getIntent().getStringExtra(LiveConstants.ACTION_INTENT_LIVE_TYPE);
        isFollowed = getIntent().getBooleanExtra(LiveConstants.INTENT_LIVE_TYPE_FOLLOW, true);
        lvWebpHelper = new LvWebpHelper(this);
        // The end-of-live data arrives as protobuf bytes under the "liveendack" extra. A parse
        // failure is only printed, and execution continues into initUI.
        byte[] tempBytes = getIntent().getByteArrayExtra("liveendack");
        try {
            mLiveEndAck = Room.LiveEndAck.parseFrom(tempBytes);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // initUI reads mLiveEndAck, so parsing has to finish first; checkForbidStatus then runs on
        // every initView.
        initUI();
        checkForbidStatus();


    }

    /**
     * Set once in initView, this is the source of every value shown and of the uid sent by the
     * follow request.
     */
    private Room.LiveEndAck mLiveEndAck;

    private void initUI() {
        // For the broadcaster, income comes from new coins, the two durations are formatted by
        // ToolDateExt, viewers are shown as a plain number, and the follow button is removed.
        if (mLivingType.equals(LiveConstants.INTENT_LIVE_TYPE_BROCASTER)) {
            tvLivingIncome.setText(ToolText.format(mLiveEndAck.getNewCoins()));
            tvLivingTime.setText(ToolDateExt.getFormatHourMinSecond(mLiveEndAck.getDuration(), "HH:MM:SS"));
            tv_living_online.setText(String.valueOf(mLiveEndAck.getTotalViewers()));
            tv_living_day_time.setText(ToolDateExt.getFormatHourMinSecond(mLiveEndAck.getTotalDuration(), "HH:MM:SS"));
            llEndFocus.setVisibility(View.GONE);
        } else if (mLivingType.equals(LiveConstants.INTENT_LIVE_TYPE_AUDIENCE)) {
            textView.setVisibility(View.GONE);
            tvLivingIncome.setVisibility(View.GONE);
            tvLivingTime.setVisibility(View.GONE);
            tvliveend1.setVisibility(View.GONE);
            tv_living_day_time.setVisibility(View.GONE);
            tvliveend5.setVisibility(View.GONE);
            tv_living_online.setVisibility(View.GONE);
            tvliveend3.setVisibility(View.GONE);
            if (isFollowed) {
                llEndFocus.setVisibility(View.GONE);
            } else {
                llEndFocus.setVisibility(View.VISIBLE);
            }
        }
        // The header below is filled for every live type.
        tvEndLiveNick.setText(mLiveEndAck.getNick());
        // Text size 12 and colour "#80ffffff" are passed in; 0x80 is an alpha of 128 of 255, which
        // gives white at about half opacity.
        tvEndLiveUid.setIdContent(mLiveEndAck.getUniqueId(), mLiveEndAck.getUid(), mLiveEndAck.getUniqueProdId(), 12, "#80ffffff", mLiveEndAck.getUniqueIdType());
        // The same head URL is loaded twice: blurred through BlurTransformation as the full
        // background, and unblurred into the round avatar below.
        Glide.with(this).load(mLiveEndAck.getHead())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(24, 2)))
                .into(ivEndLiveBg);
        ImageLoader.getInstance().load(mLiveEndAck.getHead()).placeholder(R.drawable.pic_default_list).placeholder(R.drawable.pic_default_list).with(this).into(ivEndLiveHead);
        lvWebpHelper.playWebp(ivAnchorLv, mLiveEndAck.getAnchorLv(), mLiveEndAck.getAnchorLv());

        // An empty URL means no headwear. INVISIBLE keeps the view's space, so the avatar layout
        // does not shift either way.
        String headwearUrl = ApplicationBase.getHeadwearFromId(mLiveEndAck.getHeadwearId());
        if (headwearUrl.equals("")) {
            ivHeadwear.setVisibility(View.INVISIBLE);
        } else {
            ivHeadwear.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(headwearUrl).with(this).into(ivHeadwear);
        }

    }

    /**
     * Both bound ids route here. The exit text finishes the activity, and the follow layout sends
     * a follow request with isFocus true.
     */
    @OnClick({R.id.tv_end_live_exit, R.id.ll_end_focus})
    @Override
    protected void onViewClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.tv_end_live_exit:
                finish();
                break;
            case R.id.ll_end_focus:
                addOrCancelFocus(true);
                break;

        }
    }

    /**
     * Builds a "submit_followuser" request for the anchor uid from the ack and posts it through
     * the user service, composed with ToolRx.processDefault for this activity.
     */
    private void addOrCancelFocus(final boolean isFocus) {
        AddOrCancelFocusReq req = new AddOrCancelFocusReq();
        req.setFollow(isFocus);
        req.setMethod("submit_followuser");
        req.setUid(mLiveEndAck.getUid());
        RetrofitServiceManager.getInstance().getUserService().postFocsReq(CustomRequestBody.create(req))
                .compose(ToolRx.processDefault(this))
                .safeSubscribe(new BaseObserver<NetResponseWithData<AddOrCancelFocusBean>>() {
                    @Override
                    protected void onResponse(boolean success, NetResponseWithData<AddOrCancelFocusBean> data) {
                        // A transport failure shows data_error. Errcode 0 with isFocus true hides
                        // the button and confirms. Errcode 0 with isFocus false changes nothing
                        // visible. Any other errcode shows data_error.
                        if (!success) {
                            ToolToast.showToast(getString(R.string.data_error));
                            return;
                        }
                        if (data.getErrcode() == 0) {
                            if (isFocus) {
                                llEndFocus.setVisibility(View.GONE);
                                ToastUtils.getshortToast(ActivityEndLive.this, getString(R.string.focus_success));
                            }
                        } else {
                            ToastUtils.getshortToast(ActivityEndLive.this, getString(R.string.data_error));
                        }
                    }

                });
    }


    /**
     * Posts "get_live_state" and parses the raw JSON reply into LivingStatusBean. A failed call
     * shows living_staus_fail, and a ban opens LivingStatusDialog filled from the reply data.
     */
    private void checkForbidStatus() {
        LivingService livingService = RetrofitServiceManager.getInstance().getLivingService();
        LivingStatusParam livingStatusParam = new LivingStatusParam();
        livingStatusParam.setMethod("get_live_state");
        livingService.getLivingStatus(CustomRequestBody.create(livingStatusParam)).
                compose(ToolRx.processDefault((ActivityRx) getActivityCtx())).
                safeSubscribe(new BaseObserver<String>() {
                    @Override
                    protected void onResponse(boolean success, String s) {
                        if (!success) {
                            ToolToast.showToast(R.string.living_staus_fail);
                            return;
                        }
                        LivingStatusBean livingStatusBean = ToolJson.json2Object(s, LivingStatusBean.class);
                        if (livingStatusBean.getData().isBan()) {
                            LivingStatusDialog livingStatusDialog = new LivingStatusDialog();
                            livingStatusDialog.setForbidText(livingStatusBean.getData());
                            livingStatusDialog.show(getSupportFragmentManager(), "LivingStatusDialog");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initView has created the helper.
        if (lvWebpHelper != null) {
            lvWebpHelper.clearWebp();
        }
    }
}
