/*
 * Draws each friend slot as an equal-width cell showing a nickname and a rounded avatar.
 * Placeholder slots, whose head is "needAdd", show text only. The adapter keeps the caller's list
 * object itself, so the caller changes that list and then calls notify to redraw.
 */
package com.teldaren.com.ui.invite.invitenew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.ui.effects.view.RoundImageView;
import com.teldaren.com.widget.DanmuBase.ScreenUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import pbnua.Http;

public class AdapterInviteForDriver extends RecyclerView.Adapter<AdapterInviteForDriver.MyHolder> {
    Context context;
    List<Http.Friend> list;

    public AdapterInviteForDriver(Context context, List<Http.Friend> list) {
        this.context = context;
        this.list = list;
    }

    @NotNull
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_invite_friend, parent, false);
        int screenW = ScreenUtils.getScreenW(context);
        // items share the screen width minus 16dp padding on each side
        inflate.getLayoutParams().width = (screenW - ScreenUtils.dp2px(context, 16 * 2)) / list.size();
        MyHolder myHolder = new MyHolder(inflate);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NotNull MyHolder holder, int position) {
        holder.tvName.setText(list.get(position).getNick());
        // Placeholder entries keep the default head image from the layout instead of loading one.
        if (!list.get(position).getHead().equals("needAdd")) {
            ImageLoader.getInstance()
                    .load(list.get(position).getHead())
                    .with(context)
                    .transforms(new CenterCrop(), new RoundedCorners(18))
                    .placeholder(R.mipmap.pic_default_head)
                    .error(R.mipmap.pic_default_head)
                    .into(holder.ivHead);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the name and head views once per holder, so binding only sets their content.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        RoundImageView ivHead;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_invite);
            ivHead = (RoundImageView) itemView.findViewById(R.id.iv_item_invite);
        }
    }
}
