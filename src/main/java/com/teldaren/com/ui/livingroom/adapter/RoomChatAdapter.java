/*
 * Renders room chat messages as two kinds of row. getItemViewType maps each RoomUserInfo to audio
 * or other, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * passes the message and the big-word flag to that holder's content view. The anchor flag is a
 * static field, so setIsAnchor on any instance changes what every audio row of every
 * RoomChatAdapter shows when it is next bound. Both setters only store values, so rows already on
 * screen change only after they are bound again.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.ui.livingroom.bean.RoomUserInfo;
import com.teldaren.com.ui.livingroom.view.LiveAudioContentView;
import com.teldaren.com.ui.livingroom.view.LiveChatContentView;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

public class RoomChatAdapter extends AdapterBase<BaseViewHolder, RoomUserInfo> {

    /**
     * Static and shared by all instances; it is read by RoomChatAudio, a static nested class that
     * cannot reach instance fields.
     */
    private static boolean isAnchor;
    private boolean mIsBigWordStyle;
    /**
     * These are the two view-type codes; onCreateViewHolder compares only against TYPE_AUDIO, so
     * any other value produces a text holder.
     */
    private static int TYPE_AUDIO = 1;
    private static int TYPE_OTHER = 2;

    public RoomChatAdapter(Activity activity) {
        super(activity, (RoomUserInfo) null);
    }


    public void setIsAnchor(boolean isAnchor) {
        RoomChatAdapter.isAnchor = isAnchor;
    }

    public void setIsBigWordStyle(boolean bigWordStyle) {
        mIsBigWordStyle = bigWordStyle;
    }


    @Override
    public int getItemViewType(int position) {
        RoomUserInfo userInfo = getList().get(position);

        // chat type 9 is an audio message
        if (userInfo.getChatType() == 9)
            return TYPE_AUDIO;

        // Every chat type other than 9 gets the text row; for example, type 1 returns TYPE_OTHER
        // (2).
        return TYPE_OTHER;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = getLayoutInflater();
        if (viewType == TYPE_AUDIO) {
            View view = from.inflate(R.layout.audio_chat_list_item_layout, parent, false);
            return new RoomChatAudio(view);
        } else {
            View view = from.inflate(R.layout.video_chat_list_item_layout, parent, false);
            return new RoomChatTextVH(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RoomUserInfo data = getList().get(position);
        // Null entries skip binding. The instanceof checks route each holder to its own bindView
        // signature, since the adapter is typed only to BaseViewHolder.
        if (data != null) {
            if (holder instanceof RoomChatAudio) {
                ((RoomChatAudio) holder).bindView(getContext(), data, position, mIsBigWordStyle);
            } else if (holder instanceof RoomChatTextVH) {
                ((RoomChatTextVH) holder).bindView(getContext(), data, mIsBigWordStyle);
            }
        }
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }


    static class RoomChatTextVH extends BaseViewHolder {
        private LiveChatContentView chatContentView;

        RoomChatTextVH(View itemView) {
            super(itemView);
            chatContentView = itemView.findViewById(R.id.live_chat_content_view);
            // The whole chat content view is the tap target registered with addOnClickListener.
            addOnClickListener(chatContentView);
        }

        public void bindView(Context context, RoomUserInfo data, boolean isBigWordStyle) {
            chatContentView.bindView(context, data, isBigWordStyle);
        }

    }


    static class RoomChatAudio extends BaseViewHolder {
        private LiveAudioContentView audioContent;
        private TextView tvRepay;
        private ConstraintLayout clAudioContent;
        private ConstraintLayout clUserChat;

        RoomChatAudio(View itemView) {
            super(itemView);
            audioContent = itemView.findViewById(R.id.audioContent);
            // The reply text, user area and audio area are looked up inside audioContent rather
            // than the whole row, and each of the three is registered separately with
            // addOnClickListener.
            tvRepay = audioContent.findViewById(R.id.tvRepay);
            clUserChat = audioContent.findViewById(R.id.cl_user_chat);
            clAudioContent = audioContent.findViewById(R.id.cl_audio_content);
            addOnClickListener(clAudioContent);
            addOnClickListener(tvRepay);
            addOnClickListener(clUserChat);
        }

        public void bindView(Context context, RoomUserInfo data, int position, boolean isBigWordStyle) {
            // Reads the static isAnchor at bind time, so the latest setIsAnchor call from any
            // adapter applies.
            audioContent.bindView(context, data, isAnchor, isBigWordStyle);
        }
    }

}
