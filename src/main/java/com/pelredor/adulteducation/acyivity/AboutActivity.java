/*
 * Shows a fixed title and the installed package's version name; the back button closes the screen.
 */
package com.pelredor.adulteducation.acyivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseActivity;

/**
 * 关于我们: the app's name and version name.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // If the package lookup throws, version keeps this empty default and the label is shown
        // with nothing after it.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tvbanben)).setText("版本号：" + version);
    }
}
