/*
 * Maps the language codes defined below to the name of a character encoding through one static
 * switch, getEncodingType. Each code is an int constant from -1 to 35, and the method returns a
 * charset name such as "windows-1252" for it. Codes with no case, including LOCALE_STR_UNKNOWN,
 * fall to the default branch and get "windows-949".
 */
package com.privenex.service.define;

/**
 * POLanguageDefine
 * 언어에 대한 식별정의
 */
public class POLanguageDefine {
    /**
     * The only code below zero; it has no case in getEncodingType and so gets the default
     * encoding.
     */
    public static final int LOCALE_STR_UNKNOWN = -1;
    public static final int LOCALE_STR_ARABIC = 0;
    public static final int LOCALE_STR_BULGARIAN = 1;
    public static final int LOCALE_STR_CHINESE = 2;
    public static final int LOCALE_STR_CROATIAN = 3;
    public static final int LOCALE_STR_CZECH = 4;
    public static final int LOCALE_STR_DANISH = 5;
    public static final int LOCALE_STR_DUTCH = 6;
    public static final int LOCALE_STR_ENGLISH = 7;
    public static final int LOCALE_STR_ESTONIAN = 8;
    public static final int LOCALE_STR_FINNISH = 9;
    public static final int LOCALE_STR_FRENCH = 10;
    public static final int LOCALE_STR_GERMAN = 11;
    public static final int LOCALE_STR_GREEK = 12;
    public static final int LOCALE_STR_HEBREW = 13;
    public static final int LOCALE_STR_HUNGARIAN = 14;
    public static final int LOCALE_STR_ICELANDIC = 15;
    public static final int LOCALE_STR_ITALIAN = 16;
    public static final int LOCALE_STR_JAPANESE = 17;
    public static final int LOCALE_STR_KAZAKHSTAN = 18;
    public static final int LOCALE_STR_KOREAN = 19;
    public static final int LOCALE_STR_LATVIAN = 20;
    public static final int LOCALE_STR_LITHUANIAN = 21;
    public static final int LOCALE_STR_MACEDONIAN = 22;
    public static final int LOCALE_STR_NORWEGIAN = 23;
    public static final int LOCALE_STR_POLISH = 24;
    public static final int LOCALE_STR_PORTUGUESE = 25;
    public static final int LOCALE_STR_ROMANIAN = 26;
    public static final int LOCALE_STR_RUSSIAN = 27;
    public static final int LOCALE_STR_SERBIAN = 28;
    public static final int LOCALE_STR_SLOVAK = 29;
    public static final int LOCALE_STR_SLOVENIAN = 30;
    public static final int LOCALE_STR_SPANISH = 31;
    public static final int LOCALE_STR_SWEDISH = 32;
    public static final int LOCALE_STR_TURKISH = 33;
    public static final int LOCALE_STR_VIETNAMESE = 34;
    /**
     * Not a language: it selects "utf-8" directly, the same result as LOCALE_STR_HEBREW.
     */
    public static final int LOCALE_STR_UTF8 = 35;

    public static String getEncodingType(int nLanguageType) {
        // Every branch of the switch, including the default, assigns a value, so this empty string
        // is never returned.
        String strEncoding = "";
        // Several languages share one encoding: windows-1250 for Croatian, Czech, Hungarian,
        // Polish, Romanian, Serbian, Slovak and Slovenian; windows-1251 for Bulgarian, Kazakhstan,
        // Macedonian and Russian; windows-1252 for Danish, Dutch, Finnish, French, German,
        // Icelandic, Italian, Norwegian, Portuguese, Spanish and Swedish.
        switch (nLanguageType) {
            case LOCALE_STR_ARABIC: {
                strEncoding = "windows-1256";
                break;
            }
            case LOCALE_STR_BULGARIAN: {
                strEncoding = "windows-1251";
                break;
            }
            case LOCALE_STR_CHINESE: {
                // For example getEncodingType(2) returns "windows-950".
                strEncoding = "windows-950";
                break;
            }
            case LOCALE_STR_CROATIAN: {
                strEncoding = "windows-1250";
                break;
            }
            case LOCALE_STR_CZECH: {
                strEncoding = "windows-1250";
                break;
            }
            case LOCALE_STR_DANISH: {
                strEncoding = "windows-1252";
                break;
            }
            case LOCALE_STR_DUTCH: {
                strEncoding = "windows-1252";
                break;
            }
            case LOCALE_STR_ENGLISH: {
                // English returns "windows-949", the same string as LOCALE_STR_KOREAN and the
                // default branch.
                strEncoding = "windows-949";
                break;
            }
            case LOCALE_STR_ESTONIAN: {
                // Estonian, Latvian and Lithuanian are the only codes mapped to an ISO-8859
                // encoding, all three to ISO-8859-4.
                strEncoding = "ISO-8859-4";
                break;
            }
            case LOCALE_STR_FINNISH: {
                strEncoding = "windows-1252";
                break;
            }
            case LOCALE_STR_FRENCH: {
                strEncoding = "windows-1252";
                break;
            }
            case LOCALE_STR_GERMAN: {
                strEncoding = "windows-1252";
                break;
            }
            case LOCALE_STR_GREEK: {
                strEncoding = "windows-1253";
                break;
            }
            case LOCALE_STR_HEBREW: {
                strEncoding = "utf-8";
                break;
            }
            case LOCALE_STR_HUNGARIAN: {
                strEncoding = "windows-1250";
                break;
            }
            case LOCALE_STR_ICELANDIC: {
                strEncoding = "windows-1252";
                break;
            }
            case LOCALE_STR_ITALIAN: {
                strEncoding = "windows-1252";
                break;
            }
            case LOCALE_STR_JAPANESE: {
                // Japanese is the only code mapped to an EUC encoding.
                strEncoding = "EUC-JP";
                break;
            }
            case LOCALE_STR_KAZAKHSTAN: {
                strEncoding = "windows-1251";
                break;
            }
            case LOCALE_STR_KOREAN: {
                strEncoding = "windows-949";
                break;
            }
            case LOCALE_STR_LATVIAN: {
                strEncoding = "ISO-8859-4";
                break;
            }
            case LOCALE_STR_LITHUANIAN: {
                strEncoding = "ISO-8859-4";
                break;
            }
            case LOCALE_STR_MACEDONIAN: {
                strEncoding = "windows-1251";
                break;
            }
            case LOCALE_STR_NORWEGIAN: {
                strEncoding = "windows-1252";
                break;
            }
            case LOCALE_STR_POLISH: {
                strEncoding = "windows-1250";
                break;
            }
            case LOCALE_STR_PORTUGUESE: {
                strEncoding = "windows-1252";
                break;
            }
            case LOCALE_STR_ROMANIAN: {
                strEncoding = "windows-1250";
                break;
            }
            case LOCALE_STR_RUSSIAN: {
                strEncoding = "windows-1251";
                break;
            }
            case LOCALE_STR_SERBIAN: {
                strEncoding = "windows-1250";
                break;
            }
            case LOCALE_STR_SLOVAK: {
                strEncoding = "windows-1250";
                break;
            }
            case LOCALE_STR_SLOVENIAN: {
                strEncoding = "windows-1250";
                break;
            }
            case LOCALE_STR_SPANISH: {
                strEncoding = "windows-1252";
                break;
            }
            case LOCALE_STR_SWEDISH: {
                strEncoding = "windows-1252";
                break;
            }
            case LOCALE_STR_TURKISH: {
                strEncoding = "windows-1254";
                break;
            }

            case LOCALE_STR_VIETNAMESE: {
                // For example getEncodingType(34) returns "windows-1258".
                strEncoding = "windows-1258";
                break;
            }
            case LOCALE_STR_UTF8: {
                strEncoding = "utf-8";
                break;
            }
            default: {
                // Reached by LOCALE_STR_UNKNOWN (-1) and by any int outside 0 to 35, for instance
                // 99, so the method never returns null or an empty string.
                strEncoding = "windows-949";
                break;
            }
        }

        return strEncoding;
    }
}
