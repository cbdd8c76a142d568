/*
 * Keeps a private copy of the text list and an index into it. A main-thread Handler reposts one
 * Runnable that, while the auto-scroll flag is set, advances the index and calls the animated
 * setText. Style and list changes go through setCurrentText, with no animation. The two TextViews
 * come from makeView once setFactory runs, which setText(float, int, int) or startAutoScroll does
 * when the switcher has no children yet.
 */
package com.zaltavia.android.zaltavia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical ticker: shows one line of a text list at a time and, while auto scrolling, rolls the
 * next line in from below every "still time" plus "anim time" milliseconds, wrapping at the end of
 * the list.
 */
public class MyTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final long DEFAULT_STILL_TIME = 2000;
    private static final long DEFAULT_ANIM_TIME = 300;

    /**
     * Posts to the main looper, so the scroll task always runs on the UI thread that owns the
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> textList = new ArrayList<>();
    /**
     * Index of the shown line; it stays 0 for an empty list and is reset to 0 whenever the list is
     * replaced.
     */
    private int currentIndex;
    private boolean autoScrolling;

    private float textSizeSp = 14;
    private int textPadding;
    private int textColor = 0xFF333333;
    private long stillTime = DEFAULT_STILL_TIME;
    private long animTime = DEFAULT_ANIM_TIME;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!autoScrolling) {
                return;
            }
            // With one line or none the task only reschedules itself, so a longer list set later
            // starts rolling without another startAutoScroll.
            if (textList.size() > 1) {
                // Wraps at the end: with three lines the index goes 0, 1, 2, 0.
                currentIndex = (currentIndex + 1) % textList.size();
                setText(textList.get(currentIndex));
            }
            // The period includes the roll itself: with the defaults the first change comes 2000
            // ms after startAutoScroll and each later one 2300 ms after the previous.
            handler.postDelayed(this, stillTime + animTime);
        }
    };

    public MyTextSwitcher(Context context) {
        this(context, null);
    }

    public MyTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAnimations();
    }

    /**
     * Sets the text size (sp), the padding (px, on all sides) and the colour of the lines, and
     * shows the current line in that style.
     */
    public void setText(float textSizeSp, int padding, int textColor) {
        this.textSizeSp = textSizeSp;
        this.textPadding = padding;
        this.textColor = textColor;
        // ViewSwitcher holds at most two children, so the factory is installed only once; later
        // calls restyle the existing views instead.
        if (getChildCount() == 0) {
            setFactory(this);
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof TextView) {
                    style((TextView) child);
                }
            }
        }
        if (!textList.isEmpty()) {
            // setCurrentText swaps the text without the roll animation.
            setCurrentText(textList.get(currentIndex));
        }
    }

    public void setTextList(List<String> list) {
        textList.clear();
        if (list != null) {
            textList.addAll(list);
        }
        currentIndex = 0;
        // Without children there is no current view to write to; the first line appears once the
        // factory is installed.
        if (getChildCount() > 0 && !textList.isEmpty()) {
            setCurrentText(textList.get(0));
        }
    }

    /**
     * How long each line stays still, in milliseconds.
     */
    public void setTextStillTime(long time) {
        this.stillTime = time;
    }

    /**
     * How long one line takes to roll in, in milliseconds.
     */
    public void setAnimTime(long time) {
        this.animTime = time;
        // Durations are fixed when the animations are built, so they are rebuilt with the new
        // time.
        applyAnimations();
    }

    public void startAutoScroll() {
        if (getChildCount() == 0) {
            setFactory(this);
            if (!textList.isEmpty()) {
                setCurrentText(textList.get(currentIndex));
            }
        }
        autoScrolling = true;
        // Removing first keeps a single pending task when auto scroll is started twice.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, stillTime);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setSingleLine(true);
        style(textView);
        return textView;
    }

    private void style(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setPadding(textPadding, textPadding, textPadding, textPadding);
        textView.setTextColor(textColor);
    }

    private void applyAnimations() {
        // The incoming line starts one parent height below and slides up to rest, while the
        // outgoing one slides one height up out of view, both over animTime.
        Animation in = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
        in.setDuration(animTime);
        Animation out = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f);
        out.setDuration(animTime);
        setInAnimation(in);
        setOutAnimation(out);
    }
}
