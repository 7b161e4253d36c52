/*
 * Owns the picture-in-picture rows: each inner list is one row of items on one video track, the
 * track of its first item. New media goes through addClip, which picks or appends the track, adds
 * the clip, builds a thumbnail and wraps it in a PipClip whose host is the shared PipClipOperator.
 * Split, copy and remove requests from items then run through that operator on the same rows list.
 * setPips and getPips convert between rows and row drafts, and the listener is told of each
 * change.
 */
package com.brareto.animation_video.timeline;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTrack;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFrameRetriever;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.brareto.animation_video.sticker.PipClip;
import com.brareto.animation_video.assetpack.MediaDimensions;
import com.brareto.animation_video.engine.draft.PipDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.draft.row.PipRowDraft;
import com.brareto.animation_video.engine.item.PipItem;
import com.brareto.animation_video.engine.item.store.PipStore;
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PipManager implements PipStore {

    private final NvsTimeline timeline;

    private final List<List<PipItem>> rows;

    private ChangeListener listener;

    /**
     * Shares this manager's timeline, rows and initial listener, so its edits land in the same row
     * list.
     */
    private final PipClipOperator clipOperator;

    public PipManager( NvsTimeline timeline, ChangeListener listener) {
        this.timeline = timeline;

        this.listener = listener;
        this.rows = new ArrayList<>();
        this.clipOperator = new PipClipOperator(timeline,rows,listener);
    }

    private PipItem addClip(String resPath, List<PipItem> items, long position, long trimIn, long out) {

        // a missing row means a new row that is registered here
        boolean isNewRow = items == null;
        if (items == null) {
            items = new ArrayList<>();
        }


        // An empty row appends a new timeline track; a row with items reuses the track of its
        // first item, which must be a PipClip.
        NvsVideoTrack track =  items.isEmpty()? timeline.appendVideoTrack() : ((PipClip) items.get(0)).getTrack();

        NvsAVFileInfo info = NvsStreamingContext.getAVInfoFromFile(resPath, 0);
        if (info == null) {
            ToastUtils.showShort("文件异常，请换一个");
            return null;
        }

        // Only audio-video files count as video; images and any other type take the image path.
        boolean isVideo =  info.getAVFileType() ==  NvsAVFileInfo.AV_FILE_TYPE_AUDIOVIDEO;

        Point point  =  MediaDimensions.getMediaSize( isVideo,  resPath);
        if (point ==  null) {
            ToastUtils.showShort("文件异常，请换一个");
            return null;
        }


        // position is where the clip starts on the track, and trimIn and out choose the part of
        // the source file it plays.
        NvsVideoClip clip = track.addClip(resPath, position,trimIn,  out);

        NvsVideoFrameRetriever   retriever =  NvsStreamingContext.getInstance().createVideoFrameRetriever(resPath);
        // The thumbnail is a frame at time 0 with height 120 for video, or an image decoded at 60
        // by 60; the retriever is created and released in both cases.
        Bitmap bitmap = isVideo ? retriever.getFrameAtTimeWithCustomVideoFrameHeight(0,120) : ImageUtils.getBitmap(resPath,60,60);
        retriever.release();

        if (clip == null) {
            // When the clip cannot be added, a track appended for it is removed again.
            if (items.isEmpty()) {
                timeline.removeVideoTrack(track.getIndex());
            }
            return null;
        }

        NvsVideoResolution videoRes = timeline.getVideoRes();
        PipItem pickerClip = new PipClip(bitmap, track, clip,items,point.x,point.y, videoRes.imageWidth, videoRes.imageHeight, isVideo, clipOperator);
        if (clip.getVideoType() == NvsVideoClip.VIDEO_CLIP_TYPE_IMAGE) {
            clip.setPanAndScan(0, 0);
            clip.setImageMotionMode(0);
            clip.setImageMotionAnimationEnabled(false);
        }
        items.add(pickerClip);

        // Only rows created here are registered; callers passing their own list, as setPips does,
        // add it to rows themselves.
        if (isNewRow) {
            rows.add(items);
        }

        if (listener != null) {
            listener.onChanged();
        }
        return pickerClip;
    }

    @Override
    public long getLatestPipEnd() {
        // Starts at 0, so it returns 0 when no row holds any item.
        long latestEnd = 0;

        for (List<PipItem> items : rows) {
            for (PipItem item : items) {
                latestEnd = Math.max(latestEnd,item.getEnd());
            }
        }
        return latestEnd;
    }

    @Override
    public List<List<PipItem>> getPipRows() {
        // Returns the internal list itself, so changes made by the caller change this manager's
        // rows.
        return rows;
    }

    @Override
    public PipItem addPipAtPlayhead(String resPath, List<PipItem> items) {

        NvsAVFileInfo info = NvsStreamingContext.getAVInfoFromFile(resPath, 0);
        if (info == null) {
            ToastUtils.showShort("文件异常，请换一个");
            return null;
        }

        long currentPosition = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);

        // Image files get a fixed 3,000,000 µs length; other files use their full duration.
        long out = info.getAVFileType() == NvsAVFileInfo.AV_FILE_TYPE_IMAGE ? 3000000 : info.getDuration();

        return addClip(resPath, items, currentPosition, 0, out);
    }

    @Override
    public void setPips(List<PipRowDraft> list) {
        if (list == null) return;


        for (PipRowDraft row : list) {

            // Rows with no drafts are skipped and create no track.
            if (row.pipDraftList == null || row.pipDraftList.isEmpty()) continue;

            List<PipItem> items = new ArrayList<>();
            for (PipDraft draft : row.pipDraftList) {
                AxisDraft axis = draft.axis;
                // Without an axis, the clip is placed at 0 with trimIn 0.
                long currentPosition = axis != null ? axis.inPoint : 0;
                long trimIn = 0;
                if (axis != null) {
                    trimIn = axis.trimIn;
                } else {
                    NvsAVFileInfo info = NvsStreamingContext.getAVInfoFromFile(draft.videoPath, 0);
                    if (info != null) {
                        info.getDuration();
                    }
                }
                // The trim out is always one past trimIn: trimIn 200,000 gives 200,001.
                long trimOut = 1 + trimIn;

                // items is never null here, so addClip does not register the row; that happens
                // below once the row has at least one item.
                PipItem pickerClip = addClip(draft.videoPath, items, currentPosition, trimIn, trimOut);

                if (pickerClip != null) {
                    pickerClip.applyDraft(draft);
                }
            }

            // Drafts whose clip could not be added are left out, and a row with none added is not
            // kept.
            if (!items.isEmpty()) {
                this.rows.add(items);
            }

        }

        if (listener != null) {
            listener.onChanged();
        }


    }

    @Override
    public List<PipRowDraft> getPips() {
        // Builds new draft lists in row order from each item's outputDraft.
        List<PipRowDraft> list = new ArrayList<>();
        for (List<PipItem> items : rows) {
            PipRowDraft rowDraft = new PipRowDraft();

            rowDraft.pipDraftList = new ArrayList<>();

            for (PipItem item : items) {
                rowDraft.pipDraftList.add(item.outputDraft());
            }
            list.add(rowDraft);
        }
        return list;
    }

    @Override
    public void setPipInfo(boolean isUp, int trackIndex, PipItem item) {
        // 移动轨道
            NvsTrack picker = ((PipClip)item).getTrack();
            // trackIndex must name an existing, non-empty row whose first item is a PipClip; the
            // item's track is moved to that track's position.
            NvsTrack targetTrack =   ((PipClip)rows.get( trackIndex).get(0)).getTrack();

            timeline.moveVideoTrack(picker.getIndex(),targetTrack.getIndex());

            // TrackUtils.placeItem decides the item's new row list, and only a non-null result
            // replaces the item's children.
            List<PipItem> target = TrackUtils.placeItem(   isUp,   trackIndex,   item,   item.getChildren(),   rows);

            if (target != null) {
                item.setChildren(target);
            }
    }

    public void release() {

        // Both listeners are cleared before items are released, so the release loop sends no
        // change notices through them.
        listener = null;

        clipOperator.setListener(null);

        // Iterates over copies of the row list and of each row, so the loop does not depend on
        // those lists staying unchanged while items release.
        List<List<PipItem> >  rowsCopy = new ArrayList<>(rows);
        for (List<PipItem> pips : rowsCopy) {
            ArrayList<PipItem> pipsCopy = new ArrayList<>(pips);
            for (PipItem pip : pipsCopy) {
                pip.release();
            }
        }
    }
}
