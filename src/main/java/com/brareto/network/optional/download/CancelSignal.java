/*
 * Read-only stop flag that ProgressPoller polls between progress reports.
 */
package com.brareto.network.optional.download;

public interface CancelSignal {

    boolean isCancelled();
}
