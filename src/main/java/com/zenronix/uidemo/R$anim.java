package com.zenronix.uidemo;

/**
 * Animation ids carry type byte 0x04 under package 0x7F. cycle is 2130968576, which is 0x7F040000,
 * entry 0.
 */
public final class R$anim {
    public static final int cycle = 2130968576;
    public static final int umeng_fb_slide_in_from_left = 2130968577;
    public static final int umeng_fb_slide_in_from_right = 2130968578;
    public static final int umeng_fb_slide_out_from_left = 2130968579;
    public static final int umeng_fb_slide_out_from_right = 2130968580;
}
