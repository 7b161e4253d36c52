/*
 * Holds encode settings built through EncodeParamsBuilder, whose build fills in a default bitrate.
 */
package com.brareto.engine.avu.compose;

public class EncodeParams {

    private String outputPath;

    private int width;

    private int height;

    private float duration;

    // 视频编码时，位率，表示一秒钟内视频的最大数据量。
    private int bitrate;
    /**
     * Defaults to 30 frames per second when setFrameRate is not called.
     */
    private int frameRate = 30;

    public int getBitrate() {
        return bitrate;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }

    public float getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public static class EncodeParamsBuilder {
        EncodeParams params = new EncodeParams();

        public EncodeParams build() {
            // The builder has no bitrate setter, so bitrate starts at 0 and is derived as 12 bits
            // per pixel, then raised to at least 4,000,000. For example, 1280x720 gives
            // 11,059,200, while 640x480 gives 3,686,400 and becomes 4,000,000.
            if (params.bitrate <= 0) {
                params.bitrate = params.width * params.height * 12;
            }
            if (params.bitrate < 4000000) {
                params.bitrate = 4000000;
            }
            // Returns the builder's single instance, so setters called after build change an
            // object that was already returned.
            return params;
        }

        public EncodeParamsBuilder setOutputPath(String outputPath) {
            params.outputPath = outputPath;
            return this;
        }

        public EncodeParamsBuilder setFrameRate(int frameRate) {
            params.frameRate = frameRate;
            return this;
        }

        public EncodeParamsBuilder setDuration(float duration) {
            params.duration = duration;
            return this;
        }

        public EncodeParamsBuilder setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }
    }

}
