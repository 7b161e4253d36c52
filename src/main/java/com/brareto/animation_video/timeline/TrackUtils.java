/*
 * Helpers for layered tracks held as a list of lists: placeItem moves one item onto a chosen
 * track, and findFreeTrack finds or creates a track whose items do not overlap a time range.
 */
package com.brareto.animation_video.timeline;

import android.graphics.RectF;

import com.brareto.animation_video.editor.clip.Clip;
import com.brareto.animation_video.engine.item.ItemHolder;
import com.brareto.animation_video.engine.item.base.TimeRange2;

import java.util.ArrayList;
import java.util.List;

public class TrackUtils {

    public static <T> List<T> placeItem(boolean isSeparate, int targetIndex, T target, List<T> sourceItem, List<List<T>> allTracks) {
        // Returns null without changes when the item already sits on the target track, even for a
        // separate placement.
        if (allTracks.indexOf(sourceItem) == targetIndex) {
            return null;
        }
        sourceItem.remove(target);
        // Dropping an emptied source track shifts later indexes, so targetIndex is read against
        // the shortened list: with [A(x), B, C], moving x to 2 drops A, and since 2 now equals the
        // size, a new track is appended.
        if (sourceItem.isEmpty()) {
            allTracks.remove(sourceItem);
        }
        List<T> targetList;
        if (targetIndex >= allTracks.size()) {
            //追加
            targetList = new ArrayList<>();
            allTracks.add(targetList);
        } else if (isSeparate) {
            //插入
            targetList = new ArrayList<>();
            allTracks.add(targetIndex, targetList);
        } else {
            //使用已有轨道
            targetList = allTracks.get(targetIndex);
        }
        targetList.add(target);
        return targetList;
    }

    public static <T extends ItemHolder> List<T> findFreeTrack(long in, long out,
                                                               List<List<T>> existTracks) {
        // Time spans become rectangles sharing one vertical extent; RectF.intersects uses strict
        // comparisons, so [0,100] and [100,200] do not overlap.
        RectF one = new RectF();
        RectF two = new RectF();
        one.set(in, 0, out, Clip.HEIGHT);
        for (List<T> track : existTracks) {
            boolean findTrack = true;
            for (T sticker : track) {
                TimeRange2 target = sticker.asTimeRange();
                two.set(target.getStart(), 0, target.getEnd(), Clip.HEIGHT);
                if (RectF.intersects(one, two)) {
                    findTrack = false;
                    break;
                }
            }
            if (findTrack) {
                // The first track in list order with no overlap wins; an empty track always
                // matches.
                return track;
            }
        }
        // With no free track, an empty one is appended and returned; the item itself is not added
        // here.
        List<T> newTrack = new ArrayList<>();
        existTracks.add(newTrack);
        return newTrack;
    }

}
