/*
 * Builds a bottom list of actions about one target in a live room, choosing the entries from
 * mActionType and the flags given to setDialogMsg, then reports the tapped entry to a
 * ClickListener as an action code. setDialogMsg and setClickListener must be called before the
 * view is bound and an item is tapped, because bindView reads the flags once and taps call the
 * listener directly. Type 0 loads report reasons from the server and appends them when the reply
 * arrives. Types 1 to 4 build fixed entries locally, and onItemClickRvent translates their typeid
 * into an action code. The blacklist entry instead asks for confirmation and sends its own
 * request.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.teldaren.com.R;
import com.teldaren.com.base.api.bean.NetResponse;
import com.teldaren.com.base.api.live.LivingService;
import com.teldaren.com.base.api.live.param.GetReportConfigParam;
import com.teldaren.com.base.api.user.request.BlackOperateParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.tools.tool.ToolView;
import com.teldaren.com.tools.utils.AnchorTypeUtils;
import com.teldaren.com.tools.utils.DialogUtils;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.livingroom.adapter.RoomActionListAdapter;
import com.teldaren.com.ui.livingroom.bean.ReportConfigBean;
import com.teldaren.com.widget.divider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间操作列表弹窗
 */
public class RoomActionListDialog extends BaseDialogFragment implements View.OnClickListener {

    private RecyclerView rvActionList;
    private TextView llCancel;

    private RoomActionListAdapter mAdapter;
    /**
     * Rows shown in the list. Each entry's typeid only has meaning together with mActionType:
     * typeid 5, for example, is sent as 10371 under types 1 and 4 but as 5 under type 2.
     */
    private List<ReportConfigBean.DataBean> mActionList;

    /**
     * Target id, passed as the first argument of every clickAction call and to addBlackList.
     */
    private long mAimId;
    /**
     * Chooses the entry set: 0 is report reasons, 1 to 4 are local sets, and any other value
     * leaves the list empty.
     */
    private int mActionType;


    private int mOnMic;
    private int mMicPosition;
    private int mIsMute;
    private boolean mMyselfIsAnchor = false;
    private boolean mVoiceClosed;
    private int mAnchorType;
    private long mAnchorid;
    private int mVip;
    /**
     * A value of 3 switches the mute entry to its cancel label, and the tap then sends 4 instead
     * of 3.
     */
    private int mStatus;
    private Context mContext;

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_livingroom_actionlist;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume: full screen width and 500 dp converted to pixels.
        getDialog().getWindow().setLayout(ToolScreen.getScreenWidth(getContext()), ToolSize.dp2Px(getContext(),500));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    @Override
    public void bindView(View v) {
        // A new list on each bind, so rebinding starts from an empty list rather than adding to
        // old rows.
        mActionList=new ArrayList<>();
        if (mActionType==0){
            //获取举报列表
            fetchReportList();
        }else if(mActionType==1){
            if (!mMyselfIsAnchor && mAnchorType>0){
                priviLege();
            }else {
                priviLege();
            }
            // Appended after the permission-based entries, and only when the target is on the mic
            // (mOnMic is 1). It is typeid 3 when mIsMute is 0, otherwise typeid 4, which are
            // tapped through as codes 1036 and 10361.
            if (mOnMic==1){
                if(mIsMute==0){
                    ReportConfigBean.DataBean dataBean=new ReportConfigBean.DataBean();
                    dataBean.setTypeid(3);
                    dataBean.setTypename(mContext.getString(R.string.Mute));
                    mActionList.add(dataBean);
                }else {
                    ReportConfigBean.DataBean dataBean=new ReportConfigBean.DataBean();
                    dataBean.setTypeid(4);
                    dataBean.setTypename(mContext.getString(R.string.unMute));
                    mActionList.add(dataBean);
                }
            }
        }else if (mActionType == 2){
            // Type 2 shows settings (51) and a voice toggle (5) whose label follows mVoiceClosed,
            // plus permission (6) only when the current user is the anchor.
            ReportConfigBean.DataBean dataBean=new ReportConfigBean.DataBean();
            dataBean.setTypeid(51);
            dataBean.setTypename(mContext.getString(R.string.setting));
            mActionList.add(dataBean);
            ReportConfigBean.DataBean dataBean2=new ReportConfigBean.DataBean();
            dataBean2.setTypeid(5);
            if(mVoiceClosed){
                dataBean2.setTypename(mContext.getString(R.string.unMute));
            }else {
                dataBean2.setTypename(mContext.getString(R.string.Mute));
            }
            mActionList.add(dataBean2);
            if (mMyselfIsAnchor){
                ReportConfigBean.DataBean dataBean3=new ReportConfigBean.DataBean();
                dataBean3.setTypeid(6);
                dataBean3.setTypename(mContext.getString(R.string.permission));
                mActionList.add(dataBean3);
            }
        }else if (mActionType == 3){
            // Type 3 offers the two mic modes, typeids 7 and 8, which are passed through unchanged
            // on tap.
            ReportConfigBean.DataBean dataBean2=new ReportConfigBean.DataBean();
            dataBean2.setTypeid(7);
            dataBean2.setTypename(mContext.getString(R.string.free));
            mActionList.add(dataBean2);
            ReportConfigBean.DataBean dataBean3=new ReportConfigBean.DataBean();
            dataBean3.setTypeid(8);
            dataBean3.setTypename(mContext.getString(R.string.only_invited));
            mActionList.add(dataBean3);
        }else if (mActionType==4){
            // Type 4 offers freeze (typeid 5, sent as 10371) and blacklist (typeid 9, handled
            // locally by addBlackList).
            ReportConfigBean.DataBean dataBean2=new ReportConfigBean.DataBean();
            dataBean2.setTypeid(5);
            dataBean2.setTypename(mContext.getString(R.string.frozen));
            mActionList.add(dataBean2);
            ReportConfigBean.DataBean dataBean3=new ReportConfigBean.DataBean();
            dataBean3.setTypeid(9);
            dataBean3.setTypename(mContext.getString(R.string.black));
            mActionList.add(dataBean3);
        }

        rvActionList = (RecyclerView) v.findViewById(R.id.rv_room_dialog_actionlist);
        llCancel = (TextView) v.findViewById(R.id.tv_cancel);
        ToolView.setOnClickListener(this, llCancel);

        rvActionList.addItemDecoration(
            new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1, 0xFFEBEBEB));
        rvActionList.setLayoutManager(new VirtualLayoutManager(getContext()));
        mAdapter = new RoomActionListAdapter(getContext());
        mAdapter.setList(mActionList);
        rvActionList.setAdapter(mAdapter);
        // The adapter reports the tapped child view and its position, which onItemClickRvent uses
        // to look up the entry.
        mAdapter.setOnItemClickListener((itemView, vType) -> onItemClickRvent(itemView, vType));
        mAdapter.notifyDataSetChanged();
        // A tap on the root layout outside the list closes the dialog, the same as cancel.
        ToolView.setOnClickListener(this, v.findViewById(R.id.cl_parent));
    }

    /**
     * 根据权限显示不同的按钮
     */
    private void priviLege(){
        // Rights come from the signed-in user's own anchortype in UserConfig, not from
        // mAnchorType. Mute (0) and kick (1) need the user to be the room anchor or an
        // admin/official; end live (13) and freeze (5) need admin/official. For example, a room
        // anchor who is neither admin nor official sees only 0 and 1.
        int type = UserConfig.getInstance().getAnchortype();
        if (mMyselfIsAnchor || AnchorTypeUtils.isAdmin(type) || AnchorTypeUtils.isOffical(type)){
            //禁麦
            ReportConfigBean.DataBean dataBean=new ReportConfigBean.DataBean();
            dataBean.setTypeid(0);
            // The label follows mStatus, matching the toggle applied on tap.
            dataBean.setTypename(mContext.getString(mStatus==3 ? R.string.cancel_mude : R.string.mude));
            mActionList.add(dataBean);
        }
        //踢下麦
        if (mMyselfIsAnchor || AnchorTypeUtils.isAdmin(type) || AnchorTypeUtils.isOffical(type)){
            ReportConfigBean.DataBean dataBean2=new ReportConfigBean.DataBean();
            dataBean2.setTypeid(1);
            dataBean2.setTypename(mContext.getString(R.string.out_room));
            mActionList.add(dataBean2);
        }
        //结束直播
        if(AnchorTypeUtils.isAdmin(type) || AnchorTypeUtils.isOffical(type)){
            ReportConfigBean.DataBean dataBean3=new ReportConfigBean.DataBean();
            dataBean3.setTypeid(13);
            dataBean3.setTypename(mContext.getString(R.string.end_live));
            mActionList.add(dataBean3);
        }
        //冻结账号
        if(AnchorTypeUtils.isAdmin(type) || AnchorTypeUtils.isOffical(type)){
            ReportConfigBean.DataBean dataBean2=new ReportConfigBean.DataBean();
            dataBean2.setTypeid(5);
            dataBean2.setTypename(mContext.getString(R.string.frozen));
            mActionList.add(dataBean2);
        }
    }

    //获取举报类型列表
    private void fetchReportList() {
        // The request completes after the dialog is shown, so the report list first renders empty
        // and fills in when the reply arrives.
        LivingService livingService = RetrofitServiceManager.getInstance().getLivingService();
        GetReportConfigParam param = new GetReportConfigParam();
        param.setMethod("get_report_type");
        param.setPlatform("android");
        param.setVer("1.8.2");
        livingService
            .getReportConfit(CustomRequestBody.create(param))
            .compose(ToolRx.processDefault((ActivityRx)mContext))
            .safeSubscribe(new BaseObserver<ReportConfigBean>() {
                @Override
                protected void onResponse(boolean isSuccess, ReportConfigBean response) {
                    if(!isSuccess){
                        ToastUtils.getshortToast(getActivity(),mContext.getString(R.string.get_report_confit_failed));
                    }else {
                        // Server entries are appended, and their typeid is later sent to the
                        // listener unchanged under type 0.
                        mActionList.addAll(response.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
    }

    /**
     * Only stores values; bindView reads them, so this must run before the dialog's view is
     * created.
     */
    public void setDialogMsg(long aimId, int actionType,int onMic,int micPosition,
        int isMute, boolean myselfIsAnchor, boolean voiceClosed, int anchorType, long anchorid,int vip, int status) {
        mAimId = aimId;
        mActionType = actionType;
        mOnMic = onMic;
        mMicPosition = micPosition;
        mIsMute=isMute;
        mMyselfIsAnchor=myselfIsAnchor;
        mVoiceClosed=voiceClosed;
        mAnchorType=anchorType;
        mAnchorid=anchorid;
        mVip=vip;
        mStatus=status;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_parent:
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
        }
    }

    private void onItemClickRvent(View view, int i) {
        // Only taps on the item's text view act; taps on other parts of a row neither act nor
        // dismiss.
        if (view.getId() == R.id.tv_action_item) {
            // The entry is read from the adapter's list by position, so the list must not change
            // between display and tap.
            int type = mAdapter.getList().get(i).getTypeid();
            if (mActionType == 0){
                clickListener.clickAction(mAimId, type, mActionType);
            }else if(mActionType == 1){
                if (type == 0){
                    // Toggles the mute state: with mStatus 3 this sends 4, and with any other
                    // status it sends 3.
                    clickListener.clickAction(mAimId, mStatus==3?4:3, mActionType);
                }else if (type == 1){
                    clickListener.clickAction(mAimId, 5, mActionType );
                }else if (type == 3){
                    clickListener.clickAction(mAimId,1036,mActionType);
                } else if (type == 4){
                    clickListener.clickAction(mAimId,10361,mActionType);
                } else if (type == 5){
                    clickListener.clickAction(mAimId,10371,mActionType);
                } else if(type == 13){
                    //结束直播
                    clickListener.clickAction(mAimId,13,mActionType);
                }
            }else if (mActionType == 2){
                if (type == 5){
                    clickListener.clickAction(mAimId, 5, mActionType);
                }else if (type == 6){
                    clickListener.clickAction(mAimId,6,mActionType);
                }else if (type == 51){
                    //进入设置页面
                    clickListener.clickAction(mAimId,51,mActionType);
                }
            }else if (mActionType == 3){
                //用户自由麦
                if (type == 7){
                    clickListener.clickAction(mAimId,7,mActionType);
                }else if (type == 8){
                    //指定麦上
                    clickListener.clickAction(mAimId,8,mActionType);
                }
            }else if (mActionType == 4){
                // Typeid 9 goes to the confirmation flow without calling the listener; any other
                // entry under type 4, which here can only be freeze (5), sends 10371.
                if (type == 9){
                    addBlackList(mAimId);
                }else {
                    clickListener.clickAction(mAimId, 10371, mActionType);
                }
            }
            // Runs after every handled tap, including the blacklist one; the confirmation dialog
            // is shown on the activity, so it stays after this dialog closes.
            dismiss();
        }
    }

    /**
     * Must be set before any item is tapped, because every branch except blacklist calls it
     * directly.
     */
    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListen) {
        clickListener = clickListen;
    }

    public interface ClickListener {
        /**
         * Receives the target id, the translated action code, and the mActionType that produced
         * it.
         */
        void clickAction(long Userid, int Action, int state);
    }

    /**
     * 加入黑名单
     */
    private void addBlackList(long uid){
        // A non-positive id only logs and returns, so no confirmation is shown.
        if(uid<=0){
            LogUtils.loge("addBlackList error , user is null");
            return;
        }
        // The blacklist request is sent only when the user confirms in this alert.
        DialogUtils.showCommonAlertDialog(getActivity(), getString(R.string.tip),
            getString(R.string.called_add_black_tips), getString(R.string.sure), v -> {
                BlackOperateParams params=new BlackOperateParams();
                params.setUid(uid);
                params.setMethod("submit_addblack");

                RetrofitServiceManager.getInstance().getUserService()
                    .addBlackList(CustomRequestBody.create(params))
                    .compose(ToolRx.processDefault((ActivityRx)mContext))
                    .safeSubscribe(new BaseObserver<NetResponse>() {
                        @Override
                        protected void onResponse(boolean isSuccess, NetResponse response) {
                            // The reply can arrive after this dialog is gone, so the activity
                            // kept from onAttach is used, and toasts are skipped once it finishes.
                            if (((Activity) mContext).isFinishing()) {
                                return;
                            }

                            if(!isSuccess){
                                ToolToast.showToast(mContext.getString(R.string.data_error));
                                return;
                            }
                            // A server-side success shows the success text; otherwise the server's
                            // own error message is shown.
                            if(response.isResultOk()){
                                ToolToast.showToast(mContext.getString(R.string.add_to_black_list_success));
                            }else {
                                ToolToast.showToast(response.getErrmsg());
                            }
                        }
                    });
            });
    }
}
