// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

import com.lansosdk.LanSongFilter.BaseFilter;

/** One filter pass of an adjust animation: input texture in, output texture out. */
public class AdjustStage {
    private BaseFilter filter;
    private int inputTexture = -1;

    public AdjustStage(int width, int height, int defaultWidth, int defaultHeight) {
    }

    public void setFilter(BaseFilter filter) {
        this.filter = filter;
    }

    public void setInputTexture(int texture) {
        inputTexture = texture;
    }

    /** The stand-in draws nothing, so the input texture passes on unchanged. */
    public int getOutputTexture() {
        return inputTexture;
    }

    public void release() {
        filter = null;
    }
}
