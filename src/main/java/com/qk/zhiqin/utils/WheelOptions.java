/*
 * Each wheel's labels come from String.valueOf of the caller's items, and a value change on any
 * wheel runs link, which makes wheels 2 and 3 follow wheel 1 while linkage is on. Setting data or
 * current items also runs link, because NumberPicker.setValue does not fire the change listener.
 * getCurrentItems returns plain indices into the lists given.
 */
package com.qk.zhiqin.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * The three option wheels of OptionsPicker, added as NumberPickers to the picker's content view.
 * With linkage, item 0 of each wheel is the "none" entry: wheels 2 and 3 stay on it while wheel 1
 * does and leave it once wheel 1 does.
 */
class WheelOptions<T> {
    private final NumberPicker[] wheels = new NumberPicker[3];
    private boolean linkage;

    /** flag: callers pass 0, the only mode there is. */
    WheelOptions(View contentView, int flag) {
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                link();
            }
        };
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(contentView.getContext());
            // Keeps the picker's inner text field from taking focus.
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(relink);
            ((ViewGroup) contentView).addView(wheels[i],
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setPickerData(ArrayList<T> options1, ArrayList<T> options2, ArrayList<T> options3, boolean linkage) {
        this.linkage = linkage;
        setItems(wheels[0], options1);
        setItems(wheels[1], options2);
        setItems(wheels[2], options3);
        link();
    }

    private void setItems(NumberPicker wheel, ArrayList<T> items) {
        int n = items == null ? 0 : items.size();
        wheel.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
        // A null or empty list still gets one blank label and hides the wheel, because
        // NumberPicker needs at least one value in its range.
        String[] shown = new String[Math.max(n, 1)];
        shown[0] = "";
        for (int i = 0; i < n; i++) {
            shown[i] = String.valueOf(items.get(i));
        }
        // Clears the old labels before the range changes, so an old label array of another length
        // is never paired with the new range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
    }

    private void link() {
        if (!linkage) {
            return;
        }
        // Index 0 counts as none, whatever the caller put there. Example: wheel 1 on 0 forces
        // wheels 2 and 3 to 0; wheel 1 on 2, with wheel 2 on 0 and holding at least two entries,
        // moves wheel 2 to 1.
        boolean none = wheels[0].getValue() == 0;
        for (int i = 1; i < wheels.length; i++) {
            if (none) {
                wheels[i].setValue(0);
            } else if (wheels[i].getValue() == 0 && wheels[i].getMaxValue() > 0) {
                wheels[i].setValue(1);
            }
        }
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        wheels[0].setValue(option1);
        wheels[1].setValue(option2);
        wheels[2].setValue(option3);
        link();
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheels[0].setWrapSelectorWheel(cyclic1);
        wheels[1].setWrapSelectorWheel(cyclic2);
        wheels[2].setWrapSelectorWheel(cyclic3);
    }

    public int[] getCurrentItems() {
        return new int[]{wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue()};
    }
}
