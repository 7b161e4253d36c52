// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.LanSongFilter;

/** A filter drawn in two passes. */
public class TwoPassFilter extends BaseFilter {
    protected BaseFilter firstFilter;
    protected BaseFilter secondFilter;

    public BaseFilter getFirstFilter() {
        return firstFilter;
    }

    public BaseFilter getSecondFilter() {
        return secondFilter;
    }
}
