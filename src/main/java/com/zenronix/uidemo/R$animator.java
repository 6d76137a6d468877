package com.zenronix.uidemo;

/**
 * Animator ids use type byte 0x05. 2131034112 is 0x7F050000, so shake at 2131034126 is entry 14.
 * Entries here follow name order.
 */
public final class R$animator {
    public static final int disappear_top_left_out = 2131034112;
    public static final int push_down_in = 2131034113;
    public static final int push_down_in_fast = 2131034114;
    public static final int push_down_out = 2131034115;
    public static final int push_left_in = 2131034116;
    public static final int push_left_out = 2131034117;
    public static final int push_none_in = 2131034118;
    public static final int push_none_out = 2131034119;
    public static final int push_right_in = 2131034120;
    public static final int push_right_out = 2131034121;
    public static final int push_up_in = 2131034122;
    public static final int push_up_out = 2131034123;
    public static final int screen_rotate_plus_90_enter = 2131034124;
    public static final int screen_rotate_plus_90_exit = 2131034125;
    public static final int shake = 2131034126;
}
