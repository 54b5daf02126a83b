/*
 * Holds a charm increase, a status, an info text and level details in final fields, so an instance
 * cannot change after the constructor sets them.
 */
package com.l99.nyx.data.dto;

public class CharmScoreboard {
    public final int inc;
    public final String status;
    public final String info;
    public final LevelInfo level_info;

    public CharmScoreboard(int inc, String status, String info, LevelInfo levelInfo) {
        super();
        this.inc = inc;
        this.status = status;
        this.info = info;
        this.level_info = levelInfo;
    }
}
