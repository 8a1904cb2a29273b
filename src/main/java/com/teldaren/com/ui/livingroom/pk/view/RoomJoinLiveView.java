/*
 * Co-host container that inflates a host placeholder and a guest texture view. It animates a host
 * RoomTextureView between its own screen position and the placeholder through RoomAnimBusiness.
 * addHostTextureView saves the host view's screen bounds in mRoomTextureLocation before its
 * animation starts. endJoinLive reuses those saved bounds for the reverse animation, so it does
 * nothing unless addHostTextureView has already run with a view whose texture is set.
 */
package com.teldaren.com.ui.livingroom.pk.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;

import com.teldaren.com.R;
import com.teldaren.com.ui.livingroom.bean.RoomTextureViewLocation;
import com.teldaren.com.ui.livingroom.helper.RoomAnimBusiness;

/**
 * 房间连麦View
 */
@SuppressWarnings("unused")
public class RoomJoinLiveView extends ConstraintLayout {
    private View joinLiveHostView;
    private RoomJoinLiveTextureView joinLiveGuestView;
    /**
     * Screen bounds from the most recent getPlayerLocation call. It stays null until then and is
     * never cleared, so endJoinLive always animates toward the last recorded bounds.
     */
    private RoomTextureViewLocation mRoomTextureLocation;

    public RoomJoinLiveView(Context context) {
        super(context);
        initView(context);
    }

    public RoomJoinLiveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomJoinLiveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * init views
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_room_join_live_view, this, true);
        joinLiveHostView = view.findViewById(R.id.room_join_live_texture_host_view);
        joinLiveGuestView = view.findViewById(R.id.room_join_live_texture_guest_view);
    }

    /**
     * Add host anchor texture.
     */
    public void addHostTextureView(RoomTextureView roomTextureView) {
        if (joinLiveHostView != null && roomTextureView != null && roomTextureView.getTextureView() != null) {
            // The location argument is evaluated before the animation starts, so the bounds
            // recorded are where the view was before it moved.
            RoomAnimBusiness.startSingleToJoinLiveViewAnim(roomTextureView, getPlayerLocation(roomTextureView), joinLiveHostView, 500);
        }
    }

    /**
     * End join live.
     */
    public void endJoinLive(RoomTextureView roomTextureView) {
        // Without a recorded location the call is a no-op. Calling it twice animates to the same
        // bounds both times.
        if (mRoomTextureLocation != null) RoomAnimBusiness.startJoinLiveToSingleViewAnim(roomTextureView, mRoomTextureLocation, joinLiveHostView, 500);
    }

    /**
     * get texture view location
     */
    private RoomTextureViewLocation getPlayerLocation(RoomTextureView roomTextureView) {
        int[] location = new int[2];
        // getLocationOnScreen puts x at index 0 and y at index 1 in absolute screen pixels. The
        // width and height come from layout, and both are 0 if the view has not been laid out yet.
        roomTextureView.getLocationOnScreen(location);
        mRoomTextureLocation = new RoomTextureViewLocation();
        mRoomTextureLocation.setX(location[0]);
        mRoomTextureLocation.setY(location[1]);
        mRoomTextureLocation.setWidth(roomTextureView.getWidth());
        mRoomTextureLocation.setHeight(roomTextureView.getHeight());
        return mRoomTextureLocation;
    }

    /**
     * Get guest texture view.
     */
    public @Nullable
    TextureView getGuestTextureView() {
        // Returns null when the guest view is missing from the layout or its texture was never
        // set.
        return joinLiveGuestView != null ? joinLiveGuestView.getTextureView() : null;
    }
}
