/*
 * Reuses the stage purchase screen for a package: the same fields and buy button, but with its own
 * layout, type "setmeal", what 3, and a list of the package's stages. getSetmeal fetches by the ID
 * extra, fills the top of the screen from the first data1 entry and the list from data; it runs in
 * initData and again after payment, so the stages' owned state refreshes. Stage rows are handled
 * by the adapter's handler through JingPinKeCheng1Activity.daKai, so the same login and VIP rules
 * apply.
 */
package com.pelredor.adulteducation.acyivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.JingPinKeCheng1Adapter;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.JingPinKeCheng1Bean;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//课程套餐：套餐的阶段和价格，购买套餐（同购买阶段）
public class JingPinKeChengTaoCanActivity extends JingPinKeChengJieDuanBuyActivity {

    private ArrayList<JingPinKeCheng1Bean.DataBean> jingpinkechenglist = new ArrayList<>();
    private JingPinKeCheng1Adapter jingPinKeCheng1Adapter;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JingPinKeCheng1Activity.daKai(JingPinKeChengTaoCanActivity.this, msg.what, jingpinkechenglist.get(msg.arg1));
        }
    };

    @Override
    protected int layout() {
        return R.layout.activity_jing_pin_ke_cheng_tao_can;
    }

    @Override
    protected String type() {
        return "setmeal";
    }

    @Override
    protected int what() {
        return 3;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // super.initView inflates layout(), which is overridden here, so the parent's view lookups
        // and buy-button setup run against the package layout; that layout must therefore contain
        // every id the parent looks up. The title is then replaced with the NAME extra.
        super.initView(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("NAME"));
        jingPinKeCheng1Adapter = new JingPinKeCheng1Adapter(handler, this, jingpinkechenglist);
        ((ListView) findViewById(R.id.mlist)).setAdapter(jingPinKeCheng1Adapter);
    }

    @Override
    protected void initData() {
        // super.initData is not called, because it reads an "entity" extra this screen is not
        // started with; the data comes from getSetmeal instead.
        getSetmeal();
    }

    //购买成功后重新加载，套餐的阶段变为已购买
    @Override
    protected void onPaid() {
        // super shows the success toast and sets the button to 已购买; the reload then updates the
        // price area and each stage's owned state from the server.
        super.onPaid();
        getSetmeal();
    }

    private void getSetmeal() {
        Map<String, String> map = new HashMap<>();
        // A missing ID extra sends setmeal 0.
        map.put("setmeal", getIntent().getIntExtra("ID", 0) + "");
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.getSetmeal(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject js = new JSONObject(response.body());
                    int code = js.getInt("code");
                    if (200 == code) {
                        JingPinKeCheng1Bean bean = new Gson().fromJson(response.body(), JingPinKeCheng1Bean.class);
                        // Only the first data1 entry fills the top of the screen; an empty data1
                        // throws and ends in the busy toast.
                        JingPinKeCheng1Bean.Data1Bean taocan = bean.getData1().get(0);
                        show(taocan.getId(), taocan.getName(), taocan.getThumbnail(), taocan.getUnivalence(), taocan.getOwn());
                        jingpinkechenglist.clear();
                        jingpinkechenglist.addAll(bean.getData());
                        jingPinKeCheng1Adapter.notifyDataSetChanged();
                    } else if (401 == code) {
                        DownUtil.YanZhengToken();
                    } else {
                        showToast(js.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器繁忙");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showToast("服务器繁忙");
            }
        });
    }
}
