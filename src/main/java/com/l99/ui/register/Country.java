/*
 * Holds one list entry: its Chinese display name and the uppercase index letter it is grouped and
 * sorted under.
 */
package com.l99.ui.register;

public class Country {

    private String name;
    private char letter;

    public String getName() {
        return name;
    }

    public char getLetter() {
        return letter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLetter(char letter) {
        this.letter = letter;
    }
}
