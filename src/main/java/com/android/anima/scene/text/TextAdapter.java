/*
 * Shows a shot's text as a TextScene, built from a subtitle style copied from the shot style and
 * timed to stay on screen from the shot's start.
 */
package com.android.anima.scene.text;

import com.android.anima.AniDrawer;
import com.android.anima.model.ShotImageTextStyle;
import com.android.anima.model.ShotTxtAppStyle;
import com.android.anima.scene.subtitle.TextScene;

/** The text of a shot in its style, placed by its own alignment and margins, shown whole from the start. */
public class TextAdapter extends TextScene {

    public TextAdapter(AniDrawer drawer, String text, ShotImageTextStyle style) {
        super(drawer, shotStyle(text, style), null);
    }

    /** The shot's style and text as a subtitle shown from the shot's first frame to its end. */
    static ShotTxtAppStyle shotStyle(String text, ShotImageTextStyle style) {
        ShotTxtAppStyle s = new ShotTxtAppStyle();
        // A fresh style is filled from the shot style, so later changes to it leave the caller's
        // style alone.
        s.cloneValue(style, true);
        s.setPhotoDesc(text);
        // Line mode 5 makes TextScene place the block by the style's vertical align.
        s.showLineMode = 5;
        s.setTimeAppearFrame((int) WORD_FRAMES);
        // Half of the int range keeps the text on screen while leaving room for getShowEnd to add
        // the delay and timeLastShow without overflowing.
        s.setTimeShowFrame(Integer.MAX_VALUE / 2);
        return s;
    }
}
