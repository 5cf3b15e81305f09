package com.qk.zhiqin.utils;

/**
 * 各种拼音转换
 */
public class PinyinUtils {
    public static StringBuffer buffer = new StringBuffer();

    /**
     * 获取拼音的首字母.首字母不分声调
     */
    public static String toPinyinInitials(String str) {
        buffer.setLength(0);
        char[] charArray = str.toCharArray();
        net.sourceforge.pinyin4j.format.b outputFormat = new net.sourceforge.pinyin4j.format.b();
        outputFormat.a(net.sourceforge.pinyin4j.format.a_2.b);
        outputFormat.a(net.sourceforge.pinyin4j.format.c.b);
        for (int i = 0; i < charArray.length; i++) {

            if (charArray[i] > 128) {
                try {
                    String pinyin = net.sourceforge.pinyin4j.c.a(charArray[i], outputFormat)[0];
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
        net.sourceforge.pinyin4j.format.b outputFormat = new net.sourceforge.pinyin4j.format.b();
        outputFormat.a(net.sourceforge.pinyin4j.format.a_2.b);
        outputFormat.a(net.sourceforge.pinyin4j.format.c.b);
        for (int i = 0; i < charArray.length; i++) {

            if (charArray[i] > 128) {
                try {
                    String pinyin = net.sourceforge.pinyin4j.c.a(charArray[i], outputFormat)[0];
                    buffer.append(pinyin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                buffer.append(charArray[i]);
            }
        }
        return buffer.toString().toUpperCase();
    }
}
