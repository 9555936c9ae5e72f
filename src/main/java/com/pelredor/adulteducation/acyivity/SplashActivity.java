/*
 * Runs the launch screen: it goes full screen, deletes a folder on external storage, and either
 * shows a consent panel with two tappable links or, when FIRSTLOGIN is already stored as true,
 * checks the server for a newer version. The check compares the installed version name with the
 * server's part by part; a newer server version shows an update panel, otherwise MainActivity
 * opens after a two-second delay. Declining consent, a failed request or a non-200 reply finishes
 * the activity. The Handler holds every delayed launch, and onDestroy clears it so none fires
 * after the screen is gone.
 */
package com.pelredor.adulteducation.acyivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelredor.adulteducation.MainActivity;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.BanbenBean;
import com.pelredor.adulteducation.util.FileUtils;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {


    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.activity_splash)
    RelativeLayout activitySplash;
    @Bind(R.id.rlUpDate)
    RelativeLayout rlUpDate;
    @Bind(R.id.imgclose)
    ImageView imgclose;
    @Bind(R.id.tvContext)
    TextView tvContext;
    @Bind(R.id.tvshengji)
    TextView tvshengji;
    @Bind(R.id.llshow)
    LinearLayout llshow;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.tvinfo)
    TextView tvinfo;
    @Bind(R.id.tvtongyi)
    TextView tvtongyi;
    /**
     * Runs the delayed switches to MainActivity on the main thread; onDestroy empties its queue.
     */
    private Handler hand = new Handler();
    /**
     * Set only by a successful version reply, before the update panel is made visible, and read
     * later by the upgrade tap.
     */
    private BanbenBean banbenBean;
    /**
     * Shared by the link spans and the delayed launches; each builds a new Intent and starts it at
     * once, so it carries no state from one use to the next.
     */
    private Intent intent;


    @SuppressLint("WrongConstant")
    @Override
    protected void initView(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView or Android throws; the fullscreen
        // flag hides the status bar on this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        //存在则递归清除
        FileUtils.DeleteFolder(Environment.getExternalStorageDirectory().getPath() + "/" + "hukaotongjiemiwenjian");
        // Both panels start hidden; initData and the version reply decide which one to show.
        rlUpDate.setVisibility(View.GONE);
        llshow.setVisibility(View.GONE);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans set
        // below.
        tvinfo.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("为了更好的保障您的权益，请认真阅读《用户协议》和《隐私政策》的内容，同意并接受全部条款后开始使用我们的产品和服务。若您关闭没有点击同意，将无法使用我们的产品和服务哦~");
        // Offsets count UTF-16 chars: 17 to 23 covers 《用户协议》 (indices 17 to 22, end exclusive) and
        // 24 to 30 covers 《隐私政策》, so editing the sentence means recounting both ranges.
        spannableStringBuilder.setSpan(new TextClick(), 17, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new TextClick1(), 24, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvinfo.setText(spannableStringBuilder);
    }

    //富文本点击用户协议
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View v) {
            intent = new Intent(SplashActivity.this, ZhuCeXieYiActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.colorAccent));
        }
    }

    //富文本点击隐私政策
    private class TextClick1 extends ClickableSpan {
        @Override
        public void onClick(View v) {
            intent = new Intent(SplashActivity.this, YinSiZhengCeActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.colorAccent));
        }
    }

    @Override
    protected void initData() {

        // Declining closes the splash without storing anything, so the consent panel appears again
        // on the next start.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llshow.setVisibility(View.GONE);
                finish();
            }
        });
        tvtongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing FIRSTLOGIN as true makes later launches skip the panel and go straight
                // to version(); the panel is hidden only after the request has been started.
                SharedPreferencesUtils.setBooleanDate("FIRSTLOGIN", true);
                version();
                llshow.setVisibility(View.GONE);
            }
        });

        tvshengji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download address comes from the last successful version reply; it goes to
                // whichever app handles ACTION_VIEW for that URI, and the splash then finishes
                // without opening MainActivity.
                Uri uri = Uri.parse(banbenBean.getData().getDownload_address());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            }
        });
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable for an optional update, since a forced one hides this button; the
                // user then continues to MainActivity after the same 2000 ms delay used when no
                // update exists.
                rlUpDate.setVisibility(View.GONE);
                hand.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 2000L);
            }
        });
        // The consent panel shows whenever FIRSTLOGIN is not stored as true, so the version check
        // waits for the agree tap.
        if (SharedPreferencesUtils.getBooleanDate("FIRSTLOGIN")) {
            version();
        } else {
            llshow.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so a delayed MainActivity
        // launch cannot fire after the splash is destroyed.
        hand.removeCallbacksAndMessages(null);
    }

    public void version() {
        // The wait dialog stays up until one of the response paths below hides it.
        showWaitDialog("初始化中...");
        Map<String, String> datas = new HashMap<>();
        // The only request parameter is type=android; enqueue runs the call asynchronously, and
        // Retrofit on Android delivers the callback on the main thread, which the view updates
        // below need.
        datas.put("type", "android");
        Call<String> version = BaseApplication.apiService.version(datas);
        version.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The user backed out while the check ran: nothing is to open now.
                if (isDestroyed()) {
                    return;
                }
                try {
                    // A null body or malformed JSON throws here and takes the catch path, which
                    // shows a toast and finishes.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (200 == code) {
                        // Versions are compared part by part, a missing part counting as 0. For
                        // example, local "1.2.10" and server "1.3.0" differ first in 3 > 2, so
                        // the update panel shows. A part with non-digit characters makes parseInt
                        // throw into the catch.
                        String[] versionName = SplashActivity.this.getVersionName().split("\\.");
                        banbenBean = new Gson().fromJson(response.body().toString(), BanbenBean.class);
                        String[] serviceVersion = banbenBean.getData().getVersion().split("\\.");
                        // Positive means the server is ahead. For local "2.1" and server "2.0.5",
                        // i=0 gives 0 and i=1 gives 0-1=-1, so the loop ends with newer below zero
                        // and startup continues just as it does for equal versions.
                        int newer = 0;
                        for (int i = 0; newer == 0 && i < Math.max(versionName.length, serviceVersion.length); i++) {
                            newer = Integer.parseInt(i < serviceVersion.length ? serviceVersion[i] : "0")
                                    - Integer.parseInt(i < versionName.length ? versionName[i] : "0");
                        }
                        if (newer > 0) {
                            rlUpDate.setVisibility(View.VISIBLE);
                            // is_force equal to 1 hides the close button so the panel cannot be
                            // dismissed with it; any other value lets the user skip.
                            if (1 == (banbenBean.getData().getIs_force())) {
                                imgclose.setVisibility(View.GONE);
                            } else {
                                imgclose.setVisibility(View.VISIBLE);
                            }
                            tvContext.setText(banbenBean.getData().getDescribe());
                        } else {
                            hand.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    intent = new Intent(SplashActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 2000L);
                        }
                    } else {
                        // The server's msg is shown and the splash closes, so a non-200 code never
                        // reaches MainActivity.
                        showToast("" + msg);
                        finish();
                    }
                    hideWaitDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器繁忙");
                    hideWaitDialog();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failures close the splash after the toast; there is no
                // retry.
                showToast("服务器繁忙");
                hideWaitDialog();
                finish();
            }
        });
    }

    //获取版本名称
    private String getVersionName() throws Exception {
        // Throws PackageManager.NameNotFoundException if the lookup fails, which version() catches
        // in its general handler.
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(
                getPackageName(), 0);
        return packageInfo.versionName;
    }


    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param dir 将要删除的文件目录
     */
    static void deleteAllFiles(File dir) {
        // listFiles returns null for a plain file, a missing path or an I/O error, so those inputs
        // do nothing; dir itself is never deleted, only what it contains.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Children go first, since File.delete removes only an empty directory; a
                    // false result from delete is ignored and leaves the entry in place.
                    deleteAllFiles(file);
                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (file.exists()) {
                        // On a plain file the nested call finds listFiles null and returns at
                        // once, so only the delete below has an effect.
                        deleteAllFiles(file);
                        try {
                            file.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }


}
