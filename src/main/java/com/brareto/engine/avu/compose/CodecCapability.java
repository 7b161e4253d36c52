/*
 * Queries the device's encoders for a MIME type and works out settings they can encode.
 * findEncoder picks the first encoder that lists the type, and getVideoCapability copies that
 * encoder's ranges, color formats and bitrate modes into a VideoCapability.
 * isConfigurationSupported instead creates and configures a real encoder, and
 * findSupportedFrameRate repeats that probe at lower rates taken from nextFrameRate. getVideoSize
 * and alignSize shrink a size toward the encoder's width and height limits, aligned to 4 pixels.
 * Lookups enumerate the codec list again on every call; no state is kept between calls.
 */
package com.brareto.engine.avu.compose;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;
import android.util.Range;
import android.util.Size;

/**
 * 给定分辨率和帧率, 探测是否可编码
 * 若不可编码，则向下取整的方式寻找可用帧率
 * */
public class CodecCapability {
    private static final String TAG = "AVMODULE/Capability";

    /**
     * Plain snapshot filled by fillCapability: the four ranges are stored as returned by the
     * platform, while colorFormats is a separate copy of the encoder's array.
     */
    public static class VideoCapability {
        public Range<Integer> widths;
        public Range<Integer> heights;
        public Range<Integer> frameRates;
        public Range<Integer> bitrateRange;
        public int[] colorFormats;

        public boolean vbrSupported;
        public boolean cbrSupported;
        public boolean cqSupported;

        /**
         * 获取的是benchmarked point=(mb-per-sec, mb-per-frame, frame-rate)不一定等于支持的帧率范围区间
         * 存在着不是每个宽度都能达到最高帧率
         * */
        @Override
        public String toString() {
            // Requires all four ranges to be set; a snapshot that fillCapability left partly empty
            // fails here with a NullPointerException.
            String widthStr = "width[" + widths.getLower() + ", " + widths.getUpper() + "] ";
            String heightStr = "height[" + heights.getLower() + ", " + heights.getUpper() + "] ";
            String frameRatesStr = "fps[" + frameRates.getLower() + ", " + frameRates.getUpper() + "] ";
            String bitrateRangeStr = "bitrate[" + bitrateRange.getLower() + ", " + bitrateRange.getUpper() + "] ";
            return "{ " + widthStr + heightStr + frameRatesStr + bitrateRangeStr + " }";
        }
    }

    /**
     * @return 编码器
     * */
    public static MediaCodecInfo findEncoder(String mimeType) {
        MediaCodecInfo result = null;

        /*
         * 获取所有的编码器
         * */
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();
        // Returns the first encoder in enumeration order that lists the type, compared
        // case-insensitively; if none matches, the method returns null.
        for (MediaCodecInfo info : codecInfos) {
            if (info.isEncoder()) {
                String[] supportedTypes = info.getSupportedTypes();

                // 获取支持mime类型的编码器
                for (String type : supportedTypes) {
                    if (type.equalsIgnoreCase(mimeType)) {
                        return info;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 获取给定帧率的下一个可能帧率, 目前顺序是120, 60, 30, 25, 24
     * */
    public static Integer nextFrameRate(int frameRate) {
        // Steps down a fixed ladder of 120, 60, 30, 25 and 24: 90 gives 60, 30 gives 25 and 25
        // gives 24. Anything at or below 24 gives null, which ends the search in
        // findSupportedFrameRate.
        if (frameRate > 120)
            return 120;
        if (frameRate > 60)
            return 60;
        if (frameRate > 30)
            return 30;
        if (frameRate > 25)
            return 25;
        if (frameRate > 24)
            return 24;

        return null;
    }

    /**
     * 计算出真预览大小的一半, 且能被4整除, 所有像素计算都对齐到4像素(也有偶数对齐, 2像素对齐, 8像素对齐等, 看需求)
     * 取中间值
     * */
    public static Size alignSize(Size size, MediaCodecInfo.VideoCapabilities videoCapabilities) {

        /*
         * 设备能支持的宽、高最小尺寸
         * */
        int widthLower = videoCapabilities.getSupportedWidths().getLower();
        int heightLower = videoCapabilities.getSupportedHeights().getLower();

        /*
         * 真预览分辨率的中间值大小(除2)
         * */
        int width = size.getWidth() / 2;
        int height = size.getHeight() / 2;

        /*
         * 对齐, 取中
         * */
        int encodeWidth = (width / 4 * 4);
        // Integer division truncates each side to a multiple of 4: a 1078x1920 input halves to
        // 539x960, which becomes 536x960.
        int encodeHeight = (height / 4 * 4);

        /*
         * 取中后的尺寸不能小于设备支持的最小宽高
         * */
        if (encodeWidth >= widthLower && encodeHeight >= heightLower) {

            return new Size(encodeWidth, encodeHeight);
        }

        // Returns null when either aligned side falls below the encoder's minimum width or height.
        return null;
    }

    /**
     * 编码器不支持请求的帧率时, 依次降低帧率继续探测
     * 没有可用帧率时返回null
     * */
    public static Integer findSupportedFrameRate(int width, int height, int frameRate, String mimeType) {
        /*
         * 默认探测帧率合法
         * */
        Integer rate = frameRate;

        /*
         * 探测是否合法
         * */
        boolean supported = isConfigurationSupported(width, height, frameRate, mimeType);

        /*
         * 不合法的话换合法的帧率
         * */
        while (rate != null && !supported) {
            // The first probe uses the requested rate, and each retry moves one step down the
            // ladder. A failing 50 probes 30, then 25, then 24, and then stops with null without
            // another probe.
            rate = nextFrameRate(rate);
            supported = rate != null && isConfigurationSupported(width, height, rate, mimeType);
        }

        // Returns the first rate that configured successfully, or null when none did; each probe
        // builds and releases a real encoder.
        return rate;
    }

    /**
     * 获取编码器支持的视频尺寸
     * 不支持时按最大宽高等比缩放, 并对齐到4像素
     * */
    public static Size getVideoSize(int width, int height, int fps, String mimeType) {
        MediaCodecInfo mediaCodecInfo = findEncoder(mimeType);
        if (mediaCodecInfo == null) {
            Log.e(TAG, "<getVideoCapability> fail to get codec info, mimeType=" + mimeType);
            return null;
        }

        MediaCodecInfo.CodecCapabilities codecCapa = mediaCodecInfo.getCapabilitiesForType(mimeType);
        MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapa.getVideoCapabilities();

        // Tries the requested size first, then one scaled-down size that fits the encoder's
        // maximum width and height. Returns null when the rate exceeds the encoder's top rate or
        // when neither size passes areSizeAndRateSupported.
        Integer upperFps = videoCapabilities.getSupportedFrameRates().getUpper();

        if (fps > upperFps) {
            Log.e(TAG, "合成帧数超过了最大帧数限制:最大" + videoCapabilities.getSupportedFrameRates().getUpper() + "，合成帧数:" + fps);
            return null;
        }

        if (videoCapabilities.areSizeAndRateSupported(width, height, fps)) {
            return new Size(width, height);
        }
        int upperW = videoCapabilities.getSupportedWidths().getUpper();
        int upperH = videoCapabilities.getSupportedHeights().getUpper();

        int encodeW;
        int encodeH;

        // 保持等比缩放
        if ((long) width * upperH > (long) height * upperW) {
            // The long cross-multiplication compares width/height with upperW/upperH without int
            // overflow, and a relatively wider source is limited by its width. For 3840x2160
            // against limits of 1920x1088: 3840*1088 = 4177920 > 2160*1920 = 4147200, so encodeW =
            // 1920 and encodeH = 2160*0.5 = 1080, already a multiple of 4.
            encodeW = Math.min(width, upperW);
            encodeH = (int) (height * ((encodeW * 1.0f) / width)) / 4 * 4;
        } else {
            // A taller or equally shaped source is limited by its height instead. Only the derived
            // side is aligned down to 4; the limiting side keeps its value.
            encodeH = Math.min(height, upperH);
            encodeW = (int) (width * ((encodeH * 1.0f) / height)) / 4 * 4;
        }

        // Only this one scaled candidate is checked; if the encoder rejects it at this rate, the
        // method returns null.
        if (videoCapabilities.areSizeAndRateSupported(encodeW, encodeH, fps)) {
            return new Size(encodeW, encodeH);
        }

        return null;
    }

    /**
     * 获取视屏能力
     * */
    public static VideoCapability getVideoCapability(String mimeType) {
        MediaCodecInfo mediaCodecInfo = findEncoder(mimeType);
        if (mediaCodecInfo == null) {
            Log.e(TAG, "<getVideoCapability> fail to get codec info, mimeType=" + mimeType);
            return null;
        }

        MediaCodecInfo.CodecCapabilities codecCapa = mediaCodecInfo.getCapabilitiesForType(mimeType);

        VideoCapability videoCapa = new VideoCapability();
        // fillCapability swallows IllegalArgumentException, so the returned object may still have
        // some fields null or false.
        fillCapability(codecCapa, videoCapa);

        return videoCapa;
    }

    @SuppressWarnings("ConstantConditions")
    private static void fillCapability(MediaCodecInfo.CodecCapabilities src_capa, VideoCapability dst_capa) {
        try {
            MediaCodecInfo.VideoCapabilities videoCapabilities = src_capa.getVideoCapabilities();

            dst_capa.widths = videoCapabilities.getSupportedWidths();
            dst_capa.heights = videoCapabilities.getSupportedHeights();
            dst_capa.frameRates = videoCapabilities.getSupportedFrameRates();
            dst_capa.bitrateRange = videoCapabilities.getBitrateRange();

            // The color format list is copied, so changes to the snapshot's array do not reach the
            // codec's capabilities.
            int[] src = src_capa.colorFormats;
            dst_capa.colorFormats = new int[src.length];
            System.arraycopy(src, 0, dst_capa.colorFormats, 0, src.length);

            MediaCodecInfo.EncoderCapabilities encoderCapabilities = src_capa.getEncoderCapabilities();
            dst_capa.vbrSupported = encoderCapabilities.isBitrateModeSupported(
                    MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
            dst_capa.cbrSupported = encoderCapabilities.isBitrateModeSupported(
                    MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            dst_capa.cqSupported = encoderCapabilities.isBitrateModeSupported(
                    MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
        } catch (IllegalArgumentException e) {
            // On IllegalArgumentException the fields assigned so far stay set, and the rest keep
            // their defaults.
            e.printStackTrace();
            Log.e(TAG, "<getVideoCapability> [argueExpt] fail to get capabilites");
        }
    }

    /**
     * 通过编码支持探测
     * */
    public static boolean isConfigurationSupported(int width, int height, int frameRate, String mimeType) {
        boolean result = false;
        MediaFormat format;
        MediaCodec codec = null;
        try {
            // Probes by actually configuring an encoder from createEncoderByType; a successful
            // configure is the only path to true.
            codec = MediaCodec.createEncoderByType(mimeType);
            format = MediaFormat.createVideoFormat(mimeType, width, height);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);

            // Surface input is requested when the first matching encoder lists
            // COLOR_FormatSurface; otherwise flexible YUV 420 is requested.
            VideoCapability videoCapability = CodecCapability.getVideoCapability(mimeType);
            boolean surpportedSurface = false;
            if (videoCapability != null) {
                int[] colorFormats = videoCapability.colorFormats;
                for (int colorFormat : colorFormats) {
                    if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface) {
                        surpportedSurface = true;
                        break;
                    }
                }
            }
            if (surpportedSurface) {
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            } else {
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            }
            // Bitrate is 12 bits per pixel, capped at 4,000,000 and then clamped into the
            // encoder's range. 640x480 gives 3,686,400, while 1280x720 gives 11,059,200 and is cut
            // to 4,000,000.
            int rate = Math.min(width * height * 12, 4000000);
            if (videoCapability != null) {
                rate = Math.min(rate, videoCapability.bitrateRange.getUpper());
                rate = Math.max(rate, videoCapability.bitrateRange.getLower());
            }
            format.setInteger(MediaFormat.KEY_BIT_RATE, rate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);

            try {
                // A rejected configuration raises CodecException and leaves result false. Any
                // other exception, including a failed createEncoderByType, is dropped by the outer
                // catch with the same false result.
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                result = true;
            } catch (MediaCodec.CodecException e) {
                Log.e(TAG, "Failed to configure encoder with frame rate " + frameRate, e);
            }
        } catch (Exception e) {
            // ignore
        } finally {
            // Releasing in finally frees the probe encoder on every path, whether configure
            // succeeded or failed.
            if (codec != null) {
                codec.release();
            }
        }

        return result;
    }

}
