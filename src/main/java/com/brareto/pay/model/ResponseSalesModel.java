/*
 * Serializable sales-mode entry that getSaleModel returns as a list, with every field kept as a
 * string.
 */
package com.brareto.pay.model;

import java.io.Serializable;

public class ResponseSalesModel implements Serializable {

    public String id;
    public String title;
    public String sales_mode;
    public String remain_count;
    public String is_paid;
    public String sales_mode_desc;
}
