/*
 * One entry, per level, of the free-chance list that getDubFreeList returns.
 */
package com.brareto.pay.model;

// 免费可观项目对象
public class ResponseDubFreeItem {

    public int level;
    public int free_amount;
    public String level_desc;
}
