/*
 * Shows family members' head images in a list and marks the anchor. The anchor id given to the
 * constructor is copied into every holder when it is created. Binding loads the head image and
 * shows a border only on the member whose uid matches that id. Each entry comes from AdapterBase's
 * list by position, and null entries are not bound.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldaren.com.R;
import com.teldaren.com.tools.utils.GlideUtils;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

public class RoomFamilyListAdapter extends AdapterBase<RoomFamilyListAdapter.FamilyListVH, ChatListBean> {


    private int mAnchorid = 0;

    public RoomFamilyListAdapter(Context context, int mAnchorid) {
        super(context, (ChatListBean) null);
        // The id is captured once here and copied into each holder in onCreateViewHolder; holders
        // do not read it back from the adapter.
        this.mAnchorid = mAnchorid;
    }


    @NonNull
    @Override
    public FamilyListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_recycler_roomfamilylist_layout, parent, false);
        return new FamilyListVH(view, mAnchorid);
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyListVH holder, int position) {
        super.onBindViewHolder(holder, position);
        ChatListBean data = getList().get(position);
        if (data != null) {
            holder.bindView(getContext(), data);
        }
    }


    static class FamilyListVH extends BaseViewHolder {
        private int mVHAnchorid = 0;

        private ImageView ivFamily;
        private View vBorder;

        FamilyListVH(View itemView, int mAnchorid) {
            super(itemView);
            this.mVHAnchorid = mAnchorid;
            findView(itemView);
        }

        private void findView(View itemView) {
            ivFamily = itemView.findViewById(R.id.iv_family_head);
            vBorder = itemView.findViewById(R.id.v_family_head_border);
        }


        public void bindView(Context context, ChatListBean data) {
            GlideUtils.getInstance().loadPictures(context,
                    ivFamily,
                    data.getHead(),
                    R.drawable.pic_default_list,
                    R.drawable.pic_default_list,
                    8);

            // For example, with anchor id 1001, the member with uid 1001 gets the border set to
            // VISIBLE and any other uid gets GONE, which also clears a border left on a recycled
            // row. The default of 0 matches only a uid of 0.
            if (data.getUid() == mVHAnchorid)
                vBorder.setVisibility(View.VISIBLE);
            else
                vBorder.setVisibility(View.GONE);
        }
    }
}
