// Stand-in for Android-PickerView's OptionsPickerView: up to three linked option wheels in a dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.PickerPanel;

import java.util.ArrayList;

public class OptionsPickerView<T> extends BasePickerView {
    private final PickerPanel panel;
    private ArrayList<T> options1;
    private ArrayList<ArrayList<T>> options2;
    private ArrayList<ArrayList<ArrayList<T>>> options3;
    private boolean linkage;
    private String label1;
    private String label2;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        panel = new PickerPanel(context, 3);
        contentContainer.addView(panel);
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh();
            }
        };
        panel.wheels[0].setOnValueChangedListener(relink);
        panel.wheels[1].setOnValueChangedListener(relink);
        panel.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionsSelect(panel.wheels[0].getValue(), panel.wheels[1].getValue(),
                            panel.wheels[2].getValue());
                }
                dismiss();
            }
        });
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        this.linkage = linkage;
        refresh();
    }

    private void refresh() {
        int o1 = panel.wheels[0].getValue();
        // The label is appended to the text of every item here, whereas Android-PickerView's wheel
        // draws it once, beside the centre item.
        panel.setItems(0, options1, label1);
        o1 = Math.min(o1, panel.wheels[0].getMaxValue());
        panel.setItems(1, sub(options2, linkage ? o1 : 0), label2);
        int o2 = panel.wheels[1].getValue();
        panel.setItems(2, options3 == null ? null : sub(sub(options3, linkage ? o1 : 0), linkage ? o2 : 0), null);
    }

    private static <E> ArrayList<E> sub(ArrayList<ArrayList<E>> lists, int i) {
        return lists == null || i >= lists.size() ? null : lists.get(i);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        panel.wheels[0].setWrapSelectorWheel(cyclic1);
        panel.wheels[1].setWrapSelectorWheel(cyclic2);
        panel.wheels[2].setWrapSelectorWheel(cyclic3);
    }

    public void setLabels(String label1, String label2) {
        this.label1 = label1;
        this.label2 = label2;
        refresh();
    }

    public void setTitle(String title) {
        panel.title.setText(title);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
