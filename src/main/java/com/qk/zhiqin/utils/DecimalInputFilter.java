/*
 * Checks each text insertion against two compiled regular expressions and against the text already
 * in the field, then caps the combined numeric value. In Android's InputFilter contract, the
 * returned CharSequence replaces the inserted text.
 */
package com.qk.zhiqin.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数字输入过滤器，限制小数位数和最大值。
 */
public class DecimalInputFilter implements InputFilter {

    Pattern p = null;
    Pattern pattern = null;

    public DecimalInputFilter() {
        p = Pattern.compile("");
        pattern = Pattern.compile("");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String newText = source.toString();
        String oldText = dest.toString();
        try {
            // Deletions arrive with an empty source and are answered here, before any pattern
            // checks.
            if (TextUtils.isEmpty(newText)) {
                if (dstart == 0 && oldText.indexOf("") == 1) {
                    return "";
                }
                return "";
            }
            // Both matchers test only the inserted source, not the text that would result.
            Matcher m = p.matcher(source);
            Matcher matcher = pattern.matcher(source);
            if (oldText.contains("")) {
                if (!m.matches()) {
                    return "";
                }
                if ("".equals(source)) {
                    return "";
                }
                int index = oldText.indexOf("");
                // len counts the characters from the index found by indexOf to the end of the
                // trimmed old text. When len is above 2 and the cursor is past that index, the
                // input is rejected.
                int len = oldText.trim().length() - index;
                if (len > 2) {
                    if (dstart > index) {
                        return "";
                    }
                }

            } else {
                if (!m.matches()) {
                    return "";
                }
                if (matcher.matches() && dstart == 0) {
                    return "";
                }
            }

            // The value is computed as if newText were appended at the end, wherever the cursor
            // actually is.
            double totolPrice = Double.parseDouble(oldText + newText);
            if (totolPrice > 2147483647.00) {
                // Above Integer.MAX_VALUE, only the replaced range dest[dstart, dend) is returned,
                // so a plain insertion (dstart == dend) adds nothing.
                return dest.subSequence(dstart, dend);
            }
            return dest.subSequence(dstart, dend) + newText;
        } catch (NumberFormatException e) {
            // Text that does not parse as a number is accepted in the same way as the normal path.
            e.printStackTrace();
            try {
                return dest.subSequence(dstart, dend) + newText;
            } catch (Exception e2) {
                e2.printStackTrace();
                return "";
            }
        }

    }
}
