/*
 * Contract for a crop panel: render a frame through a bitmap loader, and read or replace the crop
 * settings.
 */
package com.brareto.animation_video.ui.dialog;

import android.graphics.Bitmap;

import com.brareto.animation_video.engine.draft.base.CropInfo;
import com.brareto.animation_video.sticker.PipClip;

public interface CropPanel {

    Bitmap renderFrame(PipClip.BitmapLoader bitmapLoader);

    void setCropInfo(CropInfo cropInfo);

    CropInfo getCropInfo();

}
