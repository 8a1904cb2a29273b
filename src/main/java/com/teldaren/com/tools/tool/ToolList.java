/*
 * Null-tolerant collection checks: a null collection counts as empty, with size 0.
 */
package com.teldaren.com.tools.tool;

import android.support.annotation.Nullable;

import java.util.Collection;

public class ToolList
{

    public static boolean isNullOrEmpty(@Nullable Collection<?> list)
    {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(@Nullable Collection<?> list)
    {
        // Defined as the negation of isNullOrEmpty so that both agree on null.
        return !isNullOrEmpty(list);
    }

    public static int getSize(@Nullable Collection<?> list)
    {
        return list == null ? 0 : list.size();
    }
}
