package com.l99.widget.pickerview;

/**
 * Told of the three digits chosen in a {@link PickerDialog}, from the hundreds to the units.
 */
public interface OnPickerSelectListener {
    void onClick(String hundreds, String tens, String units);
}
