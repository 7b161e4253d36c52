// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

/** A video file drawn as a layer. */
public class VideoLayer extends Layer {
    private final LSOVideoOption option;

    VideoLayer(int padWidth, int padHeight, LSOVideoOption option) {
        super(padWidth, padHeight);
        this.option = option;
    }
}
