/*
 * Stand-in for com.contrarywind:wheelview (Android-PickerView 4.1.x), which the registries reached
 * here do not serve. Only what the app's callers use.
 */
package com.contrarywind.adapter;

/** The items a {@link com.contrarywind.view.WheelView} shows. */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
