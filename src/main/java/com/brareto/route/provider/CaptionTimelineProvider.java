/*
 * ARouter service contract: start the caption timeline with a request code, then read a String
 * from the result Intent.
 */
package com.brareto.route.provider;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CaptionTimelineProvider extends IProvider {
    void toCaptionTimeline(Activity context, int REQUEST_DETERMINE_CODE, String inputPath, String textFromCameraVar);

    String onResult(Intent data);
}
