/*
 * Shows or hides anchor level badges and plays the level animation in them, remembering each badge
 * it played through a weak reference. clearWebp later stops every remembered badge that still
 * exists, so a screen can call it on leaving without keeping views alive.
 */
package com.teldaren.com.ui.livingroom.helper;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.teldaren.com.R;
import com.teldaren.com.ui.invite.redpacket.WebpLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 主播等级标识：等级大于 0 时用 WebpLoader 播放等级动画，否则隐藏
 */
public class LvWebpHelper {

    private final Context mContext;
    /**
     * Weak, so a badge view dropped from its screen can still be collected. Entries are appended
     * on every play and may repeat.
     */
    private final List<WeakReference<SimpleDraweeView>> mTargets = new ArrayList<>();

    public LvWebpHelper(Context context) {
        mContext = context;
    }

    public void playWebp(SimpleDraweeView view, int anchorLv, int anchorType) {
        if (view == null) {
            return;
        }
        // A level of 0 or below hides the badge and plays nothing.
        if (anchorLv <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // 每个标识一个 WebpLoader，各自的动画互不停止
        new WebpLoader().playWebp(mContext != null ? mContext : view.getContext(), view, R.raw.anchor_lv, -1, null);
        mTargets.add(new WeakReference<>(view));
    }

    /**
     * 停止播放
     */
    public void stopAnim(SimpleDraweeView view) {
        if (view == null) {
            return;
        }
        DraweeController controller = view.getController();
        // A view with no controller or no animatable is left as it is; only a running animation is
        // stopped.
        Animatable animatable = controller == null ? null : controller.getAnimatable();
        if (animatable != null && animatable.isRunning()) {
            animatable.stop();
        }
    }

    /**
     * 停止本 helper 播放过的所有标识，并释放引用
     */
    public void clearWebp() {
        for (WeakReference<SimpleDraweeView> ref : mTargets) {
            // ref.get() is null for a collected view, and stopAnim ignores null.
            stopAnim(ref.get());
        }
        mTargets.clear();
    }
}
