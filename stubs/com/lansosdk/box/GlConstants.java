// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

public class GlConstants {
    /** The full-texture quad. */
    public static final int DEFAULT_SHAPE = 0;
}
