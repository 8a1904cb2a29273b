/*
 * Lists chat-room operation entries, one ReportConfigBean.DataBean per row. Each row shows the
 * entry's type name and an icon chosen by its type id. Each row's parent layout is registered as
 * the click target, and null entries are skipped at bind time.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.ui.livingroom.bean.ReportConfigBean;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

public class ChatRoomOperationAdapter extends AdapterBase<ChatRoomOperationAdapter.ActionListVH, ReportConfigBean.DataBean> {

    public ChatRoomOperationAdapter(Context context) {
        // The cast picks the base constructor overload that takes a single bean, passed here as
        // null.
        super(context, (ReportConfigBean.DataBean) null);

    }

    @NonNull
    @Override
    public ActionListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.item_recycler_chatroomoperate_layout, parent, false);
        return new ActionListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActionListVH holder, int position) {
        super.onBindViewHolder(holder, position);
        ReportConfigBean.DataBean item = getList().get(position);
        if (item != null) {
            holder.bindView(getContext(), item);
        }

    }


    static class ActionListVH extends BaseViewHolder {
        private TextView tvAction;
        private ImageView ivFunc;

        ActionListVH(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            tvAction = (TextView) itemView.findViewById(R.id.tv_operation_item);
            ivFunc = (ImageView) itemView.findViewById(R.id.iv_func);
            // The inner parent layout, not the item view itself, is the registered click target.
            addOnClickListener((LinearLayout) itemView.findViewById(R.id.ll_operation_item_parent));
        }

        public void bindView(Context context, ReportConfigBean.DataBean item) {
            // The name is set before the switch, so ids with no matching case still get their
            // text.
            tvAction.setText(item.getTypename());

            // Only ids 0, 1, 2, 21, 3 and 31 set an icon; any other id leaves the icon the
            // recycled view already had.
            switch (item.getTypeid()) {
                case 0:
                    ivFunc.setImageResource(R.mipmap.ico_chatroom_tab_more_setting);
                    break;
                case 1://权限设置
                    ivFunc.setImageResource(R.mipmap.ico_chatroom_tab_more_perission);
                    break;
                case 2://麦序
                    ivFunc.setImageResource(R.mipmap.function_ic_mic);
                    tvAction.setText(item.getTypename());
                    break;
                case 21://禁言
                    ivFunc.setImageResource(R.mipmap.function_ic_mute_off);
                    tvAction.setText(item.getTypename());
                    break;
                case 3:
                    ivFunc.setImageResource(R.mipmap.function_ic_horn_1);
                    break;
                case 31://广播
                    ivFunc.setImageResource(R.mipmap.function_ic_horn_2);
                    break;
            }
        }
    }

}
