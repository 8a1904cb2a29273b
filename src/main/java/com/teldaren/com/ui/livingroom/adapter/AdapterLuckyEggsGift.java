/*
 * Shows the gifts from a lucky-eggs result as list rows, each with the gift's image cropped to
 * fit, its name, and its count written with an "x" prefix. The adapter holds the list through its
 * base class and binds each non-null entry to a view holder that looks up its three views once.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

import java.util.List;

public class AdapterLuckyEggsGift extends AdapterBase<AdapterLuckyEggsGift.LuckyEggsGiftVH, DataBean> {

	public AdapterLuckyEggsGift(Context context, List<DataBean> list) {
		super(context, list);
	}

	@NonNull
	@Override
	public LuckyEggsGiftVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = getLayoutInflater().
				inflate(R.layout.item_recycler_lucky_eggs_gift_layout, parent, false);
		return new LuckyEggsGiftVH(view);
	}

	@Override
	public void onBindViewHolder(@NonNull LuckyEggsGiftVH holder, int position) {
		super.onBindViewHolder(holder, position);
		DataBean dataBean = getList().get(position);
		// Null entries are skipped, so their recycled rows keep whatever they showed before.
		if (dataBean == null)return;
		holder.bindView(getContext(), dataBean,position);
	}

	class LuckyEggsGiftVH extends BaseViewHolder {

		private ImageView ivGiftIcon;
		private TextView tvGiftName;
		private TextView tvGiftCount;

		LuckyEggsGiftVH(View itemView) {
			super(itemView);
			// The views are looked up once when the holder is created and reused on each bind.
			ivGiftIcon = (ImageView) itemView.findViewById(R.id.iv_gift_icon);
			tvGiftName = (TextView) itemView.findViewById(R.id.tv_gift_name);
			tvGiftCount = (TextView) itemView.findViewById(R.id.tv_gift_count);
		}

		public void bindView(Context context, DataBean dataBean, int position) {
			ImageLoader.getInstance().load(dataBean.getPic()).with(context).centerCrop().into(ivGiftIcon);
			tvGiftName.setText(dataBean.getName());
			// The count is prefixed with "x", so a count of 3 shows as "x3".
			tvGiftCount.setText("x" + dataBean.getCount());
		}
	}
}
