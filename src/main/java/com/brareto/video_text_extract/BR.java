/*
 * Holds the data binding variable ids this module uses, 0 for _all and 1 for viewModel.
 */
package com.brareto.video_text_extract;

/**
 * Binding variable ids of this module's layouts.
 */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 1;
}
