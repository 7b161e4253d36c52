/*
 * Lists local audio files and lets one row at a time expand into an editor that plays the file
 * through one shared MediaPlayer. convert binds the expanded row's cut view and time labels into
 * fields and restarts the player on its file. onPrepared then starts playback and ProgressHandler,
 * which re-polls the play position every 30 ms while those fields are set. Every stop path clears
 * selectedPosition, the pending poll and the view fields together. The options button and long
 * press lead to delete or rename dialogs, which change both the backing list and the files on
 * disk.
 */
package com.brareto.simple_music_selector.adapter;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.media.TimeFormatter;
import com.brareto.simple_music_selector.model.LocalAudio;
import com.brareto.simple_music_selector.dialog.LocalMusicOptionsDialog;
import com.brareto.simple_music_selector.dialog.RenameMusicDialog;
import com.brareto.simple_music_selector.widget.MusicCutView;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.MusicPageStats;
import com.brareto.ui.dialog.MessageDialogFragment;
import com.brareto.utils_standard.util.FileUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * The single MediaPlayer is shared by all rows; at most one row, selectedPosition, is expanded and
 * playing at any time.
 */
public class LocalMusicAdapter extends BaseQuickAdapter<LocalAudio, BaseViewHolder> {
    private final OnMusicSelectListener listener;
    private final MediaPlayer player;
    /**
     * -1 means no row is expanded.
     */
    private int selectedPosition = -1;

    /**
     * Views of the expanded row, captured in convert and nulled on every stop; ProgressHandler
     * stops re-polling when cutView or startTimeView is null.
     */
    private MusicCutView cutView;
    private TextView startTimeView;
    private TextView endTimeView;
    private final ProgressHandler progressHandler = new ProgressHandler(this);

    /**
     * Dragging the cut window seeks playback to the new start so the user hears from the chosen
     * point.
     */
    private final MusicCutView.OnScrolledListener scrollListener = new MusicCutView.OnScrolledListener() {
        @Override
        public void onScrolled(long startMs) {
            player.seekTo((int) startMs);
        }
    };

    public LocalMusicAdapter(final OnMusicSelectListener listener) {
        super(R.layout.music_selector_item_recycler_music);
        this.listener = listener;
        player = new MediaPlayer();
        // Playback starts even if the views were cleared meanwhile; the duration and polling are
        // set only when the views are still bound. For example, a 185000 ms track sets the cut
        // duration and shows formatSeconds(185) as the end time.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                long durationMs = mp.getDuration();
                if (cutView != null && endTimeView != null) {
                    cutView.setDuration(durationMs);
                    endTimeView.setText(TimeFormatter.formatSeconds((int) (durationMs / 1000)));
                    progressHandler.sendEmptyMessage(ProgressHandler.WHAT);
                }
            }
        });
        this.setOnItemClickListener((adapter, view, position) -> togglePlay(adapter, view, position));
        this.setOnItemChildClickListener((adapter, view, position) -> handleChildClick(listener, adapter, view, position));
        // Registering these ids is what makes handleChildClick receive taps on them.
        addChildClickViewIds(R.id.tv_item_music_func, R.id.tv_item_music_use, R.id.iv_item_music_stop);
        this.setOnItemLongClickListener((adapter, view, position) -> handleLongClick(adapter, view, position));
    }

    /**
     * Tapping the expanded row stops and collapses it. Tapping another row does not stop the
     * player here; redrawing the new row runs convert, which resets the player and prepares the
     * new file.
     */
    private void togglePlay(BaseQuickAdapter adapter, View view, int position) {
        int pos = selectedPosition;
        if (position == pos) {
            player.stop();
            selectedPosition = -1;
            notifyItemChanged(pos);
            progressHandler.removeMessages(ProgressHandler.WHAT);
            cutView = null;
            startTimeView = null;
            return;
        }
        selectedPosition = position;
        // The poll and view fields are cleared before the rebind so progress is not written into
        // the old row's views until the new row binds its own.
        progressHandler.removeMessages(ProgressHandler.WHAT);
        cutView = null;
        startTimeView = null;
        notifyItemChanged(pos);
        notifyItemChanged(position);
        Stats.create(MusicPageStats.class).clickAddMusicLocalListen();
    }

    /**
     * Options stops playback before showing the options dialog; use copies the cut start into
     * item.startMs before reporting, because the listener receives only the path, so the start
     * travels on the item object; stop just collapses the row.
     */
    private void handleChildClick(OnMusicSelectListener listener, BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.tv_item_music_func) {
            player.stop();
            int oldPosition = selectedPosition;
            selectedPosition = -1;
            notifyItemChanged(oldPosition);
            progressHandler.removeMessages(ProgressHandler.WHAT);
            cutView = null;
            startTimeView = null;
            showFuncDialog(position);
        } else if (id == R.id.tv_item_music_use) {
            Stats.create(MusicPageStats.class).clickAddMusicLocalUse();
            LocalAudio item = getItem(position);
            if (cutView != null) {
                if (item != null) {
                    item.startMs = cutView.getStartMs();
                }
            }
            if (listener != null) {
                if (item != null) {
                    listener.onMusicSelected(item.filePath);
                }
            }
            player.stop();
            int oldPosition = selectedPosition;
            selectedPosition = -1;
            notifyItemChanged(oldPosition);
            progressHandler.removeMessages(ProgressHandler.WHAT);
            cutView = null;
            startTimeView = null;
        } else if (id == R.id.iv_item_music_stop) {
            player.stop();
            int oldPosition = selectedPosition;
            selectedPosition = -1;
            notifyItemChanged(oldPosition);
            progressHandler.removeMessages(ProgressHandler.WHAT);
            cutView = null;
            startTimeView = null;
        }
    }

    /**
     * Stops playback before asking about deletion and returns true to consume the long press.
     */
    private boolean handleLongClick(BaseQuickAdapter adapter, View view, int position) {
        player.stop();
        int oldPosition = selectedPosition;
        selectedPosition = -1;
        notifyItemChanged(oldPosition);
        progressHandler.removeMessages(ProgressHandler.WHAT);
        cutView = null;
        startTimeView = null;
        confirmDelete(position);
        return true;
    }

    /**
     * The parents of both cache directories are compared, so any file under the app's internal
     * data folder or its external app folder is deleted from disk; other files stay on disk and
     * leave only the list.
     */
    private void removeAudio(LocalAudio audio, int position) {
        String cacheDir = getContext().getCacheDir().getParent();
        String externalDir = getContext().getExternalCacheDir().getParent();
        String src = audio.filePath;
        if (cacheDir == null) {
            cacheDir = "";
        }
        if (externalDir == null) {
            externalDir = "";
        }
        if (src == null) {
            src = "";
        }
        // only files inside the app's own cache folders are deleted from disk
        boolean inAppCache = src.contains(cacheDir) || src.contains(externalDir);
        if (inAppCache) {
            FileUtils.delete(src);
        }
        // The row is removed by its position as captured when the prompt opened, then the whole
        // list is redrawn.
        getData().remove(position);
        notifyDataSetChanged();
    }

    /**
     * Keeps the old extension: renaming "song.mp3" to "tune" renames the file to "tune.mp3", and
     * filePath becomes the string from getDirName followed by "tune.mp3". The model and display
     * change only if the rename succeeds.
     */
    private void renameAudio(LocalAudio audio, String newName) {
        String suffix = FileUtils.getFileExtension(audio.filePath);
        String newFileName = newName + "." + suffix;
        String dir = FileUtils.getDirName(audio.filePath);
        boolean success = FileUtils.rename(audio.filePath, newFileName);
        if (success) {
            audio.title = newName;
            audio.filePath = dir + newFileName;
            notifyDataSetChanged();
        }
    }

    /**
     * Nothing happens if the file no longer exists; the prompt needs the adapter's context to be
     * an AppCompatActivity for its fragment manager.
     */
    private void confirmDelete(int position) {
        LocalAudio audio = getData().get(position);
        if (audio == null || !FileUtils.isFileExists(audio.filePath)) {
            return;
        }
        MessageDialogFragment.newMessageDialog("是否确定删除音乐？")
                .setTitle("阿青提醒您")
                .showWithListener(((AppCompatActivity) getContext()).getSupportFragmentManager(),
                        new DeleteConfirmListener(this, audio, position));
    }

    /**
     * The row position is captured by both callbacks, so delete and rename act on the row whose
     * options button was tapped.
     */
    private void showFuncDialog(int position) {
        LocalMusicOptionsDialog.LocalMusicOptionsListener listener = new LocalMusicOptionsDialog.LocalMusicOptionsListener() {
            @Override
            public void onDelete() {
                confirmDelete(position);
            }

            @Override
            public void onRename() {
                showRenameDialog(position);
            }
        };
        LocalMusicOptionsDialog dialog = LocalMusicOptionsDialog.newInstance(listener);
        dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "LocalMusicFuncDialog");
    }

    /**
     * Skips missing files; the new name is applied by renameAudio once the dialog returns it.
     */
    private void showRenameDialog(int position) {
        LocalAudio audio = getData().get(position);
        if (audio == null || !FileUtils.isFileExists(audio.filePath)) {
            return;
        }
        new RenameMusicDialog().showDialog(getContext(), newName -> renameAudio(audio, newName));
    }

    /**
     * Any rebind of the selected row resets and re-prepares the player, so a notify on that row
     * restarts playback. Non-selected rows drop the scroll listener so a recycled cut view cannot
     * seek the player.
     */
    @Override
    protected void convert(BaseViewHolder helper, LocalAudio item) {
        ImageView thumb = helper.getView(R.id.iv_item_music_thumb);
        ImageView stopIcon = helper.getView(R.id.iv_item_music_stop);
        TextView title = helper.getView(R.id.tv_item_music_title);
        TextView startTime = helper.getView(R.id.tv_item_music_start);
        TextView endTime = helper.getView(R.id.tv_item_music_end);
        TextView artist = helper.getView(R.id.tv_item_music_artist);
        TextView useText = helper.getView(R.id.tv_item_music_use);
        TextView switcher = helper.getView(R.id.tv_item_music_func);
        RelativeLayout editorLayout = helper.getView(R.id.rl_item_music);
        MusicCutView cutView = helper.getView(R.id.musicCutView);
        title.setText(item.title);
        artist.setText(item.author);
        startTime.setText(TimeFormatter.formatSeconds((int) (item.startMs / 1000)));
        if (helper.getAdapterPosition() == selectedPosition) {
            editorLayout.setVisibility(View.VISIBLE);
            stopIcon.setVisibility(View.VISIBLE);
            useText.setVisibility(View.VISIBLE);
            this.cutView = cutView;
            startTimeView = startTime;
            endTimeView = endTime;
            cutView.setOnScrolledListener(scrollListener);
            try {
                player.reset();
                player.setDataSource(item.filePath);
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            cutView.setOnScrolledListener(null);
            editorLayout.setVisibility(View.GONE);
            stopIcon.setVisibility(View.GONE);
            useText.setVisibility(View.GONE);
        }
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    /**
     * After this the MediaPlayer is released and cannot play again, so the adapter should not be
     * used for playback afterwards.
     */
    public void release() {
        selectedPosition = -1;
        player.release();
        progressHandler.removeMessages(ProgressHandler.WHAT);
    }

    /**
     * Entry point used by DeleteConfirmListener after the user confirms.
     */
    public void removeItem(LocalAudio audio, int position) {
        removeAudio(audio, position);
    }

    public interface OnMusicSelectListener {
        void onMusicSelected(String audioPath);
    }

    /**
     * Holds the adapter through a WeakReference so queued messages do not keep it alive. Each WHAT
     * message updates the cut view and start label, then schedules the next one 30 ms later; the
     * loop ends when the view fields are null or the message is removed. For example, a position
     * of 65432 ms shows formatSeconds(65).
     */
    private static class ProgressHandler extends Handler {
        static final int WHAT = 10;
        WeakReference<LocalMusicAdapter> ownerRef;

        ProgressHandler(LocalMusicAdapter adapter) {
            ownerRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            LocalMusicAdapter adapter = ownerRef.get();
            if (adapter == null) {
                return;
            }
            if (msg.what == WHAT) {
                if (adapter.cutView == null || adapter.startTimeView == null) {
                    return;
                }
                //当前位置时间
                adapter.cutView.setCurPlayMs(adapter.player.getCurrentPosition());
                adapter.startTimeView.setText(TimeFormatter.formatSeconds(adapter.player.getCurrentPosition() / 1000));
                sendEmptyMessageDelayed(WHAT, 30);
            }
        }
    }
}
