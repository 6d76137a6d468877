package com.zenronix.uidemo;

/**
 * Attribute ids use type byte 0x01, and name order is not id order here. border_width is entry 1
 * and border_color is entry 2, which is the order the styleable arrays are built in.
 */
public final class R$attr {
    public static final int border = 2130771968;
    public static final int border_color = 2130771970;
    public static final int border_width = 2130771969;
    public static final int circularImageViewStyle = 2130771982;
    public static final int fillColor = 2130771980;
    public static final int max = 2130771977;
    public static final int menu_width = 2130771981;
    public static final int roundColor = 2130771972;
    public static final int roundProgressColor = 2130771973;
    public static final int roundWidth = 2130771974;
    public static final int shadow = 2130771971;
    public static final int style = 2130771979;
    public static final int textColor = 2130771975;
    public static final int textIsDisplayable = 2130771978;
    public static final int textSize = 2130771976;
}
