/*
 * Finds or strips the trailing run of ASCII letters at the end of a string.
 */
package com.privenex.office.sheet;

public class FunctionUtil {

    public static String getFunctionName(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        // Example: "=SUM" gives start 1, so this returns "SUM"; "SUM(" ends in a non-letter, gives
        // 0 and is returned whole.
        int startIdx = getLastWordStartPoint(text);
        return text.substring(startIdx, text.length());
    }

    private static int getLastWordStartPoint(String text) {

        int startPoint = 0;
        int length = text.length();
        // A last character that is not a letter gives 0, so removeLastWord returns an empty
        // string.
        int lastChar = text.codePointAt(length - 1);
        if (!isEnglishChar(lastChar))
            return startPoint;
        startPoint = length;
        // Walks left while the previous character is an ASCII letter; for "ABC" it stops at 0.
        while (startPoint > 0 && isEnglishChar(text.codePointAt(startPoint - 1))) {
            startPoint--;
        }

        if (startPoint == length) {
            startPoint = 0;
        }

        return startPoint;
    }

    private static boolean isEnglishChar(int charToCheck) {
        return (charToCheck >= "a".codePointAt(0) && charToCheck <= "z".codePointAt(0)) ||
                (charToCheck >= "A".codePointAt(0) && charToCheck <= "Z".codePointAt(0));
    }

    public static String removeLastWord(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        int lastWordStartIdx = getLastWordStartPoint(text);
        // Example: "=SUM" becomes "="; "ABC" becomes an empty string.
        return text.substring(0, lastWordStartIdx);
    }
}
