/*
 * Builds an effects composition on an AeEngine. Callers add a first video layer, at most one
 * second layer from a drawable, a third MV layer with alpha and sound files, and bitmap or logo
 * layers. prepare then reads the duration and rejects content that is too long or too large.
 * getFrame fills a caller buffer for a given time, wrapping when looping. retain and release count
 * users, and the engine is released once the count falls to zero or below, with finalize also
 * calling release.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LSOAeCompositionAsset extends LSOAsset {

    private d.d.a.a drawable;

    private boolean hasSecondLayer = false;
    private boolean prepared = false;
    /**
     * Turned off by a successful addFirstLayer and passed to the engine in prepare, so
     * addFirstLayer has to be called before prepare to take effect.
     */
    private boolean firstLayerEnabled = true; // default yes
    private boolean looping = true;
    private long durationUs = 0L;

    /**
     * Raised by retain and lowered by release; released keeps the engine from being released
     * twice.
     */
    private AtomicInteger refCount = new AtomicInteger(0);
    private AtomicBoolean released = new AtomicBoolean(false);

    private AeEngine engine = null;

    public LSOAeCompositionAsset() {
        engine = new AeEngine();
    }

    protected final int getCompositionWidth() {
        if (engine != null) {
            return engine.getWidth();
        }
        // 640 is used while no engine exists.
        return 640;
    }

    protected final int getCompositionHeight() {
        if (engine != null) {
            return engine.getHeight();
        }
        return 640;
    }

    /**
     * 内容是否结束
     *
     * @param time 以微秒为单位
     * @return false -- 未结束  true -- 结束
     */
    protected synchronized final boolean isPastEnd(long time) {
        return !looping && time > durationUs;
    }


    protected synchronized final boolean getFrame(byte[] buf, long time) {
        boolean ret = false;
        if (engine != null) {
            // A time exactly equal to the duration is not wrapped. A looping asset wraps by whole
            // durations, e.g. duration 3000000 and time 7500000 gives 1500000. A non-looping asset
            // past its end returns false and leaves the buffer untouched.
            if (time > durationUs ) {
                if (looping) {
                    while (time > durationUs) {
                        time -= durationUs;
                    }
                    ret = engine.getFrame(buf, time);
                }
            } else{
                ret=engine.getFrame(buf,time);
            }
        }
        return ret;
    }

    public BitmapLayer addBitmapLayer(Bitmap bitmap) {
        if (engine != null && !engine.isReleased() && bitmap != null) {
            return engine.addBitmapLayer(bitmap);

        } else {
            LSOLog.e("LSOAeCompositionAsset \u589e\u52a0\u56fe\u7247\u56fe\u5c42\u5931\u8d25...");
            return null;
        }
    }

    public BitmapLayer addBitmapLayer(ArrayList bitmaps, long durationUS, boolean loop) {
        if (engine != null && !engine.isReleased() && bitmaps != null) {
            return engine.addBitmapLayer(bitmaps, durationUS, loop);
        } else {
            LSOLog.e("LSOAeCompositionAsset \u589e\u52a0\u56fe\u7247\u56fe\u5c42\u5931\u8d25...");
            return null;
        }
    }

    public void setLooping(boolean loop) {
        looping = loop;
    }

    public AEVideoLayer addFirstLayer(String filePath) throws IOException {
        if (engine != null && !engine.isReleased() && FileUtils.fileExist(filePath)) {
            AEVideoLayer layer= engine.addFirstLayer(filePath);
            if(layer!=null){
                firstLayerEnabled = false;
            }
            return layer;
        }
        return null;
    }

    public AEMVLayer addThirdLayer(String alphaFilePath, String soundFilePath) {
        AEMVLayer mvLayer = null;
        if (engine != null && !engine.isReleased() && alphaFilePath != null && soundFilePath != null) {
            mvLayer = engine.addThirdLayer(alphaFilePath, soundFilePath);
            if(mvLayer==null){
                LSOLog.e("LSOAeCompositionAsset addThirdLayer MV Video error.");
            }

        }
        return mvLayer;
    }

    public AEJsonLayer addSecondLayer(d.d.a.a drawable) {

        // Only one second layer is accepted; the check uses hasSecondLayer, which is set only on
        // success, so a failed call can be retried.
        if (hasSecondLayer) {
            LSOLog.e("\u5df2\u7ecf\u589e\u52a0\u7b2c\u4e8c\u5c42(AE\u56fe\u5c42). \u8bf7\u786e\u8ba4\u4f60\u7684\u589e\u52a0\u987a\u5e8f.");
            return null;
        }

        AEJsonLayer jsonLayer = null;
        if (engine != null && !engine.isReleased()) {
               jsonLayer= engine.addSecondLayer(drawable);
               if(jsonLayer==null){
                   LSOLog.e("LSOAeCompositionAsset addSecondLayer error.");
               }
               hasSecondLayer=(jsonLayer!=null);
               // The drawable is stored even when the engine returned no layer, so getDrawable
               // returns it either way.
               this.drawable=drawable;
        }
        return jsonLayer;
    }

    public BitmapLayer addLogoLayer(Bitmap bitmap, LSOLayerPosition xy) {
        BitmapLayer bitmapLayer=null;
        if (engine != null && !engine.isReleased() && bitmap != null) {
           bitmapLayer= engine.addLogoLayer(bitmap, xy);
        } else {
            LSOLog.e("LSOAeCompositionAsset \u589e\u52a0\u56fe\u7247\u56fe\u5c42\u5931\u8d25...");
        }
        return bitmapLayer;
    }

    protected final boolean isFirstLayerEnabled() {
        return firstLayerEnabled;
    }

    public d.d.a.a getDrawable() {
        return drawable;
    }

    /**
     * 准备ae资源, 获取时长并检查时长和分辨率.
     *
     * @return true 准备ok, 可以执行后续操作; false 准备失败
     */
    public boolean prepare() {
        boolean ret = false;
        // The duration has to be read here before getFrame and isPastEnd can give meaningful
        // results.
        if (engine != null && engine.prepare()) {
            this.durationUs = engine.getDurationUs();
            engine.setFirstLayerEnabled(firstLayerEnabled);
            // More than 30 s is rejected outright; more than 15 s is also rejected when the area
            // exceeds 1280*720 = 921600 pixels, e.g. 1920x1080 = 2073600 fails at 20 s but passes
            // at 10 s.
            if (durationUs > 1000 * 1000 * 30) {
                LSOLog.e("LSOAeCompositionAsset current not support duration >30s.\u5927\u4e8e30\u79d2\u4e0d\u652f\u6301; " +
                        "\u6216");
                ret=false;
            } else if (durationUs > 1000 * 1000 * 15 && ( getCompositionWidth() * getCompositionHeight()) > 1280 * 720) {
                LSOLog.e("LSOAeCompositionAsset \u8d44\u6e90\u8bf7\u52ff\u5927\u4e8e 720P.");
                ret=false;
            } else {
                ret=true;
            }
        }
        return ret;
    }

    protected final void retain() {
        synchronized (this) {
            refCount.set(refCount.get() + 1);
        }
    }

    @Override
    public void release() {
        // With a count of 1 this reaches 0 and releases the engine; a release without any retain
        // gives -1 and also releases it.
        int count = refCount.get() - 1;
        refCount.set(count);
        if (count <= 0 && !released.get()) {
            if (engine != null) {
                engine.release();
            }
            LSOLog.d("LSOAeCompositionAsset released...");
            released.set(true);
        }

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // A collected asset releases itself here; the released flag keeps this from releasing the
        // engine a second time.
        release();
        LSOLog.d("LSOAeCompositionAsset finalize...");
    }

    public void startAeRender() {
        // prepare runs again here, so its checks decide whether rendering starts.
        if (prepare()) {
            engine.startRender();
        }
    }
}
