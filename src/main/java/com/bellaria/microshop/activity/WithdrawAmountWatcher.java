/*
 * Recomputes the charge and the amount left after it each time the amount text changes, showing
 * both with a ¥ sign and two decimals. The charge is 0.1% of the amount rounded half up to cents,
 * with a floor of 1.00; an empty field shows zero for both.
 */
package com.bellaria.microshop.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;

class WithdrawAmountWatcher implements TextWatcher {
    final WithDrawalToBankCardActivity activity;
    WithdrawAmountWatcher(WithDrawalToBankCardActivity activity){
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The empty case is handled first because new BigDecimal rejects an empty string with
        // NumberFormatException.
        if(s.toString().length()==0){
            activity.mPoundage.setText("¥0.00");
            activity.mWithdrawalMoney.setText("¥0.00");
        }else{
            BigDecimal mWithdrawalAmount = new BigDecimal(s.toString());
            BigDecimal mWithdrawalAmountDoubleBigDecimal = new BigDecimal(s.toString
                    ());
            mWithdrawalAmountDoubleBigDecimal = mWithdrawalAmountDoubleBigDecimal.multiply
                    (new BigDecimal(0.001));
            double mWithdrawalAmountDouble = mWithdrawalAmountDoubleBigDecimal.setScale
                    (2,BigDecimal.ROUND_HALF_UP).doubleValue();

            // The floor test uses the unrounded charge. Example: 500 gives 0.5, below 1, so ¥1.00
            // and ¥499.00; 2345 gives 2.345, rounded to 2.35, leaving ¥2342.65.
            if(mWithdrawalAmountDoubleBigDecimal.compareTo(BigDecimal.ONE)<0){//小于1
                activity.mPoundage.setText("¥1.00");
                activity.mWithdrawalMoney.setText("¥"+String.format("%.2f",(mWithdrawalAmount.subtract
                        (BigDecimal.ONE)).doubleValue()));
            }else{
                activity.mPoundage.setText("¥" + String.format("%.2f",mWithdrawalAmountDouble));
                activity.mWithdrawalMoney.setText("¥"+String.format("%.2f",(mWithdrawalAmount.subtract
                        (new BigDecimal(mWithdrawalAmountDouble))).doubleValue()));

            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {


    }

}
