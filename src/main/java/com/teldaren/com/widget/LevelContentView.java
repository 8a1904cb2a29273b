/*
 * Shows exp as text over a background image chosen by which band of ten it falls in.
 * setLevelContentParam is the only method that changes it, and it works on the two views looked up
 * in initView after inflation.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldaren.com.R;

/**
 * 等级控件
 *
 */
public class LevelContentView extends RelativeLayout {

    private RelativeLayout rlParent;
    private TextView mTvRich;
    public LevelContentView(Context context) {
        super(context);
        initView(context);
    }

    public LevelContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LevelContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_level_content, this, true);
        rlParent = (RelativeLayout) findViewById(R.id.rl_star_level_parent);
        mTvRich = (TextView) findViewById(R.id.tv_rich);
    }

    public void setLevelContentParam(long exp) {
        // A negative exp hides the background container, but the text is still set below.
        if (exp < 0){
            rlParent.setVisibility(View.GONE);
        }else if (exp <= 10) {
            rlParent.setBackgroundResource(R.mipmap.label_img_1);
        } else if (exp <= 20) {
            rlParent.setBackgroundResource(R.mipmap.label_img_2);
        } else if (exp <= 30) {
            rlParent.setBackgroundResource(R.mipmap.label_img_3);
        } else if (exp <= 40) {
            rlParent.setBackgroundResource(R.mipmap.label_img_4);
        } else if (exp <= 50) {
            rlParent.setBackgroundResource(R.mipmap.label_img_5);
        } else if (exp <= 60) {
            rlParent.setBackgroundResource(R.mipmap.label_img_6);
        } else if (exp <= 70) {
            rlParent.setBackgroundResource(R.mipmap.label_img_7);
        } else if (exp <= 80) {
            rlParent.setBackgroundResource(R.mipmap.label_img_8);
        } else if (exp <= 90) {
            rlParent.setBackgroundResource(R.mipmap.label_img_9);
        } else {
            rlParent.setBackgroundResource(R.mipmap.label_img_10);
        }
        mTvRich.setText(String.valueOf(exp));
    }
}
