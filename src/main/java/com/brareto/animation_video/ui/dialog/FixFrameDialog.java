/*
 * An AlertDialog-based fragment that lists four frame-hold actions and maps the tapped row to one
 * FixFrameListener call. The current hold length travels in the arguments Bundle and only shapes
 * the title. The listener is kept in a field, so a fragment recreated by the system shows the list
 * but ignores taps. Row 0 opens DurationPickerDialog2 and forwards each picked duration; the other
 * rows call the listener directly.
 */
package com.brareto.animation_video.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 定格: picks how the selected motion holds its frame. "定格时长" asks for the seconds with
 * DurationPickerDialog2 and reports them in ms; the other entries report at once.
 */
public class FixFrameDialog extends DialogFragment {

    public interface FixFrameListener {
        void onRangeChanged(long newDuration);

        void onPauseRequested();

        void onKeyFrameRequested();

        void onEndChanged();
    }

    /**
     * Row order matters: onItemClicked maps indexes 0 to 3 onto these entries, so adding or
     * reordering entries needs the switch changed to match.
     */
    private static final String[] ITEMS = {"定格时长", "取消定格", "重复动作", "定格到结尾"};

    private FixFrameListener listener;

    public static FixFrameDialog newInstance(long frameDuration, FixFrameListener listener) {
        Bundle args = new Bundle();
        args.putLong("frameDuration", frameDuration);
        FixFrameDialog dialog = new FixFrameDialog();
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments count as 0, which gives the plain title.
        long frameDuration = getArguments() != null ? getArguments().getLong("frameDuration") : 0L;
        // Integer division floors: 2500 ms shows as 2 秒, and anything from 1 to 999 ms shows as 0
        // 秒.
        String title = frameDuration > 0 ? "定格 (当前 " + frameDuration / 1000L + " 秒)" : "定格";
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setItems(ITEMS, (d, which) -> onItemClicked(which))
                .setNegativeButton("取消", null)
                .create();
    }

    private void onItemClicked(int which) {
        // Copied to a local so the anonymous duration callback can capture it and keep this
        // listener, even if the field is cleared later.
        FixFrameListener l = listener;
        if (l == null) {
            return;
        }
        switch (which) {
            case 0:
                DurationPickerDialog2.newInstance(new DurationPickerDialog2.DurationCallback() {
                    @Override
                    public void onDurationPicked(long durationMs) {
                        // Called for every duration picked; onComplete does nothing.
                        l.onRangeChanged(durationMs);
                    }

                    @Override
                    public void onComplete() {
                    }
                }).show(getParentFragmentManager(), "DurationPickerDialog2");
                break;
            case 1:
                l.onPauseRequested();
                break;
            case 2:
                l.onKeyFrameRequested();
                break;
            case 3:
                l.onEndChanged();
                break;
        }
    }

    /**
     * Uses the class's simple name as the fragment tag.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, FixFrameDialog.class.getSimpleName());
    }
}
