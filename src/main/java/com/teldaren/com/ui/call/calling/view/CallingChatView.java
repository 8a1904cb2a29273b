/*
 * Chat list overlaid on the call screen. Both addMessage overloads wrap their input in a
 * CallChatModel, append it to CallChatAdapter and call notifyChatDataChange, which refreshes the
 * newest row and scrolls to it. The RecyclerView starts with a plain LinearLayoutManager; the
 * stack-from-end manager kept in the field is attached on the first notify and stays attached
 * afterwards.
 */
package com.teldaren.com.ui.call.calling.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.teldaren.com.R;
import com.teldaren.com.ui.call.calling.adapter.CallChatAdapter;
import com.teldaren.com.ui.call.calling.bean.CallChatModel;

import java.util.ArrayList;

import pbroom.Room;

/**
 * 通话聊天视图
 */

public class CallingChatView extends ConstraintLayout {

    private CallChatAdapter mChatAdapter;
    private RecyclerView rvCallChat;

    private LinearLayoutManager mChatLinearLayManager;


    public CallingChatView(Context context) {
        super(context);
        initView(context);
    }

    public CallingChatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CallingChatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        rvCallChat = LayoutInflater.from(context)
                .inflate(R.layout.layout_calling_chat_view, this, true)
                .findViewById(R.id.rv_call_chat);

        mChatAdapter = new CallChatAdapter(new ArrayList<>());
        mChatLinearLayManager = new LinearLayoutManager(getContext());
        // Only the field's manager stacks from the end, and it is the one later used for
        // scrolling.
        mChatLinearLayManager.setStackFromEnd(true);
        rvCallChat.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCallChat.setAdapter(mChatAdapter);
    }

    // 添加文本消息，2 为系统消息
    public void addMessage(int chatType, String content) {
        CallChatModel chatModel = new CallChatModel(chatType, content);
        mChatAdapter.addData(chatModel);
        notifyChatDataChange();
    }

    public void addMessage(Room.ChatAck chatAck) {
        CallChatModel chatModel = new CallChatModel(chatAck);
        mChatAdapter.addData(chatModel);
        notifyChatDataChange();
    }

    private synchronized void notifyChatDataChange() {
        // Payload 1 asks for a partial bind of the newest row, at index itemCount - 1.
        mChatAdapter.notifyItemChanged(mChatAdapter.getItemCount() - 1, 1); //部分刷新

        try {
            /*
             * 如果处于末尾 会挤压不及时刷新 导致视图不更新
             * 此处，强制刷新
             */
            mChatLinearLayManager.scrollToPositionWithOffset(mChatAdapter.getItemCount() - 1, Integer.MIN_VALUE);
            // Integer.MIN_VALUE is LinearLayoutManager's no-offset value, so the scroll above acts
            // as a plain scroll to the last row; setting the manager again makes the RecyclerView
            // lay itself out anew and apply that pending scroll.
            rvCallChat.setLayoutManager(mChatLinearLayManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
