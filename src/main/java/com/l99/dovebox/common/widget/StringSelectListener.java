package com.l99.dovebox.common.widget;

/**
 * Callback interface for string selection events.
 */
public interface StringSelectListener {

    /**
     * Called when an item is selected
     *
     *
     * @param value   selected value
     */
    void onStringSelected(String value);

}
