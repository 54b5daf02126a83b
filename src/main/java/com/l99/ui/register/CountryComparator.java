/*
 * Orders Country entries by index letter alone and returns -1, 0 or 1 from a char comparison.
 * Countries with the same letter compare equal, so the sort decides their relative order.
 */
package com.l99.ui.register;

import java.util.Comparator;

class CountryComparator implements Comparator {

    final CSRegisterCountrySelectAct owner;

    CountryComparator(CSRegisterCountrySelectAct owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareLetters((Country) lhs, (Country) rhs);
    }

    public int compareLetters(Country firstLetter, Country secondLetter) {
        char letter1 = firstLetter.getLetter();
        char letter2 = secondLetter.getLetter();

        if (letter1 > letter2) {
            return 1;
        } else if (letter1 < letter2) {
            return -1;
        }
        return 0;
    }

}
