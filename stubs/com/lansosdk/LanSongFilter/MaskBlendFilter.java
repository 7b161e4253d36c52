// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.LanSongFilter;

import android.graphics.Bitmap;

/** Shows the layer only where the mask picture is opaque. */
public class MaskBlendFilter extends BaseFilter {
    private Bitmap mask;
    private boolean recycleMask;

    /** recycle: the filter may recycle the mask when it is done with it. */
    public void setMaskBitmap(Bitmap mask, boolean recycle) {
        this.mask = mask;
        this.recycleMask = recycle;
    }

    public Bitmap getMaskBitmap() {
        return mask;
    }
}
