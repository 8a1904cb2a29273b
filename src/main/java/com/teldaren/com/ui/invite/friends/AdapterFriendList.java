/*
 * Binds Http.Friend entries to list rows for the friend manager screen. Each FriendListVH finds
 * its views once, registers its item click and keeps one LvWebpHelper for the anchor-level
 * animation. bindView fills the VIP icon, nick, days since last login, avatar, levels and ID. It
 * styles the row by whether the friend's status equals Http.Invitation.Status.Bind. The same Bind
 * check drives both the row colours and whether the avatar listener greys the loaded image.
 */
package com.teldaren.com.ui.invite.friends;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolBitmap;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.ui.livingroom.helper.LvWebpHelper;
import com.teldaren.com.widget.LevelContentView;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import java.util.List;

import pbnua.Http;

public class AdapterFriendList extends AdapterBase<AdapterFriendList.FriendListVH, Http.Friend> {

    public AdapterFriendList(Context context, List<Http.Friend> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public FriendListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_recycler_invite_friend_list_layout, parent, false);
        return new FriendListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FriendListVH holder, int position) {
        super.onBindViewHolder(holder, position);
        final Http.Friend friend = getList().get(position);
        // Null entries are skipped, so the recycled holder keeps the views from its last bind.
        if (friend != null) {
            holder.bindView(getContext(), friend);
        }
    }

    static class FriendListVH extends BaseViewHolder {
        private ImageView ivHead;
        private TextView tvName;
        private TextView tv_id;
        private SimpleDraweeView vAnchorLevel;
        private ConstraintLayout clParent;
        private LevelContentView levelContentView;
        private ImageView iv_user_vip_icon;
        private TextView tvUnbind;
        private LvWebpHelper mLvWebpHelper;
        private TextView tvDayUnLogin;

        FriendListVH(View itemView) {
            super(itemView);

            findView(itemView);
            addOnClickListener(itemView);

            // One helper is created per holder and reused each time the holder is bound to another
            // friend.
            mLvWebpHelper = new LvWebpHelper(itemView.getContext());
        }

        private void findView(View itemView) {
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            vAnchorLevel = itemView.findViewById(R.id.v_anchor_level);
            clParent = itemView.findViewById(R.id.cl_parent);
            levelContentView = (LevelContentView) itemView.findViewById(R.id.lcv_level);
            iv_user_vip_icon = (ImageView) itemView.findViewById(R.id.iv_user_vip_icon);
            tvUnbind = itemView.findViewById(R.id.tvUnbind);
            tvDayUnLogin = itemView.findViewById(R.id.tvDayUnLogin);
            tv_id = itemView.findViewById(R.id.tv_id);
        }

        private void bindView(Context context, @NonNull Http.Friend friend) {
            BusinessVip.showVipIcon(friend.getVip(),friend.getVipExpired(), iv_user_vip_icon);
            tvName.setText(friend.getNick());

            // A value of 0 hides the label. Example: 3 shows "3" followed by the friend_unlogin
            // text.
            if (friend.getDays() == 0) {
                tvDayUnLogin.setVisibility(View.GONE);
            }else {
                tvDayUnLogin.setVisibility(View.VISIBLE);
                tvDayUnLogin.setText(friend.getDays()+context.getString(R.string.friend_unlogin));
            }

            displayImage(context, friend.getHead(), friend.getStatus() == Http.Invitation.Status.Bind);

            showViewByBindStatus(context, friend.getStatus() == Http.Invitation.Status.Bind, friend.getMonthlyContribution());
            mLvWebpHelper.playWebp(vAnchorLevel,friend.getAnchorLv(),friend.getAnchorType());
            levelContentView.setLevelContentParam(friend.getLv());
            // Example: uid 1024 is shown as "ID:1024".
            tv_id.setText("ID:"+friend.getUid());

        }

        private void displayImage(Context context, String headUrl, boolean isMainKey) {
            // The default avatar serves both while loading and when the load fails. A failed load
            // does not reach the greying step.
            ImageLoader.getInstance()
                    .load(headUrl)
                    .with(context)
                    .transforms(new CircleCrop(), new CenterCrop())
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure and show the error
                            // drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // isMainKey carries the Bind check from bindView, so only those
                            // avatars pass through showBindStatusBitmap.
                            if (resource != null && isMainKey) {
                                // The loaded drawable is set on ivHead first so the greying acts
                                // on it; returning true keeps Glide from setting it again.
                                ivHead.setImageDrawable(resource);
                                showBindStatusBitmap();
                                return true;
                            }

                            // Returning false lets Glide set the loaded drawable.
                            return false;
                        }
                    })
                    .into(ivHead);

        }

        private void showViewByBindStatus(Context context, boolean isBindMainKey, long monthlyContribution) {
            if (isBindMainKey) {
                // The white background and the dark name colour apply to Bind rows, which also
                // hide the unbind label. Every other status gets the grey background, the faded
                // name and a visible label.
                clParent.setBackground(ContextCompat.getDrawable(context, R.color.white_ffffffff));
                tvName.setTextColor(ContextCompat.getColor(context, R.color.c_ff333333));
                tvUnbind.setVisibility(View.GONE);

            } else {
                clParent.setBackground(ContextCompat.getDrawable(context, R.color.c_fff7f7f7));
                tvName.setTextColor(ContextCompat.getColor(context,R.color.c_7F333333));
                tvUnbind.setVisibility(View.VISIBLE);
            }
        }

        private void showBindStatusBitmap() {
            try {
                // Works on the drawable that was just set on ivHead. If the conversion gives null,
                // the coloured image stays.
                Bitmap headOption = ToolBitmap.getBitmapFromDrawable(ivHead.getDrawable());
                if (headOption != null) {
                    Bitmap grayBitmap = ToolBitmap.getGrayBitmap(headOption);
                    ivHead.setImageBitmap(grayBitmap);
                }

            } catch (Throwable e) {
                LogUtils.loge(e.toString());
            }
        }

    }
}
