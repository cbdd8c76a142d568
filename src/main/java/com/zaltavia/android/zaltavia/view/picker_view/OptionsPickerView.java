package com.zaltavia.android.zaltavia.view.picker_view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Option picker sheet with two wheels. With linkage, the second wheel lists the entries of
 * options2 that belong to the first wheel's choice (options2.get(index of option 1)); without it,
 * the second wheel always lists options2.get(0). 确定 reports the chosen indexes; the third index
 * is always 0, since there is no third wheel.
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final List<T> options1 = new ArrayList<>();
    private final List<List<T>> options2 = new ArrayList<>();
    private boolean linkage;
    private boolean cyclic1;
    private boolean cyclic2;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    fillSecond(newVal);
                }
            }
        });
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.linkage = linkage;
        options1.clear();
        if (options1Items != null) {
            options1.addAll(options1Items);
        }
        options2.clear();
        if (options2Items != null) {
            options2.addAll(options2Items);
        }
        setWheelValues(wheel1, labels(options1), cyclic1);
        wheel2.setVisibility(options2.isEmpty() ? View.GONE : View.VISIBLE);
        fillSecond(wheel1.getValue());
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
        wheel1.setWrapSelectorWheel(cyclic1);
        wheel2.setWrapSelectorWheel(cyclic2);
    }

    /** Turns the wheels to the given indexes; the third is ignored (there is no third wheel). */
    public void setSelectOptions(int option1, int option2, int option3) {
        if (option1 >= 0 && option1 <= wheel1.getMaxValue()) {
            wheel1.setValue(option1);
        }
        fillSecond(wheel1.getValue());
        if (option2 >= 0 && option2 <= wheel2.getMaxValue()) {
            wheel2.setValue(option2);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.optionsSelectListener = listener;
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                    options2.isEmpty() ? 0 : wheel2.getValue(), 0);
        }
    }

    private void fillSecond(int first) {
        if (options2.isEmpty()) {
            return;
        }
        int group = linkage ? Math.min(first, options2.size() - 1) : 0;
        List<T> items = options2.get(group);
        setWheelValues(wheel2, labels(items == null ? new ArrayList<T>() : items), cyclic2);
    }

    private static String[] labels(List<?> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        return labels;
    }
}
