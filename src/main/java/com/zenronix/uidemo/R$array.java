package com.zenronix.uidemo;

/**
 * Array ids use type byte 0x09. directions is 0x7F090000 and sound_effects is entry 3.
 */
public final class R$array {
    public static final int directions = 2131296256;
    public static final int jobs = 2131296257;
    public static final int project_types = 2131296258;
    public static final int sound_effects = 2131296259;
}
