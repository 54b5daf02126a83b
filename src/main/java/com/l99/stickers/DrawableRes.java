/*
 * Named int constants holding the consecutive values 2130903040 to 2130903080 in declaration
 * order, which is also name order. As compile-time constants they are copied into callers at
 * compile time, so a changed value reaches a caller only once that caller is recompiled.
 */
package com.l99.stickers;

public final class DrawableRes {

    public static final int bg_sketch = 2130903040;
    public static final int btn_rotate_n = 2130903041;
    public static final int btn_rotate_p = 2130903042;
    public static final int delete_n = 2130903043;
    public static final int delete_p = 2130903044;
    /**
     * filter1 to filter6 take 2130903045 to 2130903050, one apart, so filter3 equals filter1 + 2.
     */
    public static final int filter1 = 2130903045;
    public static final int filter2 = 2130903046;
    public static final int filter3 = 2130903047;
    public static final int filter4 = 2130903048;
    public static final int filter5 = 2130903049;
    public static final int filter6=2130903050;
    public static final int filter_background=2130903051;
    public static final int gray_marsk=2130903052;
    public static final int icon_choose_filter=2130903053;
    public static final int icon_choose_picture=2130903054;
    public static final int icon_close=2130903055;
    public static final int icon_filter_ok=2130903056;
    public static final int icon_stickers=2130903057;
    public static final int icon_type_pic=2130903058;
    public static final int inkwell=2130903059;
    public static final int lock=2130903060;
    public static final int nofilter=2130903061;
    public static final int stickers_button_close=2130903062;
    public static final int stickers_button_rotation=2130903063;
    /**
     * tie_01 to tie_14 run from 2130903064 to 2130903077, so tie_n equals tie_01 + n - 1; tie_05
     * is 2130903068.
     */
    public static final int tie_01=2130903064;
    public static final int tie_02=2130903065;
    public static final int tie_03=2130903066;
    public static final int tie_04=2130903067;
    public static final int tie_05=2130903068;
    public static final int tie_06=2130903069;
    public static final int tie_07=2130903070;
    public static final int tie_08=2130903071;
    public static final int tie_09=2130903072;
    public static final int tie_10=2130903073;
    public static final int tie_11=2130903074;
    public static final int tie_12=2130903075;
    public static final int tie_13=2130903076;
    public static final int tie_14=2130903077;
    public static final int top_close_n=2130903078;
    public static final int top_close_p=2130903079;
    public static final int valencia=2130903080;

}
