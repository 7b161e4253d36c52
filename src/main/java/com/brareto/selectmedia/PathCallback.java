/*
 * Hands back the result path of asynchronous work; executeCrop passes null when the FFmpeg run
 * fails.
 */
package com.brareto.selectmedia;

/**
 * 路径回调 异步操作的返回值
 */
public interface PathCallback {


    void onResult(String path);
}
