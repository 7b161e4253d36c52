/*
 * Four calls a statistics backend implements: an exception, or an event key with none, one or many
 * parameters.
 */
package com.brareto.stats;

import java.util.Map;

/**
 * Sends events to one statistics service.
 */
public interface StatsEventUploader {
    void uploadException(Throwable exception);

    void uploadMultiParam(String eventKey, Map<String, Object> params);

    void uploadNoParam(String eventKey);

    void uploadSingleParam(String eventKey, String param);
}
