/*
 * Formats a bank card number field as the user types, putting a space after every four digits and
 * keeping the cursor where the user left it. The three TextWatcher callbacks share state on the
 * activity: beforeStr and afterStr hold the text before and after each edit, index tracks the
 * cursor, and changeIndex guards index while the watcher rewrites the text itself. With eight or
 * more unmasked digits, the first eight go to a bank lookup.
 */
package com.bellaria.microshop.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.pinzhi.bshm.R;
import com.bellaria.util.NullableStrings;
import com.util.image.ImageLoader;

class BindingBankCardTextWatcher implements TextWatcher {

    final BindingBankCardActivity activity;

    BindingBankCardTextWatcher(final BindingBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.beforeStr = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.afterStr = s.toString();
        // While changeIndex is false, the change comes from the setText below, so the cursor
        // position the user left is kept.
        if (activity.changeIndex) {
            activity.index = activity.mBankNo.getSelectionStart();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        if ("".equals(s.toString()) || NullableStrings.isEmpty(s.toString())) {
            activity.changeIndex = true;
        } else {
            if (!activity.beforeStr.equals(activity.afterStr)) {
                activity.changeIndex = false;
                char[] cp = s.toString().replace(" ", "").toCharArray();
                activity.changeStr = "";

                // insert a space after every fourth digit
                for (int i = 0; i < cp.length; i++) {
                    activity.changeStr += cp[i] + (((i + 1) % 4 == 0 && i + 1 != cp.length) ? " " : "");
                }

                if (activity.afterStr.length() > activity.beforeStr.length()) {
                    if (activity.changeStr.length() == activity.index + 1) {
                        activity.index += activity.changeStr.length() - activity.afterStr.length();
                    }
                    // Insertion example: "1234 5678" with 9 typed at position 4 gives afterStr
                    // "12349 5678", index 5 and changeStr "1234 9567 8"; 5 % 5 == 0 and 11 > 6, so
                    // index becomes 6, just after the 9.
                    if (activity.index % 5 == 0 && activity.changeStr.length() > activity.index + 1) {
                        activity.index += 1;
                    }
                } else if (activity.afterStr.length() < activity.beforeStr.length()) {
                    // Deletion example: removing the 5 from "1234 5" gives afterStr "1234 ", index
                    // 5 and changeStr "1234"; index becomes 5 + 4 - 5 = 4, the end of the text.
                    if ((activity.index + 1) % 5 != 0 || activity.index <= 0 || activity.changeStr.length() <= activity.index + 1) {
                        activity.index += activity.changeStr.length() - activity.afterStr.length();
                        if (activity.afterStr.length() % 5 == 0 && activity.changeStr.length() > activity.index + 1) {
                            activity.index += 1;
                        }

                    }
                }

                activity.mBankNo.setText(activity.changeStr);
                activity.mBankNo.setSelection(activity.index);

                String numStr = activity.changeStr.replace(" ", "");

                // With fewer than eight digits, or a masked number containing '*', the default
                // bank icon and an empty name come back and no lookup is sent.
                if (numStr.length() < 8 || numStr.contains("*")) {
                    activity.mBankName.setText("");
                    ImageLoader.loadResource(activity.getContext(), R.drawable.icon_bank, activity.mBankImg);
                    return;
                }

                if (activity.isShowToast && null != activity.toast) {
                    activity.toast.cancel();
                }

                String cardStr = numStr.substring(0, 8);

                // The lookup runs only when the first eight digits change, so editing later digits
                // sends no new request.
                if (!cardStr.equals(activity.mBankHeadString)) {
                    activity.bankCardMatching(numStr);
                }
                activity.mBankHeadString = cardStr;
            } else {
                activity.changeIndex = true;
            }
        }
    }
}
