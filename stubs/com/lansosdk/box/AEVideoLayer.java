// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

/** The video layer under a composition. */
public class AEVideoLayer extends Layer {
    AEVideoLayer(int padWidth, int padHeight) {
        super(padWidth, padHeight);
    }
}
