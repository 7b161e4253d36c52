/*
 * Extends the timed text style with the app's subtitle settings: an animation code, line and
 * scrolling layout, background, mask, wing, hand-writing, karaoke and particle resources, and
 * per-word timing. Two partial copies split these settings: cloneOnlyCustVale carries the
 * placement, and cloneOnlyAppStyle carries the animation settings and shares loaded resources by
 * reference. The is... methods turn txtAniStyle into flags for animation families, and
 * isSupportKaDian decides whether the per-word timing covers the laid-out text.
 */
package com.android.anima.model;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.List;

/**
 * Style of one subtitle as the app shows it: the text style and timing, plus the animation
 * settings of the whole video (copied from the global style) and the bitmaps the effects share.
 * txtAniStyle 2 types the text, 3 syncs to the word timings, 4 scrolls, 1 fades each subtitle in
 * and out, 5 loops a pulse, and 120 and up (or 301 to 303) picks a per-word effect.
 */
public class ShotTxtAppStyle extends ShotImageCustStyle {
    public int txtAniStyle;
    /** 5: the effect positions its text itself; 2: lines alternate between modes 3 and 4. */
    public int showLineMode;
    public int rollLineNum;
    public boolean keepRollUp;
    public boolean supportFreeMove;
    /** 0 puts the subtitle block above the bottom margin, other values below the top margin. */
    public int baseLineType;
    public int sectionTxtIndex;
    /** Frames shown before timeDelayFrame and kept after the subtitle's end. */
    public int timeAdvanceShow;
    public int timeLastShow;
    public boolean isZhiShiDengOpen;
    public int zhiShiDengNum;

    public String txtBgPath;
    public String typingBgPath;
    /**
     * Transient fields are skipped by Java serialization and are null after deserialization.
     */
    public transient Bitmap txtBgBmp;
    public transient Drawable txtBgNineDrawable;
    public int txtMaskShaderMode;
    public String txtMaskImgPath_1;
    public transient HashMap<String, BitmapShader> shaderHashMap;
    /**
     * Its initial map is not re-created on deserialization either, since the field initializers of
     * a serializable class do not run then.
     */
    public transient HashMap<String, Bitmap> bmpCacheHm = new HashMap<>();

    public List<String> wingPathList;
    public float wingScaleRatio = 1f;
    public float wingOffsetHRatio = 0.5f;
    public String handTxtPenPath;
    public String handTxtParticlePath;
    public String handTxtPenAnchorX;
    public String handTxtPenAnchorY;
    /** Point, in canvas pixels, that scatter and gather effects fly the words from and to. */
    public float mouthX;
    public float mouthY;

    public String ktvMaskColor;
    public String ktvMaskBorderColor;
    public float ktvMaskBorderWidth = -1;
    public String ktvMaskShaderPath;
    public boolean ktvTimeWordShot;
    public String particleId;

    /**
     * Per-word timing; isSupportKaDian needs at least one entry per laid-out word.
     */
    private List<ShotWordParams> shotWordParams;

    public List<ShotWordParams> getShotWordParams() { return shotWordParams; }
    public void setShotWordParams(List<ShotWordParams> shotWordParams) { this.shotWordParams = shotWordParams; }

    public boolean isHasKadianAni() {
        // && binds tighter than ||, so this covers 120 to 199 or 301 to 303: 150 and 302 give
        // true, 200 and 300 give false.
        return txtAniStyle >= 120 && txtAniStyle < 200 || txtAniStyle > 300 && txtAniStyle <= 303;
    }

    public boolean isHasLooperAni() {
        return txtAniStyle == 5;
    }

    public boolean isHasTransitionAni() {
        return txtAniStyle == 1;
    }

    /** True when every word of the laid-out text has its own timing to sync to. */
    public boolean isSupportKaDian(TxtSpiltHelper.TxtInfo info) {
        // Extra entries are allowed: 12 params for 10 words pass and 9 do not; a text with 0 words
        // never passes.
        return shotWordParams != null && info != null && info.totalWordCount > 0
                && shotWordParams.size() >= info.totalWordCount;
    }

    /** Lines that are on screen together, one above the other. */
    public int getMaxVerticalLinesInScreen() {
        // Mode 2 gives 2; otherwise rollLineNum with a floor of 1, so 0 gives 1 and 3 gives 3.
        return showLineMode == 2 ? 2 : Math.max(rollLineNum, 1);
    }

    /** Copies the subtitle's placement settings. */
    public void cloneOnlyCustVale(ShotTxtAppStyle s) {
        // Only the margins, baseline type and free-move flag are copied; the text, look and timing
        // stay as they are.
        setMarginTop(s.getMarginTop());
        setMarginBottom(s.getMarginBottom());
        baseLineType = s.baseLineType;
        supportFreeMove = s.supportFreeMove;
    }

    /** Copies the animation settings and the loaded resources of the global style. */
    public void cloneOnlyAppStyle(ShotTxtAppStyle s) {
        // The text, look, timing, sectionTxtIndex, timeAdvanceShow, timeLastShow, the zhiShiDeng
        // settings, the placement fields and bmpCacheHm are left as they were.
        txtAniStyle = s.txtAniStyle;
        showLineMode = s.showLineMode;
        rollLineNum = s.rollLineNum;
        keepRollUp = s.keepRollUp;
        txtBgPath = s.txtBgPath;
        typingBgPath = s.typingBgPath;
        // The bitmaps, drawable, shader map and wing path list are shared with the source, not
        // copied, so every subtitle cloned from one global style uses the same loaded objects.
        txtBgBmp = s.txtBgBmp;
        txtBgNineDrawable = s.txtBgNineDrawable;
        txtMaskShaderMode = s.txtMaskShaderMode;
        txtMaskImgPath_1 = s.txtMaskImgPath_1;
        shaderHashMap = s.shaderHashMap;
        wingPathList = s.wingPathList;
        wingScaleRatio = s.wingScaleRatio;
        wingOffsetHRatio = s.wingOffsetHRatio;
        handTxtPenPath = s.handTxtPenPath;
        handTxtParticlePath = s.handTxtParticlePath;
        handTxtPenAnchorX = s.handTxtPenAnchorX;
        handTxtPenAnchorY = s.handTxtPenAnchorY;
        mouthX = s.mouthX;
        mouthY = s.mouthY;
        ktvMaskColor = s.ktvMaskColor;
        ktvMaskBorderColor = s.ktvMaskBorderColor;
        ktvMaskBorderWidth = s.ktvMaskBorderWidth;
        ktvMaskShaderPath = s.ktvMaskShaderPath;
        ktvTimeWordShot = s.ktvTimeWordShot;
        particleId = s.particleId;
    }

    @Override
    public String toString() {
        return "ShotTxtAppStyle{txtAniStyle=" + txtAniStyle + ", showLineMode=" + showLineMode
                + ", rollLineNum=" + rollLineNum + ", txtBgPath=" + txtBgPath + '}';
    }
}
