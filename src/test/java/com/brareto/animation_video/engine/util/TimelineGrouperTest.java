/*
 * Exercises TimelineGrouper.groupOverlapping, which splits a list of time ranges into groups whose
 * members overlap, and InitPack.getResolutionSize, which turns a ratio constant and a short-side
 * resolution into a frame size. The grouper empties the list it is given, so each call gets a
 * fresh ArrayList.
 */
package com.brareto.animation_video.engine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Point;

import com.brareto.animation_video.model.InitPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Timeline rows and the project frame: overlapping clips share a group, ratios size the frame. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimelineGrouperTest {

    @Test
    public void overlappingRangesShareAGroupAndTouchingOnesDoNot() {
        SimpleTimeRange a = new SimpleTimeRange(0, 10);
        SimpleTimeRange b = new SimpleTimeRange(5, 15);
        SimpleTimeRange c = new SimpleTimeRange(20, 30);
        SimpleTimeRange d = new SimpleTimeRange(30, 40);
        SimpleTimeRange e = new SimpleTimeRange(12, 22);
        List<SimpleTimeRange> ranges = new ArrayList<>(Arrays.asList(a, b, c, d));
        List<List<SimpleTimeRange>> groups = TimelineGrouper.groupOverlapping(ranges);
        // a and b overlap between 5 and 10. c ends at 30 where d starts, and a shared end point
        // does not count as an overlap.
        assertEquals(Arrays.asList(Arrays.asList(a, b), Arrays.asList(c), Arrays.asList(d)), groups);
        assertTrue(ranges.isEmpty());

        // a range bridging two others joins the group of the first range it meets
        List<List<SimpleTimeRange>> bridged = TimelineGrouper.groupOverlapping(new ArrayList<>(Arrays.asList(a, b, e, c)));
        // e (12 to 22) overlaps b up to 15 and c from 20, which pulls all four into one group in
        // input order.
        assertEquals(Arrays.asList(a, b, e, c), bridged.get(0));
        // a range met before the one that bridges to it still joins the group
        List<List<SimpleTimeRange>> late = TimelineGrouper.groupOverlapping(new ArrayList<>(Arrays.asList(c, b, e)));
        // c starts a group alone and b misses it; then e overlaps both, so the two earlier groups
        // end up as one.
        assertEquals(1, late.size());
    }

    @Test
    public void ratioSizesTheFrameFromTheShortSide() {
        InitPack pack = new InitPack();
        pack.resolution = 720;
        // The short side is 720: 4:3 gives 720*4/3 = 960 wide, 6:7 gives 720*7/6 = 840 high, and
        // an unknown ratio such as 99 gives 0 by 0.
        int[][] expected = {
                {InitPack.RATIO_9_16, 720, 1280}, {InitPack.RATIO_16_9, 1280, 720}, {InitPack.RATIO_1_1, 720, 720},
                {InitPack.RATIO_4_3, 960, 720}, {InitPack.RATIO_3_4, 720, 960}, {InitPack.RATIO_6_7, 720, 840}, {99, 0, 0}};
        for (int[] row : expected) {
            pack.ratio = row[0];
            Point size = pack.getResolutionSize();
            assertEquals("ratio " + row[0], new Point(row[1], row[2]), size);
        }
    }
}
