package com.zaltavia.android.zaltavia.view.picker_view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker sheet with year, month and (for YEAR_MONTH_DAY) day wheels. 取消 or, when
 * cancelable, a tap outside closes it without a choice; 确定 reports the chosen date. The reported
 * Date keeps the time of day of the date given to setTime.
 */
public class CanCancelTimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    /** The date shown; its time of day is carried into the result. */
    private final Calendar calendar = Calendar.getInstance();
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private boolean cyclic = true;
    private OnTimeSelectListener timeSelectListener;

    public CanCancelTimePickerView(Context context, Type type) {
        super(context);
        yearWheel = addWheel();
        monthWheel = addWheel();
        dayWheel = addWheel();
        if (type == Type.YEAR_MONTH) {
            dayWheel.setVisibility(View.GONE);
        }
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                fillDays();
            }
        };
        yearWheel.setOnValueChangedListener(changeListener);
        monthWheel.setOnValueChangedListener(changeListener);
        dayWheel.setOnValueChangedListener(changeListener);

        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + "月";
        }
        setWheelValues(monthWheel, months, cyclic);
        fillYears();
        showCalendar();
    }

    /** Limits the year wheel to startYear..endYear, both included. */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = Math.max(startYear, endYear);
        fillYears();
        showCalendar();
    }

    /** Turns the wheels to the date; a year outside the range goes to the nearest end. */
    public void setTime(Date date) {
        calendar.setTime(date == null ? new Date() : date);
        showCalendar();
    }

    /** Whether the wheels wrap around from their last entry to their first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        yearWheel.setWrapSelectorWheel(cyclic);
        monthWheel.setWrapSelectorWheel(cyclic);
        dayWheel.setWrapSelectorWheel(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    @Override
    protected void onSubmit() {
        readWheels();
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(calendar.getTime());
        }
    }

    private void fillYears() {
        String[] years = new String[endYear - startYear + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (startYear + i) + "年";
        }
        setWheelValues(yearWheel, years, cyclic);
    }

    /** Day wheel entries for the month on the calendar, with the day clamped into it. */
    private void fillDays() {
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[max];
        for (int i = 0; i < max; i++) {
            days[i] = (i + 1) + "日";
        }
        setWheelValues(dayWheel, days, cyclic);
        dayWheel.setValue(Math.min(calendar.get(Calendar.DAY_OF_MONTH), max) - 1);
    }

    private void showCalendar() {
        int year = calendar.get(Calendar.YEAR);
        if (year < startYear || year > endYear) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, Math.max(startYear, Math.min(endYear, year)));
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        yearWheel.setValue(calendar.get(Calendar.YEAR) - startYear);
        monthWheel.setValue(calendar.get(Calendar.MONTH));
        fillDays();
    }

    /** Copies the wheels onto the calendar, clamping the day to the chosen month. */
    private void readWheels() {
        int day = dayWheel.getValue() + 1;
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, startYear + yearWheel.getValue());
        calendar.set(Calendar.MONTH, monthWheel.getValue());
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }
}
