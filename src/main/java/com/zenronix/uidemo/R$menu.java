package com.zenronix.uidemo;

/**
 * Menu ids use type byte 0x0C. main, at 2131492864, is 0x7F0C0000 and the only entry.
 */
public final class R$menu {
    public static final int main = 2131492864;
}
