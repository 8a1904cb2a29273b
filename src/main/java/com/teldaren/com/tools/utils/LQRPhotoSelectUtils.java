/*
 * Lets an Activity take a photo or pick one from the gallery and get back a new jpg file in its
 * cache directory. takePhoto and selectPhoto start a system activity, and the host must forward
 * its onActivityResult arguments to attachToActivityForResult on the same instance. That method
 * picks the source Uri and has copyTo write it to the file, cropped and scaled or byte for byte,
 * then calls the listener only on success.
 */
package com.teldaren.com.tools.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图, 结果复制到缓存目录的 jpg 文件后回调; 需要裁剪时按 aspectX:aspectY 居中裁剪,
 * 再缩放到 outputX x outputY (shouldCrop 为 1:1, 800x800).
 * 请求码都大于 9999, 宿主在 onActivityResult 中转给 attachToActivityForResult.
 */
public class LQRPhotoSelectUtils {
    public static final int REQ_TAKE_PHOTO = 10001;
    public static final int REQ_SELECT_PHOTO = 10002;

    private final Activity mActivity;
    private final PhotoSelectListener mListener;
    private final boolean mShouldCrop;
    private final int mAspectX;
    private final int mAspectY;
    private final int mOutputX;
    private final int mOutputY;
    /**
     * Set by takePhoto and read when REQ_TAKE_PHOTO returns; it lives only in this instance, so a
     * new instance cannot resolve an earlier camera result.
     */
    private Uri mCameraUri;

    public interface PhotoSelectListener {
        void onFinish(File outputFile, Uri outputUri);
    }

    public LQRPhotoSelectUtils(Activity activity, PhotoSelectListener listener, boolean shouldCrop) {
        // Uses a 1:1 aspect and an 800x800 output, which only matter when shouldCrop is true.
        this(activity, listener, shouldCrop, 1, 1, 800, 800);
    }

    public LQRPhotoSelectUtils(Activity activity, PhotoSelectListener listener, int aspectX, int aspectY, int outputX, int outputY) {
        // Giving an aspect and an output size always turns cropping on.
        this(activity, listener, true, aspectX, aspectY, outputX, outputY);
    }

    private LQRPhotoSelectUtils(Activity activity, PhotoSelectListener listener, boolean shouldCrop,
                                int aspectX, int aspectY, int outputX, int outputY) {
        mActivity = activity;
        mListener = listener;
        mShouldCrop = shouldCrop;
        mAspectX = aspectX;
        mAspectY = aspectY;
        mOutputX = outputX;
        mOutputY = outputY;
    }

    public void takePhoto() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserting a MediaStore row first gives the camera a content Uri to write the full-size
        // photo into.
        mCameraUri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        mActivity.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQ_SELECT_PHOTO);
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed activity ends here and the listener is not called.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri source = null;
        if (requestCode == REQ_TAKE_PHOTO) {
            source = mCameraUri;
        } else if (requestCode == REQ_SELECT_PHOTO && data != null) {
            source = data.getData();
        }
        if (source == null) {
            return;
        }
        // Falls back to the internal cache when the external cache directory is unavailable; the
        // timestamp gives each result its own file name.
        File output = new File(mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir(),
                "photo_" + System.currentTimeMillis() + ".jpg");
        if (copyTo(source, output) && mListener != null) {
            mListener.onFinish(output, Uri.fromFile(output));
        }
    }

    private boolean copyTo(Uri source, File output) {
        try (InputStream in = mActivity.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(output)) {
            // A null stream counts as a failed copy.
            if (in == null) {
                return false;
            }
            if (mShouldCrop) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    return false;
                }
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // Trims the longer side to match aspectX:aspectY, with long products so they
                // cannot overflow int. For a 1200x800 image at 1:1, 1200 > 800, so w becomes 800
                // and the crop starts at x = (1200 - 800) / 2 = 200, y = 0.
                if ((long) w * mAspectY > (long) h * mAspectX) {
                    w = (int) ((long) h * mAspectX / mAspectY);
                } else {
                    h = (int) ((long) w * mAspectY / mAspectX);
                }
                // Math.max keeps both sizes at least 1, since createBitmap rejects a zero width or
                // height.
                Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, Math.max(1, w), Math.max(1, h));
                // The crop is scaled to exactly outputX x outputY and written as JPEG at quality
                // 90.
                Bitmap.createScaledBitmap(cropped, mOutputX, mOutputY, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                // Without cropping, the source bytes are copied unchanged in 8 KB chunks.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return true;
        } catch (Exception e) {
            // Any error is logged and reported as false, so the listener is not called.
            LogUtils.loge("photo copy error " + e);
            return false;
        }
    }
}
