package com.l99.ui.find.adapter;

import com.l99.bed.R;

/**
 * Level badge of a user, one constant per level drawable: the name "level_<n>" matches the
 * drawable of level n (1 to 9).
 */
public enum LevelIcon {
    level_1(R.drawable.level_1),
    level_2(R.drawable.level_2),
    level_3(R.drawable.level_3),
    level_4(R.drawable.level_4),
    level_5(R.drawable.level_5),
    level_6(R.drawable.level_6),
    level_7(R.drawable.level_7),
    level_8(R.drawable.level_8),
    level_9(R.drawable.level_9);

    private final int resId;

    LevelIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
