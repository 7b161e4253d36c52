/*
 * Declares one event that uploads its String argument as the single parameter.
 */
package com.brareto.ss_stats.stats_inter;

import com.brareto.stats.anno.SingleParamEvent;

public interface VocalOverArtistStats {
    @SingleParamEvent("Vocal_over_artis")
    void reportVocalOverArtist(String value);
}
