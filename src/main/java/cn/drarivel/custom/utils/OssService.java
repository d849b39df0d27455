/*
 * init must run before uploadFile: it stores the key prefix and builds the client from ENDPOINT
 * and the three temporary credentials, and uploadFile reads both. The SDK runs each put
 * asynchronously and calls back on its own thread. There the result becomes a public URL or a
 * logged error text, which is then posted to the listener.
 */
package cn.drarivel.custom.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

/**
 * Uploads files to object storage (OSS) with the temporary credentials the server hands out. The
 * object key is the server's path, "/" and the file name; listeners are called on the main thread.
 */
public class OssService {
    /**
     * Storage endpoint and bucket; a run on this machine points ENDPOINT at the stand-in server.
     */
    public static String ENDPOINT = "https://oss.shop.example";
    public static String BUCKET = "custom-design";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OSS oss;
    private String path;

    public void init(Context context, String accessKeyId, String accessKeySecret, String securityToken, String path) {
        this.path = path;
        // ENDPOINT is read only here, so a change to it reaches only clients built afterwards;
        // passing the application context keeps the client from holding an activity.
        oss = new OSSClient(context.getApplicationContext(), ENDPOINT,
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken));
    }

    public void uploadFile(String localPath, UpLoadFileListener listener) {
        // Example: path "designs/7" and local file "/tmp/a/b.png" give key "designs/7/b.png"; two
        // files with the same name under one path get the same key.
        String objectKey = path + "/" + new File(localPath).getName();
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, localPath);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The URL is built from bucket and key alone, with no signature or expiry.
                String url = oss.presignPublicObjectURL(BUCKET, objectKey);
                mainHandler.post(() -> listener.onSuccess(url));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Takes the client error's message first, then the service error's raw message,
                // else an empty message.
                String msg = clientException != null ? clientException.getMessage()
                        : serviceException != null ? serviceException.getRawMessage() : "";
                MyLog.e("oss upload failed: ", msg);
                mainHandler.post(() -> listener.onFailure(msg));
            }
        });
    }

    public interface UpLoadFileListener {
        void onSuccess(String url);

        void onFailure(String msg);
    }
}
