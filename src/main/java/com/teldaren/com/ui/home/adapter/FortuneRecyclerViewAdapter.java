/*
 * Binds a list of ChatListBean rows into the chat-room list layout and reports row clicks by
 * position. onCreateViewHolder inflates each row and makes this adapter its click listener.
 * onBindViewHolder stores the position in the row's tag and fills the views from the bean at that
 * position. onClick reads the tag back and forwards it to the OnItemClickListener given to the
 * constructor. The list is kept by reference, and the isPlayAnim flag decides at each bind whether
 * the anchor level animation is played or stopped.
 */
package com.teldaren.com.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.utils.GlideUtils;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.common.helper.StarLevelHelper;
import com.teldaren.com.ui.livingroom.helper.GameCacheHelper;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;

import java.util.List;

/**
 * adapter 类,必须继承RecycleView  的adapter
 * 需要加入  监听
 *
 */
public class FortuneRecyclerViewAdapter extends RecyclerView.Adapter<FortuneRecyclerViewAdapter.ViewHolder> implements View.OnClickListener {

    private Context ctx;
    private List<ChatListBean> contentList;
    private LayoutInflater mInflater;
    /**
     * When this is null, clicks are ignored; it is set only through the constructor.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private LvWebpHelper mWebpHelper;

    /**
     * Public and read only during binding, so a change affects each row the next time it is bound.
     */
    public boolean isPlayAnim = true;

    public FortuneRecyclerViewAdapter(Context ctx,List<ChatListBean> contentList, OnItemClickListener listener) {
        this.ctx = ctx;
        this.contentList = contentList;
        mOnItemClickListener = listener;
        mWebpHelper = new LvWebpHelper(ctx);
        mInflater = LayoutInflater.from(ctx);

    }

    public interface OnItemClickListener {
        /**
         * The id is the row's adapter position at its last bind, not a room or user id.
         */
        void onItemClick(View view, int id);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recycler_chatroom_list_layout, parent, false);
        final ViewHolder vh = new ViewHolder(view);
        // This adapter handles the click of every row, which is why onBindViewHolder stores the
        // position in the row's tag.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The tag is written first, so onClick has the position even if later binding throws; for
        // example, a row bound at position 3 yields onItemClick(view, 3).
        holder.itemView.setTag(position);

        // Any exception while filling the row is printed and swallowed, so the views not yet
        // reached keep their values from the row's previous use.
        try {
            BusinessVip.showVipIcon(contentList.get(position).getVip(), contentList.get(position).isVipExpired(), holder.imgVip);
            StarLevelHelper.showStarLevel(holder.imgStar, contentList.get(position).getStar_lv());
            holder.frameAnim = (AnimationDrawable) ctx.getResources().getDrawable(R.drawable.living_anim);
            // The layout params are read and set back unchanged, which makes the cover image
            // request a new layout pass.
            ViewGroup.LayoutParams lp = holder.ivChatMain.getLayoutParams();
            holder.ivChatMain.setLayoutParams(lp);
            GlideUtils.getInstance().loadPictures(ctx, holder.ivChatMain, contentList.get(position).getHead()
                    , R.drawable.pic_default_list, R.drawable.pic_default_list, 8);

            // isPlayAnim chooses between starting the level animation from the anchor level and
            // type, and stopping it on the recycled view.
            if (mWebpHelper != null) {
                if(isPlayAnim){
                    mWebpHelper.playWebp(holder.ivAnchorLevel, contentList.get(position).getAnchor_lv(), contentList.get(position).getAnchor_type());
                }else {
                    mWebpHelper.stopAnim(holder.ivAnchorLevel);
                }
            }


            // The location icon and text are hidden for a null, empty, or literal "未知" city, and
            // are otherwise shown with the city text.
            if (contentList.get(position).getCity() == null || "".equals(contentList.get(position).getCity()) || "未知".equals(contentList.get(position).getCity())) {
                holder.ivLocation.setVisibility(View.GONE);
                holder.tvLocation.setVisibility(View.GONE);
            } else {
                holder.tvLocation.setVisibility(View.VISIBLE);
                holder.ivLocation.setVisibility(View.VISIBLE);
                holder.tvLocation.setText(contentList.get(position).getCity());
            }

            // Only the nickname is used here; the title is never consulted.
            holder.tvNick.setText(contentList.get(position).getNick());
            holder.tvHotNum.setVisibility(View.GONE);
            holder.tvHotNumPer.setVisibility(View.GONE);
            holder.tvFamilyName.setVisibility(ToolText.isNotEmpty(contentList.get(position).getFamilyName()) ? View.VISIBLE : View.GONE);
            holder.tvFamilyName.setText(contentList.get(position).getFamilyName());

            // The PK label is shown only for a positive PK id.
            holder.iv_pk_label.setVisibility(contentList.get(position).getPk_id() > 0 ? View.VISIBLE : View.GONE);

            // A nonzero game id shows the icon, and the cached game is looked up twice: once for
            // the URL check and once for the load. When the URL is null, the icon stays visible
            // with whatever drawable it already held.
            int gameId = contentList.get(position).getGame_id();
            if (gameId != 0) {
                holder.ivTurntable.setVisibility(View.VISIBLE);

                if (GameCacheHelper.getInstance().getGame(gameId).getImgUrl() != null) {
                    Glide.with(ctx)
                            .load(GameCacheHelper.getInstance().getGame(gameId).getImgUrl())
                            .placeholder(R.drawable.icon_gift_default)
                            .into(holder.ivTurntable);
                }
            } else {
                holder.ivTurntable.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor directly, so any change to that list is
        // reflected here.
        return contentList.size();
    }

    /**
     * Caches the row's views once when the holder is created; onBindViewHolder reaches them
     * through these fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivChatMain;
        private TextView tvHotNum;
        private TextView tvHotNumPer;
        private TextView tvNick;
        private SimpleDraweeView ivAnchorLevel;
        private ImageView ivAdmin;
        private ImageView ivLocation;
        private TextView tvLocation;
        private ImageView imgVip;

        private AnimationDrawable frameAnim;

        private ImageView iv_pk_label;
        private ImageView imgStar;
        private ImageView ivTurntable;
        private TextView tvFamilyName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivChatMain = (ImageView) itemView.findViewById(R.id.iv_bg_main);
            tvHotNum = (TextView) itemView.findViewById(R.id.tv_hotnum);
            tvHotNumPer = (TextView) itemView.findViewById(R.id.tv_hotnum_per);
            tvNick = (TextView) itemView.findViewById(R.id.tv_nick);
            ivAnchorLevel = (SimpleDraweeView) itemView.findViewById(R.id.iv_anchor_level);
            ivAdmin = (ImageView) itemView.findViewById(R.id.iv_adminicon);
            ivLocation = (ImageView) itemView.findViewById(R.id.imageView6);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_item_location);
            imgVip = (ImageView) itemView.findViewById(R.id.imgVip);
            iv_pk_label = (ImageView) itemView.findViewById(R.id.iv_pk_label);
            imgStar = (ImageView) itemView.findViewById(R.id.imgStar);
            ivTurntable = (ImageView) itemView.findViewById(R.id.iv_turntable);
            tvFamilyName = (TextView) itemView.findViewById(R.id.tvFamilyName);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag holds the Integer stored in onBindViewHolder, so the cast relies on the row
            // having been bound before it can be clicked.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }
}
