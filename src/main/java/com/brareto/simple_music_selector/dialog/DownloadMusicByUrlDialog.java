/*
 * Collects a music link in a text field and passes it to a listener, or asks the listener for a
 * local pick when the title is tapped. Submitting does not close the dialog; the caller reports
 * progress through setLoadingState.
 */
package com.brareto.simple_music_selector.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.binding.LinkDialogBaseBinding;
import com.brareto.utils_standard.util.ToastUtils;

public class DownloadMusicByUrlDialog extends DialogFragment {


    public interface DownloadMusicListener {
        void onUrlSubmit(String url);

        void onLocalSelect();
    }

    private LinkDialogBaseBinding binding;

    private DownloadMusicListener listener;

    /**
     * The listener is kept only in a field, not in the arguments.
     */
    public static DownloadMusicByUrlDialog newInstance(DownloadMusicListener listener) {
        DownloadMusicByUrlDialog dialog = new DownloadMusicByUrlDialog();
        dialog.listener = listener;
        return dialog;
    }

    private void setListeners() {
        binding.closeIcon.setOnClickListener(this::onCloseClick);
        binding.okButton.setOnClickListener(this::onSubmitClick);
        binding.titleText.setOnClickListener(this::onLocalClick);
    }

    private void onCloseClick(View view) {
        // Clears the input before closing.
        binding.linkInput.setText(null);
        dismiss();
    }

    private void onSubmitClick(View view) {
        // Trimmed, so input of only whitespace counts as empty and gets a hint toast instead.
        String url = binding.linkInput.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showHint("请先输入音乐链接");
            return;
        }
        if (listener != null) {
            listener.onUrlSubmit(url);
        }
    }

    private void onLocalClick(View view) {
        if (listener != null) {
            listener.onLocalSelect();
        }
    }

    private void hideTip() {
        binding.errorCard.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.music_selector_dialog_download_music_by_url, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListeners();
    }

    /**
     * true shows the guide text and error card; false makes the guide invisible, keeping its
     * space, and removes the card. Either way the card is hidden 3000 ms later. It needs the view,
     * since binding is set in onCreateView.
     */
    public void setLoadingState(boolean loading) {

        binding.guideText.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);

        binding.errorCard.setVisibility(loading ? View.VISIBLE : View.GONE);

        binding.getRoot().postDelayed(this::hideTip, 3000);
    }
}
