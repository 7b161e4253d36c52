// Stand-in for the Meishe SDK: native video engine, not served by any registry; lets the project's code run (keeps state, renders nothing).
package com.meicam.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** Named effect parameters with optional keyframes (time in microseconds, linear in between). */
public class NvsFx {
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, TreeMap<Long, Double>> keyframes = new HashMap<>();

    public void setFloatVal(String name, double val) {
        values.put(name, val);
    }

    public double getFloatVal(String name) {
        Object v = values.get(name);
        return v instanceof Double ? (Double) v : 0;
    }

    public void setFloatValAtTime(String name, double val, long time) {
        keyframes.computeIfAbsent(name, k -> new TreeMap<>()).put(time, val);
    }

    public double getFloatValAtTime(String name, long time) {
        TreeMap<Long, Double> frames = keyframes.get(name);
        if (frames == null || frames.isEmpty()) {
            return getFloatVal(name);
        }
        Map.Entry<Long, Double> before = frames.floorEntry(time);
        Map.Entry<Long, Double> after = frames.ceilingEntry(time);
        if (before == null) {
            return after.getValue();
        }
        if (after == null || after.getKey().equals(before.getKey())) {
            return before.getValue();
        }
        double f = (double) (time - before.getKey()) / (after.getKey() - before.getKey());
        return before.getValue() + (after.getValue() - before.getValue()) * f;
    }

    public boolean removeAllKeyframe(String name) {
        return keyframes.remove(name) != null;
    }

    public boolean removeKeyframeAtTime(String name, long time) {
        TreeMap<Long, Double> frames = keyframes.get(name);
        return frames != null && frames.remove(time) != null;
    }

    public void setBooleanVal(String name, boolean val) {
        values.put(name, val);
    }

    public boolean getBooleanVal(String name) {
        return Boolean.TRUE.equals(values.get(name));
    }

    public void setColorVal(String name, NvsColor val) {
        values.put(name, val);
    }

    public NvsColor getColorVal(String name) {
        Object v = values.get(name);
        return v instanceof NvsColor ? (NvsColor) v : new NvsColor(0, 0, 0, 0);
    }
}
