/*
 * Shows room users as head images with an optional headwear image and a VIP icon. Each bound row
 * stores its User as the view tag, and the adapter, as the click listener of every row, hands that
 * User to the OnItemClickListener on a tap. setList replaces the list contents in place and
 * redraws all rows. The head image, headwear lookup and VIP icon are all set inside one try block.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.ui.common.helper.BusinessVip;

import java.util.List;

import pbroom.Room.User;

public class RoomRecyclerViewAdapter extends RecyclerView.Adapter<RoomRecyclerViewAdapter.ViewHolder> implements View.OnClickListener {


    private Context ctx;

    private List<User> contentList;

    private OnItemClickListener mOnItemClickListener = null;


    public RoomRecyclerViewAdapter(Context context, List<User> contentList, OnItemClickListener onItemClickListener) {
        this.ctx = context;
        this.contentList = contentList;
        this.mOnItemClickListener = onItemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mItemView = LayoutInflater.from(ctx).inflate(R.layout.room_hrolist_item, null);
        RoomRecyclerViewAdapter.ViewHolder holder = new RoomRecyclerViewAdapter.ViewHolder(mItemView);
        mItemView.setOnClickListener(this);
        return holder;
    }


    //执行数据和view关联
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        User user = contentList.get(position);
        // The tag is the User object itself, so a click reports the user rather than the position;
        // rebinding replaces it.
        holder.itemView.setTag(user);

        try {
            ImageLoader.getInstance().load(user.getPhoto()).with(ctx).placeholder(R.mipmap.pic_default_head).error(R.mipmap.pic_default_head).into(holder.head);

            // ApplicationBase maps the headwear id to an image URL. An empty result hides the
            // headwear view with INVISIBLE, which keeps its space in the layout.
            String headUrl = ApplicationBase.getHeadwearFromId(user.getHeadwearId());
            if (!headUrl.equals("")) {
                holder.headWear.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().load(headUrl).with(ctx).into(holder.headWear);
            } else {
                holder.headWear.setVisibility(View.INVISIBLE);
            }


            BusinessVip.showLiveSmallVipIcon(user.getVip(), user.getVipExpired(), holder.ivVip);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public int getItemCount() {
        return contentList.size();
    }


    @Override
    public void onClick(View view) {//点击事件

        // With no listener set, taps do nothing.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (User) view.getTag());
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, User data);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView head;
        private ImageView headWear;
        private ImageView ivVip;



        public ViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_head);
            headWear = itemView.findViewById(R.id.iv_userlist_headwear);
            ivVip = itemView.findViewById(R.id.iv_vip_icon);
        }
    }

    public void setList(List<User> list) {
        // Clears and refills the same list object that was passed to the constructor, so a caller
        // holding that list sees the change too; notifyDataSetChanged then rebinds every row.
        contentList.clear();
        contentList.addAll(list);

        notifyDataSetChanged();
    }
}
