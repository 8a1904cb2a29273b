// Stand-in for PermissionGen: asks for the permissions not yet granted and calls the host's
// @PermissionSuccess or @PermissionFail method of the request code with the result.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionGen {
    private final Object mHost;
    private int mRequestCode;
    private String[] mPermissions = new String[0];

    private PermissionGen(Object host) {
        mHost = host;
    }

    /** host: an Activity or a support Fragment. */
    public static PermissionGen with(Object host) {
        return new PermissionGen(host);
    }

    public PermissionGen addRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public void request() {
        requestPermissions(mHost, mRequestCode, mPermissions);
    }

    public static void needPermission(Object host, int requestCode, String[] permissions) {
        requestPermissions(host, requestCode, permissions);
    }

    private static void requestPermissions(Object host, int requestCode, String[] permissions) {
        Context context = host instanceof Fragment ? ((Fragment) host).getActivity() : (Context) host;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            invoke(host, PermissionSuccess.class, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(denied.toArray(new String[0]), requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) host, denied.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Object host, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        // An empty grantResults, which Android gives when the request is cancelled, calls the fail
        // method here; the library counts no denial in it and calls the success method.
        if (grantResults.length == 0) {
            invoke(host, PermissionFail.class, requestCode);
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                invoke(host, PermissionFail.class, requestCode);
                return;
            }
        }
        invoke(host, PermissionSuccess.class, requestCode);
    }

    private static void invoke(Object host, Class<? extends Annotation> type, int requestCode) {
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                int code = annotation instanceof PermissionSuccess ? ((PermissionSuccess) annotation).requestCode()
                        : annotation instanceof PermissionFail ? ((PermissionFail) annotation).requestCode() : -1;
                if (annotation != null && code == requestCode) {
                    try {
                        method.setAccessible(true);
                        method.invoke(host);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
            }
        }
    }
}
