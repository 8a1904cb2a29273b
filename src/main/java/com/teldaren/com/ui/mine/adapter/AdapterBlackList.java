/*
 * Binds blocked-user records from HttpLobby into BaseQuickAdapter rows, each showing avatar,
 * nickname and user id. The remove button is registered as a child click target, so the hosting
 * screen handles removal through the adapter's child-click listener and the position it reports.
 */
package com.teldaren.com.ui.mine.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.widget.IdContentView;

import java.util.List;

import pblobby.HttpLobby;

public class AdapterBlackList extends BaseQuickAdapter<HttpLobby.BlackUserInfo, BaseViewHolder> {


    public AdapterBlackList(@Nullable List<HttpLobby.BlackUserInfo> data) {
        super(R.layout.item_recycler_black_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HttpLobby.BlackUserInfo item) {
        ImageView imageView = helper.getView(R.id.iv_user_head);
        // The avatar is centre-cropped, and the default head picture shows while loading and if
        // loading fails.
        ImageLoader.getInstance().load(item.getHead())
                .transform(new CenterCrop())
                .placeholder(R.mipmap.pic_default_head)
                .error(R.mipmap.pic_default_head)
                .with(mContext)
                .into(imageView);
        helper.addOnClickListener(R.id.tv_user_remove);
        helper.setText(R.id.tv_user_name,item.getNick());
        IdContentView idContentView= helper.getView(R.id.tv_user_id);
        // The uid goes to IdContentView with fixed styling arguments, among them 14 and the grey
        // colour string, whose meaning is set by setIdContent.
        idContentView.setIdContent(0,item.getUid(),0,14,"#959799",0);

    }
}
