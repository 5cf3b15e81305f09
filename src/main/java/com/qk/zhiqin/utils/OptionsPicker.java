/*
 * Picker view with three option columns, a title, and submit and cancel buttons, built on
 * BasePickerView from the pickerview library. The constructor inflates the options layout into the
 * base view's contentContainer and hands the wheel area to a WheelOptions. Every data, selection
 * and cyclic setter delegates to that WheelOptions. Clicking submit reads the three current
 * indices from WheelOptions and passes them to the selection listener before dismissing; cancel
 * only dismisses.
 */
package com.qk.zhiqin.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qk.zhiqin.R;

import java.util.ArrayList;

public class OptionsPicker<T> extends com.bigkoo.pickerview.view.BasePickerView implements View.OnClickListener {
    private TextView titleView;
    private View cancelButton;
    private View submitButton;

    private OnOptionsSelectedListener listener;
    WheelOptions pickerView;


    public OptionsPicker(Context context, int flag) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_options, contentContainer);

        submitButton = findViewById(R.id.btnSubmit);
        // The tags let the shared onClick tell the two buttons apart.
        submitButton.setTag("submit");
        cancelButton = findViewById(R.id.btnCancel);
        cancelButton.setTag("cancel");
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tvTitle);
        View contentView = findViewById(R.id.optionspicker);

        // flag is passed through to WheelOptions unchanged.
        pickerView = new WheelOptions<>(contentView, flag);

    }

    public void setCurrentItems(int option1, int option2, int option3) {
        pickerView.setCurrentItems(option1, option2, option3);
    }

    public void setOptionsSelectListener(OnOptionsSelectedListener optionsSelectListener) {
        this.listener = optionsSelectListener;
    }

    public void setTitleText(String str) {
        titleView.setText(str);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<T> options2Items, ArrayList<T> options3Items, boolean linkage) {
        pickerView.setPickerData(options1Items, options2Items, options3Items, linkage);
    }


    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        pickerView.setCyclic(cyclic1, cyclic2, cyclic3);
    }


    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // Any tag other than "cancel" is handled as submit. Without a listener, submit still
        // dismisses.
        if (tag.equals("cancel")) {
            dismiss();
        } else {
            if (listener != null) {
                int[] optionsCurrentItems = pickerView.getCurrentItems();
                listener.onOptionsSelected(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
            }
            dismiss();
        }
    }

    /**
     * Receives the index selected in each of the three columns.
     */
    public interface OnOptionsSelectedListener {
        public void onOptionsSelected(int options1, int option2, int options3);
    }


}
