// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

/** The MV (colour + alpha video) layer of a composition. */
public class AEMVLayer extends Layer {
    AEMVLayer(int padWidth, int padHeight) {
        super(padWidth, padHeight);
    }
}
