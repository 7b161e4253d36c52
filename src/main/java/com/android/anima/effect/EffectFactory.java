/*
 * Builds the decoration drawers a shot type gets, all bound to the one frame range passed in. Each
 * group method returns a new mutable list of fresh effect objects, so a caller can change the list
 * without affecting other shots, while the range object itself is shared by every effect in it.
 */
package com.android.anima.effect;

import com.android.anima.AniDrawer;
import com.android.anima.scene.FrameRange;

import java.util.ArrayList;
import java.util.List;

/** The decorations a shot type gets over its picture. */
public final class EffectFactory {

    private EffectFactory() {
    }

    /**
     * Returns a single drawer rather than a list: only the sweeping band.
     */
    public static AniDrawer createSingle(FrameRange range) {
        return new PanEffect(range);
    }

    public static List<AniDrawer> createGroupA(FrameRange range) {
        List<AniDrawer> list = new ArrayList<>();
        list.add(new FadeEffect(range));
        list.add(new FrameEffect(range));
        return list;
    }

    public static List<AniDrawer> createGroupC(FrameRange range) {
        List<AniDrawer> list = new ArrayList<>();
        list.add(new PanEffect(range));
        list.add(new FrameEffect(range));
        return list;
    }

    public static List<AniDrawer> createGroupD(FrameRange range) {
        List<AniDrawer> list = new ArrayList<>();
        list.add(new FadeEffect(range));
        list.add(new PanEffect(range));
        return list;
    }
}
