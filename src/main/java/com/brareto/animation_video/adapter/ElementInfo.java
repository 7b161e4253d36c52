/*
 * Carries a per-element record of layer, icon and label. Static helpers map an element type to a
 * fixed integer code, test a code against a small set, and choose a scale ratio from a ratio code.
 */
package com.brareto.animation_video.adapter;

import com.brareto.animation_video.engine.core.ElementType;

/**
 * Describes one element by its layer, its icon resource and a display label.
 */
public class ElementInfo {

    public int layerId;

    public int iconRes;

    public String label;

    public ElementInfo(int layerId, int iconRes, String label) {
        this.layerId = layerId;
        this.iconRes = iconRes;
        this.label = label;
    }

    /**
     * Each listed ElementType returns its own fixed code; for example, ROLE gives 103 and STICKER
     * gives 460. A constant not listed falls through to 1, and a null argument throws
     * NullPointerException at the switch.
     */
    public static int getTypeCode(ElementType elementType) {
        switch (elementType) {
            case NONE:
                return 2;
            case BACKGROUND:
                return 200;
            case ROLE:
                return 103;
            case MOTION:
                return 241;
            case MATERIAL_GROUP:
                return 104;
            case MATERIAL:
                return 300;
            case STICKER:
                return 460;
            case CAPTION:
                return 320;
            case AUDIO:
                return 102;
            case MUSIC:
                return 340;
            case SOUND:
                return 360;
            case VOICE:
                return 380;
            case COLOR_FX:
                return 112;
            case SPECIAL_EFFECT:
                return 400;
            case FILTER:
                return 420;
            case PALETTE:
                return 440;
            case PAINTER_GROUP:
                return 107;
            case PAINTER:
                return 500;
            case PIP_GROUP:
                return 113;
            case PIP:
                return 540;
        }
        return 1;
    }

    /**
     * True only for 302, 345 and 384. Every value that getTypeCode can return gives false.
     */
    public static boolean isSpecialCode(int code) {
        return code == 302 || code == 345 || code == 384;
    }

    /**
     * Returns 1.2 when the code is 256 and 1.0 for every other code; for example, getRatio(256) is
     * 1.2f and getRatio(255) is 1f.
     */
    public static float getRatio(int ratioCode) {
        float ratio = 1f;
        if (isSquareRatio(ratioCode)) {
            ratio = 1.2f;
        }
        return ratio;
    }

    public static boolean isSquareRatio(int ratioCode) {
        boolean isSquare = false;
        if (ratioCode == 256) {
            isSquare = true;
        }
        return isSquare;
    }
}
