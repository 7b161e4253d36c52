/*
 * Checks that a TrackItem built over a model range turns its pixel edges back into item times when
 * a trim is committed. The Item below logs each setter call. Like an engine clip, it ignores a
 * start at or past its end and an end at or before its start, so a full move gets through only if
 * the writes come in the right order. With commitTrim(true) only the offset may change. With
 * false, start and end are written, and edges that did not move write nothing.
 */
package com.brareto.animation_video.editor.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brareto.animation_video.engine.TimeConverter;
import com.brareto.animation_video.engine.item.base.TimeRange2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Dragged clip edges are written back to the model item: order of the writes and the offset mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClipTrimTest {

    /** 10 ms per pixel. */
    private static final TimeConverter SCALE = new TimeConverter() {
        @Override
        public double toSeconds(long frames) {
            // A pixel count times 10 gives milliseconds, so edge 150 becomes 1500.
            return frames * 10d;
        }

        @Override
        public long toFrames(double seconds) {
            // Milliseconds divided by 10, truncated by the cast: 1000 becomes 100 px and 999
            // becomes 99.
            return (long) (seconds / 10d);
        }
    };

    /** Like an engine clip: a start past the end (or an end before the start) is refused. */
    private static class Item implements TimeRange2 {
        long start;
        long end;
        long offset;
        /**
         * Names of the setters in call order; the last case needs this list to stay empty.
         */
        final List<String> writes = new ArrayList<>();

        Item(long start, long end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public void setStart(long start) {
            writes.add("start");
            // Ignored unless below the current end, so writing 1500 while the end is still 1000
            // would be lost.
            if (start < end) this.start = start;
        }

        @Override
        public void setEnd(long end) {
            writes.add("end");
            if (end > start) this.end = end;
        }

        @Override
        public void setOffset(long offset) {
            writes.add("offset");
            this.offset = offset;
        }

        @Override
        public long getStart() {
            return start;
        }

        @Override
        public long getEnd() {
            return end;
        }

        @Override
        public long getOffset() {
            return offset;
        }

        @Override
        public long getPadding() {
            return 0;
        }

        @Override
        public long getDuration() {
            return end - start;
        }
    }

    private static TrackItem<Void> clipOf(Item item) {
        return new TrackItem<>(new BoundWrapper<>(item, EmptyFirstSupplier.<Void>instance()), SCALE, null);
    }

    @Test
    public void draggedEdgesReachTheItem() {
        // moved wholly past its old end: the end goes first, so the item accepts both
        Item moved = new Item(0, 1000);
        TrackItem<Void> clip = clipOf(moved);
        assertEquals(0f, clip.left, 0f);
        assertEquals(100f, clip.right, 0f);
        // Both edges move past the old end of 1000 ms. Only end-first lets both writes through:
        // 2500 > 0, then 1500 < 2500.
        clip.left = 150;
        clip.right = 250;
        clip.commitTrim(false);
        assertEquals(1500, moved.start);
        assertEquals(2500, moved.end);

        // left edge trimmed inwards
        Item trimmed = new Item(0, 1000);
        clip = clipOf(trimmed);
        clip.left = 20;
        clip.commitTrim(false);
        assertEquals(200, trimmed.start);
        assertEquals(1000, trimmed.end);

        // offset mode moves only the offset, by the left edge's shift
        Item offset = new Item(500, 1000);
        clip = clipOf(offset);
        // The left edge starts at 50 px (500 ms). Moving it 30 px shifts the offset by 300 ms
        // while start and end stay.
        clip.left = 80;
        clip.commitTrim(true);
        assertEquals(300, offset.offset);
        assertEquals(500, offset.start);
        assertEquals(1000, offset.end);

        // unchanged bounds write nothing
        Item still = new Item(100, 900);
        clipOf(still).commitTrim(false);
        assertTrue(still.writes.isEmpty());
    }
}
