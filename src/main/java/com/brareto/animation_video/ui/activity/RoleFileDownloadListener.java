/*
 * Receives the result of the two-file role download started by RoleMotionSubscriber, where index 0
 * is the motion asset and index 1 the preview image, in the order the requests were built. Fewer
 * than two results or a null file shows a failure toast and stops, so MainActivity is not opened.
 * Otherwise the files go to addRoleAndLaunch.
 */
package com.brareto.animation_video.ui.activity;

import com.brareto.animation_video.model.response.ResponseRoleMotion;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.util.List;

class RoleFileDownloadListener extends DefaultDownloadListener {
    final ResponseRoleMotion motion;
    final RoleMotionSubscriber subscriber;

    RoleFileDownloadListener(RoleMotionSubscriber subscriber, ResponseRoleMotion motion) {
        this.subscriber = subscriber;
        this.motion = motion;
    }

    @Override
    public void onSuccess(List<DownloadRequest> requests) {
        if (requests.size() < 2) {
            ToastUtils.showLong("角色下载失败");
            return;
        }
        File assetFile = requests.get(0).getFile();
        File imgFile = requests.get(1).getFile();
        if (assetFile == null || imgFile == null) {
            ToastUtils.showLong("角色下载失败");
            return;
        }
        // The URL handed on is that of request 1.
        subscriber.activity.addRoleAndLaunch(motion, subscriber.pack, assetFile,
                imgFile, requests.get(1).getUrl());
    }
}
