/*
 * Turns byte progress into whole percent, e.g. 250 of 1000 gives onPercent(25); onError does
 * nothing and onComplete stays abstract.
 */
package com.brareto.network.optional.download;

/**
 * <p>类名称：ProgressAdapter</p>
 * <p>描    述：进度适配器，默认仅拦截百分比</p>
 */
public abstract class ProgressAdapter implements DownloadListener {
    @Override
    public void onProgress(long current, long total) {
        onPercent((int) (current * 100 / total));
    }

    @Override
    public void onError(Exception e) {

    }

    public void onPercent(int percent) {

    }
}
