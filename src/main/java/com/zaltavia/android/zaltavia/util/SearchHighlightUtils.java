/*
 * Colours every occurrence of a search keyword inside a text by escaping the keyword into a
 * literal regular expression and attaching a foreground colour span to each match.
 */
package com.zaltavia.android.zaltavia.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 搜索关键字高亮
 */

public class SearchHighlightUtils {

    public static String escapeExprSpecialWord(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // Backslash comes first so the backslashes added for later symbols are not escaped
            // again; for example, "a.b" becomes "a\.b".
            String[] fbsArr = { "\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|" };
            for (String key : fbsArr) {
                if (keyword.contains(key)) {
                    keyword = keyword.replace(key, "\\" + key);
                }
            }
        }
        return keyword;
    }
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString spannableString = new SpannableString(text);
        String pattern = escapeExprSpecialWord(keyword);
        // Both strings are escaped so the contains check compares like with like, while matching
        // runs on the unescaped text. For text "price $5" and keyword "$5", the pattern is "\$5"
        // and the span covers 6 to 8.
        String title =escapeExprSpecialWord( text);
        if (title.contains(pattern)&&!TextUtils.isEmpty(keyword)) {
            try {
                Pattern p = Pattern.compile(pattern); // 用于关键字匹配
                Matcher m = p.matcher(spannableString);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    spannableString.setSpan(new ForegroundColorSpan(color), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                Log.e("", e.toString());
            }

        }

        return spannableString;
    }
}
