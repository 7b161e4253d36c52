// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

/** Corner of the composition a logo is placed in. */
public enum LSOLayerPosition {
}
