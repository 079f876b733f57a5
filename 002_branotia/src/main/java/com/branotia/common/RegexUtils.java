package com.branotia.common;

import java.util.regex.Pattern;

/**
 * Input checks; a null text never matches.
 */
public final class RegexUtils {

    private RegexUtils() {
    }

    private static boolean matches(String regex, String text) {
        return text != null && Pattern.matches(regex, text);
    }

    /** A date "yyyy-MM-dd". */
    public static boolean check(String text) {
        return checkDate(text);
    }

    /** A date "yyyy-MM-dd" with a real month and day. */
    public static boolean checkDate(String text) {
        return matches("\\d{4}-(0[1-9]|1[0-2])-(0[1-9]|[12]\\d|3[01])", text);
    }

    /** A number with at most two decimals, e.g. "12", "12.5", "12.50". */
    public static boolean checkDecimals2(String text) {
        return matches("-?\\d+(\\.\\d{1,2})?", text);
    }

    public static boolean checkDigit(String text) {
        return matches("\\d+", text);
    }

    /** A mainland identity card number: 15 digits, or 17 digits and a digit or X. */
    public static boolean checkIdCard(String text) {
        return matches("\\d{15}|\\d{17}[\\dXx]", text);
    }

    /** A mobile number: 11 digits starting with 1. */
    public static boolean checkMobile(String text) {
        return matches("1[3-9]\\d{9}", text);
    }

    /** A contact number: a mobile number or a fixed line with optional area code and extension. */
    public static boolean checkPhone(String text) {
        return checkMobile(text) || matches("(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?", text);
    }

    public static boolean checkPhoneNew(String text) {
        return checkMobile(text);
    }

    /** A plate: a province character, a letter, then 5 letters or digits (6 for new-energy plates). */
    public static boolean isCarNumber(String text) {
        return matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{4,5}[A-Z0-9\\u4e00-\\u9fa5]", text);
    }

    /** Chinese characters, letters and digits only. */
    public static boolean regexString(String text) {
        return matches("[\\u4e00-\\u9fa5A-Za-z0-9]+", text);
    }
}
