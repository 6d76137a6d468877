package com.zenronix.uidemo;

/**
 * Raw ids use type byte 0x06, entries 0 to 6. The raw sound_photo_shutter and the string
 * sound_photoShutter are not spelled alike.
 */
public final class R$raw {
    public static final int sound_bullet = 2131099648;
    public static final int sound_delete = 2131099649;
    public static final int sound_photo_shutter = 2131099650;
    public static final int sound_received = 2131099651;
    public static final int sound_received_message = 2131099652;
    public static final int sound_sent = 2131099653;
    public static final int sound_unlock = 2131099654;
}
