/*
 * Adds a list of T to the envelope; it stays null unless it is set.
 */
package com.brareto.network.template.result;

import java.util.List;

/**
 * Answer whose payload is the list.
 */
public class ResultList<T> extends MainBaseResult {
    public List<T> list;
}
