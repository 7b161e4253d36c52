/*
 * Sends every upload call to each uploader in a list, in list order, so a proxy handler needs only
 * one uploader. The list is kept as the reference passed in, not copied. An exception from one
 * uploader stops delivery to the rest.
 */
package com.brareto.stats;

import java.util.List;
import java.util.Map;

public class StatsEventUploaderGroupProxy implements StatsEventUploader {
    private final List<StatsEventUploader> realList;

    public StatsEventUploaderGroupProxy(List<StatsEventUploader> realList) {
        this.realList = realList;
    }

    @Override
    public void uploadException(Throwable exception) {
        for (StatsEventUploader statsEventUploader : realList) {
            statsEventUploader.uploadException(exception);
        }
    }

    @Override
    public void uploadMultiParam(String eventKey, Map<String, Object> params) {
        // The same params map instance goes to every uploader, so one that changes the map changes
        // what the later ones see.
        for (StatsEventUploader statsEventUploader : realList) {
            statsEventUploader.uploadMultiParam(eventKey, params);
        }
    }

    @Override
    public void uploadNoParam(String eventKey) {
        for (StatsEventUploader statsEventUploader : realList) {
            statsEventUploader.uploadNoParam(eventKey);
        }
    }

    @Override
    public void uploadSingleParam(String eventKey, String param) {
        for (StatsEventUploader statsEventUploader : realList) {
            statsEventUploader.uploadSingleParam(eventKey, param);
        }
    }
}
