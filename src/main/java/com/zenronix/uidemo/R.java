package com.zenronix.uidemo;

public final class R {
}
