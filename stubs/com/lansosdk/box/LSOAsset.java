// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

/** A resource (picture, video, composition) that layers are made from. */
public class LSOAsset {
    public void release() {
    }
}
