/*
 * Wraps an object storage client from the OSS SDK for voice uploads. initOSS must be called first
 * with temporary STS credentials. It builds the client on an io thread and stores it on the main
 * thread. Until that store happens, oss stays null and ossUpload reports failure at once. Uploads
 * are asynchronous and report progress, success and failure through an OnOssuploadListener, which
 * may be null.
 */
package com.teldaren.com.ui.livingroom.audio;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.teldaren.com.ApplicationBase;
import com.teldaren.com.tools.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;

public class OSSHelper {

    private OSS oss;
    private ClientConfiguration conf;
    private OSSCredentialProvider credentialProvider;

    private String endpoint = "https://oss-cn-hangzhou.aliyuncs.com/";

    private String bucketName = "example-audio";


    /**
     * Each call replaces the credentials and configuration and builds a new client. The
     * configuration sets 15 s connect and socket timeouts, at most 5 concurrent requests and 2
     * retries on error.
     */
    public void initOSS(String accessKeyId, String accessKeySecret, String securityToken) {
        credentialProvider =
                new OSSStsTokenCredentialProvider(
                        accessKeyId,
                        accessKeySecret,
                        securityToken
                );
        conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);


        // 在io线程创建OSSClient，主线程保存
        Observable.create(new ObservableOnSubscribe<OSS>() {
            @Override
            public void subscribe(ObservableEmitter<OSS> e) throws Exception {
                // OSSClient is constructed here, off the main thread. The endpoint,
                // credentialProvider and conf fields are read at that moment.
                e.onNext(new OSSClient(ApplicationBase.getInstance(), endpoint, credentialProvider, conf));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<OSS>() {
            @Override
            public void accept(OSS oss) throws Exception {
                LogUtils.e("oss---初始化成功~");
                // Assigned on the main thread, so an ossUpload call on the main thread sees either
                // null or the finished client.
                OSSHelper.this.oss = oss;
            }
        });
    }

    /**
     * objectKey names the object in the fixed bucket, and path is the local file to send. The
     * content type is always set to audio/mp3.
     */
    public void ossUpload(String objectKey, String path, final OnOssuploadListener listener) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, path);
        ObjectMetadata objectMetadata = new ObjectMetadata();
        objectMetadata.setContentType("audio/mp3");
        put.setMetadata(objectMetadata);


        // Progress is logged and forwarded to the listener with the byte counts the SDK reports.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                LogUtils.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                if (listener != null)
                    listener.onProgress(currentSize, totalSize);
            }
        });

        // Uploads sent before initialisation completes are dropped and reported to the listener as failures.
        if (oss == null) {
            LogUtils.e("initOSS first!!! ");
            if (listener != null) {
                listener.onUploadFailure();
            }
            return;
        }
        // Returns at once; the outcome arrives later through onSuccess or onFailure.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (listener != null) {
                    listener.onUploadSuccess();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                // Client and service errors both end as a plain onUploadFailure with no detail.
                // Only a client exception's stack trace is printed.
                if (listener != null) {
                    listener.onUploadFailure();
                }
            }
        });

    }

    /**
     * Reads the requested object to the end in 2048-byte chunks and discards the bytes. Errors are
     * only logged, and nothing is returned to the caller.
     */
    public void ossDownload() {
        // 构造下载文件请求
        GetObjectRequest get = new GetObjectRequest(
                "<bucketName>", "<objectName>");
        // 异步下载
        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                LogUtils.d("asyncGetObject", "DownloadSuccess");
                LogUtils.d("Content-Length", result.getContentLength() + "");

                // 获取文件输入流
                InputStream inputStream = result.getObjectContent();

                byte[] buffer = new byte[2048];
                try {
                    // 读完输入流，数据不作处理
                    while (inputStream.read(buffer) != -1) {
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                // Service errors log the error code, request id, host id and raw message from the
                // response.
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.e("ErrorCode", serviceException.getErrorCode());
                    LogUtils.e("RequestId", serviceException.getRequestId());
                    LogUtils.e("HostId", serviceException.getHostId());
                    LogUtils.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });


    }

}
