// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

/** How the pad asks its layers for frames. */
public enum DrawPadUpdateMode {
    AUTO_FLUSH
}
