/*
 * Hosts four tab fragments under one bottom RadioGroup and switches between them by hiding and
 * showing, so each fragment is created once and keeps its state. Every tab change goes through the
 * checked-change listener into showTab, whether it comes from a tap, from initData or from the
 * broadcast receiver; showTab records the visible index in current. The same receiver can instead
 * fetch the course taxonomy and, when the server returns code 200, open the chosen live screen
 * with the parsed bean. The receiver is registered in initView and unregistered in onDestroy, so
 * broadcasts act on this activity only while it exists.
 */
package com.pelredor.adulteducation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.pelredor.adulteducation.acyivity.LiveTodayActivity;
import com.pelredor.adulteducation.acyivity.MastersCourseActivity;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.LiveBean;
import com.pelredor.adulteducation.fragment.HomeFragment;
import com.pelredor.adulteducation.fragment.MyFragment;
import com.pelredor.adulteducation.fragment.XWFragment;
import com.pelredor.adulteducation.fragment.XXFragment;

import org.json.JSONObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: the tabs home, courses, question bank and me on a bottom RadioGroup. The tabs
 * and the screens with the same bottom bar (DownUtil.DiBuDaoHang) switch tabs by broadcast;
 * MY_BC_THERR and MY_BC_SIX open the live screens with the category/course taxonomy.
 */
public class MainActivity extends BaseActivity {

    /**
     * Radio button ids in the same order as fragments, so the index found here picks the fragment
     * at that same index.
     */
    private static final int[] TABS = {R.id.rb_home, R.id.rb_kecheng, R.id.rb_tiku, R.id.rb_my};
    private RadioGroup rdrb;
    /**
     * Built once with the activity; showTab adds each fragment the first time it is shown and only
     * hides or shows it after that.
     */
    private Fragment[] fragments = {new HomeFragment(), new XXFragment(), new XWFragment(), new MyFragment()};
    /**
     * Index of the visible fragment; -1 means nothing has been shown yet, so the first showTab
     * call has nothing to hide.
     */
    private int current = -1;

    /**
     * Tab actions only call rdrb.check, so the change still runs through the listener and showTab
     * rather than touching fragments directly; the other two actions start a network fetch instead
     * of switching tabs.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "MY_BC_HOME":
                    rdrb.check(R.id.rb_home);
                    break;
                case "MY_BC_FOUR":
                    rdrb.check(R.id.rb_kecheng);
                    break;
                case "MY_BC_ONE":
                    rdrb.check(R.id.rb_tiku);
                    break;
                case "MY_BC_MY":
                    rdrb.check(R.id.rb_my);
                    break;
                case "MY_BC_THERR":
                    getCurricularTaxonomy(LiveTodayActivity.class);
                    break;
                case "MY_BC_SIX":
                    getCurricularTaxonomy(MastersCourseActivity.class);
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        BaseApplication.addActivity(this);
        rdrb = findViewById(R.id.rd_rb);
        rdrb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Linear search from the checked id to its tab index; an id that is not in TABS,
                // such as -1 when the group is cleared, matches nothing and leaves the current
                // fragment in place.
                for (int i = 0; i < TABS.length; i++) {
                    if (TABS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        // Only these six actions reach the receiver; each one must also appear as a case in
        // onReceive to have any effect.
        IntentFilter filter = new IntentFilter();
        filter.addAction("MY_BC_HOME");
        filter.addAction("MY_BC_FOUR");
        filter.addAction("MY_BC_ONE");
        filter.addAction("MY_BC_MY");
        filter.addAction("MY_BC_THERR");
        filter.addAction("MY_BC_SIX");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void initData() {
        // Checking home here fires the listener, so the first tab is shown by the same path as a
        // tap; because current is still -1, nothing is hidden.
        rdrb.check(R.id.rb_home);
    }

    private void showTab(int index) {
        // Reselecting the visible tab returns early, so it never commits an empty transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        Fragment fragment = fragments[index];
        // The first visit adds the fragment into fl_content and later visits only show it; adding
        // it a second time would place a duplicate in the container.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        // commitAllowingStateLoss lets a broadcast-driven switch go through even after the state
        // has been saved, instead of throwing; the switch may then be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();
        // Updated only after the commit, so the next call hides exactly the fragment that this
        // call showed.
        current = index;
    }

    //直播：先取课程分类，再打开直播页面（Bundle "entity"）
    private void getCurricularTaxonomy(final Class<?> screen) {
        // Both callbacks hide the dialog before doing anything else, so it closes on success, on a
        // server error and on a network failure alike.
        showWaitDialog("初始化中...");
        BaseApplication.apiService.getCurricularTaxonomy(new HashMap<String, String>()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                hideWaitDialog();
                try {
                    // The body is parsed twice: first as a JSONObject just to read code, then with
                    // Gson into LiveBean only on 200. Any parse error, including a missing code
                    // field, ends in the generic busy toast.
                    JSONObject js = new JSONObject(response.body().toString());
                    if (200 == js.getInt("code")) {
                        LiveBean liveBean = new Gson().fromJson(response.body().toString(), LiveBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity", liveBean);
                        // screen is whichever class the receiver passed in, LiveTodayActivity or
                        // MastersCourseActivity; both receive the whole LiveBean under "entity".
                        startActivity(new Intent(MainActivity.this, screen).putExtras(bundle));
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
                hideWaitDialog();
                showToast("服务器繁忙");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in initView, so the receiver does not outlive the activity.
        unregisterReceiver(receiver);
    }
}
