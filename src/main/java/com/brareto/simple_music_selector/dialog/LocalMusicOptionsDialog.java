/*
 * A small menu dialog: rename and delete forward to the listener and then close, while cancel only
 * closes.
 */
package com.brareto.simple_music_selector.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;

import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.binding.TextActionBaseBinding;

public class LocalMusicOptionsDialog extends AppCompatDialogFragment {


    public interface LocalMusicOptionsListener {
        void onDelete();

        void onRename();
    }

    private LocalMusicOptionsListener listener;
    private TextActionBaseBinding binding;

    /**
     * The listener is stored only in a field, not in the arguments.
     */
    public static LocalMusicOptionsDialog newInstance(LocalMusicOptionsListener listener) {
        LocalMusicOptionsDialog dialog = new LocalMusicOptionsDialog();
        dialog.listener = listener;
        return dialog;
    }

    private void onRenameClick(View view) {
        if (listener != null) {
            listener.onRename();
        }
        // dismissAllowingStateLoss lets the menu close even after the host's state has been saved,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    private void onDeleteClick(View view) {
        if (listener != null) {
            listener.onDelete();
        }
        dismissAllowingStateLoss();
    }

    private void onDismissClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.music_selector_frag_local_music_select_func, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.renameText.setOnClickListener(this::onRenameClick);
        binding.deleteText.setOnClickListener(this::onDeleteClick);
        binding.cancelText.setOnClickListener(this::onDismissClick);
    }
}
