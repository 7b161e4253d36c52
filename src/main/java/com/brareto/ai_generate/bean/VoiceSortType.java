/*
 * Holds a voice sort category: id, name, order number and timestamps, all as strings. It is
 * Serializable and has getters only, so its fields are filled by means outside this class.
 */
package com.brareto.ai_generate.bean;

import java.io.Serializable;

public class VoiceSortType implements Serializable {
    private String id;
    private String create_time;
    private String update_time;
    private String name;
    /**
     * Kept as a String, so any ordering by it is textual unless it is parsed first.
     */
    private String order_num;

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
