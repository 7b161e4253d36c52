/*
 * Names the single kind of purchase the page can be opened for.
 */
package com.brareto.route.bean;

/**
 * What the VIP page is opened to sell.
 */
public enum PayType {
    TYPE_OPEN_BLACK_VIP
}
