/*
 * Stores an adapter, an audio item and that item's list position at the time the delete prompt
 * opens. When the user confirms, it asks that adapter to remove the item at the stored position.
 */
package com.brareto.simple_music_selector.adapter;

import com.brareto.simple_music_selector.model.LocalAudio;
import com.brareto.ui.dialog.DialogListener;

public final class DeleteConfirmListener implements DialogListener.MessageDialogListener {
    public final LocalMusicAdapter adapter;
    public final LocalAudio audio;
    public final int position;

    public DeleteConfirmListener(LocalMusicAdapter adapter, LocalAudio audio, int position) {
        this.adapter = adapter;
        this.audio = audio;
        this.position = position;
    }

    @Override
    public final void onConfirm() {
        adapter.removeItem(audio, position);
    }
}
