package com.brareto.route.provider.matting_all_things;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The host app's side of matting, at ProviderTable.MAIN_FROM_MATTING_ALL_THINGS.
 */
public interface MainFromMattingProvider extends IProvider {
    /** Follows a banner given as JSON. */
    void bannerJump(Activity activity, String bannerJson);
}
