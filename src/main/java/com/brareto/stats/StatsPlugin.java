/*
 * Sets up a statistics backend with the application and channel, gives its uploader, and takes a
 * user id.
 */
package com.brareto.stats;

import android.app.Application;

/**
 * One statistics service plugged into Stats.
 */
public interface StatsPlugin {
    void preInit(Application application, String channel);

    void init(Application application, String channel, boolean debug);

    StatsEventUploader getStatsEventUploader();

    void setUserId(String userId);
}
