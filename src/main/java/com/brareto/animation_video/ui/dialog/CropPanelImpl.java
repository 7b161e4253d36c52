/*
 * Adapts a PipItem to CropPanel: rendering goes through the item as a PipClip, and each crop
 * change is written to the item before being reported.
 */
package com.brareto.animation_video.ui.dialog;

import android.graphics.Bitmap;

import com.brareto.animation_video.engine.draft.base.CropInfo;
import com.brareto.animation_video.engine.item.PipItem;
import com.brareto.animation_video.sticker.PipClip;

public class CropPanelImpl implements CropPanel {

    PipItem engine;
    PipEditListener callback;

    public CropPanelImpl(PipItem engine, PipEditListener listener) {
        super();
        this.engine = engine;
        this.callback = listener;
    }

    @Override
    public Bitmap renderFrame(PipClip.BitmapLoader bitmapLoader) {
        // The cast requires the engine to be a PipClip; any other PipItem throws
        // ClassCastException.
        return ((PipClip)this.engine).renderBitmap(bitmapLoader);
    }

    @Override
    public void setCropInfo(CropInfo cropInfo) {
        this.engine.setCropInfo(cropInfo);
        // The listener must be non-null and is notified after the item already holds the new crop.
        callback.onChanged();
    }

    @Override
    public CropInfo getCropInfo() {
        return this.engine.getCropInfo();
    }
}
