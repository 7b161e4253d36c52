/*
 * Fixes the subscriber to BookResultList responses, delivering their data list as the body.
 */
package com.brareto.aitext.bean;

import java.util.List;

public abstract class BookMainListSubscriber<T> extends BookMainSubscriber<BookResultList<T>, List<T>> {
}
