package com.jallano;

/**
 * ISO 639 language codes. Hebrew is listed twice because java.util.Locale has long reported "iw"
 * for "he". language is the device's, set at startup.
 */
public class GameStats {
    public static String language;
    public static String codeEnglish = "en";
    public static String codeUkrainian = "uk";
    public static String codeChinese = "zh";
    public static String codeTurkish = "tr";
    public static String codeGreek = "el";
    public static String codeArabic = "ar";
    public static String codeItalian = "it";
    public static String codeGerman = "de";
    public static String codeKorean = "ko";
    public static String codeFrench = "fr";
    public static String codePortuguese = "pt";
    public static String codeRussian = "ru";
    public static String codeJapanese = "ja";
    public static String codeHebrew = "he";
    public static String codeHebrewLegacy = "iw";
}
