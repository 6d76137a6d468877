/*
 * Turns a string into every spelling it can have under pinyin4j. Each Han character contributes
 * each of its toneless lowercase readings, each ASCII letter contributes itself, and every other
 * character contributes nothing. generateCombinations builds the cross product of these choices.
 * getAbbreviations joins the distinct results with commas and upper-cases them.
 */
package com.zenronix.uidemo.util;

import java.util.HashSet;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 获取拼音缩写
 *
 */
public final class PinyinAbbreviation {

	/**
	 * 获取 拼音首字母 的缩写
	 * 
	 * @param chinese
	 * @return
	 */
	public static String getAbbreviations(String chinese) {
		Set<String> letterSet = generateCombinations(chinese);
		StringBuilder sb = new StringBuilder();
		int index = 0;
		if (letterSet != null) {
			for (String str : letterSet) {
				// Set order is undefined, so the order of the comma-separated alternatives can
				// vary. For example, "a1b" yields the single entry AB.
				if (index != letterSet.size() - 1) {
					sb.append(str + ",");
				} else {
					sb.append(str);
				}
				index++;
			}
		}
		// 发起的检索不是字母首字母
		if (sb.length() == 0) {
			sb.append("#");
		}
		return sb.toString().toUpperCase();
	}

	/**
	 * 获取字符串的所有 拼音首字母 的缩写排列
	 * 
	 * @param str
	 * @return
	 */
	private static Set<String> generateCombinations(String str) {
		if (str == null || str.trim().equalsIgnoreCase("")) {
			return null;
		}
		char[] c = str.toCharArray();
		// 设置汉字拼音输出的格式
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
		String[][] letters = new String[str.length()][];
		for (int i = 0; i < c.length; i++) {
			char ch = c[i];
			String cur = String.valueOf(ch);
			if (cur.matches("[\\u4E00-\\u9FA5]+")) {// 汉字
				try {
					letters[i] = PinyinHelper.toHanyuPinyinStringArray(c[i], defaultFormat);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else if (ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z') {// 字母
				letters[i] = new String[] { String.valueOf(c[i]) };
			} else {// 其它符号，空格...
				// An empty string keeps every slot filled, so digits, spaces and punctuation drop
				// out without breaking the merge.
				letters[i] = new String[] { "" };
			}
		}
		// 逐个合并前两组字母
		for (int i = letters.length; i >= 2; i--) {
			String[] tempLetters = new String[letters[0].length
					* letters[1].length];
			int index = 0;
			for (int k = 0; k < letters[0].length; k++) {
				for (int j = 0; j < letters[1].length; j++) {
					tempLetters[index] = letters[0][k] + letters[1][j];
					index++;
				}
			}
			String[][] newLetters = new String[i - 1][];
			for (int j = 2; j < i; j++) {
				newLetters[j - 1] = letters[j];
			}
			newLetters[0] = tempLetters;
			letters = newLetters;
		}

		String[] result = letters[0];
		// The HashSet drops duplicates, such as readings that become equal once tones are removed.
		Set<String> set = new HashSet<String>();
		for (int i = 0; i < result.length; i++) {
			set.add(result[i]);
		}
		return set;
	}
}
