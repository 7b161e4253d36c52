/*
 * Per-task cancel handle: cancel() marks the task cancelled and aborts the OkHttp call attached
 * through setCall, if one has been attached yet.
 */
package com.brareto.network.optional.download;

/**
 * <p>类名称：CallHolder</p>
 * <p>描    述：下载请求的请求对象，用于取消下载任务。</p>
 */
public class CallHolder {

    private okhttp3.Call call;

    private boolean cancelled;

    public void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCall(okhttp3.Call call) {
        this.call = call;
    }
}
