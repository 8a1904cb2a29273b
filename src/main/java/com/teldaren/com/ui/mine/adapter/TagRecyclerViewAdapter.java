/*
 * Lists a user's evaluation tags as clickable text items, one per string in the tags bean's eval
 * list. Binding stores each position in the item view's tag, and the single click listener reads
 * it back to report which tag was tapped.
 */
package com.teldaren.com.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.ui.mine.bean.UserInfoBean;

public class TagRecyclerViewAdapter extends RecyclerView.Adapter<TagRecyclerViewAdapter.ViewHolder>
        implements View.OnClickListener {

    private LayoutInflater mInflater;
    private Context ctx;
    /**
     * Both getItemCount and binding read getEval() on this object each time, so the count follows
     * that list's current size.
     */
    private UserInfoBean.DataBean.TagsBean tagsBean;

    private OnItemClickListener mOnItemClickListener = null;

    public TagRecyclerViewAdapter(Context ctx, UserInfoBean.DataBean.TagsBean tagsBean,
                                  OnItemClickListener mOnItemClickListener) {
        this.ctx = ctx;
        this.tagsBean = tagsBean;
        this.mOnItemClickListener = mOnItemClickListener;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes from the XML are not used.
        View v = mInflater.inflate(R.layout.tag_hrolist_item, null);
        ViewHolder holder = new ViewHolder(v);
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set before the try, so a click still reports a position even if setting the text fails.
        holder.itemView.setTag(position);
        try {
            // A failure here is dropped without any log, and a recycled view keeps its previous
            // tag text.
            holder.tag.setText(tagsBean.getEval().get(position));
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return tagsBean.getEval().size();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when no listener was given.
        if (mOnItemClickListener != null) {
            // The position comes from the tag stored at the last bind.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tag;

        public ViewHolder(View v) {
            super(v);
            tag = (TextView) v.findViewById(R.id.tv_item_tag);
        }
    }
}
