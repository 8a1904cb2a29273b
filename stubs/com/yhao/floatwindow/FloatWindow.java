// Stand-in for FloatWindow (not served): one global view in a system overlay window; hidden while a filtered activity is in front.
package com.yhao.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class FloatWindow {

    private static Window sWindow;

    public static Builder with(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static IFloatWindow get() {
        return sWindow;
    }

    public static void destroy() {
        if (sWindow != null) sWindow.destroy();
        sWindow = null;
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int x, y, width = WindowManager.LayoutParams.WRAP_CONTENT, height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int moveType;
        private boolean desktopShow;
        private boolean filterShow = true;
        private Class<?>[] filter = new Class<?>[0];
        private PermissionListener permissionListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        /** screenType 0: a ratio of the screen width. */
        public Builder setWidth(int screenType, float ratio) {
            // screenType is ignored, so the width is always the screen width times ratio (a 1080
            // px wide screen at 0.25 gives 270), whereas the library measures against the screen
            // height when screenType names the height.
            width = (int) (context.getResources().getDisplayMetrics().widthPixels * ratio);
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        /** true: the window stays up while the app is in the background. */
        public Builder setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        /** show false: the window is hidden while an activity of one of these classes is in front. */
        public Builder setFilter(boolean show, Class<?>... activities) {
            filterShow = show;
            filter = activities;
            return this;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            permissionListener = listener;
            return this;
        }

        public void build() {
            if (sWindow != null) sWindow.destroy();
            sWindow = new Window(this);
        }
    }

    private static class Window implements IFloatWindow, Application.ActivityLifecycleCallbacks {
        private final Builder b;
        private final WindowManager wm;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        private boolean wanted;
        private Activity front;
        private int started;

        Window(Builder b) {
            this.b = b;
            wm = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
            params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.gravity = Gravity.START | Gravity.TOP;
            params.x = b.x;
            params.y = b.y;
            params.width = b.width;
            params.height = b.height;
            if (b.context instanceof Application) ((Application) b.context).registerActivityLifecycleCallbacks(this);
            if (b.moveType == MoveType.slide) b.view.setOnTouchListener(new Drag());
        }

        @Override
        public void show() {
            wanted = true;
            update();
        }

        @Override
        public void hide() {
            wanted = false;
            update();
        }

        @Override
        public View getView() {
            return b.view;
        }

        private boolean filtered(Activity activity) {
            for (Class<?> c : b.filter) if (c.isInstance(activity)) return true;
            return false;
        }

        private void update() {
            boolean visible = wanted
                    && (front != null ? filtered(front) == b.filterShow : b.desktopShow);
            if (visible && b.view.getParent() == null) {
                if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(b.context)) {
                    if (b.permissionListener != null) b.permissionListener.onFail();
                    return;
                }
                wm.addView(b.view, params);
                if (b.permissionListener != null) b.permissionListener.onSuccess();
            }
            b.view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        void destroy() {
            if (b.context instanceof Application) ((Application) b.context).unregisterActivityLifecycleCallbacks(this);
            if (b.view.getParent() != null) wm.removeView(b.view);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            front = activity;
            update();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            started++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started <= 0 && front == activity) {
                front = null;
                update();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (front == activity) front = null;
        }

        /** Drag the window; on release it slides to the nearer side. */
        private class Drag implements View.OnTouchListener {
            private float downX, downY, startX, startY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getRawX();
                        downY = e.getRawY();
                        startX = params.x;
                        startY = params.y;
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = e.getRawX() - downX, dy = e.getRawY() - downY;
                        moved |= Math.abs(dx) + Math.abs(dy) > 10;
                        params.x = (int) (startX + dx);
                        params.y = (int) (startY + dy);
                        if (v.getParent() != null) wm.updateViewLayout(v, params);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!moved) return false; // a tap: the view's own click listener runs
                        int screen = v.getResources().getDisplayMetrics().widthPixels;
                        params.x = params.x + v.getWidth() / 2 < screen / 2 ? 0 : screen - v.getWidth();
                        if (v.getParent() != null) wm.updateViewLayout(v, params);
                        break;
                }
                return moved;
            }
        }
    }
}
