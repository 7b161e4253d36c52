/*
 * Base listener: failure shows a toast, cancel and progress do nothing, and subclasses supply
 * onSuccess.
 */
package com.brareto.middle.download;

import com.brareto.utils_standard.util.ToastUtils;

public abstract class DefaultDownloadListener implements DownloadListener {
    @Override
    public void onFail() {
        ToastUtils.show("下载失败，请更换网络后尝试..");
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onProgress(int percent) {

    }
}
