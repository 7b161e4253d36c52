package com.brareto.animation_video.ui.dialog;

import com.brareto.animation_video.editor2.EditMenuPresenter;
import com.brareto.animation_video.fragment.AnimationPickerFragment;
import com.brareto.animation_video.engine.core.PlayerController;
import com.brareto.animation_video.engine.item.base.Track;
import com.brareto.animation_video.engine.item.base.TypedItem;

/**
 * Serves a Track to an animation picker through EditCallbacks. The keys "in", "out" and "period"
 * select the track's in, out and period durations, which are read and set as integers, and the
 * clip duration is the count. Applying or removing an effect reports that key's current duration
 * through ValueCallback2. onComplete pauses playback before committing through the editor host.
 */
public class TimingEditorDialog implements EditCallbacks {

    final private PlayerController player;
    final private Track<?> track;
    final private ValueCallback2 listener;
	final private EditMenuPresenter.EditorHost completeListener;

    public TimingEditorDialog(PlayerController player, Track<?> track, ValueCallback2 listener, EditMenuPresenter.EditorHost completeListener) {
        this.player = player;
        this.track = track;
        this.listener = listener;
        this.completeListener = completeListener;
    }

    @Override
    public String resolveName(String key) {
		// Every item is scanned, so when several share the type the last one's name wins; null
		// means no match.
		String name = null;
		for (Object entry : track.getItems()) {
			TypedItem item = (TypedItem) entry;
			if (key.equals(item.getType()))
				name = item.getName();
		}
		return name;
    }

    @Override
    public void setValue(String key, int index) {
        // Keys other than the three are ignored.
        switch (key) {
            case "in":		track.setInDuration(index);	break;
            case "out":		track.setOutDuration(index);	break;
            case "period":	track.setPeriodDuration(index);	break;
        }
    }

    @Override
    public int getCount() {
        return track.getClipDuration();
    }

    @Override
    public int indexOf(String focus) {
        switch (focus) {
            case "in":
                return track.getInDuration();
            case "out":
				return track.getOutDuration();
            case "period":
                 return track.getPeriodDuration();
        }

        // An unknown focus reads as 0.
        return 0;
    }

    @Override
    public void applyEffect(String resId, String key, String name, AnimationPickerFragment.OnLoadedListener callback) {
        long time = 0;
        // Each key edits the track differently: "in" replaces, "out" adds and "period" updates an
        // item. An unknown key changes nothing and reports 0.
        switch (key) {
            case "in":
                track.replaceItem(resId, name);
                time = track.getInDuration();
                break;
            case "out":
                track.addItem(resId, name);
                time = track.getOutDuration();
                break;
            case "period":
                track.updateItem(resId, name);
                time = track.getPeriodDuration();
                break;
        }

		// The load callback fires before the listener, even for an unknown key.
		callback.onLoaded();
        listener.onValue(key, time);
    }

    @Override
    public void removeItem(String key) {
        // The track is left as is; only the key's current duration is reported, or 0 for an
        // unknown key.
        long time = 0;
        switch (key) {
            case "in":
                time = track.getInDuration();
                break;
            case "out":
                time = track.getOutDuration();
                break;
            case "period":
                time = track.getPeriodDuration();
                break;
        }
        listener.onValue(key, time);
    }

    @Override
    public void onComplete() {
        // Playback is paused first, so the change is committed while playback is stopped.
        player.pause();
        completeListener.commitChange();
    }

    public interface ValueCallback2 {
        void onValue(String key, long time);
    }
}
