/*
 * Converts Chinese text to pinyin with pinyin4j, in lowercase and without tone marks, either as
 * first letters or as full uppercase syllables. Characters with a code above 128 are looked up and
 * replaced; all others are copied as they are. Both methods reuse one static StringBuffer and
 * clear it at the start of each call.
 */
package com.qk.zhiqin.utils;

/**
 * 各种拼音转换
 */
public class PinyinUtils {
    /**
     * Shared scratch buffer. Each call clears it, and the returned String is a separate copy.
     */
    public static StringBuffer buffer = new StringBuffer();

    /**
     * 获取拼音的首字母.首字母不分声调
     */
    public static String toPinyinInitials(String str) {
        buffer.setLength(0);
        char[] charArray = str.toCharArray();
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat outputFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        outputFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < charArray.length; i++) {

            // For a character with several readings, only the first returned reading is used. A
            // character with no reading throws inside the try and is left out of the result. For
            // example, "中国A" gives "zgA".
            if (charArray[i] > 128) {
                try {
                    String pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(charArray[i], outputFormat)[0];
                    buffer.append(pinyin.charAt(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                buffer.append(charArray[i]);
            }
        }
        return buffer.toString();
    }

    /**
     * 获取拼音的大写全拼
     */
    public static String toPinyinUpper(String str) {
        buffer.setLength(0);
        char[] charArray = str.toCharArray();
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat outputFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        outputFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < charArray.length; i++) {

            if (charArray[i] > 128) {
                try {
                    String pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(charArray[i], outputFormat)[0];
                    buffer.append(pinyin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                buffer.append(charArray[i]);
            }
        }
        // Upper-casing the whole buffer also upper-cases the copied non-Chinese characters, so
        // "中国a" gives "ZHONGGUOA".
        return buffer.toString().toUpperCase();
    }
}
