/*
 * RecyclerView adapter that lists reward configuration entries, one row each, with an icon, a
 * title, an optional description and an optional link to a rules web page. onCreateViewHolder
 * inflates the row, and the holder caches its child views once. onBindViewHolder looks up the
 * entry by position and lets the holder fill the row.
 */
package com.teldaren.com.ui.invite;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.ui.SimpleRouter;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import java.util.List;

import pbnua.Http;

public class AdapterDescConfigList extends AdapterBase<AdapterDescConfigList.DescConfigListVH, Http.ContributionCfg> {

    public AdapterDescConfigList(Context context, List<Http.ContributionCfg> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public DescConfigListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_recycler_invite_desc_layout, parent, false);
        return new DescConfigListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DescConfigListVH holder, int position) {
        super.onBindViewHolder(holder, position);
        Http.ContributionCfg config = getList().get(position);

        // A null entry is not bound, so a recycled row keeps the content it last showed.
        if (config != null) {
            holder.bindView(getContext(), config);
        }
    }

    static class DescConfigListVH extends BaseViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvDesc;
        private TextView tvDetail;

        DescConfigListVH(View itemView) {
            super(itemView);
            findView(itemView);
        }


        private void findView(View itemView) {
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_reward);
            tvName = (TextView) itemView.findViewById(R.id.tv_reward);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_reward_desc);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_look_detail);
        }

        private void bindView(Context context, @NonNull Http.ContributionCfg config) {
            tvName.setText(config.getContributionTitle());
            displayImage(context, config.getContributionIcon());

            // Visibility is set in both branches because recycled rows may carry the state of a
            // previous entry.
            if (ToolText.isEmptyOrNull(config.getContributionDetail())) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(config.getContributionDetail());
            }

            // The link appears only when both its text and its URL are non-empty.
            if (ToolText.isEmptyOrNull(config.getIntroductionText()) ||
                    ToolText.isEmptyOrNull(config.getIntroductionUrl())) {
                tvDetail.setVisibility(View.GONE);
            } else {
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(config.getIntroductionText());
                // The listener is replaced on every bind and captures the current config, so a
                // recycled row opens the URL of its present entry.
                tvDetail.setOnClickListener(v -> {
                    SimpleRouter.getInstance().toWebview(context.getString(R.string.friend_manager_incoming_rule), config.getIntroductionUrl());
                });
            }

        }

        /**
         * The default avatar serves both while loading and when the load fails.
         */
        private void displayImage(Context context, String url) {
            ImageLoader.getInstance()
                    .load(url)
                    .with(context)
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .into(ivIcon);
        }
    }
}
