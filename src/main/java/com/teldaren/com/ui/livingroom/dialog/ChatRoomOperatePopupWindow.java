/*
 * Builds a small popup menu of chat-room actions and reports the tapped entry's numeric type to a
 * listener. The constructor fills mActionList in display order from its flags: two anchor-only
 * entries (types 0 and 1) first, then a mute entry and a silence entry whose types switch on the
 * self-mute and voice-closed flags. The adapter renders that list, and an item click maps its
 * position back into the same list, so list order and adapter positions must stay in step.
 * setClickListener needs to be called before the user can tap an item, because the click handler
 * calls the listener directly.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.teldaren.com.R;
import com.teldaren.com.ui.livingroom.adapter.ChatRoomOperationAdapter;
import com.teldaren.com.ui.livingroom.bean.ReportConfigBean;
import com.teldaren.com.widget.divider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomOperatePopupWindow extends PopupWindow {

    private Context mContext;
    private int mOnMic;
    //不是房主时自己在麦位上的位置
    private int mMicPosition;
    //自己在麦位上是否被禁麦
    private int mIsMute;

    private boolean mIsAnchor = false;
    private boolean mIsSelfMute = false;
    //语音室的状态
    private boolean mVoiceClosed;

    private TextView llCancel;
    private RecyclerView rvActionList;

    private LayoutInflater mInflater;
    private View mContentView;

    /**
     * Entries in display order; adapter positions index straight into this list, e.g. for a
     * non-anchor user position 0 is the mute entry and position 1 the silence entry.
     */
    private List<ReportConfigBean.DataBean> mActionList;

    private ChatRoomOperationAdapter mAdapter;

    private ClickListener clickListener;

    public ChatRoomOperatePopupWindow(Context context, int onMic, int micPosition, int isMute, boolean isAnchor, boolean voiceClosed, boolean isSelfMute) {
        super(context);
        this.mContext = context;
        this.mOnMic = onMic;
        this.mMicPosition = micPosition;
        this.mIsMute = isMute;
        this.mIsAnchor = isAnchor;
        this.mVoiceClosed = voiceClosed;
        this.mIsSelfMute = isSelfMute;

        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = mInflater.inflate(R.layout.dialog_chatroom_actionlist, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mActionList = new ArrayList<>();

        // Anchor entries go first, so an anchor sees four rows (types 0, 1, then mute, then
        // silence) and everyone else sees two.
        if (mIsAnchor) {

            ReportConfigBean.DataBean operationBean = new ReportConfigBean.DataBean();
            operationBean.setTypeid(0);
            operationBean.setTypename(context.getString(R.string.setting));
            mActionList.add(operationBean);

            ReportConfigBean.DataBean permissionBean = new ReportConfigBean.DataBean();
            permissionBean.setTypeid(1);
            permissionBean.setTypename(context.getString(R.string.permission));
            mActionList.add(permissionBean);
        }


        ReportConfigBean.DataBean muteBean = new ReportConfigBean.DataBean();
        // Type 21 offers unmuting when already self-muted and type 2 offers muting; the listener
        // tells the two apart only by this number.
        if(mIsSelfMute) {
            muteBean.setTypeid(21);
            muteBean.setTypename(context.getString(R.string.unMute));
        } else {
            muteBean.setTypeid(2);
            muteBean.setTypename(context.getString(R.string.Mute));
        }
        mActionList.add(muteBean);

        ReportConfigBean.DataBean silenceBean = new ReportConfigBean.DataBean();

        // Only the type differs here, 31 when the voice room is closed and 3 otherwise, while the
        // label stays the same.
        if (mVoiceClosed) {
            silenceBean.setTypeid(31);
        } else {
            silenceBean.setTypeid(3);
        }
        silenceBean.setTypename(context.getString(R.string.silence));
        mActionList.add(silenceBean);


        rvActionList = mContentView.findViewById(R.id.rv_chatroom_operation);
        llCancel = mContentView.findViewById(R.id.tv_cancel);

        rvActionList.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, 0x1AFFFFFF));
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);

        rvActionList.setLayoutManager(layoutManager);
        mAdapter = new ChatRoomOperationAdapter(mContext);
        mAdapter.setList(mActionList);
        rvActionList.setAdapter(mAdapter);


        // PopupWindow reliably receives outside touches only when it has a background drawable, so
        // an empty ColorDrawable is set before outside touch is enabled.
        setBackgroundDrawable(new ColorDrawable());
        // 其他地方touch事件
        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches dismiss the window and are consumed; returning false for
                // everything else lets touches inside the content reach the list.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        mAdapter.setOnItemClickListener((itemView, position) -> onItemClickRvent(itemView, position));
        mAdapter.notifyDataSetChanged();
    }

    private void onItemClickRvent(View itemView, int position) {
        // Only clicks reported for the row's parent view count; the type at that position is
        // passed on and the window then closes.
        if (itemView.getId() == R.id.ll_operation_item_parent) {
           clickListener.clickAction(mActionList.get(position).getTypeid());
           dismiss();
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {

        void clickAction(int actionType);
    }
}
