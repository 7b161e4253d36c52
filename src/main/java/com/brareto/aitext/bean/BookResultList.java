/*
 * Response envelope adding a typed data list to the base result fields.
 */
package com.brareto.aitext.bean;

import com.brareto.network.template.result.MainBaseResult;

import java.util.List;

public class BookResultList<T> extends MainBaseResult {
    public List<T> data;
}
