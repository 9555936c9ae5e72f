/*
 * Shows the user's avatar, name and phone, using MyWalletActivity's loading with its own layout.
 * initData prefers the entity passed in and calls the inherited myInfo only when the entity or its
 * data is missing. show fills the three views from a DataBean.
 */
package com.pelredor.adulteducation.acyivity;

import android.os.Bundle;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.bean.MyInfoBean;
import com.pelredor.adulteducation.view.CircleImageView;
import com.squareup.picasso.Picasso;

/**
 * 个人信息 (Bundle entity MyInfoBean, null while the me tab has not loaded it): avatar, name and
 * phone; without the entity they come from myInfo.
 */
public class MyInfoActivity extends MyWalletActivity {

    private CircleImageView iv;
    private TextView tvName;
    private TextView tvphone;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initView is replaced whole rather than chained, so the title is set through setTitleBar
        // here.
        setContentView(R.layout.activity_my_info);
        iv = findViewById(R.id.iv);
        tvName = findViewById(R.id.tvName);
        tvphone = findViewById(R.id.tvphone);
        setTitleBar("个人信息");
    }

    @Override
    protected void initData() {
        MyInfoBean myInfoBean = null;
        // An intent with no extras at all counts the same as a null entity.
        if (getIntent().getExtras() != null) {
            myInfoBean = (MyInfoBean) getIntent().getExtras().getSerializable("entity");
        }
        if (myInfoBean != null && myInfoBean.getData() != null) {
            show(myInfoBean.getData());
        } else {
            myInfo();
        }
    }

    @Override
    protected void show(MyInfoBean.DataBean data) {
        Picasso.with(this).load(data.getThumbnail()).into(iv);
        tvName.setText(data.getUsername());
        tvphone.setText(data.getPhone());
    }
}
