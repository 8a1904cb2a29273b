/*
 * Bottom dialog that shows the contribution ranking of one side of a PK. It reads the PKID, UID
 * and ContributeType arguments while binding, so they must be set before the dialog is shown; the
 * type chooses the title and background. initData sends a protobuf PkContributeBoardReq through
 * Retrofit. The full user list goes to the top view, and users from the fourth onward go to the
 * RecyclerView, where tapping a row opens that user's UserCenterActivity.
 */
package com.teldaren.com.ui.livingroom.pk.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.tools.tool.ToolSize;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.livingroom.adapter.PkContubuteListAdapter;
import com.teldaren.com.ui.livingroom.view.PkContributionTopView;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;

import java.util.List;

import okhttp3.ResponseBody;

import pbpk.Pk;

public class PkContributeDialog extends BaseDialogFragment {
    private Context mContext;
    public static final String PKID = "PKID";

    public static final String CONTRIBUTETYPE = "ContributeType";

    /**
     * 房主方
     */
    public static final int TYPE_HOMEFIELD = 0;
    /**
     * 访客方
     */
    public static final int TYPE_VISITINGFIELD = 1;
    /**
     * Bundle key for the user id sent in the board request together with the PK id.
     */
    public static final String UID = "UID";
    private RecyclerView recycleRank;
    private PkContubuteListAdapter adapter;
    private ConstraintLayout constraintLayoutBg;
    private PkContributionTopView RankTopView;
    private TextView tvPkTital;
    private long pkid;
    private long userId;


    /**
     * Stays at the host side (0) when no arguments are given.
     */
    private int contributeType = 0;

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resized on every resume to the full screen width and a height of 370dp.
        getDialog().getWindow().setLayout(ToolScreen.getScreenWidth(mContext), ToolSize.dp2Px(mContext, 370));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pk_contribute;
    }

    @Override
    public void bindView(View v) {
        constraintLayoutBg = v.findViewById(R.id.constraintLayoutBg);
        RankTopView = v.findViewById(R.id.RankTopView);
        recycleRank = v.findViewById(R.id.recycleRank);
        tvPkTital = v.findViewById(R.id.tvPkTital);
        // The order matters. initView loads pkid, userId and the type that initData sends, and
        // initAdapter must create the adapter before the response handler calls setList on it.
        initView();
        initAdapter();
        initData();

    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    private void initAdapter() {
        adapter = new PkContubuteListAdapter(getActivity());
        recycleRank.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleRank.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            // position indexes the adapter's list, which starts at the fourth ranked user, so
            // position 0 is the fourth entry of the response.
            long uId = adapter.getList().get(position).getUid();
            Intent i = new Intent(mContext, UserCenterActivity.class);
            i.putExtra("userId", uId);
            mContext.startActivity(i);
        });
    }

    private void initView() {
        if (getArguments() != null) {
            // Without arguments, pkid and userId stay 0 and the request is sent with those zeros.
            contributeType = getArguments().getInt(CONTRIBUTETYPE, TYPE_HOMEFIELD);
            pkid = getArguments().getLong(PKID);
            userId = getArguments().getLong(UID);
        }
        LogUtils.loge("contributeType---->" + contributeType + "--pkid--->" + pkid + "--userId-->" + userId);
        // Any type other than 0 gets the guest title and background.
        if (contributeType == TYPE_HOMEFIELD) {
            tvPkTital.setText(getString(R.string.room_pk_contribute_host));
            constraintLayoutBg.setBackgroundResource(R.drawable.bg_10dp_radios_onlytop_popularity);
        } else {
            tvPkTital.setText(getString(R.string.room_pk_contribute_guest));
            constraintLayoutBg.setBackgroundResource(R.drawable.bg_10dp_radios_onlytop_pk);

        }
    }

    private void initData() {
        Pk.PkContributeBoardReq req = Pk.PkContributeBoardReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .setUid(userId)
                .setPkid(pkid).build();
        RetrofitServiceManager.getInstance().getLivingService()
                .getPKContubuteList(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivity()))
                .safeSubscribe(new BasePbObserver<ResponseBody, Pk.PkContributeBoardRsp>(Pk.PkContributeBoardRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean success, Pk.PkContributeBoardRsp response) {
                        // errCode 0 means success, and any other code shows the server's errMsg.
                        // An unsuccessful call or a null response is dropped with no message.
                        if (success && response != null && response.getBase() != null) {
                            if (response.getBase().getErrCode() == 0) {
                                LogUtils.loge("PkContributeBoardRsp--->" + response.getUsersList().size());

                                // The top view receives the whole list, including the first three
                                // users.
                                RankTopView.bindView(getActivity(), response.getUsersList(), contributeType);
                                List<Pk.PkContributeUser> usersList = response.getUsersList();
                                // The list is updated only when there are more than three users.
                                // For example, 5 users give subList(3, 5), which holds the 4th and
                                // 5th. With three or fewer, the adapter keeps its previous
                                // (initially empty) contents.
                                if (usersList != null && usersList.size() > 3) {
                                    List<Pk.PkContributeUser> subList = usersList.subList(3, usersList.size());
                                    adapter.setList(subList);
                                    adapter.notifyDataSetChanged();
                                }

                            } else {
                                ToastUtils.getshortToast(getActivity(), response.getBase().getErrMsg());
                            }

                        }
                    }
                });
    }

}
