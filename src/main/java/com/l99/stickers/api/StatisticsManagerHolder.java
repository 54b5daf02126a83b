/*
 * Holds the single StatisticsManager, created when this class is first initialized through
 * getInstance.
 */
package com.l99.stickers.api;

class StatisticsManagerHolder {
    static final StatisticsManager INSTANCE = new StatisticsManager();
}
