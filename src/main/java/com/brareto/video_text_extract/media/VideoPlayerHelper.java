package com.brareto.video_text_extract.media;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.s1;
import com.google.android.exoplayer2.source.j0;
import com.google.android.exoplayer2.source.r;
import com.google.android.exoplayer2.source.x;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.q;
import com.google.android.exoplayer2.x0;

import java.io.File;

/**
 * Each call builds a fresh player for the view, and the view keeps only the latest one.
 */
public class VideoPlayerHelper {
    public static void playFile(Context context, File file, PlayerView playerView) {
        // The old player is released before the new one is attached, so two never run against one
        // view.
        if (playerView.getPlayer() != null) {
            playerView.getPlayer().release();
        }
        Uri videoUri = Uri.fromFile(file);

        q dataSourceFactory = new q(context);
        s1 player = new s1.b_2(context)
                .x(new r(dataSourceFactory))
                .w();

        j0 mediaSource = new j0.b_2(dataSourceFactory)
                .a(x0.b(videoUri));

        player.B0(new x(mediaSource));
        player.p(true);
        player.prepare();

        playerView.setPlayer(player);
    }

    public static void playUrl(Context context, String url, PlayerView playerView) {
        if (playerView.getPlayer() != null) {
            playerView.getPlayer().release();
        }
        Uri videoUri = Uri.parse(url);
        com.google.android.exoplayer2.upstream.r.b_2 dataSourceFactory = new com.google.android.exoplayer2.upstream.r.b_2().c(true);
        s1 player = new s1.b_2(context)
                .x(new r(dataSourceFactory))
                .w();

        j0 mediaSource = new j0.b_2(dataSourceFactory)
                .a(x0.b(videoUri));

        player.B0(new x(mediaSource));
        player.p(true);
        player.prepare();

        playerView.setPlayer(player);
    }
}
