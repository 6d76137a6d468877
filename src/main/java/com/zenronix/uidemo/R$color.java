package com.zenronix.uidemo;

/**
 * Color ids use type byte 0x0B, starting at default_bg_color, 0x7F0B0000.
 */
public final class R$color {
    public static final int default_bg_color = 2131427328;
    public static final int default_color = 2131427329;
    public static final int navigation_bar_bg_color = 2131427330;
    /**
     * tab_item_text is entry 7, numbered after every other color rather than in name order.
     */
    public static final int tab_item_text = 2131427335;
    public static final int text_color_comment = 2131427331;
    public static final int text_color_page_name = 2131427332;
    public static final int umeng_fb_color_btn_normal = 2131427333;
    public static final int umeng_fb_color_btn_pressed = 2131427334;
}
