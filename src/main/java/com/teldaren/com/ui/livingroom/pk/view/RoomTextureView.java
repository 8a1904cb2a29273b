/*
 * Room video view: each constructor inflates layout_room_texture_item_view into this view and
 * passes its texture_play TextureView to the base class through setTextureView.
 */
package com.teldaren.com.ui.livingroom.pk.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;

import com.teldaren.com.R;

public class RoomTextureView extends RoomBaseTextureView {
    public RoomTextureView(Context context) {
        super(context);
        initView(context);
    }

    public RoomTextureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomTextureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        View v = LayoutInflater.from(context)
                .inflate(R.layout.layout_room_texture_item_view, this, true);
        // The cast requires texture_play in that layout to be a TextureView; otherwise a
        // ClassCastException is thrown during construction.
        setTextureView((TextureView) v.findViewById(R.id.texture_play));
    }
}
