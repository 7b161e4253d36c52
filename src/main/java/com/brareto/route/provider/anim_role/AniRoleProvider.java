/*
 * Lets a caller register, through the routed module, a listener that receives the file path of
 * each published video.
 */
package com.brareto.route.provider.anim_role;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The animated-role module, at ProviderTable.ANIM_ROLE.
 */
public interface AniRoleProvider extends IProvider {
    void setPublishVideoListener(PublishVideoListener listener);

    interface PublishVideoListener {
        void onVideoPublished(String videoPath);
    }
}
