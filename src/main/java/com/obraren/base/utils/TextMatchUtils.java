package com.obraren.base.utils;

/**
 * The part of typed text that a search can match: Chinese characters, letters and digits.
 */
public class TextMatchUtils {

    public static String matchText(String text) {
        return text == null ? "" : text.replaceAll("[^\\u4e00-\\u9fa5a-zA-Z0-9]", "");
    }
}
