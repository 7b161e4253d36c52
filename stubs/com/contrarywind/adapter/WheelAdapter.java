// Stand-in for WheelView / Android-PickerView (not served by any registry): a scrollable wheel of text items.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
