/*
 * Shows a shot's text through AnimScene, using the same copied style as TextAdapter, with an
 * optional start delay.
 */
package com.android.anima.scene.text;

import com.android.anima.AniDrawer;
import com.android.anima.model.ShotImageTextStyle;
import com.android.anima.scene.text.effect2.AnimScene;

/** The text of a shot, its words fading in one after another after an optional delay. */
public class TextAnimAdapter extends AnimScene {

    public TextAnimAdapter(AniDrawer drawer, String text, ShotImageTextStyle style) {
        super(drawer, TextAdapter.shotStyle(text, style), null);
    }

    public TextAnimAdapter setDelay(int frames) {
        // The delay is written into the copied style, not the caller's, and the adapter is
        // returned so the call can follow the constructor.
        txtStyle.setTimeDelayFrame(frames);
        return this;
    }
}
