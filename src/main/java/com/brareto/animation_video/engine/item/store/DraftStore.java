/*
 * Declares the audio and clip parts of a draft. Music and sounds are added from a path and a name,
 * and a voice is added at the playhead from a path. Clips are Node objects kept in a list of rows,
 * and addClip places one by row with an add flag. Each audio kind is read both as items and as
 * drafts, and its drafts are restored with a setter.
 */
package com.brareto.animation_video.engine.item.store;

import com.brareto.animation_video.engine.draft.MusicDraft;
import com.brareto.animation_video.engine.draft.SoundDraft;
import com.brareto.animation_video.engine.draft.VoiceDraft;
import com.brareto.animation_video.engine.item.SoundItem;
import com.brareto.animation_video.engine.item.VoiceItem;

import java.util.List;

public interface DraftStore {
   void addClip(boolean add, int row, com.brareto.animation_video.engine.item.Node node);

   com.brareto.animation_video.engine.item.MusicItem addMusic(String path, String name);

   SoundItem addSound(String path, String name);

   VoiceItem addVoiceAtPlayhead(String path);

   void clear();

   List<com.brareto.animation_video.engine.item.MusicItem> getMusicItems();

   List<List<com.brareto.animation_video.engine.item.Node>> getClipLists();

   List<VoiceItem> getVoiceItems();

   List<SoundItem> getSoundItems();

   List<MusicDraft> getMusic();

   List<SoundDraft> getSounds();

   List<VoiceDraft> getVoices();

   void setMusic(List<MusicDraft> list);

   void setSounds(List<SoundDraft> list);

   void setVoices(List<VoiceDraft> list);
}
