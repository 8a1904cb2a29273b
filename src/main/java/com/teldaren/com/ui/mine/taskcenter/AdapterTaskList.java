/*
 * Fills the task list rows from Http.Mission objects, which AdapterBase stores and exposes through
 * getList. onCreateViewHolder inflates a row and TaskListVH finds its views once. onBindViewHolder
 * then passes each mission to bindView, which sets the name, details, status label and round icon.
 * The status label's text, color and background are chosen from valid, presented, completed and
 * total. tvStatus is also handed to BaseViewHolder's addOnClickListener.
 */
package com.teldaren.com.ui.mine.taskcenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import java.util.List;

import pbnua.Http;

public class AdapterTaskList extends AdapterBase<AdapterTaskList.TaskListVH, Http.Mission> {

    public AdapterTaskList(Context context, List<Http.Mission> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public TaskListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = getLayoutInflater().inflate(R.layout.item_recycler_task_list_layout, parent, false);
        return new TaskListVH(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskListVH holder, int position) {
        super.onBindViewHolder(holder, position);
        Http.Mission mission = getList().get(position);
        // A null entry is skipped, so a recycled holder keeps whatever text and icon it showed
        // before.
        if (mission != null) holder.bindView(getContext(), mission);
    }

    static class TaskListVH extends BaseViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvDesc;
        private TextView tvStatus;

        TaskListVH(View convertView) {
            super(convertView);
            findView(convertView);
        }

        private void findView(View convertView) {
            ivIcon = convertView.findViewById(R.id.iv_icon);
            tvName = convertView.findViewById(R.id.tv_name);
            tvDesc = convertView.findViewById(R.id.tv_desc);
            tvStatus = convertView.findViewById(R.id.tv_status);
            // Only tvStatus is passed to addOnClickListener; the icon, name and description are
            // not.
            addOnClickListener(tvStatus);
        }

        private void bindView(Context context, @NonNull Http.Mission mission) {
            tvName.setText(mission.getName());
            tvDesc.setText(mission.getDetails());
            showStatusText(context, mission);
            displayImage(context, mission.getIconUrl());
        }

        /**
         * There are four outcomes. If valid is not 1, the label shows the invalid text in grey
         * with no background. If valid is 1 and presented is 1, it shows the complete text the
         * same way. Otherwise, if completed equals total (for example 3 of 3), it shows collect_it
         * on the go background. Anything else (for example 1 of 3) shows invite on the same
         * background. Each branch sets color, background and text, because holders are reused and
         * a partial update would keep the previous row's style.
         */
        private void showStatusText(Context context, Http.Mission mission) {
            if (mission.getValid() == 1) {
                if (mission.getPresented() == 1) {
                    tvStatus.setTextColor(ContextCompat.getColor(context, R.color.c_66000000));
                    tvStatus.setBackground(null);
                    tvStatus.setText(context.getString(R.string.task_center_complete));
                } else {
                    if (mission.getCompleted() == mission.getTotal()) {
                        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.c_ff333333));
                        tvStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_center_go_bg));
                        tvStatus.setText(context.getString(R.string.collect_it));
                    } else {
                        tvStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_center_go_bg));
                        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.c_ff333333));
                        tvStatus.setText(context.getString(R.string.invite));
                    }
                }
            } else {
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.c_66000000));
                tvStatus.setBackground(null);
                tvStatus.setText(context.getString(R.string.task_center_unvalid));
            }
        }

        /**
         * The mission's icon URL is loaded through ImageLoader into ivIcon, with CircleCrop and
         * CenterCrop passed to transforms.
         */
        private void displayImage(Context context, String imgUrl) {
            ImageLoader.getInstance()
                    .load(imgUrl)
                    .with(context)
                    .transforms(new CircleCrop(), new CenterCrop())
                    .into(ivIcon);
        }
    }
}
