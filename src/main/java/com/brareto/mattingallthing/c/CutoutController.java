/*
 * Runs one cutout as a chain of callbacks, each step starting the next. The token answer starts
 * the upload on an io thread, and its result moves to the main thread for segment or fail; the
 * download result is posted back there too. The loading dialog shown at the start is closed on
 * every ending path, either by fail or when the preview opens. Step routes any network error of
 * the two server calls into fail.
 */
package com.brareto.mattingallthing.c;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.brareto.mattingallthing.e.FileCache;
import com.brareto.mattingallthing.e.FileTransfer;
import com.brareto.mattingallthing.model.AliYunCropDataBean;
import com.brareto.mattingallthing.model.OssBean;
import com.brareto.mattingallthing.net.BookInterface;
import com.brareto.mattingallthing.ui.PreviewActivity;
import com.brareto.network.Http;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.template.result.MainDataSubscriber;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ToastUtils;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.UUID;

/**
 * Cuts the object out of one image: fetches storage credentials (aliyun/ossToken), uploads the
 * image with them, asks the server to segment the uploaded image (aliyun/segment), downloads the
 * result and opens PreviewActivity with both images, for result code 1.
 */
public class CutoutController {

    private final Activity activity;
    /**
     * Its lifecycle is handed to both Http.create calls, binding the two requests to it.
     */
    private final LifecycleOwner owner;
    private final LoadingDialogHolder loading;

    public CutoutController(Activity activity, LifecycleOwner owner) {
        this.activity = activity;
        this.owner = owner;
        this.loading = new LoadingDialogHolder(activity, owner);
    }

    /**
     * @param imagePath the image to cut out
     * @param action    the segmentation action of the chosen function (its param_action)
     */
    public void startCutout(String imagePath, String action) {
        // The user cannot cancel it; it covers every step, including the upload and the download.
        loading.showCancelable(false);
        Http.create(BookInterface.class, owner.getLifecycle()).getOssToken()
                .subscribe(new Step<OssBean>() {
                    @Override
                    protected void onResult(OssBean oss) {
                        // scheduleDirect hands upload to an io thread, leaving the request
                        // callback free while the transfer runs.
                        Schedulers.io().scheduleDirect(() -> upload(oss, imagePath, action));
                    }
                });
    }

    /** Runs off the main thread: FileTransfer.uploadFile waits for the upload to end. */
    private void upload(OssBean oss, String imagePath, String action) {
        // A fresh UUID on each call means two cutouts of the same file never share an object key;
        // the image's extension follows the dot.
        String objectKey = "cutout/" + UUID.randomUUID() + "." + FileUtils.getFileExtension(imagePath);
        FileTransfer transfer = new FileTransfer(activity, oss.getAccessKeyId(), oss.getAccessKeySecret(),
                oss.getEndpoint(), oss.getSecurityToken());
        transfer.uploadFile(oss.getBucketName(), objectKey, imagePath, new FileTransfer.UploadCallback() {
            @Override
            public void onSuccess(String key) {
                // The upload callback gives only the key, so the public URL is built locally from
                // the bucket and endpoint for the segment call.
                String imageUrl = objectUrl(oss, key);
                // Back to the main thread, since segment starts a lifecycle-bound request and fail
                // touches the dialog and toasts.
                AndroidSchedulers.mainThread().scheduleDirect(() -> segment(imagePath, action, imageUrl));
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }

            @Override
            public void onFailure(String message) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> fail(message));
            }
        });
    }

    /**
     * The object's public address: the bucket as a sub-domain of the endpoint, e.g. bucket "b" at
     * "https://oss.example" gives "https://b.oss.example/key". An endpoint without scheme is https.
     */
    static String objectUrl(OssBean oss, String key) {
        String endpoint = oss.getEndpoint();
        String scheme = "https://";
        int i = endpoint.indexOf("://");
        if (i >= 0) {
            scheme = endpoint.substring(0, i + 3);
            endpoint = endpoint.substring(i + 3);
        }
        return scheme + oss.getBucketName() + "." + endpoint + "/" + key;
    }

    private void segment(String imagePath, String action, String imageUrl) {
        Http.create(BookInterface.class, owner.getLifecycle()).everythingCropPicture(action, imageUrl)
                .subscribe(new Step<AliYunCropDataBean>() {
                    @Override
                    protected void onResult(AliYunCropDataBean bean) {
                        String resultUrl = resultUrl(bean);
                        // An answer with no image URL counts as a failure: the server's
                        // ErrorMessage is shown if present, else a fixed no-object text.
                        if (TextUtils.isEmpty(resultUrl)) {
                            fail(TextUtils.isEmpty(bean.ErrorMessage) ? "没有识别到可抠出的物体" : bean.ErrorMessage);
                            return;
                        }
                        download(imagePath, resultUrl);
                    }
                });
    }

    /** The segmented image: Data.ImageURL, else the first element's image. */
    private static String resultUrl(AliYunCropDataBean bean) {
        // Missing data means no result, and segment then fails with ErrorMessage or the no-object
        // text.
        if (bean.data == null) return null;
        if (!TextUtils.isEmpty(bean.data.getImageURL())) return bean.data.getImageURL();
        // For example, an empty ImageURL with elements [e1, e2] gives e1's image; null or empty
        // elements give null.
        List<AliYunCropDataBean.DataBean.ElementsBean> elements = bean.data.getElements();
        return elements == null || elements.isEmpty() ? null : elements.get(0).getImageURL();
    }

    private void download(String imagePath, String resultUrl) {
        // The result is always saved with a .png suffix, whatever the input format.
        String cropPath = FileCache.getCacheFile(".png").getAbsolutePath();
        FileTransfer.downloadFile(activity, resultUrl, cropPath, new FileTransfer.DownloadCallback() {
            @Override
            public void onSuccess() {
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    loading.dismissDialog();
                    Intent intent = new Intent(activity, PreviewActivity.class);
                    // Both extras are local file paths: the untouched input and the downloaded
                    // cutout.
                    intent.putExtra("oriImagePath", imagePath);
                    intent.putExtra("cropImagePath", cropPath);
                    // The calling activity's onActivityResult receives 1 as requestCode for the
                    // preview's answer.
                    activity.startActivityForResult(intent, 1);
                });
            }

            @Override
            public void onFailure(String message) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> fail(message));
            }
        });
    }

    private void fail(String message) {
        loading.dismissDialog();
        // A null or empty message, which Step always passes, falls back to a generic failure text.
        ToastUtils.showShort(TextUtils.isEmpty(message) ? "抠图失败，请稍后重试" : message);
    }

    /** A request step whose failure ends the cutout with a message. */
    private abstract class Step<T> extends MainDataSubscriber<T> {
        /**
         * Inner, not static, so it can reach fail; every failure of getOssToken or
         * everythingCropPicture lands here and shows the generic text.
         */
        @Override
        public boolean handleException(NetworkException e) {
            fail(null);
            return true;
        }
    }
}
