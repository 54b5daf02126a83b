/*
 * Reporting hook that takes an integer group and a message string.
 */
package com.l99.widget;

/**
 * 报告
 * 
 * 
 */
public class Reporter {
    public void report(int group, String message) {
    }
}
