/*
 * Lists DevBean rows in a vlayout list, each holding a list of followed items. A row with fewer
 * than 10 items shows a recommend title and a nested two-column grid backed by
 * FortuneRecyclerViewAdapter, plus an empty-list placeholder when it has no items. A row with 10
 * or more items hides all three. Taps inside the nested grid go on to this adapter's item click
 * listener.
 */
package com.teldaren.com.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.teldaren.com.R;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

public class AdapterFollowDev extends AdapterBase<AdapterFollowDev.ChatFortuneVH, DevBean> {
    private boolean mIsRoom;
    private Context mContext;

    public AdapterFollowDev(@NonNull Context context, boolean mIsRoom) {
        super(context, (DevBean) null);
        this.mContext = context;
        this.mIsRoom = mIsRoom;
    }

    @NonNull
    @Override
    public ChatFortuneVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = getLayoutInflater().inflate(R.layout.item_recycler_follow_dev_layout, parent, false);
        return new ChatFortuneVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatFortuneVH holder, int position) {
        super.onBindViewHolder(holder, position);
        // A null first entry makes every position bind with a null bean; otherwise each position
        // binds its own bean and null beans are skipped.
        if (getList() != null && getList().get(0) == null) {
            holder.bindView(mContext, null, mIsRoom);
        } else {
            DevBean mChatObj = getList().get(position);
            if (mChatObj != null) {
                holder.bindView(mContext, mChatObj, mIsRoom);
            }
        }
    }

    /**
     * A non-static inner class, so the nested grid's click handler can reach the outer adapter's
     * mOnRecyclerItemClickListener.
     */
    class ChatFortuneVH extends BaseViewHolder {
        private ConstraintLayout clRecommendTitle;
        private RecyclerView rvFollowList;
        private RelativeLayout rlNullList;
        private ChatRoomListAdapter mChatAdapter;

        ChatFortuneVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            rlNullList = (RelativeLayout) itemView.findViewById(R.id.rl_null_list);
            clRecommendTitle = (ConstraintLayout) itemView.findViewById(R.id.cl_recommend_title);
            rvFollowList = (RecyclerView) itemView.findViewById(R.id.rv_follow_list);
        }

        private void bindView(Context context, DevBean mChatObj, boolean mIsRoom) {
            // With 3 items the title and the grid show; with 12 all three views are hidden. A new
            // layout manager and a new adapter are built on every bind that takes this branch.
            if (mChatObj.getFollowListSize().size() < 10) {
                clRecommendTitle.setVisibility(View.VISIBLE);
                rvFollowList.setVisibility(View.VISIBLE);
                GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
                mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Each item takes one of the two columns, so items pair up side by side.
                        return 1;
                    }
                });
                mLayoutManager.isAutoMeasureEnabled();
                rvFollowList.setLayoutManager(mLayoutManager);
                FortuneRecyclerViewAdapter.OnItemClickListener itemClickListener = (view, position) -> {
                    // Forwards the view and its position within the nested grid, not the row's
                    // position in this adapter.
                    mOnRecyclerItemClickListener.onItemClick(view, position);
                };
                FortuneRecyclerViewAdapter mRoomListAdapter = new FortuneRecyclerViewAdapter(context, mChatObj.getFollowListSize(), itemClickListener);
                rvFollowList.setAdapter(mRoomListAdapter);
            } else {
                clRecommendTitle.setVisibility(View.GONE);
                rvFollowList.setVisibility(View.GONE);
                rlNullList.setVisibility(View.GONE);
            }
            // With 0 items the first branch has already shown the title and an empty grid, and
            // this shows the placeholder alongside them.
            if (mChatObj.getFollowListSize().size() == 0) {
                rlNullList.setVisibility(View.VISIBLE);
            } else {
                rlNullList.setVisibility(View.GONE);
            }
        }


    }
}
