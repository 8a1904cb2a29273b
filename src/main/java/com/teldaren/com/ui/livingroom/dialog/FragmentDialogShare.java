/*
 * Bottom-sheet share dialog that shows a row of share targets, turns a tap into a numeric share
 * type, hands it to ShareHelper and then closes. Callers pick one of the show overloads to store a
 * URL and text or a room id before showing. bindView later reads that state to set up the rows,
 * and share uses mRoomid to decide which ShareHelper call to make. A Facebook CallbackManager is
 * created in bindView, given to ShareHelper, and fed activity results through onActivityResult. An
 * optional ShareClickCallBack hears the chosen type after each share.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.CallbackManager;
import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.common.share.ShareHelper;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolView;

public class FragmentDialogShare extends BaseDialogFragment {
    LinearLayout llWechat;
    LinearLayout llWechatMoment;
    LinearLayout llWeiBo;
    LinearLayout llFaceBook;
    LinearLayout llWhatapps;
    LinearLayout llOrder;
    LinearLayout llTwitter;
    LinearLayout llQQ;
    private Context mContext;
    private ShareHelper mShareHelper;
    private Activity mActivity;
    private CallbackManager mCallbackManager;
    private String mShareUrl;
    private String mShareText;
    private long mRoomid;
    /**
     * Optional listener told the numeric share type after the share call; while it is null nobody
     * is notified.
     */
    private ShareClickCallBack mShareClickCallBack;

    public interface ShareClickCallBack {
        void shareClick(int type);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_share_layout;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void bindView(View v) {
        llWechat = v.findViewById(R.id.ll_wechat);
        llWechatMoment = v.findViewById(R.id.ll_wechat_moment);
        llWeiBo = v.findViewById(R.id.ll_weibo);
        llFaceBook = v.findViewById(R.id.ll_facebook);
        llWhatapps = v.findViewById(R.id.ll_whatapps);
        llOrder = v.findViewById(R.id.ll_order);
        llQQ = v.findViewById(R.id.ll_qq);
        llTwitter = v.findViewById(R.id.ll_twitter);

        // With userCountry set to "googleplay" the comparison fails, so the else branch hides the
        // WeChat, Moments, Weibo, QQ and order rows and shows Facebook and WhatsApp; the Twitter
        // row keeps whatever visibility the layout gives it.
        String userCountry = "googleplay";
        if ("china".equals(userCountry)) {
            llWechat.setVisibility(View.VISIBLE);
            llWechatMoment.setVisibility(View.VISIBLE);
            llWeiBo.setVisibility(View.VISIBLE);
            llQQ.setVisibility(View.VISIBLE);
            llOrder.setVisibility(!ToolText.isEmptyOrNull(mShareText) ? View.VISIBLE : View.GONE);
            llFaceBook.setVisibility(View.GONE);
            llWhatapps.setVisibility(View.GONE);
        } else {
            llQQ.setVisibility(View.GONE);
            llWechat.setVisibility(View.GONE);
            llWechatMoment.setVisibility(View.GONE);
            llWeiBo.setVisibility(View.GONE);
            llOrder.setVisibility(View.GONE);
            llFaceBook.setVisibility(View.VISIBLE);
            llWhatapps.setVisibility(View.VISIBLE);
        }
        // The same CallbackManager goes to ShareHelper and to onActivityResult, so results coming
        // back from the Facebook flow reach the callbacks registered through it.
        mCallbackManager = CallbackManager.Factory.create();
        mShareHelper = new ShareHelper(mContext, mCallbackManager);
        ToolView.setOnClickListener(this::onViewClick, llWechat, llWechatMoment, llWeiBo, llWeiBo, llFaceBook, llWhatapps, llOrder, llQQ, llTwitter);
    }

    /**
     * Sets only the URL: mShareText keeps whatever an earlier call left, and mRoomid stays 0
     * unless set elsewhere, so share takes the URL path.
     */
    public void showUrl(FragmentManager manager, String shareUrl) {
        mShareUrl = shareUrl;
        show(manager, "FragmentDialogShare");
    }

    public void show(FragmentManager manager, String shareUrl, String shareText) {
        mShareText = shareText;
        mShareUrl = shareUrl;
        show(manager, "FragmentDialogShare");
    }

    /**
     * Any roomid above 0 makes share fetch a share id for the room instead of using the URL and
     * text.
     */
    public void show(FragmentManager manager, long roomid) {
        mRoomid = roomid;
        show(manager, "FragmentDialogShare");
    }

    /**
     * Maps each row id to a share type (Facebook 1, WhatsApp 2, WeChat 3, Moments 4, Weibo 5, QQ
     * 6, order 7, Twitter 8); the dialog is dismissed after any click, even one whose id matches
     * no case.
     */
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wechat:
                share(3);
                break;
            case R.id.ll_wechat_moment:
                share(4);
                break;
            case R.id.ll_weibo:
                share(5);
                break;
            case R.id.ll_facebook:
                share(1);
                break;
            case R.id.ll_whatapps:
                share(2);
                break;
            case R.id.ll_order:
                share(7);
                break;
            case R.id.ll_qq:
                share(6);
                break;
            case R.id.ll_twitter:
                share(8);
                break;
        }
        dismiss();
    }

    private void share(int type) {
        // Example: after show(manager, 1024) this calls fetchShareIdAndShare(1024, 1024, type),
        // while after show(manager, url, text) mRoomid is 0 and the URL and text are shared
        // directly.
        if (mRoomid > 0) {
            mShareHelper.fetchShareIdAndShare(mRoomid, mRoomid, type);
        } else {
            mShareHelper.share(mShareUrl, mShareText, type);
        }
        if (mShareClickCallBack != null)
            mShareClickCallBack.shareClick(type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on bindView having run, since that is where mCallbackManager is created.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void setShareClickCallBack(ShareClickCallBack shareClickCallBack) {
        mShareClickCallBack = shareClickCallBack;
    }

}
