/*
 * Call-screen base that gates call setup on camera, microphone and storage permissions. bindData
 * checks all three and calls initCall immediately if they are held. Otherwise it asks through
 * EasyPermissions with request code 1, and initCall then runs from the grant callback. onResume
 * and onPause forward to the empty resumeCall and pauseCall hooks. startAlarm and stopAlarm own a
 * ringtone MediaPlayer, which stopAlarm releases and clears.
 */
package com.teldaren.com.ui.call;

import android.Manifest;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;

import com.teldaren.com.R;
import com.teldaren.com.common.base.IBasePresenter;
import com.teldaren.com.common.base.IBaseView;
import com.teldaren.com.ui.gift.BusinessCall;
import com.teldaren.com.ui.mine.bean.UserInfoBean;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class ActivityCallPreviewBase<P extends IBasePresenter.ISubPresenter, V extends IBaseView.ISubView> extends ActivityCallMsgBase<P, V> {

    @Nullable
    protected MediaPlayer mMediaPlayer;
    protected boolean isInCall;
    protected UserInfoBean.DataBean mCallBean;

    public abstract void initCall();

    @Override
    public void bindData() {
        requestPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCall();

    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseCall();
    }

    protected void resumeCall() {

    }

    protected void pauseCall() {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Any denied permission closes the screen, because the call cannot start without all
        // three.
        finish();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 1) {
            // initCall runs only when the grant list has all three permissions; a partial grant of
            // two leaves initCall uncalled here.
            if (perms.size() == 3) {
                initCall();
            }
        }
    }

    private void requestPermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permissions, do the thing!
            initCall();
        } else {
            // Ask for the missing permissions
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_required),
                    R.string.ok, R.string.cancel, 1, perms);
        }
    }

    protected void startAlarm() {
        // createRingtoneMediaPlayer may return null; then nothing plays and mMediaPlayer stays
        // null, so stopAlarm does nothing.
        mMediaPlayer = BusinessCall.createRingtoneMediaPlayer(this);
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.start();
    }

    protected void stopAlarm() {
        if (mMediaPlayer != null) {
            // stop followed by release frees the player, and nulling the field makes a second
            // stopAlarm a no-op.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
