/*
 * A lazily created singleton that launches screens from the home activity. It holds that activity
 * through a weak reference and falls back to MyActivityManager's lookup when the reference is
 * unset or cleared. Each navigation method first resolves the activity through getActivity. It
 * returns silently when no activity is found or its argument is invalid. Otherwise it builds an
 * Intent with extras and starts it, either directly or through the activity's navigateToActivity.
 */
package com.teldaren.com.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.teldaren.com.R;
import com.teldaren.com.common.base.MyActivityManager;
import com.teldaren.com.tools.tool.ToolText;
import com.teldaren.com.ui.mine.activity.UserCenterActivity;
import com.teldaren.com.ui.mine.activity.VipActivity;
import com.teldaren.com.ui.mine.activity.WebBrowserActivity;

import java.lang.ref.WeakReference;

public class SimpleRouter {

    private SimpleRouter() {
    }

    private WeakReference<ActivityHome> mWrfActivity;

    /**
     * Even a null activity is wrapped, so getActivity treats it like a collected reference and
     * looks the activity up again.
     */
    public void setHomeActivity(@Nullable ActivityHome activity) {
        mWrfActivity = new WeakReference<>(activity);
    }

    @Nullable
    public ActivityHome getActivity() {
        // Covers both a never-set and a garbage-collected reference; the lookup result is cached,
        // and a null result means the next call looks up again.
        if (mWrfActivity == null || mWrfActivity.get() == null) {
            ActivityHome activityHome = MyActivityManager.getInstance().getTargetActivity(ActivityHome.class);
            setHomeActivity(activityHome);
            return activityHome;
        }
        return mWrfActivity.get();
    }

    private static SimpleRouter instance;

    public static SimpleRouter getInstance() {
        if (instance == null) {
            instance = new SimpleRouter();
        }
        return instance;
    }

    /**
     * A null bundle is allowed and simply adds no extras.
     */
    public void fromHomeTo(Class<? extends Activity> clazz, Bundle bundle) {
        if (getActivity() == null) {
            return;
        }

        // getActivity is called again for each use, and each call can repeat the lookup when the
        // reference is empty.
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        getActivity().startActivity(intent);
    }

    public void toMine() {
        if (getActivity() != null) {
            getActivity().goToMine();
        }
    }

    public void toMessage() {
        if (getActivity() != null) {
            getActivity().goToMessage();
        }
    }

    public void toWebview(String title, String url) {
        // A url rejected by ToolText.isEmptyOrNull drops the request; title is passed through
        // unchecked.
        if (getActivity() == null || ToolText.isEmptyOrNull(url)) {
            return;
        }
        Intent i = new Intent(getActivity(), WebBrowserActivity.class);
        i.putExtra("key_browser_url", url);
        i.putExtra("key_browser_title", title);
        getActivity().navigateToActivity(getActivity(), i);
    }

    /**
     * Builds the same browser intent as toWebview, but the extras hide the left back control, pass
     * false for can_finish, and show right-side text set to the teenager-mode close string.
     */
    public void toTeenagerModeWebview(String title, String url) {
        if (getActivity() == null || ToolText.isEmptyOrNull(url)) {
            return;
        }
        Intent i = new Intent(getActivity(), WebBrowserActivity.class);
        i.putExtra("key_browser_url", url);
        i.putExtra("key_browser_title", title);
        i.putExtra("key_browser_show_left_back", false);
        i.putExtra("key_browser_show_right_text", true);
        i.putExtra("key_browser_can_finish", false);
        i.putExtra("key_browser_right_text", getActivity().getString(R.string.teenager_mode_close_text));
        getActivity().navigateToActivity(getActivity(), i);
    }

    public void toVipActivity(int room) {
        // A room id of zero or less is ignored; unlike the browser routes, the VIP screen is
        // started directly rather than through navigateToActivity.
        if (getActivity() == null || room <= 0) {
            return;
        }
        Intent i = new Intent(getActivity(), VipActivity.class);
        i.putExtra("key_vip_room_id", room);
        getActivity().startActivity(i);
    }

    public void toUserCenter(long userId) {
        // A user id of zero or less is ignored, so only positive ids reach UserCenterActivity
        // under the "userId" extra.
        if (getActivity() == null || userId <= 0) {
            return;
        }
        Intent i = new Intent(getActivity(), UserCenterActivity.class);
        i.putExtra("userId", userId);
        getActivity().navigateToActivity(getActivity(), i);
    }
}
