/*
 * Converts between a packed ARGB int and float channels by dividing or multiplying by 255, and
 * wraps the channels in an NvsColor without converting them.
 */
package com.brareto.animation_video.model;

import com.meicam.sdk.NvsColor;

/**
 * A colour as four channels in 0..1, convertible to an ARGB int and to a Meishe colour.
 */
public class ColorBean {
    public float r;
    public float g;
    public float b;
    public float a;

    public ColorBean(int color) {
        // Example: 0x80FF0000 gives a = 128/255, r = 1, g = 0 and b = 0.
        a = ((color >>> 24) & 0xff) / 255f;
        r = ((color >> 16) & 0xff) / 255f;
        g = ((color >> 8) & 0xff) / 255f;
        b = (color & 0xff) / 255f;
    }

    public ColorBean(NvsColor color) {
        r = color.r;
        g = color.g;
        b = color.b;
        a = color.a;
    }

    public int getIntColor() {
        return (channel(a) << 24) | (channel(r) << 16) | (channel(g) << 8) | channel(b);
    }

    public NvsColor getNvsColor() {
        return new NvsColor(r, g, b, a);
    }

    private static int channel(float value) {
        // Clamps to 0..1 and then rounds, so 1.2 gives 255 and 0.5 gives 128 (127.5 rounded up).
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
    }
}
