/*
 * Handles the server's answer to a cut-out request. It takes the result image URL, either the
 * top-level one or the first element's, and gives it to the presenter together with the material
 * held by CropUploadListener. When neither URL is present, or the request fails, it dismisses the
 * loading dialog on the UI thread and shows a failure toast.
 */
package com.brareto.animation_video.editor2;

import com.brareto.animation_video.model.response.ResponseAliYunCropDataBean;
import com.brareto.network.template.result.MainResult;
import com.brareto.utils_standard.util.ToastUtils;

import io.reactivex.observers.DisposableObserver;

class CropResultObserver extends DisposableObserver<MainResult<ResponseAliYunCropDataBean>> {

    final CropUploadListener listener;

    CropResultObserver(CropUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(MainResult<ResponseAliYunCropDataBean> result) {
        ResponseAliYunCropDataBean data = result.data;
        // The top-level imageURL wins, and the element list is checked only when it is null.
        if (data != null && data.getData() != null && data.getData().getImageURL() != null) {
            listener.presenter.downloadCutOut(listener.material, data.getData().getImageURL());
        } else if (data != null && data.getData() != null && data.getData().getElements() != null && data.getData().getElements().size() > 0) {
            // Only the first element is used. Any further elements are ignored.
            listener.presenter.downloadCutOut(listener.material, data.getData().getElements().get(0).getImageURL());
        } else {
            // The dismissal is posted to the UI thread because this observer may be called on
            // another thread; the toast is shown right away.
            listener.presenter.host.getActivity().runOnUiThread(listener.presenter.host::dismissLoadingDialog);
            ToastUtils.showShort("抠图失败，换张图试试吧～");
        }
    }

    @Override
    public void onError(Throwable e) {
        listener.presenter.host.getActivity().runOnUiThread(listener.presenter.host::dismissLoadingDialog);
        ToastUtils.showShort("抠图失败，换张图试试吧～");
    }

    @Override
    public void onComplete() {
    }

}
