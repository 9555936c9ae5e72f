/*
 * Shows a course's stages and packages in two lists and reloads both from getStage, using the ID
 * extra, on every onResume, so returning from a purchase shows the new ownership. Stage rows go
 * through daKai: a row tap passes 96 for non-VIP stages and 97 for VIP ones, and the stage adapter
 * can post other codes through the handler with the row index in arg1. daKai is static so other
 * screens can use it; it checks the login and vip flags in SharedPreferencesUtils before opening
 * either the stage purchase screen or JingPinKeCheng2Activity. Package rows open
 * JingPinKeChengTaoCanActivity with the package's name and id.
 */
package com.pelredor.adulteducation.acyivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.adapter.HomeCAdapter;
import com.pelredor.adulteducation.adapter.JingPinKeCheng1Adapter;
import com.pelredor.adulteducation.base.BaseActivity;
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

//课程的阶段和套餐
public class JingPinKeCheng1Activity extends BaseActivity {

    /**
     * Shared by reference with the adapters; getStage clears and refills it in place, so the
     * adapters see the new rows after notifyDataSetChanged.
     */
    private ArrayList<JingPinKeCheng1Bean.DataBean> jingpinkechenglist = new ArrayList<>();
    private ArrayList<JingPinKeCheng1Bean.Data1Bean> data1Beans = new ArrayList<>();
    private JingPinKeCheng1Adapter jingPinKeCheng1Adapter;
    private HomeCAdapter homeCAdapter;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is the button code passed to daKai, and arg1 is the row index into the
            // stage list.
            daKai(JingPinKeCheng1Activity.this, msg.what, jingpinkechenglist.get(msg.arg1));
        }
    };

    /**
     * 阶段按钮（同课程页）：95 立即开通（登录后购买阶段），96 立即学习（课程详情），97 会员课程（登录且是会员才进入）。
     */
    public static void daKai(final Activity activity, int what, JingPinKeCheng1Bean.DataBean bean) {
        // Only 96 works without login; 95, 97 and any other code show the login prompt and stop
        // here.
        if (what != 96 && !SharedPreferencesUtils.getBooleanDate("login")) {
            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setIcon(R.mipmap.logoicon)
                    .setMessage("请先登录，登录后可以查看更多内容！")
                    .setPositiveButton("立即登陆", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BaseApplication.getApplication().AppExit();
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                        }
                    })
                    .create().show();
            return;
        }
        // 95 goes to purchase as soon as the user is logged in, with no vip check; the whole bean
        // is passed so the purchase screen can show it without another request.
        if (what == 95) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity", bean);
            activity.startActivity(new Intent(activity, JingPinKeChengJieDuanBuyActivity.class).putExtras(bundle));
            return;
        }
        // 97 needs a nonzero vip flag, and with 0 only a notice is shown. 96, 97 with vip, and any
        // other code fall through to the detail screen, which gets only the stage id; for example,
        // a logged-in user who taps a VIP stage with vip 0 sees the notice.
        if (what == 97 && SharedPreferencesUtils.getIntDate("vip") == 0) {
            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setIcon(R.mipmap.logoicon)
                    .setMessage("会员暂未开通，立即开通会员!")
                    .setPositiveButton("知道了", null)
                    .create().show();
            return;
        }
        activity.startActivity(new Intent(activity, JingPinKeCheng2Activity.class).putExtra("id", bean.getId()));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jing_pin_ke_cheng1);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("NAME"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView mlistjingpinkecheng = findViewById(R.id.mlistjingpinkecheng);
        jingPinKeCheng1Adapter = new JingPinKeCheng1Adapter(handler, this, jingpinkechenglist);
        mlistjingpinkecheng.setAdapter(jingPinKeCheng1Adapter);
        mlistjingpinkecheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code comes from the row's vip field: vip 0 gives 96, which opens details
                // even without login; any other value gives 97.
                daKai(JingPinKeCheng1Activity.this, jingpinkechenglist.get(position).getVip() == 0 ? 96 : 97, jingpinkechenglist.get(position));
            }
        });
        ListView mlistjingpinkechengtaocan = findViewById(R.id.mlistjingpinkechengtaocan);
        homeCAdapter = new HomeCAdapter(this, data1Beans);
        mlistjingpinkechengtaocan.setAdapter(homeCAdapter);
        mlistjingpinkechengtaocan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(JingPinKeCheng1Activity.this, JingPinKeChengTaoCanActivity.class)
                        .putExtra("NAME", data1Beans.get(position).getName()).putExtra("ID", data1Beans.get(position).getId()));
            }
        });
    }

    @Override
    protected void initData() {
    }

    //回到本页时重新加载（购买之后）
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, which is why initData is empty; a missing
        // ID extra sends course 0.
        getStage(getIntent().getIntExtra("ID", 0));
    }

    private void getStage(int id) {
        Map<String, String> map = new HashMap<>();
        map.put("course", id + "");
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.getStage(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject js = new JSONObject(response.body());
                    int code = js.getInt("code");
                    if (200 == code) {
                        // On 200 the body is parsed again with Gson; both lists are replaced and
                        // both adapters notified. On any other result the lists keep what they
                        // held before.
                        JingPinKeCheng1Bean bean = new Gson().fromJson(response.body(), JingPinKeCheng1Bean.class);
                        jingpinkechenglist.clear();
                        jingpinkechenglist.addAll(bean.getData());
                        data1Beans.clear();
                        data1Beans.addAll(bean.getData1());
                        jingPinKeCheng1Adapter.notifyDataSetChanged();
                        homeCAdapter.notifyDataSetChanged();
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
