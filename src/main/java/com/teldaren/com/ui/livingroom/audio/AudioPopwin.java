/*
 * Shows a small popup above a pressed view while a voice message is recorded. On show it checks
 * the microphone permission and starts recording through the shared AudioManager. It then runs two
 * ticks: a one-second tick that updates the duration label and enforces a length limit, and a 400
 * ms tick that animates two wave views with random levels. The limit depends on the VIP level and
 * expiry read when recording starts. Both ticks live in one CompositeDisposable that dismiss
 * clears, and dismiss also stops the recording, so closing through dismiss ends both.
 */
package com.teldaren.com.ui.livingroom.audio;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.teldaren.com.R;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolDate;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.tools.utils.ToastUtils;
import com.teldaren.com.ui.SimpleRouter;
import com.teldaren.com.ui.livingroom.view.AudioWaveView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

public class AudioPopwin extends PopupWindow {
    private Activity context;
    private AudioWaveView awLeft;
    private AudioWaveView awRight;
    private TextView tvTime;
    //毫秒
    private long currentMilliseconds = 0;
    private CompositeDisposable mCompositeDisposable;

    private Random random;

    //弹出框高度
    private int popupHeight;
    //弹出框宽度
    private int popupWidth;

    /**
     * These defaults treat the user as non-VIP. They are overwritten from UserConfig only after a
     * recording starts successfully.
     */
    private int vip = 0;
    private boolean vipExpired = true;
    private int mRoomId;

    //录音
    public AudioPopwin(final Activity context, int roomId) {
        super(context);
        this.context = context;
        mRoomId = roomId;
        mCompositeDisposable = new CompositeDisposable();
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_audio_popwin, null);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(inflate);
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));

        // measure(0, 0) is an unspecified measure, giving the content's natural size. That size is
        // needed to place the popup before it has ever been shown.
        inflate.measure(0, 0);
        popupHeight = inflate.getMeasuredHeight();
        popupWidth = inflate.getMeasuredWidth();//获取测量后的宽度

        tvTime = (TextView) inflate.findViewById(R.id.tv_duration);
        awLeft = (AudioWaveView) inflate.findViewById(R.id.awLeft);
        awRight = (AudioWaveView) inflate.findViewById(R.id.awRight);
    }


    public void showAndStartRecord(View v) {
        // Without the permission nothing is shown or recorded. The permission is requested with
        // request code 6, and this method does not retry afterwards.
        if (EasyPermissions.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
            tvTime.setText("0s");
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Centers the popup horizontally on the anchor, shifted right by 100 px, with its
            // bottom at the anchor's top. For example, anchor x 300, anchor width 200 and popup
            // width 400 give x = 300 + 100 - 200 + 100 = 300.
            this.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2 + 100, location[1] - popupHeight);
            currentMilliseconds = 0;
            // The file name is fixed, so each recording uses the same file in the audio directory.
            boolean c = AudioManager.getInstance().startAudioRecord("audioRecord");
            Log.e("TAG","开启录音状态---"+c);
            // When recording fails, the popup stays shown with no timers running and the label at
            // 0s.
            if (c) {
                vip = UserConfig.getInstance().getVip();
                vipExpired = UserConfig.getInstance().getVipExpired();
                LogUtils.loge("vip-->" + vip+"-vipExpired---->"+vipExpired);
                countDownTimer();
                AudioViewTimer();
            } else {
                LogUtils.loge("开启录音失败");
            }
        } else {
            EasyPermissions.requestPermissions(context, StringUtils.getString(R.string.permissions_required), R.string.ok, R.string.cancel, 6, Manifest.permission.RECORD_AUDIO);
        }
    }


    public void finishRecord() {
        AudioManager.getInstance().stopAudioRecord();
        dismiss();
    }


    private void countDownTimer() {

        // The first tick comes after 600 ms, then one every second. Each tick adds exactly 1000
        // ms, so the count follows ticks rather than the real clock. The limit check runs before
        // the label update, so the tick that crosses a limit closes the popup.
        io.reactivex.Observable<Long> observable = io.reactivex.Observable.interval(600, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        mCompositeDisposable.add(observable.subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                currentMilliseconds = currentMilliseconds + 1000;
                String mMilliseconds = ToolDate.getFormatS(currentMilliseconds);

                checkVip(Integer.parseInt(mMilliseconds));

                tvTime.setText(mMilliseconds + "s");
            }
        }));
    }

    private void AudioViewTimer() {
        io.reactivex.Observable<Long> observable = io.reactivex.Observable.interval(0, 400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        mCompositeDisposable.add(observable.subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (random == null) random = new Random();
                // A random level from 1 to 10 is applied to both sides alike; it is not taken from
                // the microphone input.
                int i = random.nextInt(10) + 1;
                awLeft.setWaveLevel(i);
                awRight.setWaveLevel(i);
            }
        }));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 关闭录音
        AudioManager.getInstance().stopAudioRecord();
        // clear, unlike dispose, leaves the composite usable, so the same popup can start new
        // timers the next time it is shown. After finishRecord, the stop call in this method finds
        // no recorder and returns false.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        LogUtils.logw("popowinDismiss");
    }

    /**
     * Non-VIP or expired users are limited to 10. VIP levels 1 to 4 allow 15, 20, 25 and 30 and
     * then offer an upgrade dialog. Level 5 allows 35 and only shows a timeout toast. Any other
     * level has no limit. The first tick whose parsed value exceeds the limit closes the popup.
     */
    private void checkVip(int currentShowTime){
//                        判断是否是vip
        if (vip != 0 && !vipExpired) {
            //区别普通vip时长
            if (vip == 1) {
                if (currentShowTime > 15) {
                    showVipHindDialog();
                    dismiss();
                }
            } else if (vip == 2) {
                if (currentShowTime > 20) {
                    showVipHindDialog();
                    dismiss();
                }
            } else if (vip == 3) {
                if (currentShowTime > 25) {
                    showVipHindDialog();
                    dismiss();
                }
            } else if (vip == 4) {
                if (currentShowTime > 30) {
                    showVipHindDialog();
                    dismiss();
                }
            } else if (vip == 5) {
                if (currentShowTime > 35) {
                    ToastUtils.show(context, "语音超时，发送失败", 0);
                    dismiss();
                }
            }


        } else {
            if (currentShowTime > 10) {
                showHindDialog();
                dismiss();
            }
        }
    }

    /**
     * Offered to non-VIP or expired users. The positive button opens the VIP page for this room.
     */
    private void showHindDialog() {
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("开通贵族可发送更长语音")
                .setPositiveButton("开通贵族", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        SimpleRouter.getInstance().toVipActivity(mRoomId);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    //升级贵族提示dialog
    private void showVipHindDialog() {
        // Offered to VIP levels 1 to 4 once their limit is passed. The dialog is built on the
        // activity, so it stays up after the popup is dismissed right after it.
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("升级贵族可发送更长语音")
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        SimpleRouter.getInstance().toVipActivity(mRoomId);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


}
