/*
 * Plays a one-shot PK start animation that shows both sides' avatars, nicknames and IDs, then
 * hides itself. Callers first store the host and the opponent with setPkHostAndGuest, then call
 * startPkAnim. startPkAnim makes the view visible and starts two independent Glide loads of the
 * avatar URLs. Each load puts its result, or the default avatar on failure, into a bitmap field
 * and calls loadSvagAnim; only a call that finds both bitmaps set decodes pk/pk.svga, fills its
 * named slots and plays it. When playback finishes, the view clears its drawable and bitmaps,
 * hides itself and notifies the callback given to startPkAnim.
 */
package com.teldaren.com.ui.livingroom.pk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolBitmap;
import com.teldaren.com.tools.utils.LogUtils;

import org.jetbrains.annotations.NotNull;

import pbpk.Pk;

/**
 * 进入房间开始PK动画
 */
public class RoomStartPkAnimView extends ConstraintLayout {
    /**
     * Plays the SVGA animation; its drawable is replaced on each run and cleared again in
     * onFinished.
     */
    private SVGAImageView startPkView;
    /**
     * Placeholder views used only as Glide targets for the host and opponent avatar loads; the
     * loaded bitmaps go into fields and are not set on these views.
     */
    private ImageView ivHostPlace;
    private ImageView ivGuestPlace;

    private Bitmap mHostBitmap;//主播头像
    private Bitmap mGuestBitmap;//PK对方头像
    /**
     * Stays null if decoding the default resource throws in initView.
     */
    private Bitmap mDefaultBitmap;//默认头像
    /**
     * Filled by setPkHostAndGuest; both must be set before startPkAnim does anything, and they are
     * kept after the animation ends.
     */
    private Pk.PkUser mHostPkUser;
    private Pk.PkUser mGuestPkUser;
    private StartPkAnimCallBack startPkAnimCallBack;

    /**
     * Asset path passed to SVGAParser.decodeFromAssets; the keys below must match the slot names
     * inside this animation for the dynamic images and texts to appear.
     */
    public static final String ANIM_NAME_START_PK = "pk/pk.svga";
    public static final String ANIM_KEY_HOST_HEAD = "img_red_head_location";//主播头像的key
    public static final String ANIM_KEY_GUEST_HEAD = "img_blue_head_location";//PK对方头像的key
    public static final String ANIM_KEY_HOST_NAME = "img_red_nickname";//主播nick的key
    public static final String ANIM_KEY_GUEST_NAME = "img_blue_nickname";//PK对方nick的key
    public static final String ANIM_KEY_HOST_ID = "img_red_id";//主播uid的key
    public static final String ANIM_KEY_GUEST_ID = "img_blue_id";//PK对方uid的key

    /**
     * Each constructor inflates the same layout through initView.
     */
    public RoomStartPkAnimView(Context context) {
        super(context);
        initView(context);
    }

    public RoomStartPkAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomStartPkAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        View v = LayoutInflater.from(context).inflate(R.layout.layout_room_start_pk_view, this, true);
        startPkView = v.findViewById(R.id.svga_pk_view);
        ivHostPlace = v.findViewById(R.id.iv_host_place);
        ivGuestPlace = v.findViewById(R.id.iv_guest_place);
        try{
            // The default avatar is decoded once here and passed through
            // ToolBitmap.transCircleform; a failed avatar load falls back to it.
            mDefaultBitmap = ToolBitmap.transCircleform(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.pic_default_head));
        }catch (Throwable t){
            LogUtils.loge("RoomStartPkAnimView initView getDefault bitmap error = " + t.toString());
        }
    }

    public void startPkAnim(StartPkAnimCallBack startPkAnimCallBack){
        // Returning here also means startPkAnimFinish is never called for this request.
        if (mHostPkUser == null || mGuestPkUser == null){//如果要显示的头像没准备好，那就不要显示此动画
            return;
        }
        this.startPkAnimCallBack = startPkAnimCallBack;
        setVisibility(VISIBLE);
        // Both loads run independently and may finish in either order; loadSvagAnim waits for the
        // second one.
        createBitmap(mHostPkUser.getHead(), true);
        createBitmap(mGuestPkUser.getHead(), false);
    }

    /**
     * 设置主播信息以及PK对方信息
     */
    public void setPkHostAndGuest(String head, String nick, long uid, int winTimes, boolean isHost){
        // Builds a fresh PkUser on each call, so a later call for the same side replaces the
        // earlier one.
        Pk.PkUser.Builder builder = Pk.PkUser.newBuilder();
        builder.setHead(head)
                .setNick(nick)
                .setWinTimes(winTimes)
                .setUid(uid);
        if (isHost)
            mHostPkUser = builder.build();
        else
            mGuestPkUser = builder.build();
    }

    private void loadAnimation(Context context, String svgaRes, SVGAImageView svgaImageView, SVGACallback callback){
        try {
            new SVGAParser(getContext())
                    .decodeFromAssets(svgaRes, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            // Avatars fill their slots only when loaded; nicknames are drawn in
                            // white at 26 px and IDs in white at 22 px.
                            final SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                            if (mHostBitmap != null)
                                dynamicEntity.setDynamicImage(ToolBitmap.transCircleform(mHostBitmap), ANIM_KEY_HOST_HEAD);
                            if (mGuestBitmap != null)
                                dynamicEntity.setDynamicImage(ToolBitmap.transCircleform(mGuestBitmap), ANIM_KEY_GUEST_HEAD);
                            TextPaint textPaint = new TextPaint();
                            textPaint.setColor(Color.WHITE);
                            textPaint.setTextSize(26);
                            // Safe to dereference here because startPkAnim returns early unless
                            // both users are set.
                            dynamicEntity.setDynamicText(formatName(mHostPkUser.getNick()), textPaint, ANIM_KEY_HOST_NAME);
                            dynamicEntity.setDynamicText(formatName(mGuestPkUser.getNick()), textPaint, ANIM_KEY_GUEST_NAME);
                            TextPaint uidTP = new TextPaint();
                            uidTP.setColor(Color.WHITE);
                            uidTP.setTextSize(22);
                            // IDs get an "ID:" prefix, so uid 10086 is shown as "ID:10086".
                            dynamicEntity.setDynamicText("ID:"+mHostPkUser.getUid(), uidTP, ANIM_KEY_HOST_ID);
                            dynamicEntity.setDynamicText("ID:"+mGuestPkUser.getUid(), uidTP, ANIM_KEY_GUEST_ID);
                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                            svgaImageView.setImageDrawable(drawable);
                            svgaImageView.startAnimation();
                        }

                        @Override
                        public void onError() {

                        }
                    });
            // The finish callback is attached to the image view, where onFinished drives the
            // teardown.
            svgaImageView.setCallback(callback);
        } catch (Throwable e) {
        }
    }

    private String formatName(String myName) {
        // Names longer than five characters keep their first four plus "...", so "Jonathan"
        // becomes "Jona...", while a five-character name such as "Alice" is kept whole.
        return myName.length() > 5 ? myName.substring(0, 4) + "..." : myName;
    }

    private void createBitmap(String head, final boolean isHost) {
        Glide.with(getContext())
                .asBitmap()
                .load(head)
                .into(new CustomViewTarget<ImageView, Bitmap>(isHost ? ivHostPlace : ivGuestPlace) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (isHost)
                            mHostBitmap = mDefaultBitmap;
                        else
                            mGuestBitmap = mDefaultBitmap;
                        loadSvagAnim();
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (isHost)
                            mHostBitmap = resource;
                        else
                            mGuestBitmap = resource;
                        loadSvagAnim();
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    private void loadSvagAnim(){
        // Runs after each load, so the first load to finish finds the other bitmap still null and
        // returns, and the second one plays the animation.
        if (isBitmapCreateSucc()){
            loadAnimation(getContext(), ANIM_NAME_START_PK, startPkView, new SVGACallback() {
                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    startPkView.clearAnimation();
                    startPkView.setImageDrawable(null);
                    // Nulling both bitmaps makes the next startPkAnim wait for two fresh loads
                    // instead of playing at once.
                    mGuestBitmap = null;
                    mHostBitmap = null;
                    setVisibility(GONE);
                    if (startPkAnimCallBack != null)
                        startPkAnimCallBack.startPkAnimFinish();
                }

                @Override
                public void onRepeat() {

                }
            });
        }
    }

    private boolean isBitmapCreateSucc() {
        return mHostBitmap != null && mGuestBitmap != null;
    }

    /**
     * Implemented by the caller of startPkAnim to learn when the animation has ended and the view
     * is hidden.
     */
    public interface StartPkAnimCallBack{
        void startPkAnimFinish();
    }
}
