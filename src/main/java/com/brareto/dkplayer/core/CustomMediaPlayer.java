/*
 * Only setDataSource changes: with headers and a context, it calls the platform MediaPlayer's
 * header-taking overload directly on mMediaPlayer.
 */
package com.brareto.dkplayer.core;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.dueeeke.videoplayer.player.AndroidMediaPlayer;

import java.util.Map;

/**
 * Platform MediaPlayer engine for the list previews that can send request headers with a
 * network source. Without headers it plays like the default engine.
 */
public class CustomMediaPlayer extends AndroidMediaPlayer {
    private final Map<String, String> headers;

    public CustomMediaPlayer(Context context, Map<String, String> headers) {
        super(context);
        this.headers = headers;
    }

    @Override
    public void setDataSource(String path) {
        // A null or empty map, or no mContext, falls back to the parent, and the headers are not
        // used on that path.
        if (headers == null || headers.isEmpty() || mContext == null) {
            super.setDataSource(path);
            return;
        }
        // A failure to open is logged and turned into onError for the listener, if one is set,
        // instead of being thrown.
        try {
            mMediaPlayer.setDataSource(mContext, Uri.parse(path), headers);
        } catch (Exception e) {
            Log.e("CustomMediaPlayer", "cannot open " + path, e);
            if (mPlayerEventListener != null) {
                mPlayerEventListener.onError();
            }
        }
    }
}
