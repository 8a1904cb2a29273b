/*
 * Binds each FilterItem's bitmap and name into an item_ar_filter row, and mSelectedPosition
 * decides which row gets the accent background and text color. All rows share the listener set
 * through setClickFilterListener, so the listener must read the position back from the view tag.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.ui.effects.view.FilterItem;

import java.util.List;

/**
 * The filter strip: icon and name of each filter, the selected one framed. A tap goes to the
 * click listener with the item's position as its view tag (text); the selection changes only
 * through setSelectedPosition.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    /**
     * Accent used for both the icon background and the name text of the selected row.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#FF4A8A");

    private final List<FilterItem> mFilterList;
    private final LayoutInflater mInflater;
    private View.OnClickListener mClickFilterListener;
    /**
     * Starts at 0, so the first filter is framed until told otherwise.
     */
    private int mSelectedPosition = 0;

    public FilterAdapter(List<FilterItem> list, Context context) {
        mFilterList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setClickFilterListener(View.OnClickListener listener) {
        mClickFilterListener = listener;
    }

    /**
     * Only stores the index; rows show the new frame once they are bound again.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_ar_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FilterItem item = mFilterList.get(position);
        boolean selected = position == mSelectedPosition;
        holder.icon.setImageBitmap(item.icon);
        holder.icon.setBackgroundColor(selected ? COLOR_SELECTED : Color.TRANSPARENT);
        holder.name.setText(item.name);
        holder.name.setTextColor(selected ? COLOR_SELECTED : Color.WHITE);
        // The position is stored as a String, so a listener parses it back, for example "2" for
        // the third filter.
        holder.itemView.setTag(String.valueOf(position));
        holder.itemView.setOnClickListener(v -> {
            if (mClickFilterListener != null) {
                mClickFilterListener.onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mFilterList == null ? 0 : mFilterList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_ar_filter_icon);
            name = itemView.findViewById(R.id.tv_ar_filter_name);
        }
    }
}
