/*
 * Binds ResponseMusic items into list rows with title, artist, duration, a cover or muted video
 * preview, and play/stop buttons, while selectedPosition marks one row. Row taps and the play
 * button go through togglePlay, which stops playback through PlaybackController and makes sure the
 * track is stored as <id>.mp3 in the external "music" files dir, downloading it if absent. It then
 * hands that path to onPathReady and rebinds the row. convert chooses the icons from
 * selectedPosition, and sets localFilePath when DownloadStateChecker reports the file complete, so
 * later toggles need no download.
 */
package com.brareto.simple_music_selector.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.brareto.dkplayer.core.CustomMediaPlayer;
import com.brareto.dkplayer.image.ImageUtils2;
import com.brareto.dkplayer.player.DKMusicSelecterPlayer;
import com.brareto.middle.download.DefaultDownloadListener;
import com.brareto.middle.download.DownloadListener;
import com.brareto.middle.download.DownloadManager;
import com.brareto.network.optional.download.DownloadRequest;
import com.brareto.network.optional.download.DownloadStateChecker;
import com.brareto.simple_music_selector.R;
import com.brareto.simple_music_selector.media.TimeFormatter;
import com.brareto.simple_music_selector.model.ResponseMusic;
import com.brareto.utils_standard.util.ClickUtils;
import com.brareto.utils_standard.util.DensityUtil;

import java.util.List;

public class MusicSelectNewAdapter extends BaseQuickAdapter<ResponseMusic, BaseViewHolder> {

    private final PlaybackController playbackController;
    /**
     * Row currently playing or awaiting its file, or -1 for none; any change must be followed by
     * refreshing the rows whose state changed.
     */
    private int selectedPosition = -1;

    /**
     * togglePlay and the stop button call stop() before switching rows; onPathReady gets the
     * downloaded or already stored mp3 path.
     */
    public interface PlaybackController {
        void onPathReady(String path);

        void stop();
    }

    public MusicSelectNewAdapter(PlaybackController playbackController) {
        super(R.layout.music_selector_item_music_select_new);
        this.playbackController = playbackController;
        // The use button and artist name are child-click views, so tapping them does not toggle
        // playback.
        addChildClickViewIds(R.id.tv_music_use, R.id.tv_music_artist);
        setOnItemClickListener((adapter, view, position) -> {
            handleItemClick(adapter, view, position);
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, ResponseMusic item) {
        FrameLayout musicContainer = holder.getView(R.id.fl_music);
        DKMusicSelecterPlayer videoPlayer = holder.getView(R.id.videoView);
        ImageView playButton = holder.getView(R.id.iv_music_play);
        ImageView stopButton = holder.getView(R.id.iv_music_stop);
        ImageView musicLogo = holder.getView(R.id.iv_music_logo);
        ImageView artistAvatar = holder.getView(R.id.iv_music_artist_ic);

        holder.setText(R.id.tv_music_name, item.title);
        holder.setText(R.id.tv_music_artist, item.userName);
        holder.setText(R.id.tv_music_duration, TimeFormatter.formatSeconds(item.getDuration()));

        TextView useButton = holder.getView(R.id.tv_music_use);
        TextView downloadHint = holder.getView(R.id.tv_music_download);

        // Here the cover is loaded only when a user image exists; the avatar is requested as a
        // thumbnail URL sized to 25dp in pixels.
        if (!TextUtils.isEmpty(item.userImage)) {
            Glide.with(getContext()).load(item.urlPic).into(musicLogo);
            ImageUtils2.loadDrawable(getContext(), ImageUtils2.buildThumbnailUrl(item.userImage, DensityUtil.dp2px(25.0F)), artistAvatar);
        } else {
            ImageUtils2.loadResource(getContext(), R.mipmap.music_selector_icon_default, artistAvatar);
        }

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter position is looked up when clicked, so the handler stays correct
                // after items move.
                togglePlay(holder.getAdapterPosition());
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deselects, then rebinds the old selected row and, if different, the clicked row,
                // so both return to the play icon.
                playbackController.stop();
                int oldPosition = selectedPosition;
                selectedPosition = -1;
                notifyItemChanged(oldPosition);
                if (oldPosition != holder.getAdapterPosition()) {
                    notifyItemChanged(holder.getAdapterPosition());
                }
            }
        });

        String musicDir = getContext().getExternalFilesDir("music").getAbsolutePath();
        String fileName = item.id + ".mp3";
        String filePath = musicDir + "/" + fileName;

        // Checks the same path downloadAndPlay writes to. If the file is complete, localFilePath
        // is stored on the item, and togglePlay then calls its callback directly without
        // downloading.
        DownloadStateChecker.getInstance().checkCompleted(filePath, new DownloadStateChecker.CheckCallback() {
            @Override
            public void onResult(boolean exists) {
                if (exists) {
                    item.localFilePath = filePath;
                    useButton.setVisibility(View.VISIBLE);
                    downloadHint.setVisibility(View.GONE);
                } else {
                    useButton.setVisibility(View.GONE);
                    downloadHint.setVisibility(View.VISIBLE);
                }
            }
        });

        if (!TextUtils.isEmpty(item.urlVideo)) {
            videoPlayer.setThumb(item.urlVideoPic);
            musicContainer.setVisibility(View.VISIBLE);
            musicLogo.setVisibility(View.GONE);

            // Recycled views make this branch necessary: non-selected rows must pause any preview
            // left over from an earlier bind.
            if (holder.getAdapterPosition() == selectedPosition) {
                stopButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);

                // The view tag holds the PlayerConfig, so a reused player is configured once and
                // later binds only set the path.
                if (videoPlayer.getTag() == null) {
                    PlayerConfig playerConfig = new PlayerConfig.Builder().build();
                    playerConfig.isCache = true;
                    playerConfig.mAbstractPlayer = new CustomMediaPlayer(getContext(), null);
                    videoPlayer.setPlayerConfig(playerConfig);
                    videoPlayer.setTag(playerConfig);
                }

                videoPlayer.setVideoPath(item.urlVideo, item.urlVideoPic, true);
                videoPlayer.setVolume(0f, 0f);
                videoPlayer.getIjkVideoView().start();
            } else {
                stopButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                videoPlayer.pause();
            }
        } else {
            if (item.urlPic != null) {
                Glide.with(getContext()).load(item.urlPic).into(musicLogo);
            } else {
                musicLogo.setImageResource(R.mipmap.music_selector_icon_music);
            }
            musicContainer.setVisibility(View.GONE);
            musicLogo.setVisibility(View.VISIBLE);
        }
    }

    private void togglePlay(int position) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        ResponseMusic responseMusic = getItem(position);

        // A second tap on the selected row stops playback, clears the selection and rebinds that
        // row.
        if (position == selectedPosition) {
            if (playbackController != null) {
                playbackController.stop();
            }
            int oldPosition = selectedPosition;
            selectedPosition = -1;
            refreshItem(oldPosition);
            return;
        }

        if (playbackController != null) {
            playbackController.stop();
        }
        // Only the previous row is refreshed here; the new row refreshes in the success callback,
        // once its file is available.
        int oldPosition = selectedPosition;
        selectedPosition = position;
        if (oldPosition != -1) {
            refreshItem(oldPosition);
        }

        DownloadListener callback = new DefaultDownloadListener() {
            @Override
            public void onSuccess(List<DownloadRequest> successRequest) {
                // Ignores late results: if row 1's download is still running when row 4 is tapped,
                // selectedPosition is 4 when row 1 succeeds, so nothing plays.
                if (selectedPosition != position) {
                    return;
                }
                if (playbackController != null) {
                    playbackController.onPathReady(responseMusic.localFilePath);
                }
                selectedPosition = position;
                refreshItem(position);
            }
        };

        // With a stored path the callback runs immediately, given null since no request list
        // exists.
        if (responseMusic.localFilePath != null) {
            callback.onSuccess(null);
        } else {
            downloadAndPlay(responseMusic.id, responseMusic.urlMusic, responseMusic, callback);
        }
    }

    private void refreshItem(int position) {
        notifyItemChanged(position);
    }

    private void downloadAndPlay(String id, String url, ResponseMusic item, DownloadListener callback) {
        String musicDir = getContext().getExternalFilesDir("music").getAbsolutePath();
        String fileName = id + ".mp3";
        // The path is stored on the item once the download succeeds, so the success callback can
        // pass it to onPathReady.
        String filePath = musicDir + "/" + fileName;

        // Downloads to the path that convert checks, so the file counts as complete on later
        // binds.
        DownloadRequest request = DownloadRequest.newFileRequest(url, filePath);
        DownloadManager downloadManager = new DownloadManager.DownloadBuilder(request)
                .cancelAll()
                .setListener(new DefaultDownloadListener() {
                    @Override
                    public void onSuccess(List<DownloadRequest> successRequest) {
                        item.localFilePath = filePath;
                        callback.onSuccess(successRequest);
                    }
                })
                .build();
        downloadManager.start(getContext());
    }

    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        togglePlay(position);
    }

    /**
     * Only the old and new rows are rebound; a -1 on either side means no row, so nothing is
     * notified for it. Playback is not stopped here.
     */
    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        selectedPosition = position;
        if (oldPosition != -1) {
            refreshItem(oldPosition);
        }
        if (position != -1) {
            refreshItem(position);
        }
    }
}
