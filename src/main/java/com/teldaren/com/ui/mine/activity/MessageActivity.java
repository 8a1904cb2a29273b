/*
 * Shows the user's official message list and lets them act on it. fetchMessageList sends one
 * signed request for a page of up to 20 messages and hands the parsed list to showMsgDataResult,
 * which toggles between the list and an empty notice. Tapping an item decodes its Base64 protobuf
 * body to find a product, then opens the pay dialog or the VIP screen. The title trash button
 * confirms, deletes all messages and refetches. onDestroy marks the session ids gathered by
 * MsgListAdapter as read and returns to ActivityHome.
 */
package com.teldaren.com.ui.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.Gson;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.CommomMsgSessionReq;
import com.teldaren.com.base.api.bean.CommonMessageReq;
import com.teldaren.com.base.api.bean.ImSessionReq;
import com.teldaren.com.base.api.bean.inf.MessageINF;
import com.teldaren.com.common.base.ActivityBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.toolstatusbar.ToolStatusbar;
import com.teldaren.com.tools.utils.Base64Utils;
import com.teldaren.com.tools.utils.GetPhoneNoticeCode;
import com.teldaren.com.tools.utils.MD5Util;
import com.teldaren.com.tools.utils.RadomNum;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.ActivityHome;
import com.teldaren.com.ui.mine.adapter.MsgListAdapter;
import com.teldaren.com.ui.mine.bean.MessageListBean;
import com.teldaren.com.ui.mine.bean.RiderPayBean;
import com.teldaren.com.ui.mine.bean.StoreListBean;
import com.teldaren.com.ui.mine.dialog.CustomDialog;
import com.teldaren.com.ui.mine.helper.GetSessionHelper;
import com.teldaren.com.ui.mine.helper.ProdOperationHelper;
import com.teldaren.com.widget.recyclerview.RecyclerViewLoadMore;
import com.teldaren.com.widget.refresh.CustomSwipeRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import pbim.Im;

/**
 * @ Description : 消息中心
 */

public class MessageActivity extends ActivityBaseBusiness {

    /*顶部标题--------------START*/
    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;
    @Bind(R.id.tv_title_center)
    TextView tvTitleCenter;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    /*顶部标题--------------END*/


    //消息，没有消息----------------START*/
    @Bind(R.id.iv_no_msg_pic)
    ImageView ivNoMsgPic;
    @Bind(R.id.tv_no_msg_tip)
    TextView tvNoMsgTip;
    @Bind(R.id.cl_null_list_notice)
    ConstraintLayout clNullListNotice;
    @Bind(R.id.rv_msglist)
    RecyclerViewLoadMore rvMsglist;
    @Bind(R.id.csrl_msg_refresh)
    CustomSwipeRefreshLayout csrlMsgRefresh;
    /*消息，没有消息----------------END*/

    private GetSessionHelper mGetSessionHelper;
    private ProdOperationHelper mProdHelper;
    private MsgListAdapter mAdapter;

    /**
     * Sets up the views before the first fetch, so the adapter already has an empty list when
     * fetchMessageList and the click handlers first call getList().
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        ToolStatusbar.setStatusBarFullTransparent(this, true);
        RelativeLayout rl_common_top = findViewById(R.id.rl_common_top);
        Toolbar.LayoutParams layoutParams1 = (Toolbar.LayoutParams) rl_common_top.getLayoutParams();
        if (MessageActivity.this != null) {
            // The status bar height is added to the header's existing top margin. This keeps the
            // title row below the transparent status bar without losing the margin set in the
            // layout.
            layoutParams1.topMargin += ToolStatusbar.getStatusHeight(MessageActivity.this);
        }

        tvTitleCenter.setText(getString(R.string.message));
        tvTitleRight.setBackgroundResource(R.mipmap.nav_ic_trash);
        mGetSessionHelper = new GetSessionHelper();

        String language = UserConfig.getInstance().getLanguage();
        // For Arabic the left title view is turned 180 degrees so its icon points the other way.
        if (language.equals("ar")) {
            tvTitleLeft.setRotation(180);
        }

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        rvMsglist.setLayoutManager(layoutManager);
        mAdapter = new MsgListAdapter(this);
        mAdapter.setList(new ArrayList<>());
        rvMsglist.setAdapter(mAdapter);

        mProdHelper = new ProdOperationHelper(this, "");

        // Fetching runs last so the adapter and helpers it uses are already built.
        fetchMessageList();
    }

    /**
     * Item clicks pass the clicked child view to onItemClickRvent, so the handler can tell which
     * part of the row was tapped. Pull-to-refresh reloads the whole list.
     */
    @Override
    public void initListener() {

        mAdapter.setOnItemClickListener((view, position) -> onItemClickRvent(view, position));

        csrlMsgRefresh.setOnRefreshListener(() -> {
            // The spinner is switched on here and switched off in both the success and error
            // callbacks of fetchMessageList.
            csrlMsgRefresh.setRefreshing(true);
            fetchMessageList();
        });
    }

    /**
     * The row body is Base64 text holding a protobuf MsgBodyTip. Its prodTypeId 1, 2 or 3 picks
     * the rider, headwear or id list held by ApplicationBase. Any other type opens VipActivity,
     * whichever view was tapped. Decode errors, a bad position or a null list are caught and
     * printed, and the tap then does nothing.
     */
    private void onItemClickRvent(View view, int position) {

        try {
            MessageListBean.RspBean.MsgListBean item = mAdapter.getList().get(position);
            String body = item.getBody();

            byte[] byteB64DeCode = Base64Utils.base64Decode(body);
            Im.MsgBodyTip msgBodyTip = Im.MsgBodyTip.parseFrom(byteB64DeCode);
            StoreListBean proBean = null;
            // For example, prodTypeId 2 with prodId 5 looks up the entry with prod id 5 in the
            // headwear list.
            if (msgBodyTip.getProdTypeId() == 1) {
                proBean = getSingleBeanFrom(ApplicationBase.getRiderBean(), msgBodyTip.getProdId());
            } else if (msgBodyTip.getProdTypeId() == 2) {
                proBean = getSingleBeanFrom(ApplicationBase.getHeadwearBean(), msgBodyTip.getProdId());
            } else if (msgBodyTip.getProdTypeId() == 3) {
                proBean = getSingleBeanFrom(ApplicationBase.getIdListBean(), msgBodyTip.getProdId());
            } else {
                Intent intentVIP = new Intent(this, VipActivity.class);
                startActivity(intentVIP);
                return;
            }

            // Only the renew view leads to an action. Taps on other child views end here once the
            // product lookup is done.
            switch (view.getId()) {
                case R.id.tv_msg_renew:
                    // proBean is null when the product id is not in the chosen list, so the tap is
                    // dropped.
                    if (mProdHelper == null || proBean == null) {
                        return;
                    }

                    // The same "store_headwear" tag is passed for every product type. Finishing
                    // the payment does nothing here, and a lack of balance calls
                    // goRechargeActivity.
                    mProdHelper.openPayDialog(proBean, "store_headwear", new ProdOperationHelper.OnPayFinish() {
                        @Override
                        public void onPayFinish(RiderPayBean.DataBean dataBean) {
                        }

                        @Override
                        public void onPayNoMoney() {
                            goRechargeActivity();
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search that returns the first entry with a matching prod id, or null if there is
     * none. A null list throws inside the for-each, which the caller's try block catches.
     */
    private StoreListBean getSingleBeanFrom(List<StoreListBean> list, int id) {
        for (StoreListBean b : list) {
            if (b.getProd_id() == id) {
                return b;
            }
        }

        return null;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_message;
    }


    /**
     * Builds an ImSessionReq with a base part (auth, device and app fields) and a request part
     * (user, page size, pagination, session). It then sends the request through the "msg"
     * RetrofitManager on an io thread and handles the reply on the main thread.
     */
    private void fetchMessageList() {
        try {
            ImSessionReq imReq = new ImSessionReq();
            CommonMessageReq baseReq = new CommonMessageReq();
            baseReq.setKey("horoscope");
            // Converts milliseconds to whole seconds by integer division, so 12,345 ms becomes 12.
            baseReq.setTimestamp(System.currentTimeMillis() / 1000);

            long radomNumStr = RadomNum.getRadomNum(10);
            baseReq.setNonce(radomNumStr);
            baseReq.setToken(UserConfig.getInstance().getUserToken());
            baseReq.setMyUid(ToolNumber.toLong(UserConfig.getInstance().getUserId()));
            baseReq.setDevDesc("BRAND:" + Build.BRAND + "      " + "MODEL:" + Build.MODEL);
            baseReq.setDevUuid(GetPhoneNoticeCode.getPhoneCode(this));
            baseReq.setFlavors(UserConfig.getInstance().getChannelId());
            baseReq.setVer("1.8.2");
            baseReq.setLanguage(UserConfig.getInstance().getLanguage());
            baseReq.setPlatform("Android");
            baseReq.setBundleId("com.teldaren.com");


            CommomMsgSessionReq commomMsgSessionReq = new CommomMsgSessionReq();
            commomMsgSessionReq.setUserId(ToolNumber.toLong(UserConfig.getInstance().getUserId()));
            // A page size of 20 matches the full-page threshold in showMsgDataResult.
            commomMsgSessionReq.setPageSize(20);

            commomMsgSessionReq.setPagination(-1);
            commomMsgSessionReq.setSessionId("Official");

            imReq.setBase(baseReq);
            imReq.setReq(commomMsgSessionReq);


            // The MD5 is taken over the Gson JSON of the finished request plus a secret suffix.
            // The request must be complete before this point, because any later change to a field
            // would change the JSON the signature was made from.
            RetrofitManager retrofitManager = RetrofitManager.getInstance("msg", MD5Util.getMd5_32Value(new Gson
                    ().toJson(imReq) + ",secret:SECRET_PLACEHOLDER"));

            Disposable subscribe = retrofitManager.createService(MessageINF.class)
                    .postMsgReq(imReq)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        // The old rows are cleared before parsing. If parsing throws, the
                        // exception is printed and showMsgDataResult is not reached.
                        try {
                            csrlMsgRefresh.setRefreshing(false);
                            mAdapter.getList().clear();
                            MessageListBean messageBean = new Gson().fromJson(s, MessageListBean.class);
                            List<MessageListBean.RspBean.MsgListBean> msgListBeans = messageBean.getRsp()
                                    .getMsgList();
                            showMsgDataResult(msgListBeans);

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }, throwable -> {
                        // On failure the spinner is stopped and the throwable's text is shown as a
                        // short toast.
                        if (csrlMsgRefresh != null) {
                            csrlMsgRefresh.setRefreshing(false);
                        }

                        ToastUtils.getshortToast(MessageActivity.this, throwable.toString());
                    });


            // The subscription is handed to the base class through addDisposable instead of being
            // kept in a field here.
            addDisposable(subscribe);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据加载结果展示
     */
    private void showMsgDataResult(List<MessageListBean.RspBean.MsgListBean> msgListBeans) {
        // A null or empty result still calls notifyDataSetChanged, so the rows cleared in the
        // success callback disappear. The list is then hidden and the empty notice shown.
        if (ToolList.isNullOrEmpty(msgListBeans)) {
            mAdapter.notifyDataSetChanged();
            rvMsglist.setVisibility(View.GONE);
            clNullListNotice.setVisibility(View.VISIBLE);
            return;
        }

        if (msgListBeans.size() == 0) {
            tvTitleRight.setVisibility(View.GONE);
            rvMsglist.setVisibility(View.GONE);
            clNullListNotice.setVisibility(View.VISIBLE);
        } else {
            tvTitleRight.setVisibility(View.VISIBLE);
            rvMsglist.setVisibility(View.VISIBLE);
            clNullListNotice.setVisibility(View.GONE);

            // A full page means more may follow. For example, 20 items gives true and 12 gives
            // false, and the flag is passed to loadMoreFinish.
            boolean loadResultSize = ToolList.getSize(msgListBeans) >= 20;
            boolean hasFullPage = loadResultSize;
            rvMsglist.loadMoreFinish(hasFullPage);

            mAdapter.setList(msgListBeans);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The left title area closes the screen. The right one opens a confirm dialog, where the
     * dialog's left button deletes and its right button only dismisses.
     */
    @OnClick({R.id.fl_title_left, R.id.fl_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_title_left:
                finish();
                break;
            case R.id.fl_title_right:
                final CustomDialog customDialog = new CustomDialog();
                customDialog.setDialogMsg(getString(R.string.tip), getString(R.string.sure_to_delete_all_msg));
                customDialog.setClickListener(new CustomDialog.ClickListener() {
                    @Override
                    public void clickLeft() {
                        String priTalkUid = "Offical";

                        // The refetch runs in the helper's completion callback, so the list is
                        // reloaded only after deleteAllMsg reports it is done.
                        mGetSessionHelper.deleteAllMsg(MessageActivity.this, priTalkUid, null, () -> {
                            fetchMessageList();
                        });

                        customDialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void clickRight() {
                        customDialog.dismissAllowingStateLoss();
                    }
                });
                customDialog.show(getSupportFragmentManager(), "CustomDialogDelMsg");
                break;
        }
    }

    @Override
    protected void onDestroy() {

        if (mGetSessionHelper != null) {

            String priTalkUid = "Offical";
            // setRead takes a List<Long>, so the adapter's static set of session ids is copied
            // into a list.
            Set<Long> ids = MsgListAdapter.getSessionSet();
            List<Long> list = new ArrayList<>();
            for (long a : ids) {
                list.add(a);
            }

            mGetSessionHelper.setRead(this, priTalkUid, list);
        }

        super.onDestroy();


        // During a configuration change the activity is recreated, so the home screen is started
        // only when the activity is truly closing.
        if (!isChangingConfigurations()) {
            startActivity(new Intent(this, ActivityHome.class));
        }
    }

    /**
     * Reached from onPayNoMoney in the renew pay dialog.
     */
    private void goRechargeActivity() {
    }
}
