/*
 * Process-wide holder shared by the scenes: a single instance keeps the current AV and the global
 * subtitle style, and a static field holds the application context. Nothing here guards against
 * use before the host fills these in.
 */
package com.android.anima.api;

import android.content.Context;

import com.android.anima.model.AV;
import com.android.anima.model.ShotTxtAppStyle;

/** Holds the video being drawn and its global subtitle style for the scenes. */
public class SceneManager {
    /** Application context, set by the host before scenes are built. */
    public static Context GlobalAppContext;

    /**
     * Built when the class loads, so getInstance always returns this same object.
     */
    private static final SceneManager INSTANCE = new SceneManager();

    /**
     * Null until setAV is called, so getAV returns null before then.
     */
    private AV av;
    /**
     * Starts as a default style so the getter has a value before any set; the setter stores the
     * caller's object itself, so later changes to it show through.
     */
    private ShotTxtAppStyle globalSetStyle = new ShotTxtAppStyle();

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    public AV getAV() {
        return av;
    }

    public void setAV(AV av) {
        this.av = av;
    }

    public ShotTxtAppStyle getGlobalSetStyle() {
        return globalSetStyle;
    }

    public void setGlobalSetStyle(ShotTxtAppStyle style) {
        this.globalSetStyle = style;
    }
}
