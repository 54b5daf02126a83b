package com.l99.dovebox.common.contant;

/**
 * Clears the placeholder markers of a dashboard title or text for a list row.
 */
public final class DashboardPattern {

    /**
     * Breaks become newlines; anchor and image markers are dropped (see PlaceholderTextUtils).
     */
    public static String clear(String placeholderText) {
        return PlaceholderTextUtils.toPlainText(placeholderText);
    }
}
