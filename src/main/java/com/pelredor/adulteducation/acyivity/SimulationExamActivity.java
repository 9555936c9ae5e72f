/*
 * Lets the user pick an exam subject category, and for type 1 also a year, then fetches a question
 * set from the server and opens ExamListActivity with it. The launching intent's "type" extra
 * chooses the mode: 1 fetches by year, 2 fetches a simulation set, and 3 takes a fixed volume id,
 * duration and label from the intent. For types 1 and 2, getKaoShiKeMu must succeed first, because
 * it fills fenleibean, refreshes allTime and opens the picker that sets subjecttype, which submit
 * checks. On the type 2 path, users whose vip flag is 0 get a trial dialog that can lead to the
 * membership purchase popup. Payment results come back through mHandler for Alipay and through
 * MyBroadcastReceiver for the "wx" path, and both set the vip flag to 1.
 */
package com.pelredor.adulteducation.acyivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.SimulationExamBean;
import com.pelredor.adulteducation.util.DownUtil;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.util.StringUtils;
import com.pelredor.adulteducation.util.ToastUtils;
import com.pelredor.adulteducation.view.popwindow.CenterPopWindow;
import com.pelredor.adulteducation.wxapi.PayResult;
import com.pelredor.adulteducation.wxapi.WXBean;
import com.pelredor.adulteducation.wxapi.WxConstants;
import com.pelredor.dsexamination.adapter.ShiTiFenLeiAdapter;
import com.pelredor.dsexamination.adapter.ShiTiFenLeiAdapterA;
import com.pelredor.dsexamination.bean.shitifenleibean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 模拟考试  题目类型
 */
public class SimulationExamActivity extends BaseActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;           //标题
    @Bind(R.id.tvtypename)
    TextView tvtypename;        //二级标题
    @Bind(R.id.tvzhunkaozhenghao)
    TextView tvzhunkaozhenghao;     //准考证号
    @Bind(R.id.tvkaoshengname)
    TextView tvkaoshengname;         //考生姓名
    @Bind(R.id.tvtime)
    TextView tvtime;            //时间
    @Bind(R.id.tvkemu)
    TextView tvkemu;            //考试科目
    @Bind(R.id.rd_rb)
    RadioGroup rdRb;            //底部栏
    @Bind(R.id.tvnian)
    TextView tvnian;            //年份
    /**
     * Made visible together with tvnian only when type is 1; nothing else in the activity touches
     * it.
     */
    @Bind(R.id.tvnian1)
    TextView tvnian1;
    @Bind(R.id.rlbg)
    RelativeLayout rlbg;        //背景
    /**
     * Shared by the subject picker, the year picker and the membership intro popup. Each new popup
     * overwrites it, and every dismiss listener reads the field at click time, so it closes
     * whichever popup the field holds then.
     */
    private CenterPopWindow window;
    private ShiTiFenLeiAdapterA shiTiFenLeiAdapterA;
    private ShiTiFenLeiAdapter shiTiFenLeiAdapter;
    private ListView fenleilv;
    /**
     * Written only by getKaoShiKeMu. While it is null, tapping tvnian does nothing, so the year
     * picker stays unavailable until a subject fetch has succeeded.
     */
    private shitifenleibean fenleibean;
    /**
     * Holds the last question set stored by any of the three fetches. The trial dialog's button
     * reads getData1() from it when tapped.
     */
    private SimulationExamBean dataBean;
    private MyBroadcastReceiver mbcr;
    private int subjectid;              //科目id
    /**
     * Comes from the intent. Values other than 1, 2 or 3 let submit pass the subject check but
     * start no request.
     */
    private int type = 0;
    /**
     * Volume id for type 3, taken from the intent; it stays -1 when the extra is absent.
     */
    private int id = -1;
    /**
     * Set to the chosen item's id by the subject picker, or forced to 3 for type 3 so that submit
     * passes its check.
     */
    private int subjecttype = 0;       //科目类型，0为没有选择
    @Bind(R.id.slview)
    ScrollView slview;
    /**
     * Payment method chosen in showbuypop: 1 Alipay, 2 WeChat, 3 balance. paySetmeal turns these
     * into "ali", "wx" and "yue".
     */
    private int ispay = 1;

    /**
     * Created in a field initializer, so it is bound to the main thread's looper. alipay() posts
     * the SDK result here from its worker thread, which means the toasts and the vip update run on
     * the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is the Map returned by payV2. PayResult wraps it so resultStatus can be
                // read.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        SharedPreferencesUtils.setIntDate("vip", 1);
                    } else if(TextUtils.equals(resultStatus, "8000")){
                        showToast("支付结果确认中");
                    } else {
                        showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * The Message.what value that alipay() sends and mHandler matches. Messages with any other
     * value are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private CenterPopWindow centerPopWindow;
    /**
     * Exam duration sent as "alltime" for types 1 and 2. It stays 100 until getKaoShiKeMu replaces
     * it with the server's times value. Type 3 sends dataBean.getData2() instead.
     */
    private int allTime = 100;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_simulation_exam);
        // Must follow setContentView, because binding looks up views that exist only once the
        // layout has been inflated.
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so each call has its pair.
        // unregisterReceiver throws for a receiver that was never registered, which is why the two
        // must stay balanced.
        IntentFilter filter = new IntentFilter();
        filter.addAction("WXPAYHUIYUAN5");
        mbcr = new MyBroadcastReceiver();
        registerReceiver(mbcr, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mbcr);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing. It is sent as subject_id by the subject,
        // simulation and original-question requests.
        subjectid = getIntent().getIntExtra("subjectid", 0);
        type = getIntent().getIntExtra("type", 0);
        tvTitle.setText(getIntent().getStringExtra("name"));
        // Plain string concatenation, so a missing extra shows up as the text "null" in the label.
        tvtypename.setText(getIntent().getStringExtra("subjectname") + getIntent().getStringExtra("name"));
        DownUtil.DiBuDaoHang(rdRb);
        tvkaoshengname.setText("考生姓名：" + SharedPreferencesUtils.getStringDate("username", "新用户"));
        tvzhunkaozhenghao.setText("准考证号：" + SharedPreferencesUtils.getStringDate("zhanghao", ""));

        // Adds the expand arrow to the right of tvkemu. Type 3 removes it again below, since its
        // subject cannot be changed.
        Drawable drawable = getResources().getDrawable(R.mipmap.zhankaiico);
        tvkemu.setPadding(0, 0, 8, 0);
        tvkemu.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        // Type 1 swaps the background and reveals the year fields that submit will check.
        if (1 == type) {
            rlbg.setBackgroundResource(R.mipmap.kaishikaoshiico1);
            tvnian.setVisibility(View.VISIBLE);
            tvnian1.setVisibility(View.VISIBLE);
        }

        if (3 == type) {
            tvkemu.setPadding(0, 0, 0, 0);
            tvkemu.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Defaults to 120 minutes. This value only sets the label; for type 3, the duration
            // sent onward is dataBean.getData2().
            int time = getIntent().getIntExtra("duration", 120);
            tvtime.setText(time + "分钟");
            id = getIntent().getIntExtra("id", -1);
            tvkemu.setText(getIntent().getStringExtra("statetype"));
            // Setting subjecttype to 3 only lets submit pass its check. getSecretQuestion sends id
            // and never reads subjecttype.
            subjecttype = 3;
        }


        // Starts the form scrolled to the top.
        slview.smoothScrollTo(0, 0);

    }

    /**
     * Single handler for the four views that ButterKnife wires up; it branches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.tvnian, R.id.tvkemu, R.id.tvtijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvkemu:       //科目类型

                // For type 3 the subject is fixed, so a tap does nothing. Otherwise it fetches the
                // subject list, and the picker opens when the reply arrives.
                if (3 == type) {
                } else {
                    getKaoShiKeMu(subjectid);
                }
                break;
            case R.id.tvnian:       //年份

                // Opens the year picker only when fenleibean already holds a non-empty getData1()
                // list; otherwise the tap has no effect.
                if (null != fenleibean && null != fenleibean.getData1() && fenleibean.getData1().size() > 0) {

                    window = new CenterPopWindow(SimulationExamActivity.this, R.layout.alertdialog_kemu);      //选项
                    fenleilv = (ListView) window.getView(R.id.fenleilv);
                    window.setOnClickListener(R.id.llt, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            window.dismissPopupWindow();
                        }
                    });

                    shiTiFenLeiAdapterA = new ShiTiFenLeiAdapterA(SimulationExamActivity.this, fenleibean.getData1());
                    fenleilv.setAdapter(shiTiFenLeiAdapterA);

                    fenleilv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // The chosen year's string form becomes tvnian's text, and submit
                            // later reads that text back as the year parameter.
                            tvnian.setText(fenleibean.getData1().get(position) + "");
                            window.dismissPopupWindow();

                        }
                    });
                }
                break;
            case R.id.tvtijiao:     //提交

                // Example: with no subject picked, subjecttype is still 0, so only the toast
                // appears and no request is sent.
                if (0 == subjecttype) {
                    showToast("请选择考试科目类型");
                    return;
                }

                // An empty tvnian means no year has been picked yet, so type 1 stops there before
                // any request.
                if (1 == type) {
                    String nian = tvnian.getText().toString();
                    if (TextUtils.isEmpty(nian)) {
                        showToast("请选择试题年份");
                        return;
                    }
                    getOriginalQuestion(subjecttype, nian);
                } else if (2 == type) {
                    getSimulationQuestion(subjecttype);
                } else if (3 == type) {
                    getSecretQuestion(id);
                }

                break;
        }
    }

    /**
     * 获取模拟考试 试题
     */
    public void getSimulationQuestion(int category) {
        // Sends subject_id, category and api_token. The reply is parsed twice: once with
        // JSONObject to read code and msg, then with Gson into SimulationExamBean.
        showWaitDialog("获取数据中...");
        Map<String, String> map = new HashMap<>();
        map.put("subject_id", "" + subjectid);
        map.put("category", "" + category);
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.getSimulationQuestion(map).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (200 == code) {
                        hideWaitDialog();

                        dataBean = new Gson().fromJson(response.body().toString(), SimulationExamBean.class);
                        // A reply with code 200 but a null or empty data list is treated as a
                        // failure.
                        if (dataBean != null && dataBean.getData() != null && dataBean.getData().size() > 0) {


                            // Only a stored vip value of 0 leads to the trial dialog; any other
                            // value opens the exam list directly.
                            if (SharedPreferencesUtils.getIntDate("vip") == 0) {

                                // data1 is the number of trials already used, as the message
                                // states. With data1 = 4, the text reports 4 uses and the button
                                // starts the exam. At 6 or more, the text says the trials are used
                                // up and the button only closes the dialog.
                                int data1 = dataBean.getData1();
                                String content = "非会员用户可体验6次，你已使用" + data1 + "次，开通会员无限制畅快学习！";
                                String buttonText = "开始体验";
                                if (6 <= data1) {
                                    content = "非会员用户可体验6次，你使用完次数，开通会员无限制畅快学习！";
                                    buttonText = "返回上级";
                                }

                                new AlertDialog.Builder(SimulationExamActivity.this).setTitle("提示").setIcon(R.mipmap.logoicon)
                                        .setMessage(content)
                                        .setNegativeButton(buttonText, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // Reads dataBean again when the button is tapped, so
                                                // the choice follows whatever set the last fetch
                                                // stored.
                                                if (6 <= dataBean.getData1()) {
                                                    dialog.dismiss();
                                                } else {

                                                    Bundle bndl = new Bundle();
                                                    bndl.putSerializable("entity", dataBean);
                                                    // The "name" extra joins the intent name and the
                                                    // subject label with ">", so "A" and "B" become
                                                    // "A>B".
                                                    startActivity(new Intent(SimulationExamActivity.this, ExamListActivity.class)
                                                            .putExtras(bndl).putExtra("name", getIntent().getStringExtra("name") + ">" + tvkemu.getText().toString())
                                                            .putExtra("type", type).putExtra("subjectname", getIntent().getStringExtra("subjectname"))
                                                            .putExtra("alltime", allTime));

                                                }

                                            }
                                        }).setPositiveButton("开通会员", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();


                                        // Membership intro popup: tvqueding opens the purchase
                                        // popup, tvquxiao opens KeChengJiHuoKaActivity, and llt
                                        // and ll just close it.
                                        window = new CenterPopWindow(SimulationExamActivity.this, R.layout.alertdialog_vipjs);
                                        window.setBackgroundDrawable(new PaintDrawable());
                                        window.getView(R.id.tvqueding).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                window.dismissPopupWindow();
                                                // Checks vip again, because a payment made in the
                                                // meantime may already have set it; in that case the
                                                // purchase popup is skipped.
                                                if (SharedPreferencesUtils.getIntDate("vip") == 0) {
                                                    showbuypop();
                                                }

                                            }
                                        });
                                        window.getView(R.id.tvquxiao).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                Intent intent = new Intent(SimulationExamActivity.this, KeChengJiHuoKaActivity.class);
                                                startActivity(intent);
                                                window.dismissPopupWindow();
                                            }
                                        });
                                        window.getView(R.id.llt).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                window.dismissPopupWindow();
                                            }
                                        });
                                        window.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                window.dismissPopupWindow();
                                            }
                                        });

                                    }
                                }).create().show();


                            } else {

                                Bundle bndl = new Bundle();
                                bndl.putSerializable("entity", dataBean);
                                startActivity(new Intent(SimulationExamActivity.this, ExamListActivity.class)
                                        .putExtras(bndl).putExtra("name", getIntent().getStringExtra("name") + ">" + tvkemu.getText().toString())
                                        .putExtra("type", type).putExtra("subjectname", getIntent().getStringExtra("subjectname"))
                                        .putExtra("alltime", allTime));

                            }


                        } else {

                            showToast("获取数据失败，请重新再试！");

                        }
                    } else if (401 == code) {
                        DownUtil.YanZhengToken();
                    } else {
                        showToast("服务器繁忙");
                    }

                    hideWaitDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器繁忙");
                    hideWaitDialog();
                }
                hideWaitDialog();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure gets the same toast and also closes the wait dialog.
                showToast("服务器繁忙");
                hideWaitDialog();
            }
        });
    }


    /**
     * 获取原题模拟试题
     */
    public void getOriginalQuestion(int category, String year) {
        // Handles the reply like getSimulationQuestion, adds a year parameter and has no vip trial
        // check, so a non-empty set always opens the exam list.
        showWaitDialog("获取数据中...");
        Map<String, String> map = new HashMap<>();

        map.put("subject_id", "" + subjectid);
        map.put("category", "" + category);
        // year is the text the user picked from the year list.
        map.put("year", "" + year);
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));

        BaseApplication.apiService.getOriginalQuestion(map).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (200 == code) {

                        dataBean = new Gson().fromJson(response.body().toString(), SimulationExamBean.class);
                        if (dataBean != null && dataBean.getData() != null && dataBean.getData().size() > 0) {

                            Bundle bndl = new Bundle();
                            bndl.putSerializable("entity", dataBean);
                            startActivity(new Intent(SimulationExamActivity.this, ExamListActivity.class)
                                    .putExtras(bndl).putExtra("name", getIntent().getStringExtra("name") + ">" + tvkemu.getText().toString())
                                    .putExtra("type", type).putExtra("subjectname", getIntent().getStringExtra("subjectname"))
                                    .putExtra("alltime", allTime));

                        } else {

                            showToast("获取数据失败，请重新再试！");

                        }

                    } else if (401 == code) {
                        DownUtil.YanZhengToken();
                    } else {
                        showToast("服务器繁忙");
                    }

                    hideWaitDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器繁忙");
                    hideWaitDialog();
                }
                hideWaitDialog();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showToast("服务器繁忙");
                hideWaitDialog();
            }
        });
    }


    /**
     * 获取密卷试题
     */
    public void getSecretQuestion(int volume) {
        // Sends only volume and api_token, with no subject or category, and passes the server's
        // dataBean.getData2() as alltime instead of allTime.
        showWaitDialog("获取数据中...");
        Map<String, String> map = new HashMap<>();

        map.put("volume", "" + volume);
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));

        BaseApplication.apiService.getSecretQuestion(map).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (200 == code) {

                        dataBean = new Gson().fromJson(response.body().toString(), SimulationExamBean.class);
                        if (dataBean != null && dataBean.getData() != null && dataBean.getData().size() > 0) {

                            Bundle bndl = new Bundle();
                            bndl.putSerializable("entity", dataBean);
                            startActivity(new Intent(SimulationExamActivity.this, ExamListActivity.class)
                                    .putExtras(bndl).putExtra("name", getIntent().getStringExtra("name") + ">" + tvkemu.getText().toString())
                                    .putExtra("type", type).putExtra("subjectname", getIntent().getStringExtra("subjectname"))
                                    .putExtra("alltime", dataBean.getData2()));

                        } else {

                            showToast("获取数据失败，请重新再试！");

                        }

                    } else if (401 == code) {
                        DownUtil.YanZhengToken();
                    } else {
                        // Unlike the other fetches, a reply with a code other than 200 or 401
                        // shows the server's own msg.
                        showToast("" + msg);
                    }

                    hideWaitDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器繁忙");
                    hideWaitDialog();
                }
                hideWaitDialog();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showToast("服务器繁忙");
                hideWaitDialog();
            }
        });
    }


    //购买套餐弹窗
    private void showbuypop() {

        // Resets the choice to 1 each time the popup opens, so a previous choice does not carry
        // over.
        ispay = 1;
        centerPopWindow = new CenterPopWindow(SimulationExamActivity.this, R.layout.alertdialog_vippay);
        LinearLayout ll_zfpay = (LinearLayout) centerPopWindow.getView(R.id.ll_zfpay);
        LinearLayout ll_pay = (LinearLayout) centerPopWindow.getView(R.id.payll);
        LinearLayout ll_wxpay = (LinearLayout) centerPopWindow.getView(R.id.ll_wxpay);
        LinearLayout ll_yuepay = (LinearLayout) centerPopWindow.getView(R.id.ll_yuepay);
        final ImageView iv_zfpay = (ImageView) centerPopWindow.getView(R.id.iv_zfpay);
        final ImageView iv_wxpay = (ImageView) centerPopWindow.getView(R.id.iv_wxpay);
        final ImageView iv_yuepay = (ImageView) centerPopWindow.getView(R.id.iv_yuepay);
        TextView tv_price = (TextView) centerPopWindow.getView(R.id.tvPricebo);
        TextView tv_now = (TextView) centerPopWindow.getView(R.id.tvNowBuy);

        // The fallback passed to getStringDate is used only when no vipprice is stored.
        tv_price.setText("￥" + SharedPreferencesUtils.getStringDate("vipprice", StringUtils.moneyDouble(9.90, "#0.00")));

        //支付宝
        ll_zfpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ispay = 1;
                iv_wxpay.setImageResource(0);
                iv_yuepay.setImageResource(0);
                iv_zfpay.setImageResource(R.mipmap.ok);
            }
        });
        //微信
        ll_wxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ispay = 2;
                iv_wxpay.setImageResource(R.mipmap.ok);
                iv_zfpay.setImageResource(0);
                iv_yuepay.setImageResource(0);
            }
        });
        //余额
        ll_yuepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ispay = 3;
                iv_yuepay.setImageResource(R.mipmap.ok);
                iv_wxpay.setImageResource(0);
                iv_zfpay.setImageResource(0);
            }
        });

        // Starts the order for the current ispay and closes the popup at once, without waiting for
        // the server's reply.
        tv_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (1 == ispay) {
                    paySetmeal(ispay);
                } else if (3 == ispay) {
                    paySetmeal(ispay);
                } else {
                    paySetmeal(ispay);
                }
                centerPopWindow.dismissPopupWindow();

            }
        });
        // Tapping ll_pay closes the popup without starting any order.
        ll_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerPopWindow.dismissPopupWindow();
            }
        });

    }

    /**
     * 支付宝
     */
    private void alipay(final String orderInfo){

        // Runs PayTask.payV2 on a new thread, off the UI thread, and hands its result map back to
        // mHandler under SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SimulationExamActivity.this);
                Map<String,String> result = alipay.payV2(orderInfo,true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
    public void paySetmeal(final int type) {

        // type comes from ispay. A value outside 1 to 3 leaves the type field out, and a 200 reply
        // then does nothing.
        showWaitDialog("初始化中...");
        Map<String, String> map = new HashMap<>();
        switch (type) {
            case 1:
                map.put("type", "ali");
                break;
            case 2:
                map.put("type", "wx");
                break;
            case 3:
                map.put("type", "yue");
                break;
        }
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.buyMember(map).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (200 == code) {

                        switch (type) {
                            case 1:         //支付宝

                                // For Alipay, the server's data string is the order info that
                                // alipay() hands to the SDK.
                                String data = jsonObject.getString("data");
                                alipay(data);



                                break;
                            case 2:
                                // For WeChat, the whole reply is parsed into WXBean. The 8 passed
                                // here is the same INTWHAT value that MyBroadcastReceiver checks
                                // before setting vip.
                                WXBean bean = new Gson().fromJson(response.body().toString(), WXBean.class);
                                WxConstants.wxpay(bean, 1, 1, 8);
                                break;
                            case 3:
                                // Balance payment is settled within this reply, so vip is set at
                                // once and the server's msg is shown.
                                showToast(msg);
                                SharedPreferencesUtils.setIntDate("vip", 1);

                                break;
                        }


                    } else if (401 == code) {
                        DownUtil.YanZhengToken();
                    } else {
                        showToast(msg);
                    }

                    hideWaitDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器繁忙");
                    hideWaitDialog();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showToast("服务器繁忙");
                hideWaitDialog();
            }
        });
    }

    /**
     * 获取科目
     */
    public void getKaoShiKeMu(int subjectId) {
        // Fetches the subject categories for subjectId. A reply with a non-empty kemu list updates
        // allTime and opens the picker; any other 200 reply does nothing visible.
        Map<String, String> map = new HashMap<>();
        map.put("subject_id", "" + subjectId);
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        BaseApplication.apiService.getKaoShiKeMu(map).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (200 == code) {
                        fenleibean = new Gson().fromJson(response.body().toString(), shitifenleibean.class);
                        if (fenleibean != null && fenleibean.getData() != null && null != fenleibean.getData().getKemu() && 0 != fenleibean.getData().getKemu().size()) {

                            // allTime changes as soon as the list arrives, even if the user then
                            // closes the picker without choosing.
                            allTime = fenleibean.getData().getTimes();

                            window = new CenterPopWindow(SimulationExamActivity.this, R.layout.alertdialog_kemu);      //选项
                            fenleilv = (ListView) window.getView(R.id.fenleilv);
                            window.setOnClickListener(R.id.llt, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    window.dismissPopupWindow();
                                }
                            });

                            shiTiFenLeiAdapter = new ShiTiFenLeiAdapter(SimulationExamActivity.this, fenleibean.getData().getKemu());
                            fenleilv.setAdapter(shiTiFenLeiAdapter);

                            fenleilv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    // Picking an item stores that item's id in subjecttype and
                                    // shows its name and the shared times value. This is what lets
                                    // submit pass its subject check.
                                    subjecttype = fenleibean.getData().getKemu().get(position).getId();        //科目类型
                                    tvkemu.setText(fenleibean.getData().getKemu().get(position).getName() + "");
                                    tvtime.setText(fenleibean.getData().getTimes() + "分钟");
                                    window.dismissPopupWindow();

                                }
                            });


                        }
                    } else if (401 == code) {
                        DownUtil.YanZhengToken();
                    } else {
                        showToast(msg);
                    }

                    hideWaitDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器繁忙");
                    hideWaitDialog();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showToast("服务器繁忙");
                hideWaitDialog();
            }
        });
    }

    /**
     * Receives the "WXPAYHUIYUAN5" broadcast for as long as initView's registration lasts, up to
     * onDestroy.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("WXPAYHUIYUAN5".equals(intent.getAction())) {
                // The success toast appears for every broadcast with this action, before INTWHAT
                // is checked.
                ToastUtils.showInfo(SimulationExamActivity.this, "支付成功");
                // INTWHAT defaults to 0, so a broadcast without it never sets vip.
                int intWhat = intent.getIntExtra("INTWHAT", 0);
                int goodsId = intent.getIntExtra("GID", 1);
                int classifyId = intent.getIntExtra("CID", 1);

                // 8 为会员套餐的微信支付
                if (8 == intWhat) {

                    SharedPreferencesUtils.setIntDate("vip", 1);
                }
            }
        }
    }
}
