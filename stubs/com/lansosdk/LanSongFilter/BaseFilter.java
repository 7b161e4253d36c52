// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.LanSongFilter;

/** A picture filter a layer can be drawn through. */
public class BaseFilter {
}
