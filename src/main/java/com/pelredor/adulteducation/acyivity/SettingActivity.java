/*
 * Shows the settings screen: after the layout is bound, initData fills in the app's version name
 * and the current cache size, and one click handler dispatches every tap by view id. Most taps
 * start another activity, while clearing the cache and logging out first ask for confirmation in a
 * two-button dialog. Confirming the cache clear calls initData again so the size label reflects
 * the cleared state. Confirming logout resets the stored login values, calls BaseApplication's
 * AppExit and opens the login screen.
 */
package com.pelredor.adulteducation.acyivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.pelredor.adulteducation.util.DataClean;
import com.pelredor.adulteducation.view.PointOutDilog;

public class SettingActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    RelativeLayout ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvHuanCun)
    TextView tvHuanCun;
    @Bind(R.id.llHuanCun)
    LinearLayout llHuanCun;
    @Bind(R.id.tvXiuGaiMM)
    TextView tvXiuGaiMM;
    @Bind(R.id.tvGuanYu)
    TextView tvGuanYu;
    @Bind(R.id.tvbanben)
    TextView tvbanben;
    @Bind(R.id.btnLoginOut)
    Button btnLoginOut;
    @Bind(R.id.activity_setting)
    LinearLayout activitySetting;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        // Binding must come after setContentView, since the binder looks the ids up in the
        // inflated layout; tvTitle is still null before this call.
        ButterKnife.bind(this);
        tvTitle.setText("设置");

    }

    @Override
    protected void initData() {
        // getVersion returns an empty string when the package lookup fails, so the label is then
        // blank rather than the screen failing.
        String versionCodeName = getVersion();//获取版本名称
        tvbanben.setText(versionCodeName);

        // Starts empty so that a throwing size lookup clears the label instead of leaving an older
        // value; when called again after a cache clear, the label shows the new size.
        String cacheSize = "";
        try {
            cacheSize = DataClean.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvHuanCun.setText(cacheSize);
    }

    /**
     * The binder wires every id listed here to this one method.
     */
    @OnClick({R.id.iv_back,
            R.id.tvdelectvideo, R.id.tvYongHuXieYi,
            R.id.tvFanKui, R.id.llHuanCun,
            R.id.tvXiuGaiMM, R.id.tvGuanYu,
            R.id.tvbanben,
            R.id.btnLoginOut,
    })
    public void onViewClicked(View view) {
        // Taps are told apart by view id alone, including the three views the binder gives no
        // field; an id that matches no case falls to default and does nothing.
        switch (view.getId()) {
            case R.id.tvdelectvideo:
                Intent tvdelectvideo = new Intent(getApplicationContext(), YinSiZhengCeActivity.class);
                startActivity(tvdelectvideo);
                break;
            case R.id.tvYongHuXieYi:
                Intent tvYongHuXieYi = new Intent(getApplicationContext(), ZhuCeXieYiActivity.class);
                startActivity(tvYongHuXieYi);
                break;
            case R.id.tvFanKui:
                Intent tvFanKui = new Intent(getApplicationContext(), FeedDackActivity.class);
                startActivity(tvFanKui);
                break;
            case R.id.llHuanCun:
                // The first listener clears the cache, reruns initData to refresh both labels,
                // then closes the dialog and shows a success toast; the second listener only
                // closes the dialog.
                PointOutDilog.dialog(SettingActivity.this, "提示", "是否要清除应用缓存？", "不清除", "清除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DataClean.clearAllCache(SettingActivity.this);
                        initData();
                        dialog.dismiss();
                        showToast("清除成功");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tvXiuGaiMM:
                // The password screen is reused here, with the label text passed under the extra
                // key "name".
                Intent tvXiuGaiMM = new Intent(getApplicationContext(), FrogetPwdActivity.class).putExtra("name", "修改密码");
                startActivity(tvXiuGaiMM);
                break;
            case R.id.tvGuanYu:
                Intent tvGuanYu = new Intent(getApplicationContext(), AboutActivity.class);
                startActivity(tvGuanYu);
                break;
            case R.id.tvbanben:


                break;
            case R.id.iv_back:
                // Closes only this screen, returning to whichever activity is below it in the back
                // stack.
                finish();
                break;
            case R.id.btnLoginOut:    //退出登陆，同"我的"页的退出
                PointOutDilog.dialog(SettingActivity.this, "提示", "是否要退出当前账号？", "再想想", "退出登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes first; then login and alias are set false, apitoken
                        // becomes "-1", and zhanghao and mima become empty strings, all before
                        // AppExit runs and LoginActivity starts.
                        dialog.dismiss();
                        SharedPreferencesUtils.setBooleanDate("login", false);
                        SharedPreferencesUtils.setBooleanDate("alias", false);
                        SharedPreferencesUtils.setStringDate("apitoken", "-1");
                        SharedPreferencesUtils.setStringDate("zhanghao", "");
                        SharedPreferencesUtils.setStringDate("mima", "");
                        BaseApplication.getApplication().AppExit();
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 得到版本名称
     */
    public String getVersion() {
        // Looks up this app's own package with no extra flags and returns its versionName; any
        // failure is printed and turned into an empty string, which initData shows as is.
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
