/*
 * The name field is never assigned here, so getName returns null.
 */
package com.l99.msg.text;

public class NameHolder {
    private String name;

    public String getName() {
        return this.name;
    }
}
