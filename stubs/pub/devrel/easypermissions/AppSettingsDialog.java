// Stand-in for EasyPermissions' AppSettingsDialog: explains the missing permissions and opens this
// app's settings screen.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Object mHost;
    private final int mTitle;
    private final int mRationale;

    private AppSettingsDialog(Object host, int title, int rationale) {
        mHost = host;
        mTitle = title;
        mRationale = rationale;
    }

    public void show() {
        Activity activity = EasyPermissions.getActivity(mHost);
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    if (mHost instanceof Fragment) {
                        ((Fragment) mHost).startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    } else {
                        activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {
        private final Object mHost;
        private int mTitle;
        private int mRationale;

        /** host: an Activity or a support Fragment. */
        public Builder(Object host) {
            mHost = host;
        }

        public Builder setTitle(@StringRes int title) {
            mTitle = title;
            return this;
        }

        public Builder setRationale(@StringRes int rationale) {
            mRationale = rationale;
            return this;
        }

        /**
         * An unset title or rationale reaches the dialog as resource id 0 in this stub, whereas
         * the library's Builder falls back to its own default title and rationale strings.
         */
        public AppSettingsDialog build() {
            return new AppSettingsDialog(mHost, mTitle, mRationale);
        }
    }
}
