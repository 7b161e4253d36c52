/*
 * Moves files over the network along two independent paths. The static downloadFile fetches a URL
 * through Retrofit and OkHttp and streams the body into a local file, reporting through
 * DownloadCallback. The instance method uploadFile puts a local file into an OSS bucket with the
 * STS-credentialed client built in the constructor, reporting progress, success or failure through
 * UploadCallback. Downloading needs no instance, while uploading needs the constructor to have run
 * first.
 */
package com.brareto.mattingallthing.e;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 阿里云文件上传下载服务
 */
public class FileTransfer {

    private final OSS ossClient;

    /**
     * The key id, secret and security token form STS temporary credentials, and endpoint is the
     * OSS service address. HTTP DNS is off, so host names go through the system resolver, and
     * OSSLog.enableLog switches on SDK logging for the whole process. The application context is
     * passed so the client does not keep an Activity alive.
     */
    public FileTransfer(Context context, String accessKeyId, String accessKeySecret, String endpoint, String securityToken) {
        OSSStsTokenCredentialProvider ossCredentialProvider = new OSSStsTokenCredentialProvider(
                accessKeyId, accessKeySecret, securityToken);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setHttpDnsEnable(false);
        OSSLog.enableLog();

        //初始化ossClient
        ossClient = new OSSClient(context.getApplicationContext(), endpoint, ossCredentialProvider, conf);
    }




    public static void downloadFile(final Context context, final String url, final String savePath, final DownloadCallback callback) {
        // 创建OkHttpClient实例
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        // 创建Retrofit实例
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://storage.example")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        FileService fileService = retrofit.create(FileService.class);

        // 发起异步请求
        Call<ResponseBody> call = fileService.getFileByUrl(url);
        // Retrofit on Android delivers these callbacks on the main thread, so writeResponseToFile
        // runs on that thread as well.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful means an HTTP status from 200 to 299. Only then is the body written
                // to savePath, and success is reported only if the write returns true.
                if (response.isSuccessful()) {
                    // 文件下载成功，处理返回的文件数据
                    boolean saved = writeResponseToFile(response.body(), savePath);
                    if(saved) {
                        if (callback != null) callback.onSuccess();
                        System.out.println("下载成功请查看");
                    } else {
                        if(callback != null) callback.onFailure("");
                        System.out.println("下载失败,请稍后重试");
                    }
                } else {
                    // Reached for a non-2xx status, such as 404. Nothing is written to disk.
                    if(callback != null) callback.onFailure("");
                    // 请求失败，处理失败情况
                    System.out.println("服务器返回错误");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Covers failures with no HTTP response at all, such as DNS errors, refused
                // connections or timeouts.
                if(callback != null) callback.onFailure("");
                // 请求失败，处理失败情况
                System.out.println("网络不可用");
            }
        });
    }

    /**
     * Copies the body to savePath in 4096-byte chunks, replacing any existing file there. Any
     * IOException, for example from a missing parent directory, makes it return false. The finally
     * block closes whichever stream was opened and ignores errors from closing.
     */
    private static boolean writeResponseToFile(ResponseBody body, String savePath) {
        InputStream is = null;
        byte[] buf = new byte[4096];
        int len = 0;
        FileOutputStream fos = null;
        try {
            File file = new File(savePath);
            body.contentLength();
            is = body.byteStream();
            fos = new FileOutputStream(file);
            // read returns -1 at end of stream. Otherwise only the len bytes actually read are
            // written, so a 10000-byte body goes out as 4096, 4096 and 1808.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            is.close();
            fos.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public interface FileService {
        @GET
        Call<ResponseBody> getFileByUrl(@Url String url);
    }




    public interface DownloadCallback{
        void onSuccess();
        void onFailure(String message);
    }



    /**
     * fileName becomes the object key in bucket, and filePath is the local file to send. callback
     * must not be null, because every callback path calls it without a check. getResult waits for
     * the task to finish, so this method blocks its caller and belongs off the main thread.
     */
    public void uploadFile(String bucket, String fileName, String filePath, UploadCallback callback) {
        PutObjectRequest put = new PutObjectRequest(bucket, fileName, filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Sizes are forwarded unchanged, in bytes. For example, currentSize 512000 of
                // totalSize 1024000 means half the file has been sent.
                callback.onProgress(request, currentSize, totalSize);
            }
        });

        // 异步上传
        OSSAsyncTask<PutObjectResult> task = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // The same failure message is sent whichever exception occurred. The details only
                // go to the log.
                callback.onFailure("上传失败");
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The object key reported is the fileName passed to uploadFile.
                callback.onSuccess(request.getObjectKey());
            }
        });

        // 等待上传结束
        try {
            // Any client or service exception thrown here is only printed. Callers learn of
            // failure through onFailure.
            task.getResult();
        } catch (ClientException | ServiceException e) {
            e.printStackTrace();
        }
    }

    public interface UploadCallback{
        void onSuccess(String objectKey);
        void onProgress(PutObjectRequest request, long currentSize, long totalSize);
        void onFailure(String message);
    }
}
