/*
 * Shows theme choices as text items. Each bound row stores its position as the view tag and gets
 * the selected or plain background from the item's isSelect flag. A tap reads that tag back and
 * reports the position to the OnItemClickListener given at construction. The adapter holds the
 * caller's list directly, so selection changes made to it appear only after the caller notifies
 * the adapter.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.ui.livingroom.bean.ThemeChooseBean;

import java.util.List;

public class RoomCreateRvAdapter extends RecyclerView.Adapter<RoomCreateRvAdapter.ViewHolder> implements View.OnClickListener {


    private Context ctx;
    private List<ThemeChooseBean> contentList;
    private LayoutInflater mInflater;

    private OnItemClickListener mOnItemClickListener = null;//点击事件

    public RoomCreateRvAdapter(Context context, List<ThemeChooseBean> contentList, OnItemClickListener onItemClickListener) {
        this.ctx = context;
        this.contentList = contentList;
        this.mOnItemClickListener = onItemClickListener;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter itself is the click listener of every row; which row was tapped comes from
        // the tag set in onBindViewHolder.
        View mItemView = mInflater.inflate(R.layout.room_create_theme__item, null);
        RoomCreateRvAdapter.ViewHolder holder = new RoomCreateRvAdapter.ViewHolder(mItemView);
        mItemView.setOnClickListener(this);
        return holder;
    }


    //执行数据和view关联
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The tag is set on each bind so a recycled row reports its current position; for example,
        // a row rebound from position 0 to 4 reports 4.
        holder.itemView.setTag(position);
        if (contentList.get(position).isSelect()) {
            holder.theme.setBackgroundResource(R.drawable.select_theme_choose);
        } else {
            holder.theme.setBackgroundResource(R.drawable.select_theme);
        }

        holder.theme.setText(contentList.get(position).getTheme());
    }


    @Override
    public int getItemCount() {
        return contentList.size();
    }


    @Override
    public void onClick(View v) {//点击事件

        // With no listener set, taps are ignored; the cast relies on onBindViewHolder having
        // stored an Integer tag.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView theme;

        public ViewHolder(View itemView) {
            super(itemView);
            theme = itemView.findViewById(R.id.tv_theme_item);
        }

    }


}
