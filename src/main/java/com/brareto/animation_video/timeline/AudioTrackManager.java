/*
 * Keeps an NvsTimeline's audio tracks in step with three item lists (music, sound effects, voice)
 * and a layout of rows of Nodes for the track view. New items are placed at the given or current
 * playhead on a freshly appended engine track, and their row is chosen by TrackUtils from the free
 * time span. Restoring from drafts works the other way: each clip goes on the engine track whose
 * index equals its saved row, and tracks and rows are created as needed. The sound and voice
 * operators are built over the same list and row objects, and moving, splitting and releasing
 * items change both engine clips and rows.
 */
package com.brareto.animation_video.timeline;

import android.text.TextUtils;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.brareto.animation_video.engine.draft.MusicDraft;
import com.brareto.animation_video.engine.draft.SoundDraft;
import com.brareto.animation_video.engine.draft.VoiceDraft;
import com.brareto.animation_video.engine.item.Node;
import com.brareto.animation_video.engine.item.MusicItem;
import com.brareto.animation_video.engine.item.SoundItem;
import com.brareto.animation_video.engine.item.VoiceItem;
import com.brareto.animation_video.engine.item.store.DraftStore;
import com.brareto.animation_video.sticker.AudioClipItem;
import com.brareto.animation_video.sticker.MusicClip;
import com.brareto.animation_video.sticker.SoundClip;
import com.brareto.animation_video.sticker.TimelineNode;
import com.brareto.animation_video.sticker.TrackGroup;
import com.brareto.animation_video.sticker.TrackNode;
import com.brareto.utils_standard.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the store that drafts are saved from and restored into, and as the MusicClipOwner
 * handed to every MusicClip made here.
 */
public class AudioTrackManager implements DraftStore, MusicClip.MusicClipOwner {
    private final NvsTimeline timeline;
    private final List<MusicItem> audioItems;
    private final List<SoundItem> soundItems;
    private final List<VoiceItem> voiceItems;
    /**
     * Each inner list is one row of the track view. A node's getChildren() returns the row that
     * holds it, and both addClip and release rely on that link.
     */
    private final List<List<Node>> rows;

    private final SoundClip.SoundClipOwner soundFactory;
    private final AudioClipItem.Owner voiceFactory;

    public AudioTrackManager(NvsTimeline ns) {
        timeline = ns;
        audioItems = new ArrayList<>();
        soundItems = new ArrayList<>();
        voiceItems = new ArrayList<>();
        rows = new ArrayList<>();

        // Both operators get the same soundItems, voiceItems and rows objects, not copies, so they
        // share one layout with this manager.
        soundFactory = new AudioEffectOperator(ns, soundItems, rows);
        voiceFactory = new AudioSplitOperator(ns, voiceItems, rows);
    }

    /**
     * Grows the rows and the engine tracks separately so that index requiredIndex exists in both.
     * With 1 row and requiredIndex 3, need is 3 and rows 1, 2 and 3 are added.
     */
    private void ensureTrackRow(int requiredIndex) {
        if (requiredIndex >= rows.size()) {
            int need = requiredIndex - rows.size() + 1;
            for (int i = 0; i < need; i++) {
                rows.add(new ArrayList<>());
            }
        }
        // This is checked on its own because the add methods append one engine track per item
        // while reusing rows, so the two counts can differ.
        if (requiredIndex >= timeline.audioTrackCount()) {
            int need = requiredIndex - timeline.audioTrackCount() + 1;
            for (int i = 0; i < need; i++) {
                timeline.appendAudioTrack();
            }
        }
    }

    @Override
    public List<SoundDraft> getSounds() {
        List<SoundDraft> drafts = new ArrayList<>();
        for (SoundItem item : soundItems) {
            drafts.add(item.outputDraft());
        }
        return drafts;
    }

    @Override
    public MusicItem addMusic(String path, String name) {
        // File.length() is 0 for a missing file as well, so absent and empty files are both
        // rejected.
        if (TextUtils.isEmpty(path) || new File(path).length() == 0) {
            return null;
        }
        // Probing the file first means an unreadable file returns null before any track is
        // appended.
        NvsAVFileInfo avFileInfo = NvsStreamingContext.getAVInfoFromFile(path, 0);
        if (avFileInfo == null) {
            return null;
        }
        // 获取当前编辑点
        long timestamp = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
        // 获取可用的轨
        NvsAudioTrack audioTrack = timeline.appendAudioTrack();
        // 轨上添加片段
        NvsAudioClip audioClip = audioTrack.addClip(path, timestamp);
        if (audioClip == null) {
            return null;
        }
        MusicClip item = new MusicClip(audioTrack, audioClip, name, this);
        audioItems.add(item);
        // 放入轨迹列表管理
        List<Node> row = TrackUtils.findFreeTrack(item.getStart(), item.getEnd(), rows);
        // The row is picked by time overlap only, so its index need not match the engine track
        // just appended.
        row.add(new TrackGroup(item, row));
        return item;
    }

    @Override
    public List<MusicItem> getMusicItems() {
        return audioItems;
    }

    @Override
    public void clear() {
        // The count is read once and index 0 is removed each time, because every removal shifts
        // the remaining tracks down.
        int trackCount = timeline.audioTrackCount();
        for (int i = 0; i < trackCount; i++) {
            timeline.removeAudioTrack(0);
        }
        rows.clear();
        audioItems.clear();
        soundItems.clear();
        voiceItems.clear();
    }

    @Override
    public void setMusic(List<MusicDraft> drafts) {
        if (drafts == null) {
            return;
        }
        for (MusicDraft draft : drafts) {
            // The saved row index is also used as the engine track index, so after a restore rows
            // and tracks line up one to one.
            ensureTrackRow(draft.rowIndex);
            List<Node> lineRow = rows.get(draft.rowIndex);

            NvsAudioTrack audioTrack = timeline.getAudioTrackByIndex(draft.rowIndex);
            NvsAudioClip audioClip = audioTrack.addClip(draft.asset, draft.axis.inPoint,
                    draft.axis.trimIn, draft.axis.trimOut);
            if (audioClip == null) {
                // If the clip could not be added, an empty row is dropped together with its
                // engine track.
                if (lineRow.isEmpty()) {
                    rows.remove(draft.rowIndex);
                    timeline.removeAudioTrack(draft.rowIndex);
                }
                continue;
            }

            MusicItem item = new MusicClip(audioTrack, audioClip, draft.name, this);
            // The clip is added from the draft's timing first, and applyDraft then copies the
            // saved settings onto the new item.
            item.applyDraft(draft);
            audioItems.add(item);

            lineRow.add(new TrackGroup(item, lineRow));
        }
    }

    @Override
    public SoundItem addSound(String path, String name) {
        if (TextUtils.isEmpty(path) || new File(path).length() == 0) {
            return null;
        }
        // 获取当前编辑点
        long timestamp = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
        // 获取可用的轨
        NvsAudioTrack audioTrack = timeline.appendAudioTrack();
        // 轨上添加片段
        NvsAudioClip audioClip = audioTrack.addClip(path, timestamp);
        if (audioClip == null) {
            return null;
        }
        // Sound clips get the shared soundFactory as owner, not this manager.
        SoundClip item = new SoundClip(name, audioTrack, audioClip, soundFactory);
        soundItems.add(item);
        // 放入轨迹列表管理
        List<Node> row = TrackUtils.findFreeTrack(item.getStart(), item.getEnd(), rows);
        row.add(new TrackNode(item, row));
        return item;
    }

    @Override
    public MusicItem copyClip(MusicItem item, NvsAudioClip clip) {
        // Splitting happens at the playhead and needs it at least 100000 inside both ends of the
        // clip. With inPoint 2000000 and outPoint 5000000, only positions from 2100000 to 4900000
        // pass; any other position shows a toast and returns null.
        long p = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
        if (p < clip.getInPoint() + 100000L || p > clip.getOutPoint() - 100000L) {
            ToastUtils.showShort("请在选中条区分割哦~");
            return null;
        }

        long oldOut = clip.getTrimOut();
        NvsAudioTrack audioTrack = ((MusicClip) item).getTrack();
        // The head is cut at the playhead, converted to file time. With inPoint 2000000, trimIn
        // 500000 and p 3000000, the new trimOut is 3000000 - 2000000 + 500000 = 1500000.
        clip.changeTrimOutPoint(p - clip.getInPoint() + clip.getTrimIn(), true);
        // The value is read back from the engine, so the tail starts where the engine actually put
        // the head's end.
        long newIn = clip.getTrimOut();
        // The tail covers newIn to the head's old trimOut, so together the two clips span the
        // original trim. It is inserted right after the head on the same track.
        NvsAudioClip newClip = audioTrack.insertClip(clip.getFilePath(), newIn, oldOut, clip.getIndex() + 1);
        if (newClip != null) {
            // The new clip gets the same left and right gain as the head.
            newClip.setVolumeGain(clip.getVolumeGain().leftVolume, clip.getVolumeGain().rightVolume);
            MusicClip tail = new MusicClip(audioTrack, newClip, item.getName(), this);
            audioItems.add(tail);
            // The tail is placed in a row found by TrackUtils, searching from one unit after its
            // start.
            List<Node> row = TrackUtils.findFreeTrack(tail.getStart() + 1L, tail.getEnd(), rows);
            row.add(new TrackGroup(tail, row));
            return tail;
        }
        return null;
    }

    @Override
    public void addClip(boolean newRow, int rowIndex, Node node) {
        // The row the node sits in now, handed to placeItem as the row being left.
        List<Node> lastRow = node.getChildren();
        // A null result means no placement was made; then neither the node nor the engine is
        // changed.
        List<Node> targetRow = TrackUtils.placeItem(newRow, rowIndex, node, lastRow, rows);
        if (targetRow != null) {
            node.setChildren(targetRow);
            NvsAudioTrack audioTrack;
            if (newRow) {
                // With newRow an engine track is inserted at rowIndex, so engine track indices
                // shift just as the rows do.
                audioTrack = timeline.insertAudioTrack(rowIndex);
            } else {
                audioTrack = timeline.getAudioTrackByIndex(rowIndex);
            }
            // Types 1, 2 and 3 carry MusicClip, SoundClip and AudioClipItem payloads, as the casts
            // below show.
            if (node.getType() == 1) {
                MusicClip item = (MusicClip) node.getPayload();
                // The draft is taken before the old clip is removed, because it holds that clip's
                // asset, timing and volume, which are used to rebuild it.
                MusicDraft draft = item.outputDraft();
                item.getTrack().removeClip(item.getClip().getIndex(), true);
                NvsAudioClip audioClip = audioTrack.addClip(draft.asset, draft.axis.inPoint,
                        draft.axis.trimIn, draft.axis.trimOut);
                // The item is bound to the new track and clip, and its saved volume is applied
                // again to the new clip.
                item.setTrack(audioTrack);
                item.setClip(audioClip);
                item.setVolume(draft.volume);
            } else if (node.getType() == 2) {
                SoundClip item = (SoundClip) node.getPayload();
                SoundDraft draft = item.outputDraft();
                item.getTrack().removeClip(item.getClip().getIndex(), true);
                NvsAudioClip audioClip = audioTrack.addClip(draft.asset, draft.axis.inPoint,
                        draft.axis.trimIn, draft.axis.trimOut);
                item.setTrack(audioTrack);
                item.setClip(audioClip);
                item.setVolume(draft.volume);
            } else if (node.getType() == 3) {
                AudioClipItem item = (AudioClipItem) node.getPayload();
                VoiceDraft draft = item.outputDraft();
                item.getTrack().removeClip(item.getClip().getIndex(), true);
                // The old clip is removed in any case, but a new one is added only when
                // outputDraft returned a draft.
                if (draft != null) {
                    NvsAudioClip audioClip = audioTrack.addClip(draft.filePath, draft.axis.inPoint,
                            draft.axis.trimIn, draft.axis.trimOut);
                    item.setTrack(audioTrack);
                    item.setClip(audioClip);
                    item.setVolume(draft.volume);
                }
            }
        }
    }

    @Override
    public void setSounds(List<SoundDraft> drafts) {
        if (drafts == null) {
            return;
        }
        for (SoundDraft draft : drafts) {
            ensureTrackRow(draft.rowIndex);
            List<Node> lineRow = rows.get(draft.rowIndex);

            NvsAudioTrack audioTrack = timeline.getAudioTrackByIndex(draft.rowIndex);
            NvsAudioClip audioClip = audioTrack.addClip(draft.asset, draft.axis.inPoint,
                    draft.axis.trimIn, draft.axis.trimOut);
            if (audioClip == null) {
                // As in setMusic, a failed clip on a row that is still empty drops that row and
                // its engine track.
                if (lineRow.isEmpty()) {
                    rows.remove(draft.rowIndex);
                    timeline.removeAudioTrack(draft.rowIndex);
                }
                continue;
            }

            SoundItem item = new SoundClip(draft.name, audioTrack, audioClip, soundFactory);
            item.applyDraft(draft);
            soundItems.add(item);

            lineRow.add(new TrackNode(item, lineRow));
        }
    }

    @Override
    public void release(MusicItem item, NvsAudioClip audioClip) {
        // Only the item list and the row layout change here; this method does not remove the
        // engine clip.
        audioItems.remove(item);
        Node target = null;
        for (List<Node> lineRow : rows) {
            for (Node node : lineRow) {
                // The node is matched by id compared with ==, and the search stops at the first
                // match.
                if (node.getId() == item.getId()) {
                    target = node;
                    break;
                }
            }
            if (target != null) {
                break;
            }
        }
        if (target != null) {
            List<Node> lineRow = target.getChildren();
            lineRow.remove(target);
            // An emptied row is removed, so the rows that follow move up by one index.
            if (lineRow.isEmpty()) {
                rows.remove(lineRow);
            }
        }
    }

    @Override
    public List<VoiceDraft> getVoices() {
        List<VoiceDraft> drafts = new ArrayList<>();
        for (VoiceItem item : voiceItems) {
            drafts.add(item.outputDraft());
        }
        return drafts;
    }

    @Override
    public List<VoiceItem> getVoiceItems() {
        return voiceItems;
    }

    @Override
    public void setVoices(List<VoiceDraft> drafts) {
        if (drafts == null) {
            return;
        }
        for (VoiceDraft draft : drafts) {
            ensureTrackRow(draft.rowIndex);
            List<Node> lineRow = rows.get(draft.rowIndex);

            NvsAudioTrack audioTrack = timeline.getAudioTrackByIndex(draft.rowIndex);
            NvsAudioClip audioClip = audioTrack.addClip(draft.filePath, draft.axis.inPoint,
                    draft.axis.trimIn, draft.axis.trimOut);
            if (audioClip == null) {
                if (lineRow.isEmpty()) {
                    rows.remove(draft.rowIndex);
                    timeline.removeAudioTrack(draft.rowIndex);
                }
                continue;
            }

            // The voice item takes its path from the clip the engine created, not from the draft.
            VoiceItem item = new AudioClipItem(audioClip.getFilePath(), audioTrack, audioClip, voiceFactory);
            item.applyDraft(draft);
            voiceItems.add(item);

            lineRow.add(new TimelineNode(item, lineRow));
        }
    }

    @Override
    public List<List<Node>> getClipLists() {
        return rows;
    }

    @Override
    public VoiceItem addVoiceAtPlayhead(String path) {
        // Puts a voice clip at the current playhead of this timeline.
        return addVoiceClipAt(path, NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline));
    }

    @Override
    public List<SoundItem> getSoundItems() {
        return soundItems;
    }

    @Override
    public int rowIndexOf(MusicItem item) {
        for (int i = 0; i < rows.size(); i++) {
            List<Node> row = rows.get(i);
            for (Node node : row) {
                if (node.getId() == item.getId()) {
                    return i;
                }
            }
        }
        // An item that is not found gives 0, the same as an item in the first row.
        return 0;
    }

    @Override
    public List<MusicDraft> getMusic() {
        List<MusicDraft> drafts = new ArrayList<>();
        for (MusicItem item : audioItems) {
            drafts.add(item.outputDraft());
        }
        return drafts;
    }

    /**
     * Unlike addMusic, the file is not probed with getAVInfoFromFile. The caller gives the start
     * time, and a failed addClip returns null.
     */
    public VoiceItem addVoiceClipAt(String path, long timestamp) {
        if (TextUtils.isEmpty(path) || new File(path).length() == 0) {
            return null;
        }
        // 获取可用的轨
        NvsAudioTrack audioTrack = timeline.appendAudioTrack();
        // 轨上添加片段
        NvsAudioClip audioClip = audioTrack.addClip(path, timestamp);
        if (audioClip == null) {
            return null;
        }
        AudioClipItem item = new AudioClipItem(path, audioTrack, audioClip, voiceFactory);
        voiceItems.add(item);
        // 放入轨迹列表管理
        List<Node> row = TrackUtils.findFreeTrack(item.getStart(), item.getEnd(), rows);
        row.add(new TimelineNode(item, row));
        return item;
    }
}
