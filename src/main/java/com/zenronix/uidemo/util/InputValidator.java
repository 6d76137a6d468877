/*
 * Two precompiled patterns do the work and the other methods are aliases of isEmail and isPhone.
 * matches() requires the whole string to fit, so leading or trailing spaces fail.
 */
package com.zenronix.uidemo.util;

import java.util.regex.Pattern;

/**
 * 输入校验: e-mail addresses and mobile numbers (11 digits starting with 1), by the same rules as the
 * login screen, so that every account that can be registered or bound can also log in.
 */
public final class InputValidator {

	private static final Pattern EMAIL = Pattern.compile("[\\w.-]+@[\\w-]+\\.[a-z-]+(\\.[a-z]+)?");

	/**
	 * Example: 13800138000 passes, while a +86 prefix, spaces or dashes fail.
	 */
	private static final Pattern PHONE = Pattern.compile("1\\d{10}");

	/**
	 * A null text throws, because the matcher needs a string.
	 */
	public static boolean isEmail(String text) {
		return EMAIL.matcher(text).matches();
	}

	public static boolean isPhone(String text) {
		return PHONE.matcher(text).matches();
	}

	public static boolean isValidEmail(String text) {
		return isEmail(text);
	}

	public static boolean isMobile(String text) {
		return isPhone(text);
	}

	public static boolean isValidPhone(String text) {
		return isPhone(text);
	}
}
