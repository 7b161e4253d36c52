/*
 * Splits timeline ranges into groups whose spans overlap, either directly or through a chain of
 * other ranges. Each group grows from the first remaining entity until a full pass adds nothing.
 * The group is then removed from the input list, so the caller's list ends up empty.
 */
package com.brareto.animation_video.engine.util;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 时间线分组器
 */
public class TimelineGrouper {
    public static <T extends com.brareto.animation_video.engine.item.base.TimeRange2> List<List<T>> groupOverlapping(List<T> entities) {
        ArrayList<List<T>> result = new ArrayList<>();
        while (!entities.isEmpty()) {
            ArrayList<T> group = new ArrayList<>();
            long groupStart = -1L;
            long groupEnd = 0L;
            boolean grown = true;
            // Repeated passes are needed because a range may overlap only one added later in the
            // same pass. For example, with [0,5], [8,12], [4,9], the range [8,12] joins only on
            // the second pass, once [4,9] has raised groupEnd to 9.
            while (grown) {
                grown = false;
                for (T entity : entities) {
                    if (containsSame(group, entity)) {
                        continue;
                    }
                    // The first entity seeds the group; later ones join when they overlap the hull
                    // from groupStart to groupEnd. For example, [0,10], [5,15], [20,30] give
                    // {[0,10],[5,15]} and {[20,30]}, while [0,10] and [10,20] stay apart because
                    // 10 < 10 is false.
                    if (groupStart == -1
                            || entity.getStart() < groupStart && entity.getEnd() > groupStart
                            || entity.getStart() < groupEnd && entity.getEnd() > groupStart) {
                        if (groupStart == -1 || entity.getStart() < groupStart) {
                            groupStart = entity.getStart();
                        }
                        if (entity.getEnd() > groupEnd) {
                            groupEnd = entity.getEnd();
                        }
                        group.add(entity);
                        grown = true;
                    }
                }
            }
            result.add(group);
            // removeAll matches elements with equals, whereas containsSame matches by identity.
            entities.removeAll(group);
        }
        return result;
    }

    private static <T> boolean containsSame(List<T> list, T item) {
        for (T t : list) {
            if (t == item) {
                return true;
            }
        }
        return false;
    }
}
