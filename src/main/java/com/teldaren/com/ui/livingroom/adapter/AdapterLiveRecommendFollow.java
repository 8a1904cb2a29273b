/*
 * Lists followed rooms for the live-room recommendation panel, mixing header rows and follow rows
 * in one list. A row's view type depends on its data: an entry with an empty nick and room id 0
 * becomes a header, and any other entry becomes a follow row. Follow rows show the avatar and
 * nick, and show a selection marker when the entry's uid equals the current anchor id. The list
 * starts empty and is filled through the base adapter.
 */
package com.teldaren.com.ui.livingroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.tools.utils.GlideUtils;
import com.teldaren.com.ui.chat.bean.ChatListBean;
import com.teldaren.com.widget.recyclerview.BaseViewHolder;
import com.teldaren.com.widget.vlayout.AdapterBase;

public class AdapterLiveRecommendFollow extends AdapterBase<BaseViewHolder,ChatListBean> {

	public static final int TYPE_RECOMMEND_FOLLOW_HEADER = 0x00;
	public static final int TYPE_RECOMMEND_FOLLOW_LIST = 0x01;

	/**
	 * Passed to the header view holder when it binds.
	 */
	private boolean mIsFamily ;
	/**
	 * Compared with each row's uid to decide which follow row shows the selection marker.
	 */
	private long mCurrentAnchorId;

	public AdapterLiveRecommendFollow(@NonNull Context context,boolean isFamily,long currentAnchorId) {
		// The cast makes the null argument pick the base constructor that takes a single
		// ChatListBean rather than a list.
		super(context,(ChatListBean)null);
		mIsFamily = isFamily;
		mCurrentAnchorId = currentAnchorId;
	}

	@NonNull
	@Override
	public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		switch (viewType){
			case TYPE_RECOMMEND_FOLLOW_HEADER:{
				return new LiveRecommendTitleVH(getLayoutInflater().
						inflate(R.layout.item_recycler_live_recommend_header_layout,parent,false));
			}
			case TYPE_RECOMMEND_FOLLOW_LIST:{
				return new FollowListVH(getLayoutInflater().
						inflate(R.layout.item_recycler_live_recommend_follow_layout,parent,false));
			}
			// Unknown view types fall back to a follow row, so a holder is always created.
			default:{
				return new FollowListVH(getLayoutInflater().
						inflate(R.layout.item_recycler_live_recommend_follow_layout,parent,false));
			}
		}

	}

	@Override
	public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		// The view type is computed again from the data here, so it matches the type the holder
		// was created for.
		final int viewType = getItemViewType(position);
		ChatListBean chatListBean = getList().get(position);
		switch (viewType){
			case TYPE_RECOMMEND_FOLLOW_HEADER:{
				((LiveRecommendTitleVH)holder).bindView(getContext() ,mIsFamily, chatListBean);
				break;
			}
			case TYPE_RECOMMEND_FOLLOW_LIST:{
				((FollowListVH)holder).bindView(getContext(), chatListBean);
				break;
			}
			default:{break;}
		}
	}

	@Override
	public int getItemViewType(int position) {
		ChatListBean chatListBean = getList().get(position);
		// A header needs both an empty or null nick and a room id of 0; an entry with a nick, or
		// with a non-zero room id, is a follow row.
		if (ToolText.isEmptyOrNull(chatListBean.getNick()) && chatListBean.getRoomid() == 0){
			return TYPE_RECOMMEND_FOLLOW_HEADER;
		}else {
			return TYPE_RECOMMEND_FOLLOW_LIST;
		}
	}

	/**
	 * Only stores the new id; nothing is redrawn here, so the marker moves only once the rows are
	 * bound again.
	 */
	public void setCurrentAnchorId(long currentAnchorId) {
		mCurrentAnchorId = currentAnchorId;
	}

	class FollowListVH extends BaseViewHolder{

		private ImageView ivRoomIcon;
		private View vSelect;
		private TextView tvRoomName;

		FollowListVH(View itemView) {
			super(itemView);
			findView(itemView);
		}

		private void findView(View itemView) {
			ivRoomIcon = (ImageView)itemView.findViewById(R.id.iv_room_icon);
			vSelect = itemView.findViewById(R.id.v_select);
			tvRoomName = (TextView)itemView.findViewById(R.id.tv_room_name);
			// a tap on the row opens its room (LiveRecommendAnchorView's item click)
			addOnClickListener(itemView);
		}

		private void bindView(Context context, ChatListBean chatListBean) {
			GlideUtils.getInstance().loadPictures(context,ivRoomIcon,chatListBean.getHead(),
					R.mipmap.pic_default_head,R.mipmap.pic_default_head,5);
			// The marker is shown only on the row whose uid equals the current anchor id and is
			// hidden on all others.
			vSelect.setVisibility(chatListBean.getUid() == mCurrentAnchorId?View.VISIBLE:View.GONE);
			tvRoomName.setText(chatListBean.getNick());
		}
	}
}
