/*
 * A bottom-sheet dialog that lists gold-to-diamond exchange options fetched from the server and
 * lets the user trade gold for diamonds. bindView wires the list, shows the cached gold balance
 * and starts fetchConfig, whose response fills the adapter. Tapping an option first checks the
 * locally cached gold. It then asks for confirmation in a CustomDialog, and only the confirming
 * button calls exchangeGold. A successful exchange writes the server's new gold and diamond totals
 * into UserConfig and the balance text, and any dismissal notifies the optional dismiss listener.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.ProtoBuffUtil;
import com.teldaren.com.network.retrofit.BasePbObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.tool.ToolToast;
import com.teldaren.com.ui.livingroom.adapter.AdapterRoomGoldExchange;
import com.teldaren.com.ui.mine.dialog.CustomDialog;

import okhttp3.ResponseBody;

import pbnua.Http;

public class RoomGoldExchangeDialog extends BaseDialogFragment implements View.OnClickListener {
    private Context mContext;
    private RecyclerView rvGoldList;
    private TextView tvGoldBalance;
    private AdapterRoomGoldExchange mAdapter;
    /**
     * Optional; null means nobody is told when the dialog closes.
     */
    private RoomGoldExchangeDialogDismissListener mRoomGoldExchangeDialogDismissListener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_room_exchange_gold_layout;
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
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.v_back).setOnClickListener(this);
        rvGoldList = view.findViewById(R.id.rv_gold_list);
        tvGoldBalance = view.findViewById(R.id.tv_gold_num);
        mAdapter = new AdapterRoomGoldExchange(mContext);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        rvGoldList.setLayoutManager(mLayoutManager);
        rvGoldList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((v, pos) -> {
            final Http.GoldToDiamondsCfg goldToDiamondsCfg = mAdapter.getList().get(pos);
            // Client-side guard only, using the strict ">" so an exact balance is allowed: an
            // option costing 100 gold with 80 cached shows the not-enough toast and sends nothing,
            // while 100 cached proceeds to confirmation.
            if (goldToDiamondsCfg.getGold() > UserConfig.getInstance().getUserGold()) {
                ToolToast.showToast(getString(R.string.gold_not_enough));
                return;
            }
            final CustomDialog customDialog = new CustomDialog();
            // The tip string is filled with the gold amount first and the diamond amount second,
            // so its format placeholders must keep that order.
            customDialog.setDialogMsg(getString(R.string.tip), String.format(getString(R.string.gold_exchange_tips), goldToDiamondsCfg.getGold(), goldToDiamondsCfg.getDiamonds()));
            customDialog.setClickListener(new CustomDialog.ClickListener() {
                @Override
                public void clickLeft() {
                    customDialog.dismiss();
                    exchangeGold(goldToDiamondsCfg.getId());
                }

                @Override
                public void clickRight() {
                    customDialog.dismiss();
                }
            });
            // Shown through the child fragment manager so the prompt belongs to this dialog rather
            // than to the activity.
            customDialog.show(getChildFragmentManager(), "CustomDialogGoldexchange");
        });
        // Shows the cached balance at once; it is replaced only after a successful exchange.
        tvGoldBalance.setText(ToolText.format(UserConfig.getInstance().getUserGold()));
        // Runs after mAdapter exists, because the response callback writes into it.
        fetchConfig();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_back:
                // Closes even if the host state has already been saved, where a plain dismiss
                // would throw.
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on any dismissal, not only the back view, so the listener hears about every close.
        super.onDismiss(dialog);
        if (mRoomGoldExchangeDialogDismissListener != null) {
            mRoomGoldExchangeDialogDismissListener.roomGoldExchangeDismiss();
        }
    }

    /**
     * Sends a protobuf config request and replaces the adapter list on errCode 0. A non-zero code
     * shows the server's message, and a failed or null response shows the generic data error.
     */
    private void fetchConfig() {
        Http.GoldToDiamondsCfgReq req = Http.GoldToDiamondsCfgReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .build();
        RetrofitServiceManager.getInstance().getUserService()
                .getExchangeConfig(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivity()))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.GoldToDiamondsCfgRsp>(Http.GoldToDiamondsCfgRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean isSuccess, Http.GoldToDiamondsCfgRsp data) {
                        if (isSuccess && data != null) {
                            if (data.getErrCode() == 0) {
                                mAdapter.setList(data.getDataList());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToolToast.showToast(data.getErrMsg());
                            }
                        } else {
                            ToolToast.showToast(mContext.getString(R.string.data_error));
                        }
                    }
                });
    }

    /**
     * Requests the exchange identified by the config entry's id; the server decides the actual
     * amounts.
     */
    private void exchangeGold(int xchgId) {
        Http.GoldToDiamondsReq req = Http.GoldToDiamondsReq.newBuilder()
                .setBase(ProtoBuffUtil.createBaseReq())
                .setXchgId(xchgId)
                .build();
        RetrofitServiceManager.getInstance().getUserService()
                .doExchange(ProtoBuffUtil.createRequestBody(req.toByteArray()))
                .compose(ToolRx.processDefault((ActivityRx) getActivity()))
                .safeSubscribe(new BasePbObserver<ResponseBody, Http.GoldToDiamondsRsp>(Http.GoldToDiamondsRsp.class.getName()) {
                    @Override
                    protected void onResponse(boolean isSuccess, Http.GoldToDiamondsRsp data) {
                        if (isSuccess && data != null) {
                            if (data.getErrCode() == 0) {
                                // Balances are applied only when the response's uid, turned into a
                                // string, equals the current user id; a mismatch changes nothing
                                // and shows no message.
                                if (UserConfig.getInstance().getUserId().equals(String.valueOf(data.getData().getUid()))) {
                                    // Server totals overwrite the cached values instead of the
                                    // client subtracting the cost itself.
                                    UserConfig.getInstance().setUserDiamond(data.getData().getDiamonds());
                                    UserConfig.getInstance().setUserGold(data.getData().getGold());
                                    tvGoldBalance.setText(ToolText.format(data.getData().getGold()));
                                }
                            } else {
                                ToolToast.showToast(data.getErrMsg());
                            }
                        } else {
                            ToolToast.showToast(mContext.getString(R.string.data_error));
                        }
                    }
                });
    }

    public void setRoomGoldExchangeDialogDismissListener(RoomGoldExchangeDialogDismissListener roomGoldExchangeDialogDismissListener) {
        mRoomGoldExchangeDialogDismissListener = roomGoldExchangeDialogDismissListener;
    }

    /**
     * Callback fired from onDismiss once the dialog has closed.
     */
    public interface RoomGoldExchangeDialogDismissListener {
        void roomGoldExchangeDismiss();
    }
}
