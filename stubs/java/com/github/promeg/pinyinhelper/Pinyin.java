// Stand-in for the TinyPinyin library's Pinyin helper (not served), backed by pinyin4j: converts
// one Chinese character to upper-case pinyin without tone (ü as V, first reading) and tells
// Chinese characters apart from others.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class Pinyin {

    private static final char CJK_FIRST = '\u4E00';
    private static final char CJK_LAST = '\u9FA5';
    /** The ideographic number zero, the one Chinese character outside the CJK block above. */
    private static final char LING = '\u3007';

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    /** True for a Chinese character that has a pinyin reading. */
    public static boolean isChinese(char c) {
        if (c == LING) {
            return true;
        }
        return c >= CJK_FIRST && c <= CJK_LAST && firstReading(c) != null;
    }

    /**
     * The upper-case pinyin of c without tone, such as "ZHONG" for 中. A character that is not
     * Chinese comes back unchanged as a string.
     */
    public static String toPinyin(char c) {
        if (c == LING) {
            return "LING";
        }
        if (c >= CJK_FIRST && c <= CJK_LAST) {
            String reading = firstReading(c);
            if (reading != null) {
                return reading;
            }
        }
        return String.valueOf(c);
    }

    private static String firstReading(char c) {
        String[] readings;
        try {
            synchronized (FORMAT) {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
        if (readings == null || readings.length == 0 || readings[0] == null || readings[0].isEmpty()) {
            return null;
        }
        return readings[0];
    }
}
