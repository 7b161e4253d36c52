/*
 * Detaches the seeking, playback and compile callbacks from the shared NvsStreamingContext by
 * setting each to null, then clears its cached resources.
 */
package com.brareto.meishe;

import com.meicam.sdk.NvsStreamingContext;

public class PlaybackCallbackReset {

    public static void clearCallbacks(){
        NvsStreamingContext.getInstance().setSeekingCallback(null);
        NvsStreamingContext.getInstance().setPlaybackCallback(null);
        NvsStreamingContext.getInstance().setPlaybackCallback2(null);
        NvsStreamingContext.getInstance().setCompileCallback(null);
        NvsStreamingContext.getInstance().setCompileCallback2(null);
        NvsStreamingContext.getInstance().clearCachedResources(true);
    }
}
