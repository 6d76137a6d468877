package com.zenronix.uidemo;

/**
 * Dimension ids use type byte 0x07. activity_horizontal_margin is 0x7F070000 and title_text_size
 * is entry 20. These static final ints are compile-time constants, so classes built against an old
 * value keep that value until they are rebuilt.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131165184;
    public static final int activity_vertical_margin = 2131165185;
    public static final int bottom_tab_font_size = 2131165186;
    public static final int bottom_tab_padding = 2131165187;
    public static final int bottom_tab_padding_drawable = 2131165188;
    public static final int comment_content_size = 2131165189;
    public static final int content_padding_buttom = 2131165190;
    public static final int content_padding_left = 2131165191;
    public static final int content_padding_right = 2131165192;
    public static final int content_padding_top = 2131165193;
    public static final int default_font_size = 2131165194;
    public static final int del_btn_text_size = 2131165195;
    public static final int del_btn_width = 2131165196;
    public static final int icon_normal_height = 2131165197;
    public static final int icon_normal_width = 2131165198;
    public static final int icon_small_height = 2131165199;
    public static final int icon_small_width = 2131165200;
    public static final int item_margin = 2131165201;
    public static final int text_normal_size = 2131165202;
    public static final int title_height = 2131165203;
    public static final int title_text_size = 2131165204;
}
