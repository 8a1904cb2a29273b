/*
 * Decides whether the logged-in user may act on another user by looking up a bit mask in a
 * two-level map from ApplicationBase. Both users are first reduced to a level key by
 * transPrivilege. The current user's key picks the inner map, and the target's key picks the mask.
 * Each can* method tests one flag of that mask, and any lookup failure counts as no permission.
 */
package com.teldaren.com.tools.utils;

import com.teldaren.com.ApplicationBase;
import com.teldaren.com.common.config.UserConfig;

import java.util.Map;

public class PrivilegeUtils {

    /**
     * Bit flags tested against the mask; a mask of 5 grants ban (1) and close (4) but not kickout
     * (2) or frozen (8).
     */
    public static int PrivilegeBan = 1;
    public static int PrivilegeKickout = 2;
    public static int PrivilegeClose = 4;
    public static int PrivilegeFrozen = 8;

    public static boolean canBan(int anchortype, int vip) {
        int privileges = transPrivilege(anchortype, vip);
        try {
            // The outer key is the current user's level. A missing key leaves map null, and the
            // resulting exception on the next line makes the method return false.
            Map<String, Integer> map = ApplicationBase.getPrivilegeMap().get(String.valueOf(transPrivilege(UserConfig.getInstance().getAnchortype(), UserConfig.getInstance().getVip())));
            // Unboxing a missing target entry throws, and the catch turns that into false.
            int pri = map.get(String.valueOf(privileges));
            if ((pri & PrivilegeBan) == PrivilegeBan) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean canKickout(int anchortype, int vip) {
        int privileges = transPrivilege(anchortype, vip);
        try {
            Map<String, Integer> map = ApplicationBase.getPrivilegeMap().get(String.valueOf(transPrivilege(UserConfig.getInstance().getAnchortype(), UserConfig.getInstance().getVip())));
            int pri = map.get(String.valueOf(privileges));
            if ((pri & PrivilegeKickout) == PrivilegeKickout) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean canClose(int anchortype, int vip) {
        int privileges = transPrivilege(anchortype, vip);
        try {
            Map<String, Integer> map = ApplicationBase.getPrivilegeMap().get(String.valueOf(transPrivilege(UserConfig.getInstance().getAnchortype(), UserConfig.getInstance().getVip())));
            int pri = map.get(String.valueOf(privileges));
            if ((pri & PrivilegeClose) == PrivilegeClose) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean canFrozen(int anchortype, int vip) {
        int privileges = transPrivilege(anchortype, vip);
        try {
            Map<String, Integer> map = ApplicationBase.getPrivilegeMap().get(String.valueOf(transPrivilege(UserConfig.getInstance().getAnchortype(), UserConfig.getInstance().getVip())));
            int pri = map.get(String.valueOf(privileges));
            if ((pri & PrivilegeFrozen) == PrivilegeFrozen) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps anchortype 4 to level 7 and 64 to level 8; any other anchortype falls back to the vip
     * value, so (0, 3) gives 3 and (64, 3) gives 8.
     */
    private static int transPrivilege(int anchortytpe, int vip) {
        int temp = 0;
        switch (anchortytpe) {
            case 4: //家族运营
                temp = 7;
                break;
            case 64: //主播
                temp = 8;
                break;
            default:
                temp = 0;
                break;
        }

        if (temp == 0) {
            //普通用户
            return vip;
        }

        return temp;
    }

    /**
     * The mask-3 and mask-5 checks can only succeed when bit 1 is set, and that case has already
     * returned true. The result is therefore true exactly when any of the three low bits is set: 8
     * gives false, 12 gives true.
     */
    public static boolean userIsVip(int fansLevel) {
        if ((fansLevel & 1) == 1) {
            return true;
        }
        if ((fansLevel & 2) == 2) {
            return true;
        }

        int a = fansLevel & 3;
        if ((a) == 3) {
            return true;
        }
        if ((fansLevel & 4) == 4) {
            return true;
        }

        a = fansLevel & 5;
        if ((a) == 5) {
            return true;
        }
        return false;
    }
}
