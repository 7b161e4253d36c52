/*
 * Performs the timeline edits behind picture-in-picture items: copying a clip, splitting it at the
 * playhead, inserting a still frame, moving its start and removing it. Each create method edits
 * the given video track, wraps the new clip in a PipClip with this operator as its host, applies
 * the source item's draft with its axis cleared, appends the item to the given row and notifies
 * the listener. The rows list is the same one PipManager owns, so removeItem can drop an emptied
 * row from it. Failures return null, most after a toast.
 */
package com.brareto.animation_video.timeline;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFrameRetriever;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.brareto.animation_video.sticker.PipClip;
import com.brareto.animation_video.assetpack.MediaDimensions;
import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.animation_video.engine.draft.PipDraft;
import com.brareto.animation_video.engine.item.PipItem;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class PipClipOperator implements PipClip.PipHost {
    private final NvsTimeline timeline;
    /**
     * The owning manager's row list, not a copy; removeItem deletes emptied rows from it.
     */
    private final List<List<PipItem>> rows;
    private ChangeListener listener;

    public PipClipOperator(NvsTimeline timeline, List<List<PipItem>> rows, ChangeListener listener) {
        this.timeline = timeline;
        this.rows = rows;
        this.listener = listener;
    }

    @Override
    public PipItem createPrevItem(List<PipItem> items, PipItem pipItem,
                                  NvsVideoClip current, NvsVideoTrack track) {

        // Taken before any clip is inserted, so the new item gets the source item's settings as
        // they are at this moment.
        PipDraft backDraft = pipItem.outputDraft();

        // Inserts a second clip from the same file with the same trim range right after current
        // (index + 1), so it plays the same part of the source.
        NvsVideoClip clip = track.insertClip(current.getFilePath(), current.getTrimIn(), current.getTrimOut(), current.getIndex() + 1);
        if (clip == null) return null;

        // Only audio-video clips count as video; every other clip type is treated as a still
        // image.
        boolean isVideo =  current.getVideoType() == NvsVideoClip.VIDEO_CLIP_TYPE_AV;

        Bitmap bitmap = pipItem.getBitmap();

        // Source pixel size, passed to PipClip together with the timeline's output width and
        // height.
        Point point = MediaDimensions.getMediaSize(  isVideo,  current.getFilePath());
        if (point == null) {
            ToastUtils.showShort("文件异常，请换一个");
            return null;
        }

        NvsVideoResolution videoRes = timeline.getVideoRes();
        PipItem newItem = new PipClip(bitmap, track, clip,items,point.x,point.y, videoRes.imageWidth, videoRes.imageHeight, isVideo, this);


        // Image clips get pan-and-scan (0, 0), motion mode 0 and motion animation off before the
        // draft is applied.
        if (clip.getVideoType() == NvsVideoClip.VIDEO_CLIP_TYPE_IMAGE) {
            clip.setPanAndScan(0, 0);
            clip.setImageMotionMode(0);
            clip.setImageMotionAnimationEnabled(false);
        }
        // The axis is cleared on the draft before it is applied, so the new item receives the rest
        // of the draft without its axis.
        backDraft.axis = null;
        newItem.applyDraft(backDraft);

        items.add(newItem);

        if (listener != null) {
            listener.onChanged();
        }
        return newItem;
    }

    @Override
    public Bitmap renderBitmap(  boolean isVideo, NvsVideoClip clip, PipClip.BitmapLoader loader) {
        String resPath = clip.getFilePath();
        // Despite the name, this is the timeline's output height, used as the frame height for
        // video and passed to the loader for images.
        int videoRatio = timeline.getVideoRes().imageHeight;

        long currentPosition = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);

        Bitmap bitmap = null;
        if (isVideo) {
            NvsVideoFrameRetriever   retriever =  NvsStreamingContext.getInstance().createVideoFrameRetriever(resPath);
            // The frame is read at the playhead's offset into the clip: playhead 4,000,000 with
            // inPoint 1,500,000 reads at 2,500,000. The retriever is released right after.
            bitmap = retriever.getFrameAtTimeWithCustomVideoFrameHeight(currentPosition-clip.getInPoint(),videoRatio);
            retriever.release();
        }else {

            bitmap =  loader.loadBitmap(videoRatio,resPath);

        }
        return bitmap;
    }

    @Override
    public PipItem createNextItem(List<PipItem> items, PipItem pipItem, NvsVideoClip source, NvsVideoTrack track) {
        // 找出时间轴游标位置
        long currentPosition = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
        // Item start and end are scaled by 1000 to match the playhead value and narrowed by 100 at
        // each end, so start 2000 and end 5000 allow a cut only strictly between 2,000,100 and
        // 4,999,900.
        long position1 = pipItem.getStart()* 1000L + 100;
        long position2 = pipItem.getEnd() * 1000L -100;

        //保存之前的数据
        PipDraft backDraft = pipItem.outputDraft();

        // A playhead at or near an edge would leave an empty or almost empty piece, so it is
        // refused with a toast.
        if (currentPosition > position1 && currentPosition < position2) {
            //保存当前出点，设置新出点
            long out =  source.getTrimOut();
            // The cut point in source time is trimIn plus the playhead's offset into the clip
            // times speedScale: trimIn 0, inPoint 1,000,000, playhead 2,500,000 and speed 2 give a
            // trim out of 3,000,000. The old out was saved first because this call overwrites it.
            source.changeTrimOutPoint((long) (source.getTrimIn() + (currentPosition - source.getInPoint()) * pipItem.getSpeedScale()), true);

            //添加出点到原出点的素材
            NvsVideoClip clip = track.insertClip(source.getFilePath(), source.getTrimOut(), out, source.getIndex() + 1);

            // source.getTrimOut() now returns the cut point, so the inserted clip covers the
            // second half; if insertion fails, source stays shortened to the cut point.
            if (clip == null) return null;

                boolean isVideo =  source.getVideoType() == NvsVideoClip.VIDEO_CLIP_TYPE_AV;

            Bitmap bitmap = pipItem.getBitmap();

            Point point = MediaDimensions.getMediaSize(  isVideo,  source.getFilePath());
            if (point == null) {
                ToastUtils.showShort("文件异常，请换一个");
                return null;
            }

            NvsVideoResolution videoRes = timeline.getVideoRes();
            PipItem newItem = new PipClip(bitmap, track, clip,items,point.x,point.y, videoRes.imageWidth, videoRes.imageHeight, isVideo, this);


            if (clip.getVideoType() == NvsVideoClip.VIDEO_CLIP_TYPE_IMAGE) {
                clip.setPanAndScan(0, 0);
                clip.setImageMotionMode(0);
                clip.setImageMotionAnimationEnabled(false);
            }
            backDraft.axis = null;
            newItem.applyDraft(backDraft);

            items.add(newItem);

            if (listener != null) {
                listener.onChanged();
            }
            return newItem;

        }else {
            ToastUtils.showShort("当前位置无法分割");
            return null;
        }
    }

    @Override
    public long getCurrentTime() {
        // Reads the live playhead on each call, so it follows playback and seeking.
        return NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
    }

    @Override
    public void updateInPoint(long microseconds, PipItem item, NvsVideoClip current, NvsVideoTrack track) {

        // The offset is scaled by 1000, added to the clip's in point and clamped at 0: inPoint
        // 500,000 and an offset of -800 give -300,000, which becomes 0.
        long position =  Math.max(0,current.getInPoint()  + microseconds * 1000);
        //移动起始位置
        track.moveClip(current.getIndex(),position,false,true);
    }

    @Override
    public ChangeListener getTimelineHost() {
        return listener;
    }

    @Override
    public PipItem createLinkedItem(List<PipItem> items, PipItem pipItem, NvsVideoClip current, NvsVideoTrack track) {
        // 找出时间轴游标位置
        long currentPosition = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
        // Unlike createNextItem there is no 100 margin, but both bounds are still exclusive.
        long position1 = pipItem.getStart() * 1000L;
        long position2 = pipItem.getEnd() * 1000L;

        //保存之前的数据
        PipDraft backDraft = pipItem.outputDraft();

        if (currentPosition > position1 && currentPosition < position2) {
            boolean isVideo = current.getVideoType() == NvsVideoClip.VIDEO_CLIP_TYPE_AV;

            Bitmap bitmap = pipItem.getBitmap();
            Point point  =  MediaDimensions.getMediaSize(isVideo,  current.getFilePath());
            if (point ==  null) {
                ToastUtils.showShort("文件异常，请换一个");
                return null;
            }

            NvsVideoResolution videoRes = timeline.getVideoRes();

            String resPath = current.getFilePath();

            // For video, the frame under the playhead is saved as a PNG and that file becomes the
            // still clip's source; image sources keep their own path.
            if (isVideo) {
                NvsVideoFrameRetriever   retriever =  NvsStreamingContext.getInstance().createVideoFrameRetriever(resPath);

                // The name comes from the current time in milliseconds, so each capture gets its
                // own file in the pip_frame cache folder.
                File file = new File(CacheDirs.createCacheFile( "pip_frame" ),System.currentTimeMillis()+".png");

                // The frame is read in source time: playhead 3,000,000, inPoint 1,000,000, speed
                // 1.5 and trimIn 500,000 give (2,000,000 × 1.5) + 500,000 = 3,500,000.
                Bitmap  bitmap2 =   retriever.getFrameAtTime((long) ((currentPosition - current.getInPoint()) * pipItem.getSpeedScale()) + current.getTrimIn(),2);
                retriever.release();

                // A missing frame or a write error clears file, which leads to an empty resPath
                // below.
                if (bitmap2 != null) {
                    try {
                        OutputStream outputStream = new FileOutputStream(file);
                        bitmap2.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("定帧失败");
                        file = null;
                    }
                }else {
                    ToastUtils.showShort("定帧失败");
                    file = null;
                }


                if (file != null) {
                    resPath =  file.getAbsolutePath();
                }else {
                    resPath =  "";
                }

            }

            // An empty path means the frame capture failed, and the method stops before touching
            // the item or the track.
            if (TextUtils.isEmpty(resPath)) return null;


            pipItem.duplicate();


            // The still clip is trimmed from the playhead value and runs speedScale × 3,000,000:
            // speed 0.5 gives 1,500,000.
            NvsVideoClip   nvsVideoClip = track.insertClip(resPath,currentPosition,(long) (pipItem.getSpeedScale() * 3E06) + currentPosition,current.getIndex()+1);

            if (nvsVideoClip == null) return null;
            PipClip pickerClip = new PipClip(bitmap, track, nvsVideoClip, items,point.x,point.y, videoRes.imageWidth, videoRes.imageHeight, isVideo, this);



            if (nvsVideoClip.getVideoType() == NvsVideoClip.VIDEO_CLIP_TYPE_IMAGE) {
                nvsVideoClip.setPanAndScan(0, 0);
                nvsVideoClip.setImageMotionMode(0);
                nvsVideoClip.setImageMotionAnimationEnabled(false);
            }

            // A track with n clips has n - 1 junctions, and each built-in transition on this track
            // is cleared.
            for (int index = 0; index < track.getClipCount() - 1; index++) {
                track.setBuiltinTransition(index, null);
            }


            backDraft.axis = null;
            pickerClip.applyDraft(backDraft);

            items.add(pickerClip);

            if (listener != null) {
                listener.onChanged();
            }
            return pickerClip;

        }else {
            ToastUtils.showShort("超出定帧范围");
            return null;
        }
    }

    @Override
    public void removeItem(PipItem pipItem, NvsVideoClip current, List<PipItem> items, NvsVideoTrack track) {
        // The clip is removed first; a track left with no clips is removed from the timeline as
        // well.
        track.removeClip(current.getIndex(), true);
        if (track.getClipCount() == 0) {
            timeline.removeVideoTrack(track.getIndex());
        }

        // Emptied rows are dropped from the shared row list, so no row stays without items.
        items.remove(pipItem);
        if (items.isEmpty()) {
            rows.remove(items);
        }

        if (listener != null) {
            listener.onChanged();
        }
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }
}
