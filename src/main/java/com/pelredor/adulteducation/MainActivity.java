package com.pelredor.adulteducation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.fragment.HomeFragment;

/**
 * The main screen: the tabs home, courses, question bank and me on a bottom RadioGroup. The tabs
 * and the screens with the same bottom bar (DownUtil.DiBuDaoHang) switch tabs by broadcast.
 */
public class MainActivity extends BaseActivity {

    private static final int[] TABS = {R.id.rb_home, R.id.rb_kecheng, R.id.rb_tiku, R.id.rb_my};
    private RadioGroup rdrb;
    private Fragment[] fragments = new Fragment[4];
    private int current = -1;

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
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        BaseApplication.addActivity(this);
        rdrb = findViewById(R.id.rd_rb);
        fragments[0] = new HomeFragment();
        rdrb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TABS.length; i++) {
                    if (TABS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("MY_BC_HOME");
        filter.addAction("MY_BC_FOUR");
        filter.addAction("MY_BC_ONE");
        filter.addAction("MY_BC_MY");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void initData() {
        rdrb.check(R.id.rb_home);
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) {
            transaction.hide(fragments[current]);
        }
        Fragment fragment = fragments[index];
        if (fragment != null) {
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.fl_content, fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        current = index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
