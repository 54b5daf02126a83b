/*
 * Holds attribute id arrays for custom views and the theme. Each array is paired with index
 * constants named Array_attr that give the position of one attribute inside that array. A view
 * reads its XML attributes by passing an array to Context.obtainStyledAttributes, then asking the
 * returned TypedArray for a value at a matching index. Every index must therefore stay below its
 * array's length and point at the right id. Within each group the constants are listed by name,
 * not by position.
 */
package com.l99;

/**
 * The class is final and has only static members, so it works as a constant table. Reordering an
 * array without updating its indexes makes views read the wrong attribute.
 */
public final class Styleable {
    /**
     * There is one attribute, so the only valid index is 0.
     */
    public static final int[] CircleFlowIndicator = new int[] {
        2130772030
    };
    public static final int CircleFlowIndicator_minSize = 0;
    /**
     * There are four ids. The last one, 2130772454, is also the last entry of Theme, so the same
     * attribute can be read through either array.
     */
    public static final int[] CountDownView = new int[] {
        2130772061, 2130772062, 2130772063, 2130772454
    };
    /**
     * Index 3 selects 2130772454, the same id that Theme_count_type selects at position 111.
     */
    public static final int CountDownView_count_type = 3;
    public static final int CountDownView_init_count = 2;
    public static final int CountDownView_show_init = 0;
    public static final int CountDownView_ticker_stop = 1;
    /**
     * There are two ids, read through DigitalView_digitalImg at 0 and DigitalView_bit at 1.
     */
    public static final int[] DigitalView = new int[] {
        2130772064, 2130772065
    };
    public static final int DigitalView_bit = 1;
    public static final int DigitalView_digitalImg = 0;
    /**
     * There are five ids. The constants below use each index from 0 to 4 once, and their listed
     * order does not follow the array.
     */
    public static final int[] Emojicon = new int[] {
        2130772074, 2130772075, 2130772076, 2130772077, 2130772078
    };
    public static final int Emojicon_emojiconAlignment = 1;
    public static final int Emojicon_emojiconSize = 0;
    public static final int Emojicon_emojiconTextLength = 3;
    public static final int Emojicon_emojiconTextStart = 2;
    public static final int Emojicon_emojiconUseSystemDefault = 4;
    /**
     * There are seven ids at indexes 0 to 6. The two rotate pivots and the two scale pivots sit
     * after the rotate, scale_x and scale_y values.
     */
    public static final int[] FluidImageView = new int[] {
        2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091, 2130772092
    };
    public static final int FluidImageView_rotate = 0;
    public static final int FluidImageView_rotate_px = 3;
    public static final int FluidImageView_rotate_py = 4;
    public static final int FluidImageView_scale_px = 5;
    public static final int FluidImageView_scale_py = 6;
    public static final int FluidImageView_scale_x = 1;
    public static final int FluidImageView_scale_y = 2;
    /**
     * There are seven ids, and ProgressBar2_progress_anim at 6 takes the last position.
     */
    public static final int[] ProgressBar2 = new int[] {
        2130772187, 2130772188, 2130772189, 2130772190, 2130772191, 2130772192, 2130772193
    };
    public static final int ProgressBar2_background_progress = 0;
    public static final int ProgressBar2_foreground = 1;
    public static final int ProgressBar2_progress_anim = 6;
    public static final int ProgressBar2_progress_gravity = 4;
    public static final int ProgressBar2_progress_init = 2;
    public static final int ProgressBar2_progress_max = 3;
    public static final int ProgressBar2_progress_orientation = 5;
    /**
     * There are ten ids at indexes 0 to 9. ProgressBarHeight is 5 and ProgressBarStyle is 4, so
     * read the constants by value, not by their listed order.
     */
    public static final int[] PullToRefreshHeader = new int[] {
        2130772215, 2130772216, 2130772217, 2130772218, 2130772219, 2130772220, 2130772221, 2130772222, 2130772223, 2130772224
    };
    public static final int PullToRefreshHeader_ptrHeaderBackground2 = 0;
    public static final int PullToRefreshHeader_ptrHeaderHeight = 1;
    public static final int PullToRefreshHeader_ptrHeaderTitleTextAppearance = 2;
    public static final int PullToRefreshHeader_ptrProgressBarColor = 3;
    public static final int PullToRefreshHeader_ptrProgressBarHeight = 5;
    public static final int PullToRefreshHeader_ptrProgressBarStyle = 4;
    public static final int PullToRefreshHeader_ptrPullText = 6;
    public static final int PullToRefreshHeader_ptrRefreshingText = 7;
    public static final int PullToRefreshHeader_ptrReleaseText = 8;
    public static final int PullToRefreshHeader_ptrSmoothProgressBarStyle = 9;
    /**
     * This is a single id, read at index 0.
     */
    public static final int[] PullToRefreshView = new int[] {
        2130772225
    };
    public static final int PullToRefreshView_ptrViewDelegateClass = 0;
    /**
     * The first id is smaller than the rest, so it sits at index 0 and slidingdrawer_orientation
     * takes that position. Handle through animateOnClick follow at 1 to 6.
     */
    public static final int[] SlidingDrawer = new int[] {
        2130771976, 2130772253, 2130772254, 2130772255, 2130772256, 2130772257, 2130772258
    };
    public static final int SlidingDrawer_allowSingleTap = 5;
    public static final int SlidingDrawer_animateOnClick = 6;
    public static final int SlidingDrawer_bottomOffset = 3;
    public static final int SlidingDrawer_content = 2;
    public static final int SlidingDrawer_handle = 1;
    public static final int SlidingDrawer_slidingdrawer_orientation = 0;
    public static final int SlidingDrawer_topOffset = 4;
    /**
     * As with SlidingDrawer, the lowest id comes first, and SlidingPager_position takes index 0.
     */
    public static final int[] SlidingPager = new int[] {
        2130771973, 2130772273, 2130772274, 2130772275, 2130772276
    };
    public static final int SlidingPager_grip = 1;
    public static final int SlidingPager_isAllowSingleTap = 3;
    public static final int SlidingPager_isAnimateOnClick = 4;
    public static final int SlidingPager_pager = 2;
    public static final int SlidingPager_position = 0;
    /**
     * There are sixteen ids, and the constants use every index from 0 to 15 exactly once.
     */
    public static final int[] SmoothProgressBar = new int[] {
        2130772277, 2130772278, 2130772279, 2130772280, 2130772281, 2130772282, 2130772283, 2130772284, 2130772285, 2130772286, 2130772287, 2130772288, 2130772289, 2130772290, 2130772291, 2130772292
    };
    public static final int SmoothProgressBar_spbStyle = 0;
    public static final int SmoothProgressBar_spb_background = 13;
    public static final int SmoothProgressBar_spb_color = 1;
    public static final int SmoothProgressBar_spb_colors = 11;
    public static final int SmoothProgressBar_spb_generate_background_with_colors = 14;
    public static final int SmoothProgressBar_spb_gradients = 15;
    public static final int SmoothProgressBar_spb_interpolator = 8;
    public static final int SmoothProgressBar_spb_mirror_mode = 10;
    public static final int SmoothProgressBar_spb_progressiveStart_activated = 12;
    public static final int SmoothProgressBar_spb_progressiveStart_speed = 6;
    public static final int SmoothProgressBar_spb_progressiveStop_speed = 7;
    public static final int SmoothProgressBar_spb_reversed = 9;
    public static final int SmoothProgressBar_spb_sections_count = 4;
    public static final int SmoothProgressBar_spb_speed = 5;
    public static final int SmoothProgressBar_spb_stroke_separator_length = 3;
    public static final int SmoothProgressBar_spb_stroke_width = 2;
    /**
     * There are 112 ids: two low ones first, then a run rising by one from 2130772345 to
     * 2130772454. Only the last two positions have index constants here.
     */
    public static final int[] Theme = new int[] {
        16842839, 16842926, 2130772345, 2130772346, 2130772347, 2130772348, 2130772349, 2130772350,
        2130772351, 2130772352, 2130772353, 2130772354, 2130772355, 2130772356, 2130772357, 2130772358,
        2130772359, 2130772360, 2130772361, 2130772362, 2130772363, 2130772364, 2130772365, 2130772366,
        2130772367, 2130772368, 2130772369, 2130772370, 2130772371, 2130772372, 2130772373, 2130772374,
        2130772375, 2130772376, 2130772377, 2130772378, 2130772379, 2130772380, 2130772381, 2130772382,
        2130772383, 2130772384, 2130772385, 2130772386, 2130772387, 2130772388, 2130772389, 2130772390,
        2130772391, 2130772392, 2130772393, 2130772394, 2130772395, 2130772396, 2130772397, 2130772398,
        2130772399, 2130772400, 2130772401, 2130772402, 2130772403, 2130772404, 2130772405, 2130772406,
        2130772407, 2130772408, 2130772409, 2130772410, 2130772411, 2130772412, 2130772413, 2130772414,
        2130772415, 2130772416, 2130772417, 2130772418, 2130772419, 2130772420, 2130772421, 2130772422,
        2130772423, 2130772424, 2130772425, 2130772426, 2130772427, 2130772428, 2130772429, 2130772430,
        2130772431, 2130772432, 2130772433, 2130772434, 2130772435, 2130772436, 2130772437, 2130772438,
        2130772439, 2130772440, 2130772441, 2130772442, 2130772443, 2130772444, 2130772445, 2130772446,
        2130772447, 2130772448, 2130772449, 2130772450, 2130772451, 2130772452, 2130772453, 2130772454
    };
    /**
     * Index 111 is the final slot. The two low ids take 0 and 1, so position 111 holds 2130772345
     * + (111 - 2) = 2130772454.
     */
    public static final int Theme_count_type = 111;
    /**
     * Index 110 gives 2130772453, the id just before the one count_type reads.
     */
    public static final int Theme_countdownviewStyle = 110;
    /**
     * There are eight ids. ToggleButton_checked takes index 0, then the text, drawable and
     * background constants follow in pairs with on before off, and bgCursor sits last at 7.
     */
    public static final int[] ToggleButton = new int[] {
        2130772466, 2130772467, 2130772468, 2130772469, 2130772470, 2130772471, 2130772472, 2130772473
    };
    public static final int ToggleButton_bgCursor = 7;
    public static final int ToggleButton_bgOff = 6;
    public static final int ToggleButton_bgOn = 5;
    public static final int ToggleButton_checked = 0;
    public static final int ToggleButton_drawableOff_lib = 4;
    public static final int ToggleButton_drawableOn_lib = 3;
    public static final int ToggleButton_textOff_lib = 2;
    public static final int ToggleButton_textOn_lib = 1;
    /**
     * There are two ids: index 0 is limit_background and index 1 is limit_background_loading.
     */
    public static final int[] WebLimitImageView = new int[] {
        2130772504, 2130772505
    };
    public static final int WebLimitImageView_limit_background = 0;
    public static final int WebLimitImageView_limit_background_loading = 1;
}
