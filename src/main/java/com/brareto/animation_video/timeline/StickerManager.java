/*
 * Keeps paint-board stickers as rows of items, all drawn as custom animated stickers on video
 * track 0. New stickers start at the playhead with a fixed length, each in a row of its own;
 * getNextItem first looks for an existing row it does not overlap. onChanged, called back by a
 * sticker, removes it from the track and its row. outputDraft and setPaintBoards convert between
 * rows and drafts, and addPaintBoardAtPlayhead and onChanged notify the listener.
 */
package com.brareto.animation_video.timeline;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTrackAnimatedSticker;
import com.meicam.sdk.NvsVideoTrack;
import com.brareto.animation_video.sticker.AnimatedStickerClip2;
import com.brareto.animation_video.assetpack.AssetPackLoader;
import com.brareto.animation_video.engine.draft.PaintBoardDraft;
import com.brareto.animation_video.engine.draft.row.PaintBoardRowDraft;
import com.brareto.animation_video.engine.item.PaintBoardItem;
import com.brareto.animation_video.engine.item.store.PaintBoardStore;

import java.util.ArrayList;
import java.util.List;

public class StickerManager implements PaintBoardStore , AnimatedStickerClip2.StickerHost {

    private final NvsTimeline timeline;

    private final List<List<PaintBoardItem>> rows;

    private ChangeListener listener;

    public StickerManager( NvsTimeline timeline, ChangeListener listener) {
        this.timeline = timeline;

        this.rows = new ArrayList<>();
        this.listener = listener;
    }


    @Override
    public List<List<PaintBoardItem>> getPaintRows() {
        return rows;
    }

    /**
     * Returns the latest end of any item in any row; 0 when there are no rows.
     */
    @Override
    public long getLatestPaintEnd() {

        long latestEnd = 0;

        for (List<PaintBoardItem> items : rows) {
            for (PaintBoardItem item : items) {
                latestEnd = Math.max(latestEnd,item.getEnd());
            }
        }
        return latestEnd;
    }

    @Override
    public void onChanged(AnimatedStickerClip2 animatedStickerClip2, NvsTrackAnimatedSticker nvsTrackAnimatedSticker) {
        // The sticker is removed from track 0, the only track this manager adds stickers to.
        timeline.getVideoTrackByIndex(0).removeAnimatedSticker(nvsTrackAnimatedSticker);

        List<PaintBoardItem>  items = animatedStickerClip2.getChildren();
        items.remove(animatedStickerClip2);
        // A row left empty is dropped, so no row stays without items.
        if (items.isEmpty()) {
            rows.remove(items);
        }

        if (listener != null) {
            listener.onChanged();
        }
    }

    @Override
    public ChangeListener getChangeListener() {
        return listener;
    }

    @Override
    public long getCurrentTime() {
        // Reads the live playhead on each call.
        return NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
    }

    @Override
    public void setPaintBoards(List<PaintBoardRowDraft> draftList) {
        if (draftList == null) return;

        // Every draft is re-added at the current playhead in a row of its own, so the saved rows
        // are not rebuilt as rows; applyDraft then sets the rest from the draft.
        for (PaintBoardRowDraft paintBoardRowDraft : draftList) {
            for (PaintBoardDraft  paintBoardDraft : paintBoardRowDraft.paintBoardList) {
                PaintBoardItem item = addPaintBoardAtPlayhead(paintBoardDraft.filePath);
                if (item!= null) {
                    item.applyDraft(paintBoardDraft);
                }
            }
        }
    }

    @Override
    public PaintBoardItem addPaintBoardAtPlayhead(String resPath) {
        // The new sticker starts at the playhead and lasts 3 * 1000 * 1000 = 3,000,000 µs (3 s).
        long  currentPosition = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);

        // The custom sticker package is installed before each add, here and in getNextItem.
        AssetPackLoader.installCustomSticker();
        //添加动画贴纸
        NvsTrackAnimatedSticker animatedSticker = timeline
                .getVideoTrackByIndex(0)
                .addCustomAnimatedSticker(currentPosition, 3 * 1000 * 1000,
                        "6595F262-0140-42EC-908D-C304C1CA3CBF", resPath);

        if (animatedSticker != null) {
            List<PaintBoardItem> paintBoardList = new ArrayList<>();
            AnimatedStickerClip2 clip2 = new AnimatedStickerClip2(resPath,animatedSticker,paintBoardList,this);
            paintBoardList.add(clip2);
            // Each sticker added here starts a new row holding only that sticker.
            this.rows.add(paintBoardList);
            if (listener != null) {
                listener.onChanged();
            }
            return clip2;
        }else {
            return null;
        }
    }

    @Override
    public void setPaintBoardInfo(boolean isUp, int trackIndex, PaintBoardItem item) {
        List<PaintBoardItem> target = TrackUtils.placeItem(   isUp,   trackIndex,   item,   item.getChildren(),   rows);

        if (target != null) {
            item.setChildren(target);
        }
    }

    @Override
    public PaintBoardItem getNextItem(AnimatedStickerClip2 animatedStickerClip2, NvsTrackAnimatedSticker nvsTrackAnimatedSticker) {
        AssetPackLoader.installCustomSticker();

        PaintBoardDraft paintBoardDraft = animatedStickerClip2.outputDraft();

        NvsVideoTrack track = timeline.getVideoTrackByIndex(0);
        // Rows are tried in order and the first fitting row is used. The sticker's own row never
        // fits, because the sticker overlaps itself.
        for (int index = 0; index < rows.size(); index++) {
            List<PaintBoardItem> list =  rows.get(index);

            // a row fits only if the sticker lies entirely before or after each of its items
            boolean allow = true;
            for (int i = 0; i < list.size(); i++) {
                PaintBoardItem item = list.get(i);
                // Both bounds are strict, so touching counts as overlap: a sticker from 1000 to
                // 2000 does not fit beside an item from 2000 to 3000.
                if (animatedStickerClip2.getStart() < item.getStart() && animatedStickerClip2.getEnd() < item.getStart()
                        || animatedStickerClip2.getEnd() > item.getEnd() && animatedStickerClip2.getStart() > item.getEnd()) {

                } else {
                    allow = false;
                    break;
                }
            }

            if (allow) {
                // The copy keeps the original's start and length, but on another row; the same
                // sticker package id is used as in addPaintBoardAtPlayhead.
                NvsTrackAnimatedSticker animatedSticker = track.addCustomAnimatedSticker(animatedStickerClip2.getStart() , animatedStickerClip2.getEnd() - animatedStickerClip2.getStart() ,
                        "6595F262-0140-42EC-908D-C304C1CA3CBF",  animatedStickerClip2.getPath());

                if (animatedSticker != null) {
                    PaintBoardItem clip2 = new AnimatedStickerClip2(animatedStickerClip2.getPath(),animatedSticker,list,this);
                    clip2.applyDraft(paintBoardDraft);
                    list.add(clip2);
                    return clip2;
                }else {
                    // A failed add in the first fitting row returns null without trying later
                    // rows.
                    return null;
                }
            }

        }

        // With no fitting row, the copy is placed at the playhead in a new row instead of at the
        // original's start.
        PaintBoardItem item  =  addPaintBoardAtPlayhead(animatedStickerClip2.getPath());
        if (item != null) {
            item.applyDraft(paintBoardDraft);
        }
        return item;
    }

    public void release() {

        // Cleared first, so any change notice during the release loop goes nowhere.
        listener = null;

        // Iterates over copies of the row list and of each row, so the loop does not depend on
        // those lists staying unchanged while items release.
        List<List<PaintBoardItem> >  rowsCopy = new ArrayList<>(rows);
        for (List<PaintBoardItem> row : rowsCopy) {
            ArrayList<PaintBoardItem> rowCopy = new ArrayList<>(row);
            for (PaintBoardItem paintBoard : rowCopy) {
                    paintBoard.release();

            }
        }
    }

    @Override
    public List<PaintBoardRowDraft> outputDraft() {
        // Writes one row draft per row, keeping row order and item order, in the form
        // setPaintBoards reads back.
        List<PaintBoardRowDraft> list = new ArrayList<>();
        for (List<PaintBoardItem> paintBoardList : rows) {
            PaintBoardRowDraft rowDraft = new PaintBoardRowDraft();

            rowDraft.paintBoardList = new ArrayList<>();

            for (PaintBoardItem item : paintBoardList) {
                rowDraft.paintBoardList.add(item.outputDraft());
            }
            list.add(rowDraft);
        }
        return list;
    }
}
