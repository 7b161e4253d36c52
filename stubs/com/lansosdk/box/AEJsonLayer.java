// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

/** The AE (JSON) layer of a composition. */
public class AEJsonLayer extends Layer {
    AEJsonLayer(int padWidth, int padHeight) {
        super(padWidth, padHeight);
    }
}
