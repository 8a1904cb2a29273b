/*
 * Decodes an integer of bit flags that describes a user's anchor roles, and uses it to pick a role
 * badge and to decide moderation rights. Each checker masks one flag, so several roles can be set
 * at once. showAdminIcon tests the flags in a fixed priority and shows only the first match.
 * isCanBanOrKickout reads the current user's flags from UserConfig.
 */
package com.teldaren.com.tools.utils;

import android.view.View;
import android.widget.ImageView;

import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;

public class AnchorTypeUtils {
    /**
     * Zero, meaning no flag is set.
     */
    private static int NONE;//默认

    private static int LIVE = 1;//直播

    private static int _1v1 = 2;//1v1

    private static int OFFICAL = 4; //是否是正式主播(主播助理)

    private static int SIGN_ANCHOR = 1 << 3;//是否是签约主播

    private static int FAMILY_PRIME = 1 << 4;//是否是家族长

    private static int SignedHost = 1 << 5;//签约（包括家族元老）

    private static int Admin = 1 << 6;//工号管理员

    private static int AGENCY = 1 << 7;//代理列表用户

    /**
     * Bit 11, value 2048.
     */
    public static int Agent = 1 << 11;//代理

    public static boolean isLive(int param) {
        return (param & LIVE) == LIVE;
    }

    public static boolean is1v1(int param) {
        return (param & _1v1) == _1v1;
    }

    public static boolean notAtAllLive(int param) {
        return !isLive(param) && !is1v1(param);
    }

    /**
     * For example, param 3 sets both LIVE (1) and _1v1 (2), so this is true, while 1 or 2 alone
     * gives false. notAtAllLive holds for values with neither bit set, such as 0 or 4.
     */
    public static boolean isAllLive(int param) {
        return isLive(param) && is1v1(param);
    }

    public static boolean isOffical(int param) {
        return (param & OFFICAL) == OFFICAL;
    }

    public static boolean isSignAnchor(int param) {
        return (param & SIGN_ANCHOR) == SIGN_ANCHOR;
    }

    public static boolean isFamilyPrime(int param) {
        return (param & FAMILY_PRIME) == FAMILY_PRIME;
    }

    public static boolean isSignedHost(int param) {
        return (param & SignedHost) == SignedHost;
    }

    public static boolean isAgent(int param) {
        return (param & Agent) == Agent;
    }

    public static boolean isAdmin(int param) {
        return (param & Admin) == Admin;
    }

    /**
     * Only the highest-priority role gets a badge; for example, 68 (Admin 64 plus OFFICAL 4) shows
     * the admin icon. With no badge flag set, the view becomes GONE and takes no space. imageView
     * must not be null.
     */
    public static void showAdminIcon(ImageView imageView, int anchortype) {
        if (AnchorTypeUtils.isAdmin(anchortype)) {//工号管理员(最高权限)
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_admin_icon);
        } else if (AnchorTypeUtils.isOffical(anchortype)) {//主播助理(第二权限)
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_assistant_icon);
        } else if (AnchorTypeUtils.isSignedHost(anchortype)) {//签约(第三权限)
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_signed_host_icon);
        } else if (AnchorTypeUtils.isAgent(anchortype)) {//代理
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_delegate_icon);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    //是否可以踢人和禁言的判断
    public static boolean isCanBanOrKickout(boolean isHostAnchor) {
        //主播本身和非主播管理员或者主播助理(权限)
        int anchortype = UserConfig.getInstance().getAnchortype();
        // True for the room's own host, or when the current user carries Admin or OFFICAL; signed
        // hosts and agents get no ban or kick rights here.
        return isHostAnchor || isAdmin(anchortype) || isOffical(anchortype);
    }
}
