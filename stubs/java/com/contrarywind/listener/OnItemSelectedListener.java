/*
 * Stand-in for com.contrarywind:wheelview (Android-PickerView 4.1.x), which the registries reached
 * here do not serve. Only what the app's callers use.
 */
package com.contrarywind.listener;

/** Told the index of the item the user has brought to the middle of a WheelView. */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
