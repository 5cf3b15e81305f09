// Part of the Android-PickerView stand-in: a title, an OK button and a row of NumberPickers, built in code.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public class PickerPanel extends LinearLayout {
    public final TextView title;
    public final Button submit;
    public final NumberPicker[] wheels;

    public PickerPanel(Context context, int wheelCount) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        submit = new Button(context);
        submit.setText(android.R.string.ok);
        bar.addView(submit);
        addView(bar);
        LinearLayout row = new LinearLayout(context);
        wheels = new NumberPicker[wheelCount];
        for (int i = 0; i < wheelCount; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            row.addView(wheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
    }

    /** Shows items (each followed by label) on wheel i, keeping its value in range; hides it when empty. */
    public void setItems(int i, List<?> items, String label) {
        NumberPicker wheel = wheels[i];
        int n = items == null ? 0 : items.size();
        wheel.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
        String[] shown = new String[Math.max(n, 1)];
        shown[0] = "";
        for (int k = 0; k < n; k++) {
            shown[k] = items.get(k) + (label == null ? "" : label);
        }
        int value = Math.min(wheel.getValue(), shown.length - 1);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(value);
    }
}
