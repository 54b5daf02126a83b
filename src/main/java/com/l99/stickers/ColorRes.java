/*
 * Named int constants, many of them in _dark/_light pairs. As static final ints set from literals,
 * they are compile-time constants: the compiler copies each value into the code that reads it, so
 * a changed value reaches a caller only after that caller is recompiled. They can also serve as
 * switch case labels, and no two constants here share a value, so a switch over several of them
 * compiles. Declarations follow name order, not value order, so a value cannot be inferred from
 * its position.
 */
package com.l99.stickers;

public final class ColorRes {

    /**
     * Most abc_ entries lie between 2131558894 and 2131558903, but
     * abc_input_method_navigation_guard and abc_search_url_text_normal, _pressed and _selected
     * take the lower values 2131558401 to 2131558404.
     */
    public static final int abc_background_cache_hint_selector_material_dark=2131558894;
    public static final int abc_background_cache_hint_selector_material_light=2131558895;
    public static final int abc_color_highlight_material=2131558896;
    public static final int abc_input_method_navigation_guard=2131558401;
    public static final int abc_primary_text_disable_only_material_dark=2131558897;
    public static final int abc_primary_text_disable_only_material_light=2131558898;
    public static final int abc_primary_text_material_dark=2131558899;
    public static final int abc_primary_text_material_light=2131558900;
    public static final int abc_search_url_text=2131558901;
    public static final int abc_search_url_text_normal=2131558402;
    public static final int abc_search_url_text_pressed=2131558403;
    public static final int abc_search_url_text_selected=2131558404;
    public static final int abc_secondary_text_material_dark=2131558902;
    public static final int abc_secondary_text_material_light=2131558903;
    public static final int accent_material_dark=2131558406;
    public static final int accent_material_light=2131558407;
    public static final int background_floating_material_dark=2131558427;
    public static final int background_floating_material_light=2131558428;
    public static final int background_material_dark=2131558429;
    public static final int background_material_light=2131558430;
    public static final int bg_08ffffff=2131558432;
    public static final int bg_444444=2131558433;
    public static final int bg_555555=2131558434;
    public static final int bg_999999=2131558435;
    /**
     * bg_title, at 2131558454, stands apart from the other bg_ values, 2131558432 to 2131558435.
     */
    public static final int bg_title=2131558454;
    public static final int bright_foreground_disabled_material_dark=2131558481;
    public static final int bright_foreground_disabled_material_light=2131558482;
    public static final int bright_foreground_inverse_material_dark=2131558483;
    public static final int bright_foreground_inverse_material_light=2131558484;
    public static final int bright_foreground_material_dark=2131558485;
    public static final int bright_foreground_material_light=2131558486;
    public static final int button_material_dark=2131558499;
    public static final int button_material_light=2131558500;
    /**
     * The design_ entries take the consecutive values 2131558548 to 2131558556, and the dim_
     * entries continue from 2131558557 to 2131558560.
     */
    public static final int design_fab_shadow_end_color=2131558548;
    public static final int design_fab_shadow_mid_color=2131558549;
    public static final int design_fab_shadow_start_color=2131558550;
    public static final int design_fab_stroke_end_inner_color=2131558551;
    public static final int design_fab_stroke_end_outer_color=2131558552;
    public static final int design_fab_stroke_top_inner_color=2131558553;
    public static final int design_fab_stroke_top_outer_color=2131558554;
    public static final int design_snackbar_background_color=2131558555;
    public static final int design_textinput_error_color=2131558556;
    public static final int dim_foreground_disabled_material_dark=2131558557;
    public static final int dim_foreground_disabled_material_light=2131558558;
    public static final int dim_foreground_material_dark=2131558559;
    public static final int dim_foreground_material_light=2131558560;
    public static final int foreground_material_dark=2131558599;
    public static final int foreground_material_light=2131558600;
    public static final int highlighted_text_material_dark=2131558653;
    public static final int highlighted_text_material_light=2131558654;
    public static final int hint_foreground_material_dark=2131558655;
    public static final int hint_foreground_material_light=2131558656;
    /**
     * The material_ entries run consecutively from 2131558690 to 2131558701 in declared order.
     * Names sort as strings, so material_grey_50 comes after material_grey_300.
     */
    public static final int material_blue_grey_800=2131558690;
    public static final int material_blue_grey_900=2131558691;
    public static final int material_blue_grey_950=2131558692;
    public static final int material_deep_teal_200=2131558693;
    public static final int material_deep_teal_500=2131558694;
    public static final int material_grey_100=2131558695;
    public static final int material_grey_300=2131558696;
    public static final int material_grey_50=2131558697;
    public static final int material_grey_600=2131558698;
    public static final int material_grey_800=2131558699;
    public static final int material_grey_850=2131558700;
    public static final int material_grey_900=2131558701;
    public static final int primary_dark_material_dark=2131558732;
    public static final int primary_dark_material_light=2131558733;
    public static final int primary_material_dark=2131558734;
    public static final int primary_material_light=2131558735;
    public static final int primary_text_default_material_dark=2131558736;
    public static final int primary_text_default_material_light=2131558737;
    public static final int primary_text_disabled_material_dark=2131558738;
    public static final int primary_text_disabled_material_light=2131558739;
    public static final int ripple_material_dark=2131558757;
    public static final int ripple_material_light=2131558758;
    public static final int secondary_text_default_material_dark=2131558779;
    public static final int secondary_text_default_material_light=2131558780;
    public static final int secondary_text_disabled_material_dark=2131558781;
    public static final int secondary_text_disabled_material_light=2131558782;
    /**
     * The switch_thumb values do not rise with the declarations: the disabled and normal variants
     * use 2131558818 to 2131558821, while the plain variants use 2131558928 and 2131558929.
     */
    public static final int switch_thumb_disabled_material_dark=2131558818;
    public static final int switch_thumb_disabled_material_light=2131558819;
    public static final int switch_thumb_material_dark=2131558928;
    public static final int switch_thumb_material_light=2131558929;
    public static final int switch_thumb_normal_material_dark=2131558820;
    public static final int switch_thumb_normal_material_light=2131558821;
    /**
     * white has no _dark/_light counterpart.
     */
    public static final int white=2131558888;
}
