/*
 * Continues role setup after the motion list request from InitPropertyActivity. For the motion
 * given to onFirstResult, it downloads the motion asset and its preview image into a "role" cache
 * directory. RoleFileDownloadListener receives both files. The activity and InitPack are kept here
 * so the listener can reach them.
 */
package com.brareto.animation_video.ui.activity;

import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.model.InitPack;
import com.brareto.animation_video.model.response.ResponseRoleMotion;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.template.result.MainListFirstSubscriber;

import java.io.File;

class RoleMotionSubscriber extends MainListFirstSubscriber<ResponseRoleMotion> {
    final InitPropertyActivity activity;
    final InitPack pack;

    RoleMotionSubscriber(InitPropertyActivity activity, InitPack initPack) {
        this.activity = activity;
        this.pack = initPack;
    }

    @Override
    protected void onFirstResult(ResponseRoleMotion motion) {
        File file = CacheDirs.createCacheFile("role");
        RoleFileDownloadListener listener = new RoleFileDownloadListener(this, motion);
        DownloadRequest assetRequest = DownloadRequest.newDirRequest(motion.resource_url, file.getAbsolutePath());
        DownloadRequest imgRequest = DownloadRequest.newDirRequest(motion.pre_img, file.getAbsolutePath());
        // The asset request comes first and the image second; RoleFileDownloadListener depends on
        // this order when reading indexes 0 and 1.
        new DownloadManager.DownloadBuilder(assetRequest, imgRequest)
                .cancelAll()
                .setListener(listener)
                .build()
                .start(activity);
    }
}
