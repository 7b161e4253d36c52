// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
package com.meicam.sdk;

public class NvsVideoFx extends NvsFx {
    private final String name;
    int index;
    private boolean regional;
    private float[] region;
    private int regionalFeatherWidth;
    private boolean ignoreBackground;
    private float filterIntensity = 1;

    NvsVideoFx(String name) {
        this.name = name;
        if ("Transform 2D".equals(name)) {
            // The engine's defaults for this fx: unscaled (the rest start at 0).
            setFloatVal("Scale X", 1);
            setFloatVal("Scale Y", 1);
        }
    }

    public String getBuiltinVideoFxName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public void setRegional(boolean regional) {
        this.regional = regional;
    }

    public boolean getRegional() {
        return regional;
    }

    public void setRegion(float[] region) {
        this.region = region;
    }

    public float[] getRegion() {
        return region;
    }

    public void setRegionalFeatherWidth(int width) {
        regionalFeatherWidth = width;
    }

    public void setIgnoreBackground(boolean ignore) {
        ignoreBackground = ignore;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }
}
