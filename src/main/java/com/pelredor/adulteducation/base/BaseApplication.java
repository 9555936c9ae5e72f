/*
 * Sets up process-wide state when the app starts: it keeps the instance, copies the share address
 * into API.SHARE_HTTP and builds the single ApiService, whose responses arrive as strings and
 * whose callbacks run on the main thread. Static fields hold the download queue, its running flag
 * and the activities that AppExit closes.
 */
package com.pelredor.adulteducation.base;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.bean.XiaZaiBean;
import com.pelredor.adulteducation.config.API;
import com.pelredor.adulteducation.config.ApiService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BaseApplication extends Application {

    /**
     * Null until onCreate has run; every caller reads this one shared instance.
     */
    public static ApiService apiService;
    //下载队列
    public static List<XiaZaiBean> zaiBeanList = new ArrayList<>();
    //下载服务是否在运行
    public static boolean isIsHaveXZXZ = false;
    private static BaseApplication application;
    /**
     * Entries are only added by addActivity and only removed by the clear in AppExit, so each
     * added activity stays referenced until then.
     */
    private static List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        API.SHARE_HTTP = getString(R.string.share_http);
        final Handler main = new Handler(Looper.getMainLooper());
        apiService = new Retrofit.Builder()
                .baseUrl(getString(R.string.base_url))
                //回调在主线程
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Posting to a Handler bound to the main looper is what moves each
                        // Retrofit callback onto the main thread.
                        main.post(command);
                    }
                })
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static BaseApplication getApplication() {
        return application;
    }

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    //关闭打开的页面，进程不退出
    public void AppExit() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
