// Stand-in for SimpleCropView (a modified fork, not served by any registry): an ImageView with a movable crop frame that crops the bitmap.
package com.isseiaoki.simplecropview;

import android.graphics.RectF;
import android.net.Uri;

import com.isseiaoki.simplecropview.callback.LoadCallback;

/** Loads a picture from a Uri into the view, optionally with a first crop frame in image pixels. */
public class LoadRequest {
    private final CropImageView cropImageView;
    private final Uri sourceUri;
    private RectF initialFrameRect;
    private boolean useThumbnail;

    LoadRequest(CropImageView cropImageView, Uri sourceUri) {
        this.cropImageView = cropImageView;
        this.sourceUri = sourceUri;
    }

    public LoadRequest initialFrameRect(RectF initialFrameRect) {
        this.initialFrameRect = initialFrameRect;
        return this;
    }

    /** Decodes a picture no larger than the view's screen, to save memory. */
    public LoadRequest useThumbnail(boolean useThumbnail) {
        this.useThumbnail = useThumbnail;
        return this;
    }

    public void execute(LoadCallback callback) {
        cropImageView.loadAsync(sourceUri, useThumbnail, initialFrameRect, callback);
    }
}
