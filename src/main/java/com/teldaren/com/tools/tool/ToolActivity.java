/*
 * Tells whether an activity is unusable for UI work: null, finishing, or already destroyed.
 */
package com.teldaren.com.tools.tool;

import android.app.Activity;
import android.support.annotation.Nullable;

public class ToolActivity
{

    public static boolean isActivityFinishing(@Nullable Activity activity)
    {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
