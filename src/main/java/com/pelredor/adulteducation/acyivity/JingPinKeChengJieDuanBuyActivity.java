/*
 * Buys one course stage through ZhiFuActivity. show fills the inherited value and univalence
 * fields with the item's id and price and sets the button text; the button opens showbuypop only
 * while that text reads 立即购买. type and what pass the item kind and this screen's payment code to
 * the base class, and onPaid marks the item as bought. layout and show are protected, so the
 * package screen can reuse this screen with its own layout and data.
 */
package com.pelredor.adulteducation.acyivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.bean.JingPinKeCheng1Bean;
import com.pelredor.adulteducation.util.StringUtils;
import com.squareup.picasso.Picasso;

//购买课程阶段：阶段的名称、价格、老师，立即购买（支付宝、微信、余额）
public class JingPinKeChengJieDuanBuyActivity extends ZhiFuActivity {

    protected ImageView iv;
    protected TextView tvName;
    protected TextView tvjiaoyu;
    protected TextView tvNowBuy;

    protected int layout() {
        return R.layout.activity_jie_duan_buy;
    }

    @Override
    protected String type() {
        return "stage";
    }

    //支付成功的广播 WXPAY 的 INTWHAT
    @Override
    protected int what() {
        return 2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(layout());
        ((TextView) findViewById(R.id.tv_title)).setText("购买课程");
        iv = findViewById(R.id.iv);
        tvName = findViewById(R.id.tvName);
        tvjiaoyu = findViewById(R.id.tvjiaoyu);
        tvNowBuy = findViewById(R.id.tvNowBuy);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNowBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible text acts as the purchase gate: after own == 1 or onPaid the button
                // reads 已购买 and taps do nothing.
                if ("立即购买".equals(tvNowBuy.getText().toString())) {
                    showbuypop();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The stage bean arrives whole under "entity" from daKai code 95, so no request is made
        // here.
        JingPinKeCheng1Bean.DataBean bean = (JingPinKeCheng1Bean.DataBean) getIntent().getExtras().getSerializable("entity");
        show(bean.getId(), bean.getName(), bean.getThumbnail(), bean.getUnivalence(), bean.getOwn());
        // Teacher names are joined with spaces and the trailing space is trimmed; a stage with no
        // teachers shows only the label.
        StringBuilder laoshi = new StringBuilder("主讲老师：");
        for (JingPinKeCheng1Bean.DataBean.TeachersBean teacher : bean.getTeachers()) {
            laoshi.append(teacher.getName()).append(" ");
        }
        ((TextView) findViewById(R.id.tvlaoshi)).setText(laoshi.toString().trim());
    }

    protected void show(int id, String name, String thumbnail, double univalence, int own) {
        this.value = id;
        this.univalence = univalence;
        tvName.setText(name);
        // The price is formatted with two decimals, so 99.5 shows as ￥99.50.
        tvjiaoyu.setText("￥" + StringUtils.moneyDouble(univalence, "#0.00"));
        tvNowBuy.setText(own == 1 ? "已购买" : "立即购买");
        Picasso.with(this).load(thumbnail).into(iv);
    }

    @Override
    protected void onPaid() {
        showToast("支付成功");
        tvNowBuy.setText("已购买");
    }
}
