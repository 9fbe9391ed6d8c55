/*
 * Limits the amount field to two decimals and turns a leading dot into "0.".
 */
package com.bellaria.microshop.activity;

import android.text.InputFilter;
import android.text.Spanned;

class WithdrawAmountInputFilter implements InputFilter {
    final WithDrawalToBankCardActivity activity;
    WithdrawAmountInputFilter(WithDrawalToBankCardActivity activity){
        this.activity = activity;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        String backSlice = null;

        if(source.equals(".")&&(dest.toString().length()==0)){
            return "0.";
        }
        if(dest.toString().contains(".")){
            int position = dest.toString().indexOf(".");
            backSlice = dest.toString().substring(position);
            // Example: with "12.34" in the field, the dot is at 2 and the tail ".34" has length 3,
            // so a key typed at 5 is dropped, while one typed at 0 is still let through.
            if(backSlice.length()==3&&dstart>position){
                return "";
            }
        }
        return null;
    }
}
