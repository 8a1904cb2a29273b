/*
 * Callbacks through which OSSHelper.ossUpload reports byte progress, success and failure.
 */
package com.teldaren.com.ui.livingroom.audio;

public interface OnOssuploadListener {
    void onProgress(long currentSize, long totalSize);

    void onUploadSuccess();

    void onUploadFailure();
}
