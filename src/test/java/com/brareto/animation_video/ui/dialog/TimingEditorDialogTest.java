/*
 * Drives TimingEditorDialog with a FakeTrack and with proxy recorders for the player and the
 * editor host. All of them write into one shared calls list, so the order of track writes, load
 * callbacks, previews and commits can be checked. The element runs from 1000 to 5000 ms. The fake
 * track reports fixed in, out and period durations of 300, 400 and 500 against a clip duration of
 * 9000. applyEffect, setValue, removeItem and onComplete are checked by the calls they leave, and
 * resolveName, indexOf and getCount by what they return.
 */
package com.brareto.animation_video.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brareto.animation_video.editor2.EditMenuPresenter;
import com.brareto.animation_video.engine.core.PlayerController;
import com.brareto.animation_video.engine.item.base.TimeRange2;
import com.brareto.animation_video.engine.item.base.Track;
import com.brareto.animation_video.engine.item.base.TypedItem;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The animation editor of captions, stickers and motions: the keys "in", "out" and "period" of
 * the animation dialog land on the element's Track slots, and the player previews the part of
 * the element that the animation covers.
 */
public class TimingEditorDialogTest {

    /**
     * Shared log of the fake track, the proxies and the load callbacks; the order of entries is
     * the order of calls.
     */
    private final List<String> calls = new ArrayList<>();

    private static TypedItem item(String type, String name) {
        return new TypedItem() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getType() {
                return type;
            }
        };
    }

    /** Records what the dialog does to the element's animation track. */
    private final class FakeTrack implements Track<TypedItem> {
        final List<TypedItem> items = new ArrayList<>();

        @Override public void setInDuration(int duration) { calls.add("in=" + duration); }
        @Override public void addItem(String key, String value) { calls.add("out:" + key + "," + value); }
        @Override public void updateItem(String key, String value) { calls.add("period:" + key + "," + value); }
        @Override public void setPeriodDuration(int duration) { calls.add("period=" + duration); }
        @Override public void replaceItem(String key, String value) { calls.add("in:" + key + "," + value); }
        @Override public List<TypedItem> getItems() { return items; }
        @Override public int getClipDuration() { return 9000; }
        @Override public int getInDuration() { return 300; }
        @Override public int getOutDuration() { return 400; }
        @Override public void setOutDuration(int duration) { calls.add("out=" + duration); }
        @Override public int getPeriodDuration() { return 500; }
    }

    /**
     * Every call on the proxy is logged as its method name plus arguments and returns null.
     * Methods returning a primitive would throw NullPointerException on unboxing, so only calls
     * whose result is void or an object can go through it.
     */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            calls.add(a == null ? m.getName() : m.getName() + Arrays.toString(a));
            return null;
        });
    }

    /** The element spans 1000 to 5000, as EditMenuPresenter wires the dialog for a selected item. */
    private TimingEditorDialog dialog(FakeTrack track) {
        PlayerController player = recorder(PlayerController.class);
        TimeRange2 element = new TimeRange2() {
            @Override public void setEnd(long end) { }
            @Override public void setOffset(long offset) { }
            @Override public void setStart(long start) { }
            @Override public long getDuration() { return 4000; }
            @Override public long getEnd() { return 5000; }
            @Override public long getOffset() { return 0; }
            @Override public long getPadding() { return 0; }
            @Override public long getStart() { return 1000; }
        };
        // The same player proxy goes to the dialog and to the ClipRangeDispatcher, so previews and
        // other player calls land in one log.
        return new TimingEditorDialog(player, track, new ClipRangeDispatcher(element, player),
                recorder(EditMenuPresenter.EditorHost.class));
    }

    @Test
    public void pickingAnAnimationFillsItsSlotAndReportsItsLength() {
        FakeTrack track = new FakeTrack();
        TimingEditorDialog dialog = dialog(track);

        // Each applyEffect writes the track slot first, then runs the load callback, then
        // previews.
        dialog.applyEffect("id1", "in", "fade", () -> calls.add("loaded"));
        dialog.applyEffect("id2", "out", "zoom", () -> calls.add("loaded"));
        dialog.applyEffect("id3", "period", "swing", () -> calls.add("loaded"));
        dialog.applyEffect("id4", "other", "x", () -> calls.add("loaded"));

        // The in preview covers start 1000 plus 300, the out preview end 5000 minus 400, and
        // period the whole 1000 to 5000. An unknown key only runs the callback.
        assertEquals(Arrays.asList(
                "in:id1,fade", "loaded", "playRange[1000, 1300]",
                "out:id2,zoom", "loaded", "playRange[4600, 5000]",
                "period:id3,swing", "loaded", "playRange[1000, 5000]",
                "loaded"), calls);
    }

    @Test
    public void durationsNamesAndCommitGoByKey() {
        FakeTrack track = new FakeTrack();
        track.items.add(item("in", "a"));
        track.items.add(item("out", "b"));
        track.items.add(item("in", "c"));
        TimingEditorDialog dialog = dialog(track);

        // setValue calls only the matching duration setter, and nothing at all for an unknown key.
        dialog.setValue("in", 1);
        dialog.setValue("out", 2);
        dialog.setValue("period", 3);
        dialog.setValue("other", 4);
        dialog.removeItem("out");
        dialog.onComplete();

        // The out preview still spans 400 ms because the fake's getOutDuration ignores
        // setOutDuration(2): 5000 - 400 = 4600.
        assertEquals(Arrays.asList("in=1", "out=2", "period=3", "playRange[4600, 5000]", "pause", "commitChange"), calls);
        // Of the two items typed in, the later one, c, gives the name; with no period item the
        // result is null.
        assertEquals("c", dialog.resolveName("in"));
        assertNull(dialog.resolveName("period"));
        // indexOf gives the fake's period duration, 500, for period and 0 for an unknown key, and
        // getCount gives the clip duration of 9000.
        assertEquals(500, dialog.indexOf("period"));
        assertEquals(0, dialog.indexOf("other"));
        assertEquals(9000, dialog.getCount());
    }
}
