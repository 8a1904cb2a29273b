/*
 * Red packet dialog for a live room. Tapping open takes the first envelope from
 * LiveRedPacketManager, disables the button and sends an open request over IM. The answer arrives
 * later through setOpenEnvelopeAck, which hides the button and hands the result, anchor id and
 * follow state to LiveRedPacketResultView. The close button, the result view's callback and any
 * other dismissal all end in onDismiss, which notifies the close callback.
 */
package com.teldaren.com.ui.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.network.im.ImManager;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.ui.livingroom.helper.LiveRedPacketManager;
import com.teldaren.com.ui.livingroom.view.LiveRedPacketResultView;

import java.util.List;

import pbredenvelopes.Redenvelopes;

/**
 * 房间红包：点“开”抢最早的一个红包，结果（钻石、关注主播）由 setOpenEnvelopeAck 交给 LiveRedPacketResultView
 */
public class LiveRedPacketDialog extends BaseDialogFragment {

    public interface OnRedPacketDialogCloseCallBack {
        void onClose();
    }

    private OnRedPacketDialogCloseCallBack mCloseCallBack;
    private TextView tvResult;
    private TextView tvOpen;
    private LiveRedPacketResultView resultView;

    @Override
    public void bindView(View view) {
        tvResult = view.findViewById(R.id.screens_red_packet_result);
        tvOpen = view.findViewById(R.id.screens_red_packet_open);
        resultView = view.findViewById(R.id.screens_red_packet_result_view);
        // The result view can close the dialog itself through this callback.
        resultView.setOnRedPacketResultCallBack(this::dismissAllowingStateLoss);
        view.findViewById(R.id.screens_red_packet_close).setOnClickListener(v -> dismissAllowingStateLoss());
        tvOpen.setOnClickListener(v -> openRedPacket());
    }

    private void openRedPacket() {
        List<Redenvelopes.Envelope> list = LiveRedPacketManager.getInstance().getAllRedPacket();
        // When no envelopes are left, the button is hidden and the all-taken text is shown without
        // sending anything.
        if (ToolList.isNullOrEmpty(list)) {
            showResult(getString(R.string.screens_red_packet_all_taken));
            return;
        }
        // The button is disabled before sending, so a second tap cannot request another envelope
        // while the first is pending. Nothing here re-enables it, and showResult later hides it.
        tvOpen.setEnabled(false);
        ImManager.getInstance().sendOpenRoomRedPacket(list.get(0).getEnvelopeId());
    }

    /**
     * 抢红包的结果
     */
    public void setOpenEnvelopeAck(Redenvelopes.OpenEnvelopeAck ack, long anchorId, boolean isFollowAnchor) {
        // Acks that arrive before bindView has run or after the fragment is detached are ignored,
        // because the views would be missing.
        if (ack == null || tvResult == null || !isAdded()) {
            return;
        }
        // An empty text clears the label and hides the open button before the result view is
        // shown.
        showResult("");
        resultView.setOpenEnvelopeAck(ack);
        resultView.setSendUid(anchorId);
        resultView.setIsFollow(isFollowAnchor);
        resultView.setVisibility(View.VISIBLE);
    }

    private void showResult(String text) {
        tvResult.setText(text);
        tvOpen.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismiss covers every way the dialog closes, so the callback runs once per dismissal,
        // whichever control was used.
        if (mCloseCallBack != null) {
            mCloseCallBack.onClose();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_screens_red_packet;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    public void setOnRedPacketDialogCloseCallBack(OnRedPacketDialogCloseCallBack callBack) {
        mCloseCallBack = callBack;
    }
}
