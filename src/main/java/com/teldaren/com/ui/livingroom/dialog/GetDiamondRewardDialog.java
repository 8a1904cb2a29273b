/*
 * Full-screen overlay that plays a diamond reward animation for the amount held in ApplicationBase
 * and then closes itself. bindView finds the views and starts the animation at once. A rotating
 * light runs while the reward panel scales in. 2500 ms after the scale-in ends, a handler hides
 * the panel, stops the rotation and dismisses the dialog, so callers only need to show it.
 */
package com.teldaren.com.ui.livingroom.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.R;
import com.teldaren.com.common.base.BaseDialogFragment;
import com.teldaren.com.tools.tool.ToolScreen;
import com.teldaren.com.widget.MyAnimationListener;
import com.teldaren.com.widget.NumView;

public class GetDiamondRewardDialog extends BaseDialogFragment {
    private Context mContext;
    private ImageView ivLuckyLight;
    private ImageView ivLuckytext;

    private LinearLayout llLuckyNumParent;
    private RelativeLayout rlLuckyParent;
    /**
     * Created with the dialog, so the delayed close runs on the looper of the thread that built
     * it.
     */
    private Handler handler = new Handler();
    private boolean isRewardAnimPlaying;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_rewards_anim;
    }

    @Override
    protected int getStyle() {
        return R.style.BottomDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the window cover the whole screen each time the dialog resumes.
        getDialog().getWindow().setLayout(ToolScreen.getScreenWidth(mContext), ToolScreen.getScreenHeight(mContext));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void bindView(View v) {
        ivLuckyLight = v.findViewById(R.id.iv_luckybg_light);
        ivLuckytext = v.findViewById(R.id.iv_luckytext);
        llLuckyNumParent = v.findViewById(R.id.ll_lucky_num_parent);
        rlLuckyParent = v.findViewById(R.id.room_lucky_parent);
        startLuckyGiftAnim(ApplicationBase.getmAwardDiamonds());
    }

    /**
     * 开始播放幸运的礼物动画
     */
    private void startLuckyGiftAnim(long number) {
        // Cleared first so the icon and number are not appended a second time if the animation
        // restarts.
        llLuckyNumParent.removeAllViews();
        isRewardAnimPlaying = true;
        NumView value = new NumView(mContext, String.valueOf(number));
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.mipmap.wallet_ic_diamond);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llLuckyNumParent.addView(imageView);
        // The icon is added first and the number after it, with the number given MATCH_PARENT
        // width and height.
        llLuckyNumParent.addView(value,params);

        final Animation rotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
        // 设置旋转匀速
        LinearInterpolator rotateInterpolator = new LinearInterpolator();
        rotateAnim.setInterpolator(rotateInterpolator);

        if (rotateAnim != null) {
            ivLuckyLight.startAnimation(rotateAnim);
        }
        Animation scaleAnim = AnimationUtils.loadAnimation(mContext, R.anim.scale);
        // setAnimation starts the scale when the panel is next drawn rather than at once.
        rlLuckyParent.setAnimation(scaleAnim);
        scaleAnim.setAnimationListener(new MyAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The 2500 ms delay keeps the reward on screen after the scale-in;
                // dismissAllowingStateLoss lets the dialog close even if the fragment state was
                // already saved.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation scaleAnim = AnimationUtils.loadAnimation(mContext, R.anim.scalesmall);
                        rlLuckyParent.setAnimation(scaleAnim);
                        rlLuckyParent.setVisibility(View.GONE);
                        // Cancelling the rotation stops the light spinning before the dialog goes
                        // away.
                        rotateAnim.cancel();
                        isRewardAnimPlaying = false;
                        dismissAllowingStateLoss();
                    }
                },2500);
            }
        });
    }





}
