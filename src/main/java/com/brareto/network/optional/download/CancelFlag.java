/*
 * Mutable CancelSignal that doDownload sets to true once writing ends, which ends the
 * ProgressPoller loop.
 */
package com.brareto.network.optional.download;

/**
 * <p>类名称：CancelFlag</p>
 * <p>描    述：下载取消标识</p>
 */
public class CancelFlag implements CancelSignal {
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
