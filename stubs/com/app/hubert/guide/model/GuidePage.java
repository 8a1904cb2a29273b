// Stand-in for NewbieGuide (not served): one screen of a guide: a dim layer with highlights.
package com.app.hubert.guide.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private final List<HighLight> highLights = new ArrayList<>();
    private boolean everywhereCancelable = true;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        highLights.add(new HighLight(view, shape, round, padding, relativeGuide));
        return this;
    }

    /** Covers the activity with this page; onDismiss runs when a tap closes it. */
    public void show(Activity activity, Runnable onDismiss) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Overlay overlay = new Overlay(activity);
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.setOnClickListener(v -> {
            // With everywhereCancelable false, no tap ever removes the page here, as the stub
            // lacks the library's setLayoutRes dismiss views.
            if (everywhereCancelable) {
                decor.removeView(overlay);
                onDismiss.run();
            }
        });
        overlay.post(overlay::placeGuides);
    }

    private class Overlay extends FrameLayout {

        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<RectF> holes = new ArrayList<>();

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void placeGuides() {
            int[] origin = new int[2];
            getLocationInWindow(origin);
            for (HighLight h : highLights) {
                int[] at = new int[2];
                h.view.getLocationInWindow(at);
                RectF r = new RectF(at[0] - origin[0] - h.padding, at[1] - origin[1] - h.padding,
                        at[0] - origin[0] + h.view.getWidth() + h.padding, at[1] - origin[1] + h.view.getHeight() + h.padding);
                holes.add(r);
                if (h.relativeGuide == null) continue;
                View guide = LayoutInflater.from(getContext()).inflate(h.relativeGuide.layout, this, false);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                switch (h.relativeGuide.gravity) {
                    case Gravity.TOP:
                        lp.gravity = Gravity.BOTTOM;
                        lp.leftMargin = (int) r.left;
                        lp.bottomMargin = (int) (getHeight() - r.top);
                        break;
                    case Gravity.BOTTOM:
                        lp.leftMargin = (int) r.left;
                        lp.topMargin = (int) r.bottom;
                        break;
                    case Gravity.LEFT:
                        lp.gravity = Gravity.RIGHT;
                        lp.rightMargin = (int) (getWidth() - r.left);
                        lp.topMargin = (int) r.top;
                        break;
                    default:
                        lp.leftMargin = (int) r.right;
                        lp.topMargin = (int) r.top;
                }
                addView(guide, lp);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0xB2000000); // 70% black
            for (int i = 0; i < holes.size(); i++) {
                float round = highLights.get(i).round;
                // Every hole is a rounded rectangle whatever shape was given; the library also
                // draws circle, rectangle and oval highlights.
                canvas.drawRoundRect(holes.get(i), round, round, clear);
            }
            canvas.restoreToCount(layer);
        }
    }
}
