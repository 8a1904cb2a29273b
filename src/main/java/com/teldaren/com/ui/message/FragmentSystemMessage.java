/*
 * Shows a paged list of system messages for the signed-in user, fetched from the message service
 * and rendered by MsgListAdapter inside a swipe-to-refresh list with load-more. initView wires the
 * views, gives the adapter an empty list and requests the first page. Pull-to-refresh sets
 * mPagination back to -1 and fetches again, while load-more fetches from the current mPagination.
 * Each reply is passed to showMsgDataResult before setLastPagination moves the cursor, and that
 * order matters because showMsgDataResult reads mPagination == -1 to choose between replacing and
 * appending. Tapping a message decodes its body to open the VIP screen or a renewal payment
 * dialog, and the delete button clears the session after confirmation.
 */
package com.teldaren.com.ui.message;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.Gson;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.CommomMsgSessionReq;
import com.teldaren.com.base.api.bean.CommonMessageReq;
import com.teldaren.com.base.api.bean.ImSessionReq;
import com.teldaren.com.base.api.bean.inf.MessageINF;
import com.teldaren.com.common.base.FragmentBaseBusiness;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.retrofit.RetrofitManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolNumber;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.utils.Base64Utils;
import com.teldaren.com.tools.utils.GetPhoneNoticeCode;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.MD5Util;
import com.teldaren.com.tools.utils.RadomNum;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.home.event.ClearUnreadMsgEvent;
import com.teldaren.com.ui.mine.activity.VipActivity;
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
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pbim.Im;

public class FragmentSystemMessage extends FragmentBaseBusiness
{
    private GetSessionHelper mGetSessionHelper;
    private MsgListAdapter mAdapter;
    CustomSwipeRefreshLayout csrlMsgRefresh;
    ImageView ivNoMsgPic;
    TextView tvNoMsgTip;
    ConstraintLayout clNullListNotice;
    RecyclerViewLoadMore rvMsglist;
    private FrameLayout flDelete;
    /**
     * The value -1 means a first-page request: it is sent as is, a non-empty reply replaces the
     * adapter list instead of being appended, and an empty reply shows the empty notice. After
     * each non-empty page it holds the seq of that page's last message, so a page ending at seq
     * 4821 makes the next load-more request pagination 4821.
     */
    private int mPagination = -1;
    private ProdOperationHelper mProdHelper;

    public static FragmentSystemMessage newInstance()
    {
        return new FragmentSystemMessage();
    }

    @Override
    public int getContentViewResId()
    {
        return R.layout.fragment_system_message;
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        ivNoMsgPic = findView(R.id.iv_no_msg_pic);
        tvNoMsgTip = findView(R.id.tv_no_msg_tip);
        clNullListNotice = findView(R.id.cl_null_list_notice);
        rvMsglist = findView(R.id.rv_msglist);
        csrlMsgRefresh = findView(R.id.csrl_msg_refresh);
        flDelete = findView(R.id.fl_delete);
        mGetSessionHelper = new GetSessionHelper();
        rvMsglist.setLayoutManager(new VirtualLayoutManager(getActivity()));
        mAdapter = new MsgListAdapter(getActivity());
        // The adapter has a list to render before the first response arrives.
        mAdapter.setList(new ArrayList());
        rvMsglist.setAdapter(mAdapter);
        mProdHelper = new ProdOperationHelper(getActivity(), "");
        // The first request goes out with mPagination still at -1.
        fetchMessageList();

    }

    @Override
    public void initListener()
    {
        mAdapter.setOnItemClickListener((v, pos) -> onItemClickRvent(v, pos));
        csrlMsgRefresh.setOnRefreshListener(() ->
        {
            csrlMsgRefresh.setRefreshing(true);
            // Resetting to -1 makes the coming reply replace the shown list instead of being added
            // to it.
            mPagination = -1;
            fetchMessageList();
        });
        // Load-more sends the seq of the last shown message as its pagination value, which was
        // stored by setLastPagination.
        rvMsglist.setOnLoadMoreListener(() -> fetchMessageList());
        ToolView.setOnClickListener(this, flDelete);
    }

    @Override
    public void initAdapter()
    {

    }

    @Override
    protected void onViewClick(@NonNull View view)
    {
        switch (view.getId())
        {
            case R.id.fl_delete:
                deleteMessage();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation in a CustomDialog. The left button deletes the session's messages
     * through GetSessionHelper and, in the helper's callback, empties the adapter and shows the
     * empty notice. The right button only closes the dialog.
     */
    public void deleteMessage()
    {
        CustomDialog customDialog = new CustomDialog();
        customDialog.setDialogMsg(getString(R.string.tip), getString(R.string.sure_to_delete_all_msg));
        customDialog.setClickListener(new CustomDialog.ClickListener()
        {
            @Override
            public void clickLeft()
            {
                mGetSessionHelper.deleteAllMsg(getContext(), "Offical", null, () ->
                {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                    clNullListNotice.setVisibility(View.VISIBLE);
                });
                // The dialog closes at once without waiting for the delete callback.
                // dismissAllowingStateLoss also works after the fragment's state has been saved.
                customDialog.dismissAllowingStateLoss();
            }

            @Override
            public void clickRight()
            {
                customDialog.dismissAllowingStateLoss();
            }
        });
        customDialog.show(getChildFragmentManager(), "CustomDialogDelMsg");
    }

    /**
     * The tapped item's body is Base64 text that holds a MsgBodyTip message. Prod type 1, 2 or 3
     * picks the matching catalog list from ApplicationBase, and type 4 opens VipActivity and
     * stops. Any other type leaves bean null, so nothing opens. A payment dialog appears only when
     * the tapped view is tv_msg_renew and the prod id was found in that catalog. Decode errors and
     * all other exceptions are printed and ignored.
     */
    private void onItemClickRvent(View v, int pos)
    {
        try
        {
            Im.MsgBodyTip tip = Im.MsgBodyTip.parseFrom(Base64Utils.base64Decode(mAdapter.getList().get(pos).getBody()));
            StoreListBean bean = null;
            if (tip.getProdTypeId() == 1)//rider
            {
                bean = getSingleBeanFrom(ApplicationBase.getRiderBean(), tip.getProdId());
            }
            else if (tip.getProdTypeId() == 2)//headwear
            {
                bean = getSingleBeanFrom(ApplicationBase.getHeadwearBean(), tip.getProdId());
            }
            else if (tip.getProdTypeId() == 3)//id
            {
                bean = getSingleBeanFrom(ApplicationBase.getIdListBean(), tip.getProdId());
            }
            else if (tip.getProdTypeId() == 4)//vip
            {
                navigateToActivity(getActivity(), VipActivity.class);
                return;
            }
            if (v.getId() == R.id.tv_msg_renew && mProdHelper != null && bean != null)
            {
                // Both pay callbacks are empty, so nothing in this list changes after paying or on
                // a lack of funds.
                mProdHelper.openPayDialog(bean, "store_headwear", new ProdOperationHelper.OnPayFinish()
                {
                    @Override
                    public void onPayFinish(RiderPayBean.DataBean mPayRet)
                    {

                    }

                    @Override
                    public void onPayNoMoney()
                    {

                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LogUtils.loge("FragmentMessageonResume");
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, an event posted before this fragment registers is still
     * delivered, on the main thread, during registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void clearUnReadMsg(ClearUnreadMsgEvent event)
    {
        clearUnReadMsg();
    }

    /**
     * Linear search by prod id that returns the first match, or null when none matches. The caller
     * treats null as no dialog. A null list throws inside the caller's try and is only printed
     * there.
     */
    private StoreListBean getSingleBeanFrom(List<StoreListBean> productsBeanList, int prodId)
    {
        for (StoreListBean productsBean : productsBeanList)
        {
            if (productsBean.getProd_id() == prodId)
            {
                return productsBean;
            }
        }
        return null;
    }

    /**
     * Builds an ImSessionReq from a CommonMessageReq envelope (timestamp, random nonce, user token
     * and id, device, channel, language and platform details) and a CommomMsgSessionReq that asks
     * for 20 messages of the Official session starting from mPagination. The request is serialized
     * to JSON, a fixed suffix is appended and the result is hashed with MD5. That digest goes to
     * RetrofitManager together with the request. The call runs on the io scheduler and its reply
     * is handled on the main thread.
     */
    private void fetchMessageList()
    {
        try
        {
            ImSessionReq imSessionReq = new ImSessionReq();
            CommonMessageReq base = new CommonMessageReq();
            base.setKey("horoscope");
            // The timestamp is in seconds, not milliseconds.
            base.setTimestamp(System.currentTimeMillis() / 1000);
            base.setNonce(RadomNum.getRadomNum(10));
            base.setToken(UserConfig.getInstance().getUserToken());
            base.setMyUid(ToolNumber.toLong(UserConfig.getInstance().getUserId()));
            base.setDevDesc("BRAND:" + Build.BRAND + "      MODEL:" + Build.MODEL);
            base.setDevUuid(GetPhoneNoticeCode.getPhoneCode(getActivity()));
            base.setFlavors(UserConfig.getInstance().getChannelId());
            base.setVer("1.8.2");
            base.setLanguage(UserConfig.getInstance().getLanguage());
            base.setPlatform("Android");
            base.setBundleId("com.teldaren.com");

            CommomMsgSessionReq commomMessageReq = new CommomMsgSessionReq();
            commomMessageReq.setUserId(ToolNumber.toLong(UserConfig.getInstance().getUserId()));
            // This page size must match the >= 20 check in showMsgDataResult that decides whether
            // more pages may follow.
            commomMessageReq.setPageSize(20);
            commomMessageReq.setPagination(mPagination);
            commomMessageReq.setSessionId("Official");
            imSessionReq.setBase(base);
            imSessionReq.setReq(commomMessageReq);
            // The digest covers the exact JSON Gson produces at this point, so every request field
            // must be set before this line.
            String token = MD5Util.getMd5_32Value(new Gson().toJson(imSessionReq) + ",secret:SECRET_PLACEHOLDER");
            addDisposable(RetrofitManager.getInstance("msg", token).createService(MessageINF.class).postMsgReq(imSessionReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s ->
            {
                try
                {
                    clearDisposable();
                    csrlMsgRefresh.setRefreshing(false);
                    // A parse failure or a missing rsp ends in the catch below, which only prints
                    // it. The spinner has already stopped by then, but loadMoreFinish is not
                    // called on that path.
                    MessageListBean msgListBean = new Gson().fromJson(s, MessageListBean.class);
                    showMsgDataResult(msgListBean.getRsp().getMsgList());
                    // This must run after showMsgDataResult, which still needs the old mPagination
                    // to tell a first page from a later one.
                    setLastPagination(msgListBean.getRsp().getMsgList());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }, e ->
            {
                // Network or server errors stop the spinner, call loadMoreFinish(true) and show a
                // data error toast. mPagination is left unchanged, so the next load-more asks for
                // the same page again.
                if (csrlMsgRefresh != null)
                {
                    csrlMsgRefresh.setRefreshing(false);
                }
                rvMsglist.loadMoreFinish(true);
                ToastUtils.getshortToast(getActivity(), getString(R.string.data_error));
            }));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty page leaves the cursor where it was. Otherwise the cursor becomes the long
     * seq of the page's last message, and the cast truncates seq values beyond the int range.
     */
    private void setLastPagination(List<MessageListBean.RspBean.MsgListBean> msgList)
    {
        if (ToolList.isNullOrEmpty(msgList))
        {
            return;
        }
        mPagination = (int) msgList.get(msgList.size() - 1).getSeq();
    }

    /**
     * Copies the adapter's session set into a list of ids and passes them to
     * GetSessionHelper.setRead. It returns early when initView has not created the helper yet.
     */
    private void setRead()
    {
        if (mGetSessionHelper == null)
        {
            return;
        }
        List<Long> longList = new ArrayList<>();
        for (long unread : mAdapter.getSessionSet())
        {
            longList.add(unread);
        }
        mGetSessionHelper.setRead(getActivity(), "Offical", longList);
    }

    /**
     * For an empty page, the empty notice appears only when nothing is shown yet or the request
     * was a first page; otherwise the current list stays as it is. A non-empty page hides the
     * notice and tells the list more may follow when it holds at least 20 items (20 gives true, 13
     * gives false). It then replaces the adapter contents on a first-page request or appends the
     * page otherwise.
     */
    private void showMsgDataResult(List<MessageListBean.RspBean.MsgListBean> msgList)
    {
        if (ToolList.isNullOrEmpty(msgList))
        {
            if (ToolList.isNullOrEmpty(mAdapter.getList()) || mPagination == -1)
            {
                mAdapter.notifyDataSetChanged();
                clNullListNotice.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (msgList.size() == 0)
        {
            clNullListNotice.setVisibility(View.VISIBLE);
        }
        else
        {
            clNullListNotice.setVisibility(View.GONE);
            rvMsglist.loadMoreFinish(ToolList.getSize(msgList) >= 20);
        }

        if (mPagination == -1)
        {
            mAdapter.setList(msgList);
        }
        else
        {
            mAdapter.addAll(msgList);
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * The sticky event can arrive inside the register call at the start of initView, before
     * mGetSessionHelper is assigned. A new helper is therefore created here instead of using the
     * field, and it is passed a null id list.
     */
    private void clearUnReadMsg()
    {
        new GetSessionHelper().setRead(getActivityCtx(), "Offical", null);
    }
}
