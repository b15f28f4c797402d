/*
 * Static helpers that build display text. One cuts a string to a set length and ends it with a
 * suffix, one shows coin counts in units of ten thousand (万), and one turns coins into a money
 * string with two decimals, at 10000 coins per unit.
 */
package com.obraren.main.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 金币文本工具类
 */
public class CoinStringUtils {
	private CoinStringUtils() {
		//禁止调用
	}

	/**
	 * 指定显示位数， 其他的用特定字符代替
	 * @param content   需要处理的原始字符
	 * @param length    需要显示的长度
	 * @param endString 替代的字符串
	 */
	public static String getAssignLengthString(String content, int length, String endString) {
		if (TextUtils.isEmpty(content)) {
			return "";
		}

		if (content.length() > length && length > 1) {
			StringBuilder builder = new StringBuilder(content);
			// Keeps the first length-1 characters and adds endString, so "abcdef", 4, "..." gives
			// "abc...".
			builder.replace(length - 1, content.length(), endString);
			content = builder.toString();
		}

		return content;
	}

	/**
	 * 根据金币数字获取显示字符串
	 */
	@SuppressLint("DefaultLocale")
	public static String getCoinAmountsString(int coinAmounts) {
		// From one million coins up, 1234567 becomes "123.46万"; smaller counts print as plain
		// integers.
		if (coinAmounts >= 1000000) {
			return String.format("%.2f万", (double) coinAmounts / 10000);
		} else {
			return String.valueOf(coinAmounts);
		}
	}

	/**
	 * 获取显示的人民币字符串
	 */
	@SuppressLint("DefaultLocale")
	public static String getMoneyStringByCoinAmounts(int coinAmounts) {
		double originValue = (double) coinAmounts / 10000;
		BigDecimal b = new BigDecimal(originValue);
		BigDecimal result = b.setScale(2, BigDecimal.ROUND_HALF_EVEN);

		// Zero and negative amounts give "0.00". Positive values up to 0.01, such as 50 coins
		// (0.005), give "0.01" so they don't round to zero. 12345 coins gives "1.23".
		if (originValue <= 0) {
			return "0.00";
		} else if (originValue <= 0.01) {
			return "0.01";
		} else {
			return result.toString();
		}
	}
}
