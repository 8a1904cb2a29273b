/*
 * Inflates a layout with two slots, each a background view paired with an image view, and fills up
 * to two of them from image URLs passed to setRiderValue. Each supplied URL makes its pair visible
 * and loads its image into the slot's image view through the shared ImageLoader instance, using
 * this view's context.
 */
package com.teldaren.com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.teldaren.com.R;
import com.teldaren.com.common.glide.ImageLoader;

public class RiderCircleBackground extends RelativeLayout {
    private View view1;
    private View view2;
    private View iv1;
    private View iv2;
    public static final String NORIDER = "NO_RIDER_POS";

    public RiderCircleBackground(Context context) {
        super(context);
        initView(context);
    }

    public RiderCircleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RiderCircleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_vip_circle, this, true);
        view1 = findViewById(R.id.vsmall1);
        view2 = findViewById(R.id.vsmall2);
        iv1 = findViewById(R.id.ivsmall1);
        iv2 = findViewById(R.id.ivsmall2);
    }

    /**
     * Only indices 0 and 1 are handled. One argument fills only the first slot, none changes
     * nothing, and a third or later argument is skipped. A later call with fewer arguments does
     * not hide a slot shown earlier, because visibility is only ever set to VISIBLE here.
     */
    public void setRiderValue(String... args) {
        for (int i = 0; i < args.length; i++) {
            if (i == 0) {
                view1.setVisibility(VISIBLE);
                iv1.setVisibility(VISIBLE);
                ImageLoader.getInstance().load(args[0])
                        .with(RiderCircleBackground.this.getContext())
                        .into(iv1);
            }
            if (i == 1) {
                view2.setVisibility(VISIBLE);
                iv2.setVisibility(VISIBLE);
                ImageLoader.getInstance().load(args[1])
                        .with(RiderCircleBackground.this.getContext())
                        .into(iv2);
            }

        }
    }
}
