/*
 * Holds four integer rectangle edges together with the SwitchView they belong to; toString prints
 * only the four edges, not the view.
 */
package com.l99.widget.switchbutton;

import java.io.Serializable;

class CursorRectMsg implements Serializable {
    /**
     * Mutable, package-visible edge values; the constructor takes them in left, top, right, bottom
     * order.
     */
    int cLeft, cTop, cRight, cBottom;
    final SwitchView switchView;

    public CursorRectMsg(SwitchView switchView, int cLeft, int cTop, int cRight, int cBottom) {
        this.switchView = switchView;
        this.cLeft = cLeft;
        this.cTop = cTop;
        this.cRight = cRight;
        this.cBottom = cBottom;
    }

    @Override
    public String toString() {
        return "CursorRectMsg{" +
                "cLeft=" + cLeft +
                ", cTop=" + cTop +
                ", cRight=" + cRight +
                ", cBottom=" + cBottom +
                '}';
    }
}
