// Part of the stand-in for the jianxiexpression library (not served): the small built-in table of
// expression codes such as "[微笑]", each drawn as a coloured face with the code's first character,
// and the helper that turns the codes inside a text into image spans.
package com.mabeijianxi.jianxiexpression;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ExpressionTable {

    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");
    private static final Map<String, Integer> CODES;

    static {
        Map<String, Integer> codes = new LinkedHashMap<>();
        codes.put("[微笑]", 0xFFF5B041);
        codes.put("[呲牙]", 0xFFF4D03F);
        codes.put("[偷笑]", 0xFFEB984E);
        codes.put("[害羞]", 0xFFF1948A);
        codes.put("[得意]", 0xFFAF7AC5);
        codes.put("[调皮]", 0xFF5DADE2);
        codes.put("[惊讶]", 0xFF48C9B0);
        codes.put("[发呆]", 0xFF95A5A6);
        codes.put("[难过]", 0xFF5499C7);
        codes.put("[流泪]", 0xFF3498DB);
        codes.put("[大哭]", 0xFF2E86C1);
        codes.put("[发怒]", 0xFFE74C3C);
        codes.put("[尴尬]", 0xFFCB4335);
        codes.put("[冷汗]", 0xFF76D7C4);
        codes.put("[睡]", 0xFF7F8C8D);
        codes.put("[酷]", 0xFF34495E);
        codes.put("[强]", 0xFF27AE60);
        codes.put("[弱]", 0xFF884EA0);
        codes.put("[握手]", 0xFFD68910);
        codes.put("[玫瑰]", 0xFFC0392B);
        CODES = Collections.unmodifiableMap(codes);
    }

    private ExpressionTable() {
    }

    /** Every known code, in grid order. */
    public static String[] codes() {
        return CODES.keySet().toArray(new String[0]);
    }

    public static boolean isCode(String text) {
        return CODES.containsKey(text);
    }

    /** A face drawable for a known code, sized size x size, or null for an unknown one. */
    public static Drawable drawableFor(String code, int size) {
        Integer color = CODES.get(code);
        if (color == null) {
            return null;
        }
        Drawable face = new FaceDrawable(color, code.substring(1, 2));
        face.setBounds(0, 0, size, size);
        return face;
    }

    /** Replaces each known code in the text with an image span of the given size. */
    public static void applySpans(Spannable text, int size) {
        for (ExpressionImageSpan old : text.getSpans(0, text.length(), ExpressionImageSpan.class)) {
            text.removeSpan(old);
        }
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            Drawable face = drawableFor(matcher.group(), size);
            if (face != null) {
                text.setSpan(new ExpressionImageSpan(face), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** The length of the known code that ends right before index in text, or 0. */
    public static int codeLengthBefore(CharSequence text, int index) {
        if (index <= 0 || text.charAt(index - 1) != ']') {
            return 0;
        }
        for (int start = index - 2; start >= 0 && index - start <= 6; start--) {
            if (text.charAt(start) == '[') {
                return isCode(text.subSequence(start, index).toString()) ? index - start : 0;
            }
        }
        return 0;
    }

    /** The span put over a known code. */
    public static final class ExpressionImageSpan extends ImageSpan {

        ExpressionImageSpan(Drawable drawable) {
            super(drawable, ImageSpan.ALIGN_BOTTOM);
        }
    }

    /** A filled circle in the code's colour with one character in white. */
    private static final class FaceDrawable extends Drawable {

        private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String text;

        FaceDrawable(int color, String text) {
            this.text = text;
            fill.setColor(color);
            label.setColor(Color.WHITE);
            label.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, fill);
            label.setTextSize(radius);
            float baseline = bounds.exactCenterY() - (label.descent() + label.ascent()) / 2f;
            canvas.drawText(text, bounds.exactCenterX(), baseline, label);
        }

        @Override
        public void setAlpha(int alpha) {
            fill.setAlpha(alpha);
            label.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            fill.setColorFilter(colorFilter);
            label.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
