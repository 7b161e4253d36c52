/*
 * Shows an animated GIF as a DrawPad layer. Each constructor reads the GIF's size and frame rate,
 * sizes a 4-bytes-per-pixel frame buffer and starts a decoder. onViewportChanged sets up the
 * projection, centres the image on the pad and wakes any thread blocked in waitForFrame. On each
 * pad tick, uploadFrame maps the pad timestamp onto the GIF timeline, fetches that frame and
 * uploads it into one texture, which onDraw then draws. release stops the decoder and deletes the
 * file copied from a raw resource.
 */
package com.lansosdk.box;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;

/**
 * 在DrawPad上显示一个GIF动画图层.
 */
public class GifLayer extends Layer {
    /**
     * Holds the copy of the raw resource made by the Context constructor; it stays null for the
     * path constructor, and release deletes whatever it names.
     */
    private String filePath;
    private BoxMediaInfo mediaInfo = null;
    // 绘制相关变量:
    private final GlSurface drawer = new GlSurface(GlConstants.DEFAULT_SHAPE);
    private final Object lock = new Object();
    /**
     * Filled in onViewportChanged with an orthographic projection in pad pixels; it stays all
     * zeros until the pad has a positive size.
     */
    private float[] mvpMatrix = new float[16]; // 投影坐标变换
    /**
     * -1 means no texture exists yet; uploadFrame creates one on its first call and reuses it for
     * every later frame.
     */
    private int textureId = -1;
    /**
     * Handshake flag: waitForFrame clears it and blocks on lock until onViewportChanged sets it
     * and notifies.
     */
    private volatile boolean frameReady = false;
    // 解码相关变量:
    private byte[] frameBytes = null;
    /**
     * Time per GIF frame, derived from the frame rate, e.g. 10 fps gives 1000000 / 10 = 100000 us.
     */
    private long frameIntervalUs = 0;
    private GifDecoder gifDecoder;
    /**
     * The display window is inclusive at both ends, and pad time inside it is shifted so the GIF
     * starts from 0 at startTimeUs.
     */
    private long startTimeUs = 0;// 显示开始时间, 与DrawPad的时间戳比较
    private long endTimeUs = Long.MAX_VALUE;// 显示结束时间, 与DrawPad的时间戳比较

    /**
     当你的GIF在raw下时, 你可以调用本方法得到一个GIF动画图层对象.

     @param rid   GIF的resource id, 如R.raw.gif等id号;
     @param canvasWidth  pad的宽度;
     @param canvasHeight pad的高度;
     */
    public GifLayer(Context context, int rid, int canvasWidth, int canvasHeight) {
        super(canvasWidth, canvasHeight, null, DrawPadUpdateMode.AUTO_FLUSH);
        // The raw resource is copied to a file so that the media probe and the decoder can open it
        // by path.
        this.filePath = com.lansosdk.LanSongAe.util.ResourceUtils.copyResourceToFile(context, rid);

        mediaInfo = new BoxMediaInfo(this.filePath);
        // If the probe fails, gifDecoder stays null, so uploadFrame does nothing and the layer
        // never gets a texture.
        if (mediaInfo.prepare()) {
            frameIntervalUs = (long) (1000000.0f / mediaInfo.vFrameRate);
            this.textureWidth = mediaInfo.vWidth;
            this.textureHeight = mediaInfo.vHeight;

            // RGBA needs 4 bytes per pixel, so a 100x50 GIF gives 100 * 50 << 2 = 20000 bytes,
            // which is reused for every frame.
            frameBytes = new byte[(mediaInfo.vWidth * mediaInfo.vHeight) << 2];
            gifDecoder = new GifDecoder(filePath, mediaInfo.vWidth,
                    mediaInfo.vHeight, frameIntervalUs);
            gifDecoder.start();
        }

        // The renderer and layer size are set even when prepare failed, taking whatever the media
        // info reports.
        this.renderer = new GlRenderer(drawer);
        this.layerWidth = mediaInfo.getWidth();
        this.layerHeight = mediaInfo.getHeight();
    }

    /**
     当你的GIF是file path对应的文件时, 可以调用本方法加入一个GIF
    */
    public GifLayer(String gifPath, int canvasWidth, int canvasHeight) {
        super(canvasWidth, canvasHeight, null, DrawPadUpdateMode.AUTO_FLUSH);
        this.filePath = null;

        mediaInfo = new BoxMediaInfo(gifPath);
        if (mediaInfo.prepare()) {
            frameIntervalUs = (long) (1000000.0f / mediaInfo.vFrameRate);
            this.textureWidth = mediaInfo.vWidth;
            this.textureHeight = mediaInfo.vHeight;

            frameBytes = new byte[(mediaInfo.vWidth * mediaInfo.vHeight) << 2];
            gifDecoder = new GifDecoder(gifPath, mediaInfo.vWidth,
                    mediaInfo.vHeight, frameIntervalUs);
            gifDecoder.start();
        }

        this.renderer = new GlRenderer(drawer);
        this.layerWidth = mediaInfo.getWidth();
        this.layerHeight = mediaInfo.getHeight();
    }

    @Override
    protected final int onViewportChanged() {
        super.onViewportChanged();
        // The projection and placement are only set once both the pad and the texture have
        // positive sizes, so an unprepared GIF is never positioned.
        if (this.padWidth > 0 && this.padHeight > 0 && textureWidth > 0 && textureHeight > 0) {
            // Maps pad pixels, from 0 to the width and from 0 to the height, into clip space, so
            // the renderer can work in pixel units.
            Matrix.orthoM(mvpMatrix, 0, 0, this.padWidth, 0, this.padHeight, -1, 1);
            // Centres the image on the pad, e.g. a 720x1280 pad puts it at (360, 640), drawn at
            // the GIF's own pixel size.
            this.renderer.setPosition(this.padWidth / 2f, this.padHeight / 2f);

            this.renderer.setSize(textureWidth, textureHeight);
        }
        this.initRender();
        this.setTextureSize(textureWidth, textureHeight);
        // Releases a thread blocked in waitForFrame; this runs even when the sizes were not
        // positive.
        synchronized (lock) {
            frameReady = true;
            lock.notify();
        }
        return 0;
    }

    /*
     * 只在显示时间范围内更新纹理; 超过GIF时长时循环取帧.
     */
    @Override
    protected final void uploadFrame() {
        // Frames are only fetched and uploaded inside the display window; outside it the texture
        // keeps its last frame.
        if (gifDecoder != null && this.currentPtsUs >= this.startTimeUs && this.currentPtsUs <= this.endTimeUs) {
            long pts = this.currentPtsUs - this.startTimeUs;
            // Looping GIFs wrap the time by whole durations, e.g. duration 2000000 and pts 4500000
            // becomes 500000; a pts equal to the duration is left as it is, and a non-looping GIF
            // gets the raw pts.
            if (gifDecoder.isLooping() && pts > gifDecoder.getDurationUs()) {
                while (pts > gifDecoder.getDurationUs()) {
                    pts -= gifDecoder.getDurationUs();
                }
            }
            // A failed fetch is only logged, and the buffer is still uploaded below.
            if (!gifDecoder.getFrame(frameBytes, pts)) {
                LSOLog.e("gif layer get frame error . want pts: " + pts);
            }
            final ByteBuffer frameData = ByteBuffer.wrap(frameBytes);
            final int width = this.textureWidth;
            final int height = this.textureHeight;
            final int[] tempID = new int[1];
            // After the first frame the existing texture storage is overwritten in place, which
            // relies on the size staying the same.
            if (textureId != -1) {
                GlHelper.bindTexture(GLES20.GL_TEXTURE_2D, textureId);
                GlHelper.texSubImage2D(width, height, GLES20.GL_UNSIGNED_BYTE, frameData);
                tempID[0] = textureId;
            } else {
                // Texture
                GlHelper.genTextures(1, tempID, 0);
                // First upload: a new texture is created with linear filtering and edge clamping,
                // then given full RGBA storage filled with this frame.
                GlHelper.bindTexture(GLES20.GL_TEXTURE_2D, tempID[0]);
                GlHelper.texParameterf(GLES20.GL_TEXTURE_2D,
                        GLES20.GL_TEXTURE_MAG_FILTER, (float) GLES20.GL_LINEAR);
                GlHelper.texParameterf(GLES20.GL_TEXTURE_2D,
                        GLES20.GL_TEXTURE_MIN_FILTER, (float) GLES20.GL_LINEAR);
                GlHelper.texParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                        (float) GLES20.GL_CLAMP_TO_EDGE);
                GlHelper.texParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                        (float) GLES20.GL_CLAMP_TO_EDGE);
                GlHelper.texImage2D(GLES20.GL_RGBA, width,
                        height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                        frameData);
            }
            // Keeps the id of the new texture, so later calls take the sub-image branch.
            textureId = tempID[0];
            this.setTextureId(textureId);
            super.uploadFrame();
        }
    }

    @Override
    protected final void onDraw() {
        if (this.isVisible()) {
            if (this.renderer != null && textureId != -1) {
                this.renderer.draw(program, mvpMatrix, getTextureMatrix());
            }
        }
    }

    @Override
    protected final boolean waitForFrame() {
        boolean ret = false;
        synchronized (lock) {
            // The flag is cleared first, so this blocks until the next onViewportChanged call, not
            // one that came earlier.
            frameReady = false;
            while (!frameReady) {
                try {
                    lock.wait();
                } catch (InterruptedException ignored) {
                }
            }
            // Interrupts are swallowed and the loop only exits once the flag is true, so this
            // always returns true.
            ret = frameReady;
        }
        return ret;
    }

    @Override
    protected final void release() {
        super.release();
        // This is null for layers built from a file path, so only a copied resource file is meant
        // to be removed.
        FileUtils.deleteFile(this.filePath);
        if (gifDecoder != null) {
            gifDecoder.release();
            gifDecoder = null;
        }
    }

    /**
     * 设置当前GIF的呈现时间跨度
     *
     * @param startTimeUs 开始时间. 从0开始的微妙时间值
     * @param endTimeUs   结束时间.
     */
    @Override
    public void setDisplayTimeRange(long startTimeUs, long endTimeUs) {
        super.setDisplayTimeRange(startTimeUs, endTimeUs);
        // Local copies of the window for uploadFrame, which uses them to gate and offset the GIF
        // time.
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }

    /**
     * 设置缩放值;
     *
     * @param scale
     */
    @Override
    public void setScale(float scale) {
        // The scale is relative to the GIF's pixel size, e.g. a 200x100 GIF at 1.5 becomes
        // 300x150.
        setScaledValue(textureWidth * scale, textureHeight * scale);
    }

    @Override
    public void setScale(float sx, float sy) {
        setScaledValue(textureWidth * sx, textureHeight * sy);
    }
}
