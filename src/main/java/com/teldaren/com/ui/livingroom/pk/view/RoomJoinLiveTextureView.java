/*
 * Layout that inflates a texture item layout into itself while it is being constructed. It records
 * the TextureView found there as the base class's texture, so getTextureView works with no further
 * setup. RoomJoinLiveView uses it as its guest slot.
 */
package com.teldaren.com.ui.livingroom.pk.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;

import com.teldaren.com.R;

@SuppressWarnings("unused")
public class RoomJoinLiveTextureView extends RoomBaseTextureView{

    public RoomJoinLiveTextureView(Context context) {
        super(context);
        initView(context);
    }

    public RoomJoinLiveTextureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomJoinLiveTextureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this with attachToRoot true makes the inflated views children of this layout,
        // and the call returns this layout, so the findViewById below searches them.
        View mJoinTextureView = LayoutInflater.from(context).inflate(R.layout.layout_room_texture_item_view, this, true);
        setTextureView((TextureView) mJoinTextureView.findViewById(R.id.texture_play));
    }
}
