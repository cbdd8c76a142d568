package com.zaltavia.android.zaltavia.gif;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Text span that shows an animated {@link GifDecoderDrawable} in place of an emoji code.
 */
public class GifImageSpan extends DynamicDrawableSpan {

    private final GifDecoderDrawable drawable;

    public GifImageSpan(GifDecoderDrawable drawable) {
        super(ALIGN_BOTTOM);
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
