/*
 * Lists ChatListBean rows in a vlayout list, inflating item_recycler_follow_fortune_layout for
 * each row. The constructor reads the user's theme setting from UserConfig and parses it as JSON
 * into a string map. Binding passes each non-null bean to the view holder; when the first entry is
 * null, every position is given a null bean instead. Each holder looks up the VIP and admin icons
 * and loads a frame animation from the adapter's resources.
 */
package com.teldaren.com.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.widget.CustomRoundView;
import com.teldaren.com.widget.IdContentView;
import com.teldaren.com.widget.LevelContentView;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import java.util.Map;

/**
 * 聊天 fortune recyclerview
 */
public class AdapterFollowFortune extends AdapterBase<AdapterFollowFortune.ChatFortuneVH, ChatListBean> {

    /**
     * Theme values keyed by name; stays null when the theme setting is empty or fails to parse.
     */
    private Map<String, String> mThemeMap = null;
    private boolean mIsRoom;
    private boolean listIsNull = false;
    private Context mContext;

    public AdapterFollowFortune(@NonNull Context context, boolean isRoom) {
        super(context, (ChatListBean) null);
        this.mContext = context;
        this.mIsRoom = isRoom;
        String theme = UserConfig.getInstance().getThemeContent();
        // Parsing runs only for a non-empty theme string; a parse failure is printed and leaves
        // the map null.
        if (!theme.equals("")) {
            try {
                mThemeMap = JSON.parseObject(theme, Map.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @NonNull
    @Override
    public ChatFortuneVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = getLayoutInflater().inflate(R.layout.item_recycler_follow_fortune_layout, parent, false);
        return new ChatFortuneVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatFortuneVH holder, int position) {
        super.onBindViewHolder(holder, position);
        // Same rule as the other list adapters: a null first entry makes every position bind with
        // null.
        if (getList() != null && getList().get(0) == null) {
            holder.bindView(mContext, null, mIsRoom);
        } else {
            ChatListBean mChatObj = getList().get(position);
            if (mChatObj != null) {
                holder.bindView(mContext, mChatObj, mIsRoom);
            }
        }
    }

    public void listIsNull(boolean listIsNull) {
        this.listIsNull = listIsNull;

    }

    class ChatFortuneVH extends BaseViewHolder {
        private ImageView ivAdmin;
        private ImageView ivVip;
        private ImageView lavLive;
        private CustomRoundView ivHead;
        private TextView tvHotnum;
        private TextView tvRoomTitle;
        private AnimationDrawable frameAnim;
        private ImageView ivGender;
        private IdContentView tvUserid;
        private LinearLayout llNullList;
        private LevelContentView level;
        private TextView tvNick;
        private ConstraintLayout clMyRoom;
        private TextView tvTheme;
        private View vRoomTitle;
        private View vCreateRoom;
        private ConstraintLayout clNullbg;
        private ImageView ivArrow;
        private View viewDev;


        ChatFortuneVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            ivVip = (ImageView) itemView.findViewById(R.id.iv_vip);
            ivAdmin = (ImageView) itemView.findViewById(R.id.iv_adminicon);
            // living_anim is fetched through the outer adapter's context and cast to
            // AnimationDrawable, so that drawable must be an animation list; each holder loads its
            // own copy.
            frameAnim = (AnimationDrawable) AdapterFollowFortune.this.getContext().getResources().getDrawable(R.drawable.living_anim);

        }

        private void bindView(Context context, ChatListBean mChatObj, boolean isRoom) {
        }

    }
}
