/*
 * Base for screens: onCreate calls initView then initData, and subclasses share a toast helper and
 * one lazily made wait dialog that onDestroy dismisses.
 */
package com.pelredor.adulteducation.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelredor.adulteducation.util.ToastUtils;

public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first so that initData can use the views it set up; only initView gets the
        // saved state.
        initView(savedInstanceState);
        initData();
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    public void showToast(String msg) {
        ToastUtils.showInfo(this, msg);
    }

    public void showWaitDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        // The dialog is built once and reused, so later calls only change its message.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setCanceledOnTouchOutside(false);
        }
        waitDialog.setMessage(msg);
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideWaitDialog();
        super.onDestroy();
    }
}
