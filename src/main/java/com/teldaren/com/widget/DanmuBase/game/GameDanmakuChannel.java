/*
 * Shows game-reward danmaku. start takes a GameDanmakuEntity, looks up the game named in its
 * GameShow in GameCacheHelper, and fills a row with a formatted HTML message and the game's image.
 * It then runs the three-step animation built by createTranslateAnim: the row slides in from the
 * right edge to its resting place, its content scrolls left when it is too wide, and the row
 * slides out to the left. When the animation ends, or at once when there is nothing to show,
 * isRunning is cleared and the channel passes itself and its index to danAction.pollDanmu.
 */
package com.teldaren.com.widget.DanmuBase.game;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.ui.livingroom.bean.GameBean;
import com.teldaren.com.ui.livingroom.helper.GameCacheHelper;
import com.teldaren.com.widget.DanmuBase.IDanmakuChannel;
import com.teldaren.com.widget.DanmuBase.IDanmakuEntity;
import com.teldaren.com.widget.DanmuBase.ScreenUtils;

import pbroom.Room;

public class GameDanmakuChannel extends IDanmakuChannel {
    public boolean isRunning = false;

    public GameDanmakuChannel(Context context) {
        super(context);
        // Every constructor runs init itself.
        init();
    }

    public GameDanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameDanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.danmaku_channel_layout, null);
        if (Build.VERSION.SDK_INT >= 21) {
            setClipToOutline(false);
        }
    }

    public GameDanmakuEntity mEntity;

    public void setDanmakuEntity(GameDanmakuEntity mEntity) {
        this.mEntity = mEntity;
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void start(IDanmakuEntity entity) {
        if (entity instanceof GameDanmakuEntity) {
            setDanmakuEntity((GameDanmakuEntity) entity);
            isRunning = true;
            // Hidden until the posted block below starts the animation, so the row is not seen at
            // its resting place before translation moves it to the right edge.
            setVisibility(View.INVISIBLE);

            final View view = View.inflate(getContext(), R.layout.layout_game_danmaku, null);
            // Attached before measuring and posting, so ll_content and ll_parent have been laid
            // out by the time the posted block reads their widths.
            addView(view);
            final LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);
            final LinearLayout llParent = (LinearLayout) view.findViewById(R.id.ll_parent);
            final TextView tvChannelContent = (TextView) view.findViewById(R.id.tv_channel_content);
            final ImageView ivGiftIcon = (ImageView) view.findViewById(R.id.iv_gift_icon);

            final Room.GameShow gameShow;
            // Without an entity or GameShow nothing is shown and the channel is released for the
            // next danmaku.
            if (mEntity != null && (gameShow = mEntity.getGameShow()) != null) {
                try {
                    view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } catch (Exception e) {

                }
                // If the game id is not cached, the text and icon keep their layout defaults, but
                // the animation still runs.
                GameBean gameBean = GameCacheHelper.getInstance().getGame(gameShow.getId().getNumber());
                if (gameBean != null) {
                    String content = String.format(getContext().getString(R.string.diamonds_from_game), gameShow.getNick(), gameShow.getDiamonds(), gameBean.getName());
                    tvChannelContent.setText(Html.fromHtml(content));
                    // The image is loaded only when a URL is present.
                    if (ToolText.isNotEmpty(gameBean.getImgUrl())) {
                        ImageLoader.getInstance().load(gameBean.getImgUrl()).with(getContext()).into(ivGiftIcon);
                    }
                }

                // Start and end are plus and minus the screen width, so the midpoint
                // createTranslateAnim computes is 0, the row's resting place.
                final int length = ScreenUtils.getScreenW(getContext());
                llContent.post(() -> {
                    setVisibility(View.VISIBLE);
                    final AnimatorSet animatorSet = createTranslateAnim(view, llContent, llParent, length, -length);
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Cleared before any release, and also when the Activity is destroyed
                            // and no release follows.
                            isRunning = false;
                            // isDestroyed needs API 17. On newer devices the context must be an
                            // Activity, and no next item is requested once it is destroyed.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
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
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                });
            } else {
                // Nothing to show: the release goes through MainHandler, so the next item is
                // polled after this call returns.
                isRunning = false;
                MainHandler.getInstance().post(this::releaseAndStartNextDanmuku);
            }

        }
    }

    /**
     * 释放资源，并且启动下一条弹幕
     */
    private void releaseAndStartNextDanmuku() {
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null) {
            int pos = viewGroup.indexOfChild(GameDanmakuChannel.this);
            if (danAction != null) {
                danAction.pollDanmu(pos, GameDanmakuChannel.this);
            }
        }
    }


    /**
     * Builds and starts a three-step set. The view moves from startX to the midpoint, ll_content
     * shifts by translationX2, then the view moves from the midpoint to endX. The set is already
     * running when returned, and the caller adds its listener before the end can fire.
     */
    public AnimatorSet createTranslateAnim(View view, final View ll_content, final LinearLayout ll_parent, int startX, int endX) {
        final AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator m_itemAnim1 = ObjectAnimator.ofFloat(view, "translationX", startX, ((startX + endX) / 2));
        m_itemAnim1.setDuration(500);
        int pxWidth = ll_content.getMeasuredWidth();
        int pxWidth2 = ll_parent.getMeasuredWidth();
        // Content width plus a 45 dp margin decides whether the content has to scroll inside its
        // parent.
        int pxWidth3 = (int) (pxWidth + ToolDisplay.dip2Px(getContext(), 45));
        int translationX2;
        // Both scrolling cases give the same shift, -(pxWidth3 - pxWidth2 + 30 dp). Taking 45 dp
        // as 90 px and 30 dp as 60 px, content 800 in parent 700 gives -(890 - 700 + 60) = -250.
        // Content 500 in parent 700 gives 590 <= 700 and no scroll.
        if (pxWidth <= pxWidth2 && pxWidth3 > pxWidth2) {
            translationX2 = (int) -(pxWidth3 - pxWidth2 + ToolDisplay.dip2Px(getContext(), 30));
        } else if (pxWidth <= pxWidth2) {
            translationX2 = 0;
        } else {
            translationX2 = (int) (-pxWidth3 + pxWidth2 - ToolDisplay.dip2Px(getContext(), 30));
        }

        ObjectAnimator m_itemAnim2 = ObjectAnimator.ofFloat(ll_content, "translationX", 0, translationX2);
        // Integer division drops the remainder: a 250 px shift gives 500 * 2 = 1000 ms, which is
        // raised to the 3000 ms floor. Only shifts of 700 px or more exceed it, e.g. 700 gives
        // 3500 ms.
        int duration = 500 * (Math.abs(translationX2) / 100);
        m_itemAnim2.setDuration(duration > 3000 ? duration : 3000);
        // The 500 ms delay matches m_itemAnim1's duration, so the scroll begins once the row has
        // arrived.
        m_itemAnim2.setStartDelay(500);

        ObjectAnimator m_itemAnim3 = ObjectAnimator.ofFloat(view, "translationX", (startX + endX) / 2, endX);
        m_itemAnim3.setDuration(500);

        // Both after calls attach to the play builder, so m_itemAnim3 waits for m_itemAnim1 and
        // m_itemAnim2, which start together. Only the delay on m_itemAnim2 orders it after
        // m_itemAnim1.
        animatorSet.play(m_itemAnim3).after(m_itemAnim2).after(m_itemAnim1);
        animatorSet.start();
        return animatorSet;
    }
}
