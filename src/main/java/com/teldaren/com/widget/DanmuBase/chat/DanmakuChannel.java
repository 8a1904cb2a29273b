/*
 * Shows one chat danmaku at a time. start builds a row with the sender's avatar, nickname, rich
 * level, VIP and admin badges and message, and adds it to this channel. The row slides from the
 * screen's right edge until it is fully past the left edge. When the slide ends, the channel
 * clears the row's animation, finds its own index in its parent and passes both to
 * danAction.pollDanmu so the next item can start. isRunning is true from start until the end
 * callback, and isRunning() reports it.
 */
package com.teldaren.com.widget.DanmuBase.chat;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.utils.AnchorTypeUtils;
import com.teldaren.com.ui.common.helper.BusinessVip;
import com.teldaren.com.widget.CustomRoundView;
import com.teldaren.com.widget.DanmuBase.AnimationHelper;
import com.teldaren.com.widget.DanmuBase.IDanmakuChannel;
import com.teldaren.com.widget.DanmuBase.IDanmakuEntity;
import com.teldaren.com.widget.DanmuBase.ScreenUtils;
import com.teldaren.com.widget.LevelContentView;

public class DanmakuChannel extends IDanmakuChannel {
    public boolean isRunning = false;

    /**
     * Badge views of the current row: start assigns them before showLevelView reads them, so that
     * order of steps matters.
     */
    private ImageView ivVip, ivAdmin;
    private RelativeLayout rlContentParent;

    public DanmakuChannel(Context context) {
        super(context);
    }

    public DanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.danmaku_channel_layout, null);
        // setClipToOutline exists only from API 21, hence the version check; with it off, the
        // channel does not clip its content to its outline.
        if (Build.VERSION.SDK_INT >= 21) {
            setClipToOutline(false);
        }
    }

    /**
     * Item currently shown; every start call given a DanmakuEntity replaces it.
     */
    public DanmakuEntity mEntity;

    public void setDanmakuEntity(DanmakuEntity mEntity) {
        this.mEntity = mEntity;
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void start(IDanmakuEntity entity) {
        // Entities of any other type are ignored: no row is added and isRunning keeps its value.
        if (entity instanceof DanmakuEntity) {
            setDanmakuEntity((DanmakuEntity) entity);
            isRunning = true;
            if (mEntity != null) {
                // The row is inflated with the entity's own context rather than the channel's, and
                // without a parent, so only addView below attaches it.
                final View view = View.inflate(mEntity.ctx, R.layout.item_live_danmu, null);
                final TextView content = (TextView) view.findViewById(R.id.content);
                final TextView nickname = (TextView) view.findViewById(R.id.nickname);
                final CustomRoundView avatar = (CustomRoundView) view.findViewById(R.id.avatar);
                final LevelContentView lcvLevel = (LevelContentView) view.findViewById(R.id.lcv_level);
                ivVip = (ImageView) view.findViewById(R.id.iv_vip);
                ivAdmin = (ImageView) view.findViewById(R.id.iv_adminicon);
                rlContentParent = (RelativeLayout) view.findViewById(R.id.rl_content_parent);

                content.setText(mEntity.text);
                nickname.setText(mEntity.nickname);

                lcvLevel.setLevelContentParam(mEntity.richlevel);
                // Reads ivVip, ivAdmin and rlContentParent, which must already point at this row's
                // views.
                showLevelView(mEntity.vip, mEntity.vipExpired, mEntity.anchorType);

                // The row must be measured before the animation is built, because its width sets
                // where the slide ends. An exception from either call is swallowed and leaves the
                // row unmeasured.
                try {
                    ImageLoader.getInstance().load(mEntity.headurl)
                            .placeholder(R.mipmap.pic_default_head)
                            .error(R.mipmap.pic_default_head)
                            .with(mEntity.ctx)
                            .into(avatar);
                    view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } catch (Exception e) {

                }

                int contentW = view.getMeasuredWidth();
                int contentH = view.getMeasuredHeight();

                // The row moves from x equal to the screen width to minus its own width, so it
                // enters on the right and leaves fully on the left. For a 1080 px screen and a 400
                // px row it runs from 1080 to -400.
                AnimationHelper.createTranslateAnim(view, ScreenUtils.getScreenW(getContext()), -contentW)
                        .addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // isDestroyed exists only from API 17, so older devices always release.
                        // Newer ones skip the release once the host Activity is destroyed, and on
                        // them the context must be an Activity or the cast throws.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            // Posting defers the release until this callback has returned, so the
                            // next item is not started from inside the ending animation's
                            // listener.
                            MainHandler.getInstance().post(() -> {
                                view.clearAnimation();
                                releaseAndStartNextDanmuku();
                            });
                        } else if (!((Activity) getContext()).isDestroyed()) {
                            MainHandler.getInstance().post(() -> {
                                view.clearAnimation();
                                releaseAndStartNextDanmuku();
                            });
                        }
                        // Cleared whether or not a release was posted, so a channel of a destroyed
                        // Activity still reports idle.
                        isRunning = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                addView(view);
            }
        }
    }


    /**
     * Passes the VIP level, its expiry flag and the anchor type to helpers that set the VIP icon,
     * the content background and the admin icon of the current row.
     */
    private void showLevelView(int vip, boolean vipExpired, int anchorType) {
        BusinessVip.showVipIcon(vip, vipExpired, ivVip);
        BusinessVip.showVipCornerBg(vip, vipExpired, rlContentParent);
        AnchorTypeUtils.showAdminIcon(ivAdmin, anchorType);
    }


    /**
     * 释放资源，并且启动下一条弹幕
     */
    private void releaseAndStartNextDanmuku() {
        // A detached channel, or one without a danAction, does nothing here, so no next item is
        // requested.
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null) {
            // The callback gets both this channel and its position among the parent's children.
            int pos = viewGroup.indexOfChild(com.teldaren.com.widget.DanmuBase.chat.DanmakuChannel.this);
            if (danAction != null) {
                danAction.pollDanmu(pos, com.teldaren.com.widget.DanmuBase.chat.DanmakuChannel.this);
            }
        }
    }
}
