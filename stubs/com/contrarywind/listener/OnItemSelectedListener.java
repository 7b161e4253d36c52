// Stand-in for WheelView / Android-PickerView (not served by any registry): a scrollable wheel of text items.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
