package com.pelredor.adulteducation.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.pelredor.adulteducation.R;

public class DownUtil {

    //底部导航：点哪个标签就让MainActivity切到哪个标签，并关闭当前页面
    public static void DiBuDaoHang(final RadioGroup radioGroup) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Intent intent = new Intent();
                if (checkedId == R.id.rb_home) {
                    intent.setAction("MY_BC_HOME");
                } else if (checkedId == R.id.rb_kecheng) {
                    intent.setAction("MY_BC_FOUR");
                } else if (checkedId == R.id.rb_tiku) {
                    intent.setAction("MY_BC_ONE");
                } else {
                    intent.setAction("MY_BC_MY");
                }
                Activity activity = (Activity) radioGroup.getContext();
                activity.sendBroadcast(intent);
                activity.finish();
            }
        });
    }
}
