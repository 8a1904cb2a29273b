/*
 * Maps a VIP level and an expiry flag to display resources: enter-room Lottie asset paths,
 * background drawables, icon images and localized level names. Each show method returns early on a
 * null view. It then asks isVipValid whether to apply the per-level resource or a fallback, which
 * is either a normal background or hiding the view. getVipName resolves strings through the
 * activity MyActivityManager reports as current. getValidVipLevel reads the logged-in user's level
 * and expiry from UserConfig. Every method is static and no state is kept between calls.
 */
package com.teldaren.com.ui.common.helper;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.teldaren.com.R;
import com.teldaren.com.common.base.MyActivityManager;
import com.teldaren.com.common.config.UserConfig;

public class BusinessVip {

    /**
     * Yields a path only for valid levels 2 to 5. Level 1, levels above 5, non-positive levels and
     * expired VIPs all return the empty string, so callers should check for empty before loading
     * an animation. Example: (3, false) gives the platinum file, while (3, true) gives "".
     */
    public static String getRoomEnterAnimJsonPath(int vipLevel, boolean vipExpired) {
        String jsonPath = "";
        if (isVipValid(vipLevel, vipExpired)) {
            switch (vipLevel) {
                case 2:
                    jsonPath = "lottie/json_common/enter_room_gold.json";
                    break;
                case 3:
                    jsonPath = "lottie/json_common/enter_room_platinum.json";
                    break;
                case 4:
                    jsonPath = "lottie/json_common/enter_room_diamond.json";
                    break;
                case 5:
                    jsonPath = "lottie/json_common/enter_room_super.json";
                    break;
                default:
                    break;
            }
        }
        return jsonPath;
    }

    /**
     * A valid level outside 1 to 5, such as 6 with no expiry, falls to the default branch and
     * leaves the view's current background as it was. An invalid level resets the view to the
     * normal runway background.
     */
    public static void showVipGiftRunwayBg(int vipLevel, boolean vipExpired, @Nullable View giftRunwayBgView) {
        if (giftRunwayBgView == null) {
            return;
        }
        if (isVipValid(vipLevel, vipExpired)) {
            switch (vipLevel) {
                case 1:
                    giftRunwayBgView.setBackgroundResource(R.drawable.ic_gift_runway_vip_vip_bg);
                    break;
                case 2:
                    giftRunwayBgView.setBackgroundResource(R.drawable.ic_gift_runway_vip_gold_bg);
                    break;
                case 3:
                    giftRunwayBgView.setBackgroundResource(R.drawable.ic_gift_runway_vip_platinum_bg);
                    break;
                case 4:
                    giftRunwayBgView.setBackgroundResource(R.drawable.ic_gift_runway_vip_diamond_bg);
                    break;
                case 5:
                    giftRunwayBgView.setBackgroundResource(R.drawable.ic_gift_runway_vip_super_bg);
                    break;
                default:
                    break;
            }
        } else {
            giftRunwayBgView.setBackgroundResource(R.drawable.ic_gift_runway_normal_bg);
        }
    }

    /**
     * Follows the same pattern as the gift runway. Levels 1 to 5 pick a tiered anchor background,
     * invalid levels restore the plain one, and a valid level above 5 leaves the background
     * untouched.
     */
    public static void showVipAnchorViewBg(int vipLevel, boolean vipExpired, @Nullable View anchorViewBgView) {
        if (anchorViewBgView == null) {
            return;
        }
        if (isVipValid(vipLevel, vipExpired)) {
            switch (vipLevel) {
                case 1:
                    anchorViewBgView.setBackgroundResource(R.drawable.bg_anchor_info_vip_vip);
                    break;
                case 2:
                    anchorViewBgView.setBackgroundResource(R.drawable.bg_anchor_info_vip_gold);
                    break;
                case 3:
                    anchorViewBgView.setBackgroundResource(R.drawable.bg_anchor_info_vip_platinum);
                    break;
                case 4:
                    anchorViewBgView.setBackgroundResource(R.drawable.bg_anchor_info_vip_diamond);
                    break;
                case 5:
                    anchorViewBgView.setBackgroundResource(R.drawable.bg_anchor_info_vip_super);
                    break;
                default:
                    break;
            }
        } else {
            anchorViewBgView.setBackgroundResource(R.drawable.bg_anchor_info);
        }
    }

    /**
     * Valid levels 1 to 5 set a tiered corner background and invalid levels set the normal corner
     * background. A valid level above 5 changes nothing.
     */
    public static void showVipCornerBg(int vipLevel, boolean vipExpired, @Nullable View cornerBgView) {
        if (cornerBgView == null) {
            return;
        }
        if (isVipValid(vipLevel, vipExpired)) {
            switch (vipLevel) {
                case 1:
                    cornerBgView.setBackgroundResource(R.drawable.bg_corner_vip_vip);
                    break;
                case 2:
                    cornerBgView.setBackgroundResource(R.drawable.bg_corner_vip_gold);
                    break;
                case 3:
                    cornerBgView.setBackgroundResource(R.drawable.bg_corner_vip_platinum);
                    break;
                case 4:
                    cornerBgView.setBackgroundResource(R.drawable.bg_corner_vip_diamond);
                    break;
                case 5:
                    cornerBgView.setBackgroundResource(R.drawable.bg_corner_vip_super);
                    break;
                default:
                    break;
            }
        } else {
            cornerBgView.setBackgroundResource(R.drawable.bg_corner_vip_normal);
        }
    }

    /**
     * The view is made visible before the switch, so a valid level above 5 shows the icon with
     * whatever image it held before.
     */
    public static void showVipIcon(int vipLevel, boolean vipExpired, @Nullable ImageView iconView) {
        if (iconView == null) {
            return;
        }
        if (isVipValid(vipLevel, vipExpired)) {
            iconView.setVisibility(View.VISIBLE);
            switch (vipLevel) {
                case 1:
                    iconView.setImageResource(R.drawable.ic_vip_vip_icon);
                    break;
                case 2:
                    iconView.setImageResource(R.drawable.ic_vip_gold_icon);
                    break;
                case 3:
                    iconView.setImageResource(R.drawable.ic_vip_platinum_icon);
                    break;
                case 4:
                    iconView.setImageResource(R.drawable.ic_vip_diamond_icon);
                    break;
                case 5:
                    iconView.setImageResource(R.drawable.ic_vip_super_icon);
                    break;
                default:
                    break;
            }
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * As in showVipIcon, visibility is set before the level is checked. A valid unknown level
     * therefore leaves the corner visible with its previous image.
     */
    public static void showUserCardVipBg(int vipLevel, boolean vipExpired, @Nullable ImageView cornerView) {
        if (cornerView == null) {
            return;
        }
        if (isVipValid(vipLevel, vipExpired)) {
            cornerView.setVisibility(View.VISIBLE);
            switch (vipLevel) {
                case 1:
                    cornerView.setImageResource(R.drawable.ic_vip_vip_corner_bg);
                    break;
                case 2:
                    cornerView.setImageResource(R.drawable.ic_vip_gold_corner_bg);
                    break;
                case 3:
                    cornerView.setImageResource(R.drawable.ic_vip_platinum_corner_bg);
                    break;
                case 4:
                    cornerView.setImageResource(R.drawable.ic_vip_diamond_corner_bg);
                    break;
                case 5:
                    cornerView.setImageResource(R.drawable.ic_vip_super_corner_bg);
                    break;
                default:
                    break;
            }
        } else {
            cornerView.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores expiry and only names the tier. It returns "" when no current activity exists, and
     * also for level 0 or any level above 5.
     */
    public static String getVipName(int vipLevel) {
        String vipName = "";
        FragmentActivity currentActivity = MyActivityManager.getInstance().currentActivity();
        if (currentActivity == null) {
            return "";
        }
        switch (vipLevel) {
            case 1:
                vipName = currentActivity.getString(R.string.vip_name_vip);
                break;
            case 2:
                vipName = currentActivity.getString(R.string.vip_name_gold);
                break;
            case 3:
                vipName = currentActivity.getString(R.string.vip_name_platinum);
                break;
            case 4:
                vipName = currentActivity.getString(R.string.vip_name_diamond);
                break;
            case 5:
                vipName = currentActivity.getString(R.string.vip_name_super);
                break;
            default:
                break;
        }
        return vipName;
    }

    /**
     * Passes false for expiry, so only the level decides. Unlike showVipIcon, visibility is set
     * inside each case, so unknown levels are hidden. Example: level 0 fails isVipValid and the
     * view goes GONE, and level 7 passes but hits the default branch and also goes GONE.
     */
    public static void showVipGiftTagIcon(int vipLevel, @Nullable ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (isVipValid(vipLevel, false)) {
            switch (vipLevel) {
                case 1:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_gift_vip_tag_vip);
                    break;
                case 2:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_gift_vip_tag_gold);
                    break;
                case 3:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_gift_vip_tag_platinum);
                    break;
                case 4:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_gift_vip_tag_diamond);
                    break;
                case 5:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_gift_vip_tag_super);
                    break;
                default:
                    imageView.setVisibility(View.GONE);
                    break;
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same per-case visibility as showVipGiftTagIcon but honours the expiry flag. For
     * example, level 4 that has expired is hidden.
     */
    public static void showLiveSmallVipIcon(int vipLevel, boolean vipExpired, @Nullable ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (isVipValid(vipLevel, vipExpired)) {
            switch (vipLevel) {
                case 1:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_vip_vip_small);
                    break;
                case 2:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_vip_gold_small);
                    break;
                case 3:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_vip_platinum_small);
                    break;
                case 4:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_vip_diamond_small);
                    break;
                case 5:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_vip_super_small);
                    break;
                default:
                    imageView.setVisibility(View.GONE);
                    break;
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前登录用户有效的VIP等级，过期时为0
     *
     * @return vip level
     */
    public static int getValidVipLevel() {
        // The stored level is not range-checked, so a value above 5 passes through unchanged when
        // the VIP has not expired.
        int vipLevel = UserConfig.getInstance().getVip();
        // An expired flag overrides any stored level. Example: a stored level 4 that has expired
        // returns 0, so callers can treat 0 as no active VIP.
        if (UserConfig.getInstance().getVipExpired()) {
            vipLevel = 0;
        }
        return vipLevel;
    }

    /**
     * Requires a level of at least 1 and no expiry, with no upper bound. For example, (0, false)
     * and (2, true) are false, while (6, false) is true and is left to each caller's switch
     * default.
     */
    public static boolean isVipValid(int vipLevel, boolean vipExpired) {
        return vipLevel >= 1 && !vipExpired;
    }
}
