/*
 * Draws 27 labels in equal-height cells over the bar's padded height and maps the y of each touch
 * to one of those cells. A touch that lands on a new cell highlights it, shows the label in the
 * overlay found by init and selects the first list row whose FriendBean key maps to that label.
 * Lifting or cancelling clears the highlight and hides the overlay after 500 ms through a posted
 * Runnable. init and setListView must be called before a touch does anything beyond the bar;
 * setHight can replace the laid-out height in the touch mapping.
 */
package com.zaltavia.android.zaltavia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.data.bean.message.FriendBean;

/**
 * Vertical A-Z bar beside the friend list. Touching or sliding over a letter shows it in the
 * overlay text view (R.id.fast_position, when the screen has one) and moves the list to the first
 * friend filed under that letter. "#" stands for names that start with no letter.
 */
public class QuickAlphabeticBar extends View {

    /**
     * Order matters: a label's place here is its cell index from top to bottom, both for drawing
     * and for touch mapping.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * FriendListAdapter files names that start with no letter under this key and shows it as "#".
     */
    private static final String NON_LETTER_KEY = "井";
    private static final long OVERLAY_HIDE_DELAY = 500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor = Color.parseColor("#828282");
    private final int selectedColor = Color.parseColor("#DC2728");
    private final int pressedBackground = Color.parseColor("#22000000");

    private TextView overlay;
    private ListView listView;
    /**
     * Height used to map a touch to a letter. 0 means "use the laid-out height".
     */
    private int barHeight;
    /**
     * Cell under the finger, or -1 while the bar is not touched; it drives the highlight and the
     * pressed background.
     */
    private int touchedIndex = -1;

    private final Runnable hideOverlay = new Runnable() {
        @Override
        public void run() {
            if (overlay != null) {
                overlay.setVisibility(View.INVISIBLE);
            }
        }
    };

    public QuickAlphabeticBar(Context context) {
        this(context, null);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    /**
     * Finds the overlay that shows the touched letter: first in the layout holding this bar, then
     * in the activity. Without one, only the bar itself marks the letter.
     */
    public void init(Activity activity) {
        overlay = null;
        // The search starts at the top of the hierarchy holding the bar; if nothing there matches,
        // the activity is searched next.
        View root = getRootView();
        if (root != null) {
            View found = root.findViewById(R.id.fast_position);
            if (found instanceof TextView) {
                overlay = (TextView) found;
            }
        }
        if (overlay == null && activity != null) {
            View found = activity.findViewById(R.id.fast_position);
            if (found instanceof TextView) {
                overlay = (TextView) found;
            }
        }
        if (overlay != null) {
            // Hidden at the start; it appears only while a letter is touched.
            overlay.setVisibility(View.INVISIBLE);
        }
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setHight(int height) {
        this.barHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        int width = resolveSize(defaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // The default height fits one font spacing per label plus padding; resolveSize lets an
        // exact or smaller size from the parent win.
        int defaultHeight = (int) (LETTERS.length * paint.getFontSpacing()) + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchedIndex >= 0) {
            // Tints the whole bar while a finger is on it.
            canvas.drawColor(pressedBackground);
        }
        int top = getPaddingTop();
        float cellHeight = (getHeight() - top - getPaddingBottom()) / (float) LETTERS.length;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the text vertically in its cell. The ascent is negative, so subtracting it moves
        // from the top of the text box down to the baseline. For a 20 px cell with ascent -11 and
        // descent 3, the offset is (20 - 14) / 2 + 11 = 14.
        float baselineOffset = (cellHeight - (metrics.descent - metrics.ascent)) / 2f - metrics.ascent;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? selectedColor : normalColor);
            paint.setFakeBoldText(i == touchedIndex);
            canvas.drawText(LETTERS[i], centerX, top + i * cellHeight + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = letterIndexAt(event.getY());
                // Reacting only when the cell changes keeps a slide within one letter from moving
                // the list again on every move event.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    onLetterTouched(LETTERS[index]);
                    invalidate();
                }
                // Returning true keeps the later move and up events of the gesture coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                // Cancels an earlier pending hide so only one is queued.
                removeCallbacks(hideOverlay);
                postDelayed(hideOverlay, OVERLAY_HIDE_DELAY);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending hide so the Runnable does not run after the view has left the window.
        removeCallbacks(hideOverlay);
        super.onDetachedFromWindow();
    }

    private int letterIndexAt(float y) {
        int height = barHeight > 0 ? barHeight : getHeight();
        int usable = height - getPaddingTop() - getPaddingBottom();
        // Before layout, with no height set, every touch maps to the first cell.
        if (usable <= 0) {
            return 0;
        }
        // For a usable height of 540 px with no top padding, y = 100 gives 100 / 540 * 27 = 5, the
        // cell of F. Touches above or below the bar are clamped to the first or last cell.
        int index = (int) ((y - getPaddingTop()) / usable * LETTERS.length);
        return Math.max(0, Math.min(LETTERS.length - 1, index));
    }

    private void onLetterTouched(String letter) {
        if (overlay != null) {
            // Without this, a hide queued by the previous lift could hide the letter just shown.
            removeCallbacks(hideOverlay);
            overlay.setText(letter);
            overlay.setVisibility(View.VISIBLE);
        }
        if (listView == null) {
            return;
        }
        int position = findPosition(letter);
        if (position >= 0) {
            // findPosition counts data rows only, so the header rows are added back for
            // setSelection.
            listView.setSelection(position + listView.getHeaderViewsCount());
        }
    }

    /**
     * Returns the adapter position of the first row filed under the letter, or -1 when there is
     * none.
     */
    private int findPosition(String letter) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return -1;
        }
        int headers = listView.getHeaderViewsCount();
        // Only the rows between headers and footers are searched, and the first match wins.
        int count = listView.getCount() - headers - listView.getFooterViewsCount();
        for (int i = 0; i < count; i++) {
            Object item;
            try {
                item = listView.getItemAtPosition(i + headers);
            } catch (RuntimeException e) {
                // An adapter may report a placeholder row that has no item behind it.
                return -1;
            }
            if (item instanceof FriendBean) {
                String key = ((FriendBean) item).firstLetter;
                // Rows whose item is not a FriendBean, or has no key, are skipped.
                if (key != null && letter.equals(displayKey(key))) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static String displayKey(String key) {
        // Lower-case keys match their capital, so a key of a lands on A.
        return NON_LETTER_KEY.equals(key) ? "#" : key.toUpperCase();
    }
}
