/*
 * Encodes a run of frames into an MP4 file using an AVC encoder whose input surface the caller may
 * supply. encode copies the parameters, clamps the bitrate, and calls prepareEncoder to configure
 * the codec, attach the surface, start the codec and open the muxer. Its loop then alternates
 * drainEncoder, which moves finished output into the muxer, with onProgress calls. A final
 * drainEncoder(true) signals end of input and waits for the end-of-stream buffer. release runs
 * last on every path, stopping the codec and muxer and calling onComplete, while cancel only sets
 * a flag that the loop checks.
 */
package com.brareto.engine.avu.compose;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;

import com.brareto.utils_standard.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

//这个方案需要将所有的视频全部逐帧渲染出来。并没有自动丢帧的能力，因此需要自行控制渲染时间来实现时间轴的辅助。
public class VideoEncoder {

    private MediaCodec codec;

    String outputPath;
    private MediaMuxer muxer;
    private int trackIndex;
    private boolean muxerStarted;
    private MediaCodec.BufferInfo bufferInfo;

    EncodeCallback callback;

    private int width = -1;
    private int height = -1;
    private int bitrate = -1;
    private int frameRate = 30;

    // cancel
    private boolean cancelled;

    /**
     * Pulls every ready output buffer into the muxer. With endOfStream false it returns as soon as
     * the codec has nothing ready within 10 ms; with true it first signals end of input, then
     * keeps waiting until a buffer carries the end-of-stream flag.
     */
    private void drainEncoder(boolean endOfStream) {
        if (endOfStream) {
            codec.signalEndOfInputStream();
        }

        ByteBuffer[] outputBuffers = codec.getOutputBuffers();
        while (true) {
            int encoderStatus = codec.dequeueOutputBuffer(bufferInfo, 10000);

            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    break;      // out of while
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = codec.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // should happen before receiving buffers, and should only happen once
                if (muxerStarted) {
                    throw new RuntimeException("format changed twice");
                }
                // The muxer track can only be added once the codec's actual output format is
                // known, so the muxer starts here. A second format change is rejected because a
                // started muxer cannot take a new track.
                MediaFormat newFormat = codec.getOutputFormat();
                Log.d("EncodeAndMuxTest", "encoder output format changed: " + newFormat);

                // now that we have the Magic Goodies, start the muxer
                trackIndex = muxer.addTrack(newFormat);
                muxer.start();
                muxerStarted = true;
            } else if (encoderStatus < 0) {
                Log.w("EncodeAndMuxTest", "unexpected result from encoder.dequeueOutputBuffer: " +
                        encoderStatus);
                // let's ignore it
            } else {
                ByteBuffer encodedData = outputBuffers[encoderStatus];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                            " was null");
                }

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config data was pulled out and fed to the muxer when we got
                    // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                    bufferInfo.size = 0;
                }

                if (bufferInfo.size != 0) {
                    if (!muxerStarted) {
                        throw new RuntimeException("muxer hasn't started");
                    }

                    // adjust the ByteBuffer values to match BufferInfo
                    encodedData.position(bufferInfo.offset);
                    encodedData.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, encodedData, bufferInfo);
                }

                // Each dequeued index is handed back, whether or not data was written, so the
                // codec can reuse the buffer.
                codec.releaseOutputBuffer(encoderStatus, false);

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        Log.w("EncodeAndMuxTest", "reached end of stream unexpectedly");
                    }
                    break;      // out of while
                }
            }
        }
    }

    private void prepareEncoder() {
        bufferInfo = new MediaCodec.BufferInfo();
        // Odd dimensions are reduced by one to keep them even: 1081x1921 becomes 1080x1920.
        if ((width & 0x01) == 1) {
            width -= 1;
        }
        if ((height & 0x01) == 1) {
            height -= 1;
        }
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        boolean surpportedSurface = false;
        CodecCapability.VideoCapability videoCapability = CodecCapability.getVideoCapability("video/avc");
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
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        // Requests one key frame per second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        try {
            codec = MediaCodec.createEncoderByType("video/avc");
        } catch(Exception e) {
            e.printStackTrace();
        }

        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        // The callback receives the configured codec before start. A non-null surface goes to
        // setInputSurface, which the platform allows only between configure and start, and only
        // for a persistent input surface.
        Surface surface = callback.createInputSurface(codec);
        if(surface != null) {
            codec.setInputSurface(surface);
        }

        codec.start();

        try {
            // The muxer opens after the codec starts but gets its track only later, in
            // drainEncoder, once the output format is known.
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException ioe) {
            throw new RuntimeException("MediaMuxer creation failed", ioe);
        }

        trackIndex = -1;
        muxerStarted = false;
    }

    /**
     * 停止
     */
    public void release() {
        try {
            // 停止一切 置空在来
            if (codec != null) {
                codec.stop();
                codec.release();
                codec = null;
            }
            if (muxer != null) {
                muxer.stop();
                muxer.release();
                muxer = null;
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
        // onComplete fires after every encode, including cancelled or failed runs, and passes the
        // configured path.
        if (callback != null) {
            callback.onComplete(outputPath);
        }
    }

    private static final File externalStorageDir = Environment.getExternalStorageDirectory();
    public void encode(EncodeParams encodeParams, EncodeCallback encodeCallback) {

        this.width = encodeParams.getWidth();
        this.height = encodeParams.getHeight();
        this.bitrate = encodeParams.getBitrate();
        // Clamps the requested bitrate into the first AVC encoder's range; without capability info
        // the value passes through unchanged.
        CodecCapability.VideoCapability videoCapability = CodecCapability.getVideoCapability("video/avc");
        if (videoCapability != null) {
            if (this.bitrate < videoCapability.bitrateRange.getLower()) {
                this.bitrate = videoCapability.bitrateRange.getLower();
            } else if (this.bitrate > videoCapability.bitrateRange.getUpper()) {
                this.bitrate = videoCapability.bitrateRange.getUpper();
            }
        }
        this.frameRate = encodeParams.getFrameRate();
        this.callback = encodeCallback;
        this.outputPath = encodeParams.getOutputPath();
        cancelled = false;
        try {
            prepareEncoder();
            // Frame count truncates rate times duration. At 30 fps for 2.5 s this gives 75
            // iterations; the last reports time 74/30 ≈ 2.47 and 98 percent, and then the extra
            // drain reports the full 2.5 and 100.
            int frameCount = (int) (frameRate * encodeParams.getDuration());
            for (int i = 0; i < frameCount; i++) {
                // A cancel takes effect only at the top of an iteration; the end-of-stream drain
                // and release still run afterwards.
                if (cancelled) {
                    break;
                }
                // 取出已编码的数据
                drainEncoder(cancelled);

                float time = 1.0f * i / frameRate;
                callback.onProgress(time, (int) (i * 100 / frameCount));
                if (i == frameCount - 1) {
                    if (time < encodeParams.getDuration()) {
                        drainEncoder(cancelled);
                        callback.onProgress(encodeParams.getDuration(), 100);
                    }
                }
            }
            // Signals end of input and blocks until the encoder emits its end-of-stream buffer, so
            // the muxer receives every encoded frame.
            drainEncoder(true);
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught here; other runtime exceptions propagate after
            // release has run.
            e.printStackTrace();
        } finally {
            // 停止一切 置空在来
            release();
        }
    }

    // 取消视频编码
    public void cancel() {
        cancelled = true;
    }
}
