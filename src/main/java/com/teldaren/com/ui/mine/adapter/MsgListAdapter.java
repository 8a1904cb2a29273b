/*
 * Shows messages as RecyclerView rows, decoding each message's Base64 body as a protobuf notice or
 * tip by its type and filling icon, title, content, renew button and time. Type 1 notices show a
 * circular icon with optional title and content. Type 2 tips show content, plus a renew button
 * when the store cache marks the tip's product visible. Type 3 clears the icon and hides the text
 * views. Each message whose bind finishes adds its seq to a static set that all adapter instances
 * share and getSessionSet exposes. The renew button is the only click target.
 */
package com.teldaren.com.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.utils.Base64Utils;
import com.teldaren.com.ui.livingroom.helper.StoreCacheHelper;
import com.teldaren.com.ui.mine.bean.MessageListBean;
import com.teldaren.com.ui.mine.bean.StoreListBean;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import pbim.Im;

public class MsgListAdapter extends AdapterBase<MsgListAdapter.MsgListVH, MessageListBean.RspBean.MsgListBean> {

    /**
     * Static, so it outlives each adapter and gathers seqs from all of them; as a set, a message
     * bound many times is stored once.
     */
    private static Set<Long> sessionSet = new HashSet<>();

    public MsgListAdapter(Context context) {
        // The cast picks the base constructor overload whose second parameter is the item type.
        super(context, (MessageListBean.RspBean.MsgListBean) null);
    }

    @NonNull
    @Override
    public MsgListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_recycler_msglist_layout, parent, false);
        return new MsgListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MsgListVH holder, int position) {
        super.onBindViewHolder(holder, position);
        MessageListBean.RspBean.MsgListBean msg = getList().get(position);
        if (msg != null) {
            holder.bindView(getContext(), msg);
        }
    }

    /**
     * Returns the live set itself, so callers see later additions and their changes reach every
     * adapter.
     */
    public static Set<Long> getSessionSet() {
        return sessionSet;
    }

    static class MsgListVH extends BaseViewHolder {
        private ConstraintLayout clMsgParent;
        private ImageView ivMsgImg;
        private TextView tvMsgTitle;
        private TextView tvMsgContent;
        private TextView tvMsgTime;
        private TextView tvMsgRenew;

        MsgListVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            clMsgParent = itemView.findViewById(R.id.cl_msg_item_parent);
            ivMsgImg = itemView.findViewById(R.id.iv_msg_img);
            tvMsgTitle = itemView.findViewById(R.id.tv_msg_title);
            tvMsgContent = itemView.findViewById(R.id.tv_msg_content);
            tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
            tvMsgRenew = itemView.findViewById(R.id.tv_msg_renew);
            addOnClickListener(tvMsgRenew);
        }

        public void bindView(Context context, MessageListBean.RspBean.MsgListBean msg) {
            // A failed Base64 decode or protobuf parse is caught and printed; the time and seq
            // steps after it are then skipped for that row.
            try {
                if (msg.getType() == 1) {
                    Im.MsgBodyNotice notice = Im.MsgBodyNotice.parseFrom(Base64Utils.base64Decode(msg.getBody()));
                    // CenterCrop fills the square first, then CircleCrop cuts it to a circle.
                    ImageLoader.getInstance().load(notice.getIcon()).with(context).placeholder(R.mipmap.pic_default_head)
                            .transforms(new CenterCrop(), new CircleCrop())
                            .error(R.mipmap.pic_default_head).into(ivMsgImg);
                    tvMsgRenew.setVisibility(View.GONE);
                    // Title and content are each hidden when empty, so no blank line takes up
                    // space.
                    if (notice.getTitle() != null && !notice.getTitle().equals("")) {
                        tvMsgTitle.setVisibility(View.VISIBLE);
                        tvMsgTitle.setText(notice.getTitle());
                    } else {
                        tvMsgTitle.setVisibility(View.GONE);
                    }
                    if (notice.getContent() != null && !notice.getContent().equals("")) {
                        tvMsgContent.setVisibility(View.VISIBLE);
                        tvMsgContent.setText(notice.getContent());
                    } else {
                        tvMsgContent.setVisibility(View.GONE);
                    }
                } else if (msg.getType() == 2) {
                    Im.MsgBodyTip tip = Im.MsgBodyTip.parseFrom(Base64Utils.base64Decode(msg.getBody()));
                    // The renew button shows only when the store cache has this product and marks
                    // it visible.
                    StoreListBean storeBean = StoreCacheHelper.getInstance().getStore(tip.getProdId());
                    if (storeBean != null) {
                        tvMsgRenew.setVisibility(storeBean.isVisible() ? View.VISIBLE : View.GONE);
                    } else {
                        tvMsgRenew.setVisibility(View.GONE);
                    }
                    ImageLoader.getInstance().load(tip.getIcon()).with(context)
                            .placeholder(R.mipmap.pic_default_head)
                            .error(R.mipmap.pic_default_head).into(ivMsgImg);
                    tvMsgTitle.setVisibility(View.GONE);
                    tvMsgContent.setVisibility(View.VISIBLE);
                    tvMsgContent.setText(tip.getContent());
                } else if (msg.getType() == 3) {
                    // IQ messages are not displayed
                    ivMsgImg.setImageDrawable(null);
                    tvMsgTitle.setVisibility(View.GONE);
                    tvMsgContent.setVisibility(View.GONE);
                    tvMsgRenew.setVisibility(View.GONE);
                }
                // Runs for every type, including ones that match no branch.
                tvMsgTime.setText(stampToDate(msg.getTimeUnixUtc()));
                sessionSet.add(msg.getSeq());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The time is in seconds and is multiplied by 1000 into milliseconds, for example 90
         * becomes 90000; it is formatted in the device's default time zone.
         */
        public static String stampToDate(long time) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String date = simpleDateFormat.format(new Date(new Long(time * 1000)));
            return date;
        }
    }
}
