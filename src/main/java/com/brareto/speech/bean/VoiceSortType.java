/*
 * A read-only sort category whose id, name, order number and timestamps are all strings. Having no
 * setters, it must be filled another way, such as by deserialization.
 */
package com.brareto.speech.bean;

import java.io.Serializable;

public class VoiceSortType implements Serializable {

    private String create_time;
    private String id;
    private String name;
    private String order_num;
    private String update_time;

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
