/*
 * Keeps the captions on video track 0 grouped into rows of TrackLayer. Each CaptionClip records
 * its row through getStyle and setStyle. New captions go into the first row where no caption
 * overlaps their time range, and rows left empty are dropped. Captions are created on the track in
 * microseconds, while items report start and end in milliseconds. Changes are sent to the
 * ChangeListener, which clear sets to null.
 */
package com.brareto.animation_video.timeline;

import android.graphics.RectF;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTrackCaption;
import com.meicam.sdk.NvsVideoTrack;
import com.brareto.animation_video.engine.draft.CaptionDraft;
import com.brareto.animation_video.engine.draft.row.CaptionRowDraft;
import com.brareto.animation_video.engine.item.CaptionItem;
import com.brareto.animation_video.engine.item.store.CaptionStore;
import com.brareto.animation_video.engine.item.layer.TrackLayer;
import com.brareto.animation_video.sticker.CaptionClip;
import com.brareto.animation_video.sticker.TrackContainer;

import java.util.ArrayList;
import java.util.List;

public class CaptionTrack implements CaptionStore, CaptionClip.CaptionHost {

    private ChangeListener listener;
    private final NvsTimeline timeline;
    private final List<TrackLayer> rows;

    public CaptionTrack(NvsTimeline timeline, ChangeListener hookView) {
        this.timeline = timeline;
        listener = hookView;
        rows = new ArrayList<>();
    }

    @Override
    public List<TrackLayer> getCaptionRows() {
        return rows;
    }

    /**
     * Latest caption end; 0 with no captions.
     */
    @Override
    public long getLatestCaptionEnd() {
        long lastTime = 0;
        for (TrackLayer row : rows) {
            for (CaptionItem item : row.getLayerItems()) {
                lastTime = Math.max(lastTime, item.getEnd());
            }
        }
        return lastTime;
    }

    @Override
    public void setCaptionInfo(boolean isNewRow, int rowIndex, CaptionItem item) {
        // Row moves are based on the item's own row and the row list's current indexes.
        TrackLayer oldRow = item.getStyle();
        if (rows.indexOf(oldRow) == rowIndex) {
            return;
        }
        oldRow.getLayerItems().remove(item);
        // Dropping an empty old row shifts later indexes before rowIndex is used. For example, in
        // rows [A(only item), B, C], a move to index 2 removes A, leaving [B, C], so a new row is
        // appended.
        if (oldRow.getLayerItems().isEmpty()) {
            rows.remove(oldRow);
        }
        TrackLayer newRow;
        if (rowIndex >= rows.size()) {
            // A new row takes the old row's type.
            newRow = new TrackContainer(oldRow.getType());
            rows.add(newRow);
        } else {
            if (isNewRow) {
                newRow = new TrackContainer(oldRow.getType());
                rows.add(rowIndex, newRow);
            } else {
                newRow = rows.get(rowIndex);
            }
        }
        newRow.getLayerItems().add(item);
        item.setStyle(newRow);
    }

    @Override
    public ChangeListener getChangeListener() {
        return listener;
    }

    @Override
    public void clear() {
        listener = null;
        // Both rows and items are iterated as copies so that releases which edit them can't
        // disturb the loops. The rows list itself is not emptied here.
        List<TrackLayer> rowsTmp = new ArrayList<>(rows);
        for (TrackLayer row : rowsTmp) {
            List<CaptionItem> fxTmp = new ArrayList<>(row.getLayerItems());
            for (CaptionItem item : fxTmp) {
                item.release();
            }
        }
    }

    @Override
    public long getCurrentTime() {
        return NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
    }

    @Override
    public void setCaptions(List<CaptionRowDraft> dataOfRows) {
        if (dataOfRows == null) {
            return;
        }
        NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(0);
        for (CaptionRowDraft row : dataOfRows) {
            for (CaptionDraft draft : row.captionDraftList) {
                // Rows up to the draft's rowIndex are created first so that rows.get can't go out
                // of range.
                ensureRowCount(draft.rowIndex);
                TrackLayer layer = rows.get(draft.rowIndex);
                // The caption is made at 0 with a length of 1,000,000, then item.applyDraft
                // receives the draft. No listener is notified while loading.
                NvsTrackCaption caption = videoTrack.addModularCaption(draft.text, 0, 1000000L);
                CaptionItem item = new CaptionClip(caption, layer, this);
                item.applyDraft(draft);
                layer.getLayerItems().add(item);
            }
        }
    }

    @Override
    public CaptionItem addCaptionAtPlayhead(String text) {
        // The playhead is converted to ms, and the caption lasts 3000 ms.
        long start = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline) / 1000;
        long dur = 3000L;
        return addCaption(text, start, dur);
    }

    @Override
    public CaptionItem addCaption(String text, long start, long dur) {
        if (listener != null) {
            // Receives the caption's end in ms before the values are converted to µs below.
            listener.onTimeChanged(start + dur);
        }
        NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(0);
        start = start * 1000;
        dur = dur * 1000;
        NvsTrackCaption caption = videoTrack.addModularCaption(text, start, dur);
        // If caption creation fails, the listener is still notified and null is returned.
        if (caption != null) {
            TrackLayer layer = findOrCreateRow(start, start + dur);
            CaptionClip item = new CaptionClip(caption, layer, this);
            layer.getLayerItems().add(item);
            if (listener != null) {
                listener.onChanged();
            }
            return item;
        }
        if (listener != null) {
            listener.onChanged();
        }
        return null;
    }

    @Override
    public CaptionItem wrapCaption(CaptionItem captionBox, NvsTrackCaption copyCaption) {
        // Copies text, timing and draft into a new caption. Because the row search avoids overlap,
        // the copy lands in a different row from the original.
        long dur = captionBox.getEnd() - captionBox.getStart();
        CaptionDraft draft = captionBox.outputDraft();
        CaptionItem clip = addCaption(captionBox.getText(), captionBox.getStart(), dur);
        if (clip != null) {
            clip.applyDraft(draft);
        }
        return clip;
    }

    @Override
    public int indexOfCaption(CaptionItem item) {
        for (int i = 0; i < rows.size(); i++) {
            TrackLayer row = rows.get(i);
            for (CaptionItem captionItem : row.getLayerItems()) {
                // Matching is by reference. An item in no row gives 0.
                if (captionItem == item) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void notifyCaptionChanged(CaptionItem captionBox, NvsTrackCaption caption) {
        NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(0);
        // Removes the caption from the video track and drops the item's row if it is now empty.
        videoTrack.removeCaption(caption);
        TrackLayer row = captionBox.getStyle();
        row.getLayerItems().remove(captionBox);
        if (row.getLayerItems().isEmpty()) {
            rows.remove(row);
        }
        if (listener != null) {
            listener.onChanged();
        }
    }

    @Override
    public List<CaptionRowDraft> outputDraft() {
        List<CaptionRowDraft> list = new ArrayList<>();
        // One row draft per row, in row order.
        for (TrackLayer row : rows) {
            CaptionRowDraft rowData = new CaptionRowDraft();
            rowData.captionDraftList = new ArrayList<>();
            for (CaptionItem item : row.getLayerItems()) {
                rowData.captionDraftList.add(item.outputDraft());
            }
            list.add(rowData);
        }
        return list;
    }

    private void ensureRowCount(int index) {
        if (index >= rows.size()) {
            // For example, index 3 with 1 existing row adds 3 type-1 rows.
            int count = index - rows.size() + 1;
            for (int i = 0; i < count; i++) {
                rows.add(new TrackContainer(1));
            }
        }
    }

    // returns the first row with no caption overlapping the range, or appends a new row
    private TrackLayer findOrCreateRow(long start, long end) {
        RectF targetRect = new RectF();
        RectF itemRect = new RectF();
        // Start and end arrive in µs and are divided back to ms to match item times.
        // RectF.intersects needs strict overlap, so an item at 0–3000 ms and a new one at
        // 3000–6000 ms can share a row.
        targetRect.set(start / 1000f, 0, end / 1000f, 100);
        boolean isCreate;
        for (TrackLayer row : rows) {
            isCreate = true;
            for (CaptionItem item : row.getLayerItems()) {
                itemRect.set(item.getStart(), 0, item.getEnd(), 100);
                if (RectF.intersects(targetRect, itemRect)) {
                    isCreate = false;
                    break;
                }
            }
            if (isCreate) {
                return row;
            }
        }
        // When every row overlaps, a new type-1 row is appended.
        TrackLayer row = new TrackContainer(1);
        rows.add(row);
        return row;
    }
}
