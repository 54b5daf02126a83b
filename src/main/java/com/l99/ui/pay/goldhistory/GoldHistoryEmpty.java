/*
 * Declares an empty public class with no fields or methods.
 */
package com.l99.ui.pay.goldhistory;

public class GoldHistoryEmpty {
}
