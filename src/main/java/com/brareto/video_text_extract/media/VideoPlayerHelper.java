/*
 * Starts looping ExoPlayer playback of a local file or a URL in a given PlayerView. Both methods
 * release the player the view already holds, build a new SimpleExoPlayer with a progressive source
 * wrapped to loop, start it once it is ready and attach it to the view. Releasing the last player
 * created is left to the caller.
 */
package com.brareto.video_text_extract.media;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.MediaItem;

import java.io.File;

public class VideoPlayerHelper {
    public static void playFile(Context context, File file, PlayerView playerView) {
        // The old player is released before its replacement is built, and the view keeps pointing
        // at it until setPlayer is called below.
        if (playerView.getPlayer() != null) {
            playerView.getPlayer().release();
        }
        Uri videoUri = Uri.fromFile(file);

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context);
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory))
                .build();

        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(videoUri));

        // LoopingMediaSource restarts the video when it ends, so playback repeats until the player
        // is released or replaced.
        player.setMediaSource(new LoopingMediaSource(mediaSource));
        // Asking to play before prepare makes playback start as soon as enough media is buffered.
        player.setPlayWhenReady(true);
        player.prepare();

        playerView.setPlayer(player);
    }

    public static void playUrl(Context context, String url, PlayerView playerView) {
        if (playerView.getPlayer() != null) {
            playerView.getPlayer().release();
        }
        Uri videoUri = Uri.parse(url);
        // Allowing cross-protocol redirects lets an http link that redirects to https, or the
        // reverse, still load.
        com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory))
                .build();

        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(videoUri));

        player.setMediaSource(new LoopingMediaSource(mediaSource));
        player.setPlayWhenReady(true);
        player.prepare();

        playerView.setPlayer(player);
    }
}
