package com.zenronix.uidemo;

/**
 * Each index constant is a position in the matching int[] below, as used with
 * obtainStyledAttributes. For example, RoundProgressBar_fillColor = 8 reads
 * roundProgressBarAttrs[8], the fillColor attribute.
 */
public final class R$styleable {
    public static final int CircularImageView_border = 0;
    public static final int CircularImageView_border_color = 2;
    public static final int CircularImageView_border_width = 1;
    public static final int CircularImageView_shadow = 3;
    public static final int RoundProgressBar_fillColor = 8;
    public static final int RoundProgressBar_max = 5;
    public static final int RoundProgressBar_roundColor = 0;
    public static final int RoundProgressBar_roundProgressColor = 1;
    public static final int RoundProgressBar_roundWidth = 2;
    public static final int RoundProgressBar_style = 7;
    public static final int RoundProgressBar_textColor = 3;
    public static final int RoundProgressBar_textIsDisplayable = 6;
    public static final int RoundProgressBar_textSize = 4;
    public static final int SlideView_menu_width = 0;
    public static final int Theme_circularImageViewStyle = 0;
    public static final int[] circularImageViewAttrs = {R$attr.border, R$attr.border_width, R$attr.border_color, R$attr.shadow};
    /**
     * Entries here are in ascending attribute id order, from 2130771972 for roundColor up to
     * 2130771980 for fillColor. Reordering the array without changing the index constants makes
     * each index read another attribute.
     */
    public static final int[] roundProgressBarAttrs = {R$attr.roundColor, R$attr.roundProgressColor, R$attr.roundWidth, R$attr.textColor, R$attr.textSize, R$attr.max, R$attr.textIsDisplayable, R$attr.style, R$attr.fillColor};
    public static final int[] slideViewAttrs = {R$attr.menu_width};
    public static final int[] themeAttrs = {R$attr.circularImageViewStyle};
}
