/*
 * Immutable record of exp, level, level-up exp, an upgrade flag and a level text: every field is
 * final and set once in the constructor, so a changed value needs a new LevelInfo.
 */
package com.l99.nyx.data.dto;

public class LevelInfo {
    public final long exp;
    public final int level;
    public final long level_up_exp;
    public final boolean upgrade_flag;
    public final String level_desc;
    public LevelInfo(long exp, int level, long level_up_exp, boolean upgrade_flag, String level_desc) {
        super();
        this.exp = exp;
        this.level = level;
        this.level_up_exp = level_up_exp;
        this.upgrade_flag = upgrade_flag;
        this.level_desc = level_desc;
    }
}
