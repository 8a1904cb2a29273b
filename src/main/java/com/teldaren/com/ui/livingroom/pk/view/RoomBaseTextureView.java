/*
 * Layout base class that stores a TextureView reference for callers to read through
 * getTextureView. It only keeps the reference and never adds the view to its own hierarchy.
 * Subclasses such as RoomJoinLiveTextureView inflate their layout and call setTextureView.
 */
package com.teldaren.com.ui.livingroom.pk.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Texture view base
 */
@SuppressWarnings("unused")
public class RoomBaseTextureView extends ConstraintLayout {
    /**
     * Null until setTextureView is called, because none of the constructors set it.
     */
    private TextureView textureView;

    public RoomBaseTextureView(Context context) {
        super(context);
    }

    public RoomBaseTextureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomBaseTextureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
    }
}
