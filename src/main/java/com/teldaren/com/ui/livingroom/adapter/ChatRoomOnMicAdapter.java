/*
 * Drives a fixed set of eight mic seats for a chat room. The adapter holds the list of users
 * currently on mic and matches each seat index against a user's position field. A matched seat
 * shows that user's avatar, headwear, mute mark, nickname and a volume ripple; an empty seat shows
 * its seat number. Clicks on any seat go to the adapter, which reads the seat index stored as the
 * view tag and passes it to the OnItemClickListener given at construction.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.ui.livingroom.bean.OnMicUserBean;
import com.teldaren.com.widget.RippleView;

import java.util.List;

public class ChatRoomOnMicAdapter extends RecyclerView.Adapter<ChatRoomOnMicAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Held by reference rather than copied, and scanned in full for every seat bind.
     */
    private List<OnMicUserBean> contentList;
    private Context ctx;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;

    public ChatRoomOnMicAdapter(Context ctx, List<OnMicUserBean> data, OnItemClickListener onItemClickListener) {
        this.ctx = ctx;
        this.contentList = data;
        mOnItemClickListener = onItemClickListener;
        mInflater = LayoutInflater.from(ctx);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.room_onmic_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // The adapter is the single click listener for all seat views; the seat index comes from
        // the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The tag holds the seat index for onClick; it is set before the try block so it is
        // present even if binding throws.
        viewHolder.itemView.setTag(i);
        try {
            boolean isonmic = false;
            // Linear search for the user whose position equals this seat index; the first match is
            // used and the loop stops.
            for (OnMicUserBean o : contentList) {
                if (i == o.getPosition()) {
                    isonmic = true;

                    viewHolder.head.setVisibility(View.VISIBLE);
                    // A mute value of 1 shows the ban overlay and icon; any other value hides
                    // both.
                    if (o.getMute() == 1) {
                        viewHolder.vMicBanHolder.setVisibility(View.VISIBLE);
                        viewHolder.ivMicBan.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.vMicBanHolder.setVisibility(View.GONE);
                        viewHolder.ivMicBan.setVisibility(View.GONE);
                    }
                    ImageLoader.getInstance().load(o.getHead()).with(ctx).error(R.mipmap.pic_default_head).placeholder(R.mipmap.pic_default_head).into(viewHolder.head);

                    String imgUrl = ApplicationBase.getHeadwearFromId(o.getHeadwearId());

                    if (!imgUrl.equals("")) {
                        viewHolder.ivMicHeadwear.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().load(imgUrl).with(ctx).into(viewHolder.ivMicHeadwear);
                    } else {
                        viewHolder.ivMicHeadwear.setVisibility(View.INVISIBLE);
                    }

                    viewHolder.tvNick.setText(o.getNick());
                    // The ripple shows only for a volume above 20, so 21 shows it and 20 does not.
                    if (o.getVolume() > 20) {
                        viewHolder.rippleView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.rippleView.setVisibility(View.INVISIBLE);
                    }

                    break;
                }
            }
            // The number shown is one-based, so seat index 0 shows 1.
            if (!isonmic) {
                // 默认头像下，底部显示的是本来麦的序号
                viewHolder.head.setVisibility(View.GONE);
                viewHolder.vMicBanHolder.setVisibility(View.GONE);
                viewHolder.ivMicBan.setVisibility(View.GONE);
                viewHolder.rippleView.setVisibility(View.INVISIBLE);
                viewHolder.ivMicHeadwear.setVisibility(View.INVISIBLE);
                viewHolder.tvNick.setText(String.valueOf(i + 1));
            }
        } catch (Exception e) {
            // Any exception from the search or the image loads is printed and not rethrown.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Always eight seats, whatever the list size, so users whose position is outside 0 to 7
        // are never shown.
        return 8;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the seat index boxed as an Integer during binding.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView head;
        private TextView tvNick;
        private View vMicBanHolder;
        private ImageView ivMicBan;
        private RippleView rippleView;
        private final ImageView ivMicHeadwear;

        public ViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.iv_onmic_user);
            tvNick = (TextView) itemView.findViewById(R.id.tv_onmic_nick);
            vMicBanHolder = itemView.findViewById(R.id.vmicbanholder);
            ivMicBan = (ImageView) itemView.findViewById(R.id.iv_room_mic_ban_icon);
            rippleView = (RippleView) itemView.findViewById(R.id.wv_mic_wave);
            ivMicHeadwear = (ImageView) itemView.findViewById(R.id.iv_mic_headwear);
        }
    }

    /**
     * Receives the clicked seat view and its zero-based seat index.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }
}
