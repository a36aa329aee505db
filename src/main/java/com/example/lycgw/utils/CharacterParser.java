/*
 * Converts Chinese text to lowercase pinyin without tone marks through pinyin4j. One eagerly built
 * instance holds the output format, and callers reach it through getInstance and then call
 * getSelling, which walks the string one char at a time.
 */
package com.example.lycgw.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写，不带声调），交给 pinyin4j
 */
public class CharacterParser {

	private static CharacterParser instance = new CharacterParser();

	private HanyuPinyinOutputFormat format;

	private CharacterParser() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as the letter v, so every reading is plain lowercase ASCII.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static CharacterParser getInstance() {
		return instance;
	}

	/** 汉字取第一个读音，其他字符原样保留 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		for (char c : chs.toCharArray()) {
			String[] pinyins = null;
			try {
				// pinyin4j returns null for a char that is not a Chinese character, such as a
				// digit, a letter or "#", and that char is then appended unchanged below.
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// This exception comes only from an invalid format combination; pinyins then stays
				// null, so the char is kept as is.
				e.printStackTrace();
			}
			if (pinyins != null && pinyins.length > 0) {
				// A char with several readings yields several strings, and only the first one is
				// used.
				buffer.append(pinyins[0]);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
