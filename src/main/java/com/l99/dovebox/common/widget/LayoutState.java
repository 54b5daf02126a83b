/*
 * Holds row, column, spacing and gap values tied to one AdaptiveLayout.
 */
package com.l99.dovebox.common.widget;

class LayoutState {
    final AdaptiveLayout layout;
    int row;
    int column;
    int spacing;
    int gap;
    LayoutState(AdaptiveLayout layout) {
        this.layout = layout;
    }
}
