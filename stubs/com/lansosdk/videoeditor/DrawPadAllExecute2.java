// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
// The pad collects its layers; start() needs the SDK to be authorised (see LanSoEditor), which it
// never is here, so it reports an error and no file is written.
package com.lansosdk.videoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.lansosdk.box.CanvasLayer;
import com.lansosdk.box.LSOBitmapAsset;
import com.lansosdk.box.LSOVideoOption;
import com.lansosdk.box.Layer;
import com.lansosdk.box.LayerFactory;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;

import java.util.ArrayList;
import java.util.List;

public class DrawPadAllExecute2 {
    /** Error code reported when the SDK is not authorised. */
    public static final int ERROR_NOT_AUTHORIZED = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int padWidth;
    private final int padHeight;
    private final long durationUs;
    private final List<Layer> layers = new ArrayList<>();
    private final List<String> audioPaths = new ArrayList<>();
    private int frameRate = 25;
    private int encodeBitrate;
    private int backgroundColor;
    private OnLanSongSDKProgressListener progressListener;
    private OnLanSongSDKCompletedListener completedListener;
    private OnLanSongSDKErrorListener errorListener;

    public DrawPadAllExecute2(Context context, int padWidth, int padHeight, long durationUs) {
        if (padWidth <= 0 || padHeight <= 0 || durationUs <= 0) {
            throw new IllegalArgumentException("bad pad size or duration: " + padWidth + "x" + padHeight + ", " + durationUs);
        }
        this.padWidth = padWidth;
        this.padHeight = padHeight;
        this.durationUs = durationUs;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setEncodeBitrate(int bitrate) {
        encodeBitrate = bitrate;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setOnLanSongSDKProgressListener(OnLanSongSDKProgressListener listener) {
        progressListener = listener;
    }

    public void setOnLanSongSDKCompletedListener(OnLanSongSDKCompletedListener listener) {
        completedListener = listener;
    }

    public void setOnLanSongSDKErrorListener(OnLanSongSDKErrorListener listener) {
        errorListener = listener;
    }

    private <T extends Layer> T add(T layer) {
        layers.add(layer);
        return layer;
    }

    public Layer addBitmapLayer(Bitmap bitmap) {
        return addBitmapLayer(bitmap, 0, Long.MAX_VALUE);
    }

    public Layer addBitmapLayer(Bitmap bitmap, long startTimeUs, long endTimeUs) {
        return bitmap == null ? null : add(LayerFactory.bitmap(padWidth, padHeight, bitmap, startTimeUs, endTimeUs));
    }

    public Layer addBitmapLayer(LSOBitmapAsset asset, long startTimeUs, long endTimeUs) {
        return asset == null ? null : addBitmapLayer(asset.getBitmap(), startTimeUs, endTimeUs);
    }

    /** A GIF is shown by its first frame. */
    public Layer addGifLayer(String gifPath) {
        return addBitmapLayer(BitmapFactory.decodeFile(gifPath));
    }

    public Layer addVideoLayer(LSOVideoOption option) {
        return option == null ? null : add(LayerFactory.video(padWidth, padHeight, option));
    }

    public CanvasLayer addCanvasLayer() {
        return add(LayerFactory.canvas(padWidth, padHeight));
    }

    public boolean addAudioLayer(String audioPath, boolean loop, float volume) {
        MediaInfo info = new MediaInfo(audioPath);
        if (!info.prepare() || !info.isHaveAudio()) {
            return false;
        }
        audioPaths.add(audioPath);
        return true;
    }

    /** Nothing can be rendered without an authorised SDK: the error listener hears of it and false is returned. */
    public boolean start() {
        handler.post(() -> {
            if (errorListener != null) {
                errorListener.onLanSongSDKError(ERROR_NOT_AUTHORIZED);
            }
        });
        return false;
    }

    public boolean isRunning() {
        return false;
    }

    public void cancel() {
    }

    public void release() {
        layers.clear();
        audioPaths.clear();
    }
}
