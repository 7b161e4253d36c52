// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package com.lansosdk.box;

import java.util.List;

/** Lets the caller set its filters' values for the animation's progress (0..1). */
public interface OnLanSongSDKAdjustAnimationListener {
    void onAdjustAnimation(List filters, float progress);
}
