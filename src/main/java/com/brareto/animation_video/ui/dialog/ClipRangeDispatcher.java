/*
 * Turns a tag from the timing editor into a playback request on the player for part of a fixed
 * time range.
 */
package com.brareto.animation_video.ui.dialog;

import com.brareto.animation_video.engine.core.PlayerController;
import com.brareto.animation_video.engine.item.base.TimeRange2;

public class ClipRangeDispatcher implements TimingEditorDialog.ValueCallback2 {
    private final TimeRange2 range;
    private final PlayerController core;

    public ClipRangeDispatcher(TimeRange2 range, PlayerController core) {
        this.range = range;
        this.core = core;
    }

    @Override
    public void onValue(String tag, long percent) {
        // "period" plays the whole range, "in" plays forward from the start by the given value and
        // "out" plays back from the end by it; start 1000, end 5000 and value 800 give 1000–1800
        // or 4200–5000. Any other tag plays nothing.
        switch (tag) {
            case "period":
                core.playRange(range.getStart(), range.getEnd());
                break;
            case "in":
                core.playRange(range.getStart(), range.getStart() + percent);
                break;
            case "out":
                core.playRange(range.getEnd() - percent, range.getEnd());
                break;
        }
    }
}
