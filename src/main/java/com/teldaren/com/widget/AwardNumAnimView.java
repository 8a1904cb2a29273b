/*
 * Shows an award number as a row of digit images behind an "x" image, with a spinning light and a
 * scale animation on the whole group. startAwardAnim rebuilds the digit row from the value each
 * time it is called. It starts the light rotating and hangs the scale animation on the parent
 * layout. The caller's callback is kept in a field and called when the scale animation ends.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teldaren.com.R;
import com.teldaren.com.tools.tool.ToolDisplay;
import com.teldaren.com.tools.tool.ToolNumber;

public class AwardNumAnimView extends RelativeLayout{
    private ImageView ivLight;
    private LinearLayout llText;
    private RelativeLayout rlParent;
    /**
     * Each startAwardAnim call replaces this, so only the latest caller is told when the animation
     * ends.
     */
    private OnAwardAnimEnded mOnAwardAnimEnd;

    public interface OnAwardAnimEnded {
        void animEnd();
    }

    public AwardNumAnimView(Context context) {
        super(context);
        initView(context);
    }

    public AwardNumAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AwardNumAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context ctx) {
        View mRootView = LayoutInflater.from(ctx).inflate(R.layout.view_num_award, this, true);
        rlParent = mRootView.findViewById(R.id.room_lucky_parent);
        ivLight = mRootView.findViewById(R.id.iv_luckybg_light);
        llText = mRootView.findViewById(R.id.ll_lucky_num_parent);
    }

    /**
     * animEnd is called when the scale animation of the parent layout ends.
     */
    public void startAwardAnim(long mAwardResult, OnAwardAnimEnded animEnd) {
        mOnAwardAnimEnd = animEnd;
        // The old images are removed first, so calling this again does not add a second number.
        llText.removeAllViews();
        ImageView imgx = new ImageView(getContext());
        // The leading image comes from getImgRes(-1), and every image in the row is 10 by 15.5 dp.
        imgx.setImageResource(getImgRes(-1));
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((int) ToolDisplay.dip2Px(getContext(), 10f), (int) ToolDisplay.dip2Px(getContext(), 15.5f));
        llText.addView(imgx, linearParams);

        // The value is split into its decimal characters: 305 gives '3', '0', '5', which map to
        // award3, award0 and award5.
        String mResult = String.valueOf(mAwardResult);
        int length = mResult.length();
        for (int i = 0; i < length; i++) {
            ImageView img = new ImageView(getContext());
            img.setImageResource(getImgRes(ToolNumber.toInt(String.valueOf(mResult.charAt(i)))));
            llText.addView(img, new LinearLayout.LayoutParams((int) ToolDisplay.dip2Px(getContext(), 10f), (int) ToolDisplay.dip2Px(getContext(), 15.5f)));
        }

        Animation mLightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        // The linear interpolator replaces whatever interpolator the rotate resource set, so the
        // light turns at an even speed.
        mLightAnim.setInterpolator(new LinearInterpolator());
        ivLight.startAnimation(mLightAnim);

        Animation rlAnimScale = AnimationUtils.loadAnimation(getContext(), R.anim.scale);
        Animation rlAnimAlpa = AnimationUtils.loadAnimation(getContext(), R.anim.apha);
        // The callback is read from the field when the animation ends, not when this listener is
        // made.
        rlAnimScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mOnAwardAnimEnd != null) {
                    mOnAwardAnimEnd.animEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rlParent.setAnimation(rlAnimAlpa);
        rlParent.setAnimation(rlAnimScale);
    }

    /**
     * Maps -1 and the digits 0 to 9 to their drawables. Any other value returns 0.
     */
    private int getImgRes(int num) {
        int res = 0;
        switch (num) {
            case -1:
                res = R.drawable.awardx;
                break;
            case 0:
                res = R.drawable.award0;
                break;
            case 1:
                res = R.drawable.award1;
                break;
            case 2:
                res = R.drawable.award2;
                break;
            case 3:
                res = R.drawable.award3;
                break;
            case 4:
                res = R.drawable.award4;
                break;
            case 5:
                res = R.drawable.award5;
                break;
            case 6:
                res = R.drawable.award6;
                break;
            case 7:
                res = R.drawable.award7;
                break;
            case 8:
                res = R.drawable.award8;
                break;
            case 9:
                res = R.drawable.award9;
                break;
            default:
                break;
        }
        return res;
    }

}
