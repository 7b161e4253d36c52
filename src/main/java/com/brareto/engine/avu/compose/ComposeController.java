/*
 * Runs one VideoEncoder job on a background thread: prepare builds the thread without starting it,
 * start launches it, and cancel flags the encoder. The encoder is created inside the thread, so
 * calling cancel before that point has no effect.
 */
package com.brareto.engine.avu.compose;

/**
 * 编码器操作类
 */
public class ComposeController {
    private Thread thread;

    private static final ComposeController INSTANCE = new ComposeController();

    private VideoEncoder encoder;

    /**
     * 初始化视频编码，即：配置编码器参数
     */
    public void prepare(final EncodeParams params, final EncodeCallback callback) {
        thread = new Thread() {
            @Override
            public void run() {
                super.run();
                encoder = new VideoEncoder();
                encoder.encode(params, callback);
            }
        };
    }

    /**
     * 开始编码
     */
    public void start() {
        if (thread != null) {
            thread.start();
        }
    }

    /**
     * 取消视频编码
     */
    public void cancel() {
        if (encoder != null) {
            encoder.cancel();
        }
    }
}
