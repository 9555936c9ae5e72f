/*
 * Reuses MyWalletActivity's balance screen for points, changing only the title and the labels that
 * show fills; for example, integral 120 shows as 120.
 */
package com.pelredor.adulteducation.acyivity;

import com.pelredor.adulteducation.bean.MyInfoBean;

/**
 * 积分: the user's points from myInfo, in the balance screen's form.
 */
public class MyIntegralActivity extends MyWalletActivity {

    @Override
    protected String getTitleText() {
        return "积分";
    }

    @Override
    protected void show(MyInfoBean.DataBean data) {
        tvlabel.setText("我的积分");
        tvnum.setText(data.getIntegral() + "");
    }
}
