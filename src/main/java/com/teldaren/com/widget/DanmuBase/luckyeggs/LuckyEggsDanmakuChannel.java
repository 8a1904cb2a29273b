/*
 * Shows one lucky-egg win as a danmaku row. start accepts only a LuckyEggsDanmakuEntity, inflates
 * a fresh row into this channel, fills it from the entity's LuckyRewardsAck, and runs the
 * three-stage slide built by createTranslateAnim. isRunning is true while a row is on screen; it
 * is cleared when the animation ends or when the ack has no details. After that,
 * releaseAndStartNextDanmuku reports this channel's index in its parent to the inherited
 * danAction, so the next danmaku can be polled for this channel. View work runs on the main thread
 * through View.post and MainHandler.
 */
package com.teldaren.com.widget.DanmuBase.luckyeggs;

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
import com.teldaren.com.base.api.gift.entity.DataBean;
import com.teldaren.com.common.glide.ImageLoader;
import com.teldaren.com.tools.other.MainHandler;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.tool.ToolList;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.ui.livingroom.helper.GiftCacheHelper;
import com.teldaren.com.widget.DanmuBase.IDanmakuChannel;
import com.teldaren.com.widget.DanmuBase.IDanmakuEntity;
import com.teldaren.com.widget.DanmuBase.ScreenUtils;

import pbroom.Room;

public class LuckyEggsDanmakuChannel extends IDanmakuChannel {
    /**
     * Entity currently shown. It is replaced on each accepted start call and read only inside
     * start.
     */
    public LuckyEggsDanmakuEntity mEntity;

    /**
     * Public flag behind isRunning(). It is true from an accepted start until the animation end
     * callback or the empty-ack exit.
     */
    public boolean isRunning = false;

    public LuckyEggsDanmakuChannel(Context context) {
        super(context);
    }

    public LuckyEggsDanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckyEggsDanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // 加载layout
        LayoutInflater.from(getContext()).inflate(R.layout.danmaku_channel_layout, null);
        // setClipToOutline exists only from API 21, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(false); // 设置子View超出本身布局时候，让其不隐藏
        }
    }
    @Override
    public boolean isRunning() {
        return isRunning;
    }
    @Override
    @SuppressLint("StringFormatMatches")
    public void start(IDanmakuEntity entity) {
        // Entities of any other type are ignored without touching isRunning or the views.
        if(entity instanceof LuckyEggsDanmakuEntity){
            setDanmakuEntity((LuckyEggsDanmakuEntity)entity);
        } else {
            return;
        }
        isRunning = true;
        // Kept invisible until the posted runnable starts the animation, so the row is not seen
        // first at its unanimated position.
        setVisibility(View.INVISIBLE);
        // A new row view is inflated and added on every accepted call.
        final View view = View.inflate(getContext(), R.layout.layout_lucky_eggs_danmaku, null);
        addView(view);

        LinearLayout mLlContent = view.findViewById(R.id.ll_content);
        LinearLayout mLlParent = view.findViewById(R.id.ll_parent);
        TextView mContentId = view.findViewById(R.id.tv_channel_content);
        ImageView mAvatarId = view.findViewById(R.id.iv_gift_icon);

        // When the ack or its detail list is missing or empty, nothing is shown and the channel is
        // released for the next danmaku.
        if (null != mEntity
                && null != mEntity.getLuckyRewardsAck()
                && ToolList.isNotEmpty(mEntity.getLuckyRewardsAck().getDetailList())) {
        } else {
            isRunning = false;
            MainHandler.getInstance().post(this::releaseAndStartNextDanmuku);
            return;
        }
        // Any exception from this early measure is swallowed. The widths actually used are read
        // from llContent and llParent later, inside the posted runnable.
        try {
            view.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
        }
        Room.LuckyRewardsAck data=mEntity.getLuckyRewardsAck();
        // Fills R.string.danmu_egg with the sender nick, the gift name and the award diamond sum
        // formatted by ToolText.formatNoZero, then parses the result as HTML. The lint suppression
        // on start covers this format call.
        mContentId.setText(Html.fromHtml(String.format(getContext().getString(R.string.danmu_egg),data.getSendNick(),data.getGiftName()
                , ToolText.formatNoZero(data.getAwardSumDiamond()))));
       //礼物图片
       DataBean dataBean= GiftCacheHelper.getInstance().getGift(data.getGiftId());
        // The gift icon comes from the gift cache by id. When the gift is not cached or has no
        // picture URL, the icon view is left as the layout defines it.
        if(null!=dataBean&& ToolText.isNotEmpty(dataBean.getPic())){
            ImageLoader.getInstance().load(dataBean.getPic())
                    .with(getContext())
                    .into(mAvatarId);
        }

        // Start and stop positions are one full screen width to the right and to the left, e.g.
        // 1080 and -1080.
        final int screenWidth = ScreenUtils.getScreenW(getContext());
        // Deferred to a later main-thread message, so the row added above can be laid out before
        // its measured widths are read.
        mLlContent.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.VISIBLE);
                // 创建动画
                AnimatorSet animatorSet = createTranslateAnim(
                        view, mLlContent, mLlParent, screenWidth, -screenWidth);

                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // 结束
                        isRunning = false;
                        // 动画结束，回收到缓存，然后继续寻找是否还存在弹幕
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            // Activity.isDestroyed is unavailable below API 17, so on those
                            // versions the release is always posted.
                            MainHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    view.clearAnimation(); // 清除动画
                                    releaseAndStartNextDanmuku();
                                }
                            });
                        } else {
                            // From API 17 the context is cast to Activity. If that Activity is
                            // destroyed, nothing is posted and pollDanmu is not called for this
                            // channel.
                            boolean isDestroyed = ((Activity) getContext()).isDestroyed();
                            if (!isDestroyed) {
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.clearAnimation(); // 清除动画
                                        releaseAndStartNextDanmuku();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        });
    }

    public void setDanmakuEntity(LuckyEggsDanmakuEntity entity) {
        mEntity = entity;
    }


    /**
     * Looks up this channel's position among its parent's children and passes both the index and
     * the channel to danAction.pollDanmu. When the channel is detached or danAction is null,
     * nothing happens.
     */
    private void releaseAndStartNextDanmuku() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            int cNum = parent.indexOfChild(LuckyEggsDanmakuChannel.this);
            if (danAction != null) {
                danAction.pollDanmu(cNum, LuckyEggsDanmakuChannel.this);
            }
        }
    }

    // 进场、内容滚动、出场三段动画
    public AnimatorSet createTranslateAnim(View view, View llContent, LinearLayout llParent,
                                           int startX, int stopX){

        // The set is started before it is returned, and callers add listeners afterwards.
        // Timeline: the view slides in over 500 ms, llContent scrolls from 500 ms, and the view
        // slides out once both have finished.
        AnimatorSet set=new AnimatorSet();
        // The midpoint (startX+stopX)/2 is 0 for the symmetric call from start, so the row slides
        // from 1080 to 0, then from 0 to -1080.
        ObjectAnimator translationAnimatorStart = ObjectAnimator.ofFloat(view, "translationX",
                startX,(startX+stopX)/2);
        translationAnimatorStart.setDuration(500);

        int otherWidth=llContent.getMeasuredWidth();//内容的宽度
        int parentWidth=llParent.getMeasuredWidth();//父布局的宽度

        // vWidth is the content width plus 45 dp. With density 1 and a parent of 320: content 300
        // gives vWidth 345, so the first branch scrolls -(25+30) = -55. Content 250 gives vWidth
        // 295 and no scroll. Content 400 gives -445+320-30 = -155.
        int vWidth=(int)(otherWidth+ToolDisplay.dip2Px(getContext(),45));
        int translateDis;
        if(otherWidth<=parentWidth && vWidth>parentWidth){
            translateDis= - (int) ((vWidth-parentWidth)+ToolDisplay.dip2Px(getContext(),30));
        }else if(otherWidth<=parentWidth){
            translateDis=0;
        }else{
            translateDis= (int) (-vWidth+parentWidth -ToolDisplay.dip2Px(getContext(),30));
        }

        ObjectAnimator translationAnimatorCenter = ObjectAnimator.ofFloat(llContent, "translationX",
                0,translateDis);
        // Integer division truncates. 55 px gives 500*0 = 0 and 850 px gives 500*8 = 4000. Any
        // result not above 3000 becomes 3000, so the scroll always lasts at least 3 s.
        int duration=500*(Math.abs(translateDis)/100);
        translationAnimatorCenter.setDuration(duration>3000?duration:3000);
        // The 500 ms delay lines the scroll up after the 500 ms slide-in. The set itself only
        // orders the slide-out after both.
        translationAnimatorCenter.setStartDelay(500);

        ObjectAnimator translationAnimatorEnd = ObjectAnimator.ofFloat(view, "translationX",
                (startX+stopX)/2,stopX);
        translationAnimatorEnd.setDuration(500);
        // Both after() calls attach to the slide-out animation, so it starts once both the
        // slide-in and the scroll have ended.
        set.play(translationAnimatorEnd).after(translationAnimatorCenter).after(translationAnimatorStart);
        set.start();
          return set;
    }
}
