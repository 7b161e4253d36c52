/*
 * Upload callback used for cut-outs. When the file is uploaded to object storage, it builds the
 * file's public URL from the presenter's storage bean and asks the server to segment that image.
 * The result goes to CropResultObserver, which reads presenter and material back from this object.
 * On failure it dismisses the loading dialog and shows a toast.
 */
package com.brareto.animation_video.editor2;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.brareto.animation_video.engine.item.MaterialItem;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.mattingallthing.e.FileTransfer;
import com.brareto.network.Http;
import com.brareto.utils_standard.util.ToastUtils;

class CropUploadListener implements FileTransfer.UploadCallback {

    final EditMenuPresenter presenter;

    final String fileName;

    final MaterialItem material;

    CropUploadListener(EditMenuPresenter presenter, String fileName, MaterialItem material) {
        this.presenter = presenter;
        this.fileName = fileName;
        this.material = material;
    }

    @Override
    public void onSuccess(String objectName) {
        String endpointHost = presenter.ossBean.getEndpoint().substring("http://".length());
        presenter.ossBean.getEndpoint().substring("http://".length());
        String imageUrl = "http://" + presenter.ossBean.getBucketName() + "." + endpointHost + "/cut_out_everything/" + fileName;
        // The request is tied to the host activity's lifecycle and uses the "SegmentCommonImage"
        // operation.
        Http.create(AnimVideoInterface.class, presenter.host.getActivity().getLifecycle())
            .everythingCropPicture("SegmentCommonImage", imageUrl)
            .subscribe(new CropResultObserver(this));
    }

    @Override
    public void onFailure(String errorMessage) {
        presenter.host.getActivity().runOnUiThread(presenter.host::dismissLoadingDialog);
        ToastUtils.showShort("上传失败");
    }

    /**
     * Progress is ignored, so the loading dialog shows no percentage.
     */
    @Override
    public void onProgress(PutObjectRequest request, long current, long total) {

    }

}
