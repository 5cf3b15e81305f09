package com.qk.zhiqin.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Pinyin used to sort car stations and to match passengers by their initials. */
public class PinyinUtilsTest {

    @Test
    public void hanziBecomePinyinAndOtherCharactersStay() {
        assertEquals("zs", PinyinUtils.toPinyinInitials("张三"));
        assertEquals("xab", PinyinUtils.toPinyinInitials("西安北"));
        assertEquals("Toml", PinyinUtils.toPinyinInitials("Tom李"));
        assertEquals("XIANXIANYANGGUOJIJICHANG", PinyinUtils.toPinyinUpper("西安咸阳国际机场"));
        assertEquals("T2HANGZHANLOU", PinyinUtils.toPinyinUpper("T2航站楼"));
        // a second call starts from an empty buffer
        assertEquals("ZHONGLOU", PinyinUtils.toPinyinUpper("钟楼"));
    }
}
