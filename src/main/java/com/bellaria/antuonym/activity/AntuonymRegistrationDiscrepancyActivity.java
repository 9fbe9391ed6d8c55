/*
 * Shows the screen for a mismatch between identity data and bank card, and sends the user on to
 * correct one side. onCreate copies the registration bean and bank card from the launching Intent
 * into fields. findViewById inflates the layout and routes both buttons to onClick, and processBiz
 * sets the title. onClick forwards the stored data either to the identity form or to the bank card
 * binding screen, then closes this one.
 */
package com.bellaria.antuonym.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.antuonym.bean.AntuonymRegistrationInfoBean;
import com.bellaria.microshop.activity.BindingBankCardActivity;
import com.bellaria.microshop.bean.WalletBean;

public class AntuonymRegistrationDiscrepancyActivity extends BaseActivity {
    private AntuonymRegistrationInfoBean antuonymRegistrationInfoBean;
    private WalletBean.BankCard bankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields already hold them when any
        // base-class creation work runs.
        if (getIntent() != null) {
            antuonymRegistrationInfoBean = (AntuonymRegistrationInfoBean) getIntent().getSerializableExtra("antuonymRegistrationInfoBean");
            bankCard = (WalletBean.BankCard) getIntent().getSerializableExtra("bankCard");
        }

        super.onCreate(savedInstanceState);
    }

    private TextView mChangeAntuonym;
    private TextView mChangeBankCard;

    @Override
    protected void findViewById() {
        // The layout must be set before the lookups below, or they would find no views.
        setContentView(R.layout.activity_antuonym_registration_discrepancy);
        super.findViewById();

        mChangeAntuonym = (TextView) findViewById(R.id.activity_antuonym_registration_discrepancy_change_antuonym);
        mChangeBankCard = (TextView) findViewById(R.id.activity_antuonym_registration_discrepancy_change_bankcard);

        mChangeAntuonym.setOnClickListener(this);
        mChangeBankCard.setOnClickListener(this);
    }

    @Override
    protected void processBiz() {
        super.processBiz();

        setCommonTitle("身份信息不符");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A non-empty real name makes the form open in edit mode (type 2), prefilled with
            // these values. This branch relies on the registration bean extra having been
            // supplied.
            case R.id.activity_antuonym_registration_discrepancy_change_antuonym:
                Intent intent = new Intent();
                intent.setClass(getContext(), BindAntuonymRegistrationActivity.class);
                intent.putExtra("realname", antuonymRegistrationInfoBean.getRealName());
                intent.putExtra("identitynum", antuonymRegistrationInfoBean.getIdentityNum());
                startActivity(intent);
                // Both branches finish this screen, so pressing back on the next screen skips it.
                finish();
                break;
            case R.id.activity_antuonym_registration_discrepancy_change_bankcard:
                Intent intent2 = new Intent(this, BindingBankCardActivity.class);
                intent2.putExtra("isExchange", true);//是否是换绑身份信息
                intent2.putExtra("bankCard", bankCard);//银行卡信息
                intent2.putExtra("antuonymRegistrationInfoBean", antuonymRegistrationInfoBean);//实名信息
                startActivity(intent2);
                finish();
                break;
        }
    }
}
