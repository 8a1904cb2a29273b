// Stand-in for AndroidUtilCode's Utils: the application the other stand-ins work in.
package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Package-private here; the library's Utils is public, with init(Application).
 */
final class Utils {
    static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
