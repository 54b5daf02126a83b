/*
 * The label field is never assigned here, so getLabel returns null.
 */
package com.l99.msg.text;

public class LabelHolder {
    private String label;

    public String getLabel() {
        return this.label;
    }
}
