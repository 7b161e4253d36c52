/*
 * Keeps the tracks of the segment area plus three positions, each a track index and a segment
 * index with -1 meaning none: pressed, selected, and the anchor being dragged. A press is recorded
 * first, then startDrag turns it into the anchor and clears the selection. selectSegment sets the
 * selection and clears the anchor. Positions are only resolved through getSegment when read, so
 * after tracks change they can point at another segment or at none. The class also finds segments
 * by coordinate, works out horizontal limits for the selected segment from its neighbours, moves
 * renderers between tracks and reports the rightmost clip edge.
 */
package com.brareto.animation_video.editor;

import android.graphics.Rect;
import android.graphics.RectF;

import com.brareto.animation_video.editor.track.Track;
import com.brareto.animation_video.editor.track.TrackRenderer;
import com.brareto.animation_video.editor.clip.Clip;

import java.util.ArrayList;
import java.util.List;

public class SegmentController {
    /**
     * 被拖动的素材
     */
    private int anchorTrack = -1;
    private int anchorIndex = -1;
    /**
     * 选中的素材
     */
    private int selectedTrack = -1;
    private int selectedIndex = -1;
    /**
     * 刚点击的素材时要选中的素材
     */
    private int pressedTrack = -1;
    private int pressedIndex = -1;
    private final RectF hitRect = new RectF();
    private final List<Track> tracks = new ArrayList<>();
    /**
     * 左边界和右边界
     */
    private float rightLimit;
    private float leftLimit;

    /**
     * 根据位置查找素材
     *
     * @return null代表没有找到
     */
    private TrackRenderer<?> getSegment(int trackIndex, int segmentIndex) {
        // A negative index, including the -1 for none, or one past the end gives null instead of
        // throwing.
        if (trackIndex < 0 || segmentIndex < 0 || trackIndex >= tracks.size()) {
            return null;
        }
        List<TrackRenderer<?>> renderers = tracks.get(trackIndex).getRenderers();
        if (segmentIndex >= renderers.size()) {
            return null;
        }
        return renderers.get(segmentIndex);
    }

    /**
     * 查找右边的限制
     */
    private float findRightLimit(TrackRenderer<?> data) {
        // The limit starts at the clip's getEndPx. It is lowered to the left edge of the nearest
        // clip on the same track that starts further right. For example, clip left 100 and end
        // 500, with neighbours starting at 300 and 400, gives 300. A clip with the same left edge
        // is ignored.
        Clip<?> item = data.getClip();
        float limit = item.getEndPx();
        Track parent = data.getTrack();
        if (parent == null) {
            return limit;
        }
        for (TrackRenderer<?> render : parent.getRenderers()) {
            if (render == data) {
                continue;
            }
            float left = render.getClip().left;
            if (left > item.left) {
                limit = Math.min(limit, left);
            }
        }
        return limit;
    }

    /**
     * 查找左边的限制
     */
    private float findLeftLimit(TrackRenderer<?> dataObjects) {
        // The limit starts at getStartPx, never below 0. It is raised to the right edge of any
        // clip on the same track that starts further left. For example, start 20 and left
        // neighbours ending at 80 and 150 give 150.
        Clip<?> item = dataObjects.getClip();
        float limit = Math.max(0, item.getStartPx());
        Track parent = dataObjects.getTrack();
        if (parent == null) {
            return limit;
        }
        for (TrackRenderer<?> render : parent.getRenderers()) {
            if (render == dataObjects) {
                continue;
            }
            Clip<?> item2 = render.getClip();
            if (item2.left < item.left) {
                limit = Math.max(limit, item2.right);
            }
        }

        return limit;
    }

    /**
     * 跨轨迁移
     */
    public void moveToNewTrack(TrackRenderer<?> render, int newTrackIndex) {
        Track oldTrack = render.getTrack();
        if (oldTrack == null) {
            return;
        }
        //从原来的轨道移除
        oldTrack.removeRenderer(render);
        // A new track copying the old title and icon is inserted at newTrackIndex, which shifts
        // later tracks down. The track is given tracks::indexOf, and getIndex below reads its
        // position through it.
        Track newTrack = new Track(oldTrack.getTitle(), oldTrack.getIconId(), tracks::indexOf);
        newTrack.addRenderer(render);
        tracks.add(newTrackIndex, newTrack);
        // The emptied old track is removed only after the insert. If it stood before
        // newTrackIndex, the new track's index drops by one, so clipHeight is read afterwards to
        // get the final position.
        if (oldTrack.getRenderers().isEmpty()) {
            tracks.remove(oldTrack);
        }
        int clipHeight = newTrack.getIndex();
        render.getClip().notifyTrim(true, clipHeight);
    }

    /**
     * 移动到目标轨道
     */
    public void moveToTrack(TrackRenderer<?> render, int targetTrackIndex) {
        Track currentTrack = render.getTrack();
        if (currentTrack == null) {
            return;
        }
        //从原来的轨道移除
        currentTrack.removeRenderer(render);
        Track targetTrack;
        // An index at or past the track count appends a new track copied from the current one
        // instead of reusing an existing track.
        if (targetTrackIndex >= tracks.size()) {
            Track track = new Track(currentTrack.getTitle(), currentTrack.getIconId(), tracks::indexOf);
            track.addRenderer(render);
            tracks.add(track);
            targetTrack = track;
        } else {
            targetTrack = tracks.get(targetTrackIndex);
            targetTrack.addRenderer(render);
        }
        // As in moveToNewTrack, the emptied source track is removed only after the renderer is
        // placed, and the target index is read after that.
        if (currentTrack.getRenderers().isEmpty()) {
            tracks.remove(currentTrack);
        }
        // 更新clip轨道位置
        int clipHeight = targetTrack.getIndex();
        render.getClip().notifyTrim(false, clipHeight);
    }

    /**
     * 是否和某一轨道里的元素重叠
     */
    public boolean overlapsOnTrack(int trackIndex, TrackRenderer<?> data) {
        // trackIndex must be valid because tracks.get throws otherwise. Only horizontal spans are
        // compared, as both rects span 0 to Clip.HEIGHT, and edges are truncated to int.
        // Rect.intersect needs strict overlap, so clips that only touch, with one right equal to
        // the other left, do not count.
        Clip<?> item = data.getClip();
        List<TrackRenderer<?>> renderers = tracks.get(trackIndex).getRenderers();
        Rect rect1 = new Rect();
        Rect rect2 = new Rect();
        rect1.set((int) item.left, 0, (int) item.right, Clip.HEIGHT);
        for (TrackRenderer<?> renderer : renderers) {
            if (renderer == data) {
                continue;
            }
            Clip<?> item2 = renderer.getClip();
            rect2.set((int) item2.left, 0, (int) item2.right, Clip.HEIGHT);
            if (rect1.intersect(rect2)) {
                //有重叠
                return true;
            }
        }
        return false;
    }

    /**
     * 点击了哪一个素材
     *
     * @return 轨道里的位置、片段里的位置和片段，null代表没有找到
     */
    public HitResult hitTest(float x, float y) {
        for (int trackIndex = 0; trackIndex < tracks.size(); trackIndex++) {
            Track track = tracks.get(trackIndex);
            for (int segmentIndex = 0; segmentIndex < track.getRenderers().size(); segmentIndex++) {
                TrackRenderer<?> segment = track.getRenderers().get(segmentIndex);
                Clip<?> clip = segment.getClip();
                // Tracks are stacked with PADDING above each one: track 0 starts at PADDING and
                // track 1 at HEIGHT + 2 * PADDING. The clip's own trackY is then added. The first
                // match in track order wins.
                float top = trackIndex * Clip.HEIGHT + trackIndex * Track.PADDING + Track.PADDING + clip.trackY;
                hitRect.set(clip.left, top, clip.right, top + Clip.HEIGHT);
                if (hitRect.contains(x, y)) {
                    return new HitResult(trackIndex, segmentIndex, segment);
                }
            }
        }
        return null;
    }

    public void clearTracks() {
        tracks.clear();
    }

    public TrackRenderer<?> getSelectedSegment() {
        return getSegment(selectedTrack, selectedIndex);
    }

    public float getRightLimit() {
        return rightLimit;
    }

    public float getLeftLimit() {
        return leftLimit;
    }

    public TrackRenderer<?> getPressedSegment() {
        return getSegment(pressedTrack, pressedIndex);
    }

    public TrackRenderer<?> getAnchorSegment() {
        return getSegment(anchorTrack, anchorIndex);
    }

    /**
     * Right edge of the furthest clip on any track, truncated to int. Returns 0 when there are no
     * clips.
     */
    public int getMaxEnd() {
        int maxEnd = 0;
        for (Track track : tracks) {
            for (TrackRenderer<?> renderer : track.getRenderers()) {
                Clip<?> clip = renderer.getClip();
                maxEnd = Math.max(maxEnd, (int) clip.right);
            }
        }
        return maxEnd;
    }

    /**
     * Returns the list itself, so a caller that changes it changes this controller's tracks.
     */
    public List<Track> getTracks() {
        return tracks;
    }

    public void refreshSegments() {
        for (Track track : tracks) {
            for (TrackRenderer<?> renderer : track.getRenderers()) {
                Clip<?> clip = renderer.getClip();
                clip.resetBounds();
            }
        }
    }

    /**
     * With nothing selected this returns early, and the previous limits stay as they were.
     */
    public void updateLimits() {
        TrackRenderer<?> segment = getSelectedSegment();
        if (segment == null) {
            return;
        }
        leftLimit = findLeftLimit(segment);
        rightLimit = findRightLimit(segment);
    }

    /**
     * Both -1 and -2 clear the whole selection. An id that matches no clip leaves the state as it
     * was, and only the first match in track order is selected.
     */
    public void selectById(int id) {
        if (id == -1 || id == -2) {
            clearSelection(false);
            return;
        }
        for (int trackIndex = 0; trackIndex < tracks.size(); trackIndex++) {
            Track track = tracks.get(trackIndex);
            for (int segmentIndex = 0; segmentIndex < track.getRenderers().size(); segmentIndex++) {
                TrackRenderer<?> render = track.getRenderers().get(segmentIndex);
                if (render.getClip().getElementId() == id) {
                    selectSegment(trackIndex, segmentIndex);
                    return;
                }
            }
        }
    }

    /**
     * 选中当前的clip
     */
    public void selectSegment(int trackIndex, int segmentIndex) {
        // Indexes are not checked here. Out-of-range values just make getSelectedSegment return
        // null.
        this.selectedTrack = trackIndex;
        this.selectedIndex = segmentIndex;
        this.anchorTrack = -1;
        this.anchorIndex = -1;
    }

    /**
     * 记录选中的clip
     */
    public void pressSegment(int trackIndex, int segmentIndex) {
        pressedTrack = trackIndex;
        pressedIndex = segmentIndex;
    }

    /**
     * 选中被拖动的元素
     */
    public void startDrag() {
        // Copies whatever was pressed, even -1, so calling this without a prior pressSegment
        // leaves no anchor.
        anchorTrack = pressedTrack;
        anchorIndex = pressedIndex;
        selectedTrack = -1;
        selectedIndex = -1;
    }

    /**
     * retain keeps the current selection, while the press and the anchor are always cleared.
     */
    public void clearSelection(boolean retain) {
        pressedTrack = -1;
        pressedIndex = -1;
        if (!retain) {
            selectedTrack = -1;
            selectedIndex = -1;
        }
        anchorTrack = -1;
        anchorIndex = -1;
    }
}
