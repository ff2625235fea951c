package com.solveria.fskstaff.ui.oss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads a local file to Aliyun OSS with STS credentials fetched from ossTokenUrl. The settings
 * come from getAliOssInitConfigForMobile and are set by initConfig before each upRecord.
 */
public class MyOSSUtils {

    private static MyOSSUtils instance;
    private String endpoint;
    private String ossTokenUrl;
    private String bucket;
    private String fileUrlPrefix;

    public static synchronized MyOSSUtils getInstance() {
        if (instance == null) {
            instance = new MyOSSUtils();
        }
        return instance;
    }

    public void initConfig(String endpoint, String ossTokenUrl, String bucket, String fileUrlPrefix) {
        this.endpoint = endpoint;
        this.ossTokenUrl = ossTokenUrl;
        this.bucket = bucket;
        this.fileUrlPrefix = fileUrlPrefix;
    }

    /**
     * Uploads localPath as objectKey in the background; on success the callback's successVideo
     * gets the file's URL, fileUrlPrefix + objectKey.
     */
    public void upRecord(Context context, final OssUpCallback callback, final String objectKey, String localPath) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setPathStyleAccessEnable(true);
        conf.setCustomPathPrefixEnable(true);
        conf.setHttpDnsEnable(false);
        OSSClient client = new OSSClient(context.getApplicationContext(), endpoint,
                new OSSAuthCredentialsProvider(ossTokenUrl), conf);
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, localPath);
        request.setProgressCallback((req, currentSize, totalSize) -> callback.inProgress(currentSize, totalSize));
        final String url = fileUrlPrefix + objectKey;
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest req, PutObjectResult result) {
                callback.successVideo(url);
            }

            @Override
            public void onFailure(PutObjectRequest req, ClientException clientException, ServiceException serviceException) {
                Log.e("fsk_log", "oss upload failed: " + objectKey, clientException != null ? clientException : serviceException);
            }
        });
    }

    public interface OssUpCallback {
        void inProgress(long currentSize, long totalSize);

        void successImg(String inUrl);

        void successVideo(String inUrl);
    }
}
