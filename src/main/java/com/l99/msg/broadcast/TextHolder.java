/*
 * Wraps one string, exposed both as a public field and through getText.
 */
package com.l99.msg.broadcast;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
