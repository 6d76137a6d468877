package com.zenronix.uidemo;

/**
 * Style ids use type byte 0x08. AppBaseTheme, at 2131230720, is entry 0 although it is listed
 * third. AnimBottom is entry 1 and register is entry 9.
 */
public final class R$style {
    public static final int AnimBottom = 2131230721;
    public static final int AnimationFade = 2131230722;
    public static final int AppBaseTheme = 2131230720;
    public static final int AppTheme = 2131230723;
    public static final int PopupAnimation = 2131230724;
    public static final int container_style = 2131230725;
    public static final int dialog = 2131230726;
    public static final int item_style = 2131230727;
    public static final int main_tab_bottom = 2131230728;
    public static final int register = 2131230729;
}
