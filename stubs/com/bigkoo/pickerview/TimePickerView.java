// Stand-in for Android-PickerView's TimePickerView: year, month and day wheels in a dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.PickerPanel;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    public enum Type { YEAR_MONTH_DAY }

    private final PickerPanel panel;
    private OnTimeSelectListener listener;

    /**
     * The type argument is ignored in this stub: the wheels are always year, month and day, unlike
     * the library, which picks wheels by type.
     */
    public TimePickerView(Context context, Type type) {
        super(context);
        panel = new PickerPanel(context, 3);
        contentContainer.addView(panel);
        panel.wheels[1].setMinValue(1);
        panel.wheels[1].setMaxValue(12);
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        panel.wheels[0].setOnValueChangedListener(days);
        panel.wheels[1].setOnValueChangedListener(days);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        setRange(year - 100, year + 100);
        setTime(null);
        panel.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(panel.wheels[0].getValue(), panel.wheels[1].getValue() - 1, panel.wheels[2].getValue());
                    listener.onTimeSelect(c.getTime());
                }
                dismiss();
            }
        });
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(panel.wheels[0].getValue(), panel.wheels[1].getValue() - 1, 1);
        panel.wheels[2].setMinValue(1);
        panel.wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setRange(int startYear, int endYear) {
        panel.wheels[0].setMinValue(startYear);
        panel.wheels[0].setMaxValue(endYear);
        fitDays();
    }

    /** Shows the given date, or today when it is null. */
    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        panel.wheels[0].setValue(c.get(Calendar.YEAR));
        panel.wheels[1].setValue(c.get(Calendar.MONTH) + 1);
        fitDays();
        panel.wheels[2].setValue(c.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
