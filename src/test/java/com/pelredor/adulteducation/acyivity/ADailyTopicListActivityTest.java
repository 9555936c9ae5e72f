package com.pelredor.adulteducation.acyivity;

import static com.pelredor.adulteducation.acyivity.WrongTopicActivityTest.list;
import static com.pelredor.adulteducation.acyivity.WrongTopicActivityTest.newUser;
import static com.pelredor.adulteducation.acyivity.WrongTopicActivityTest.open;
import static com.pelredor.adulteducation.acyivity.WrongTopicActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.base.BaseApplication;
import com.pelredor.adulteducation.bean.AdailyListInfoBean;
import com.pelredor.adulteducation.bean.Answer;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One daily question, opened with the row the daily list sends (Bundle entity, count). */
public class ADailyTopicListActivityTest extends StandInTest {

    static ADailyTopicListActivity question(int count) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("subject_id", "11");
        map.put("api_token", SharedPreferencesUtils.getStringDate("apitoken"));
        AdailyListInfoBean bean = new Gson().fromJson(BaseApplication.apiService.getDailyTopics(map).execute().body(), AdailyListInfoBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", bean.getData().get(count));
        return open(ADailyTopicListActivity.class, new Intent().putExtras(bundle).putExtra("count", count));
    }

    static List<Integer> chosen(Activity question) {
        List<Integer> chosen = new ArrayList<>();
        for (int i = 0; i < list(question).getAdapter().getCount(); i++) {
            if (((Answer) list(question).getAdapter().getItem(i)).getQd_id() != 0) {
                chosen.add(i);
            }
        }
        return chosen;
    }

    static void pick(Activity question, int... options) {
        for (int o : options) {
            list(question).performItemClick(null, o, o);
        }
    }

    @Test
    public void aDailyQuestionIsAnsweredOnceByType() throws Exception {
        ADailyTopicListActivity single = question(0);
        View screen = single.getWindow().getDecorView();
        assertEquals("【单选题】  A1题型", text(screen, R.id.tvType));
        assertEquals("（内科学）每日真题", text(screen, R.id.tvzql));
        assertEquals(4, list(single).getAdapter().getCount());
        pick(single, 0, 1);
        assertEquals(Arrays.asList(1), chosen(single));
        click(single.findViewById(R.id.tvtijiao));
        assertEquals("请先登录，登录后可以查看更多内容！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(single.findViewById(R.id.iv_back));
        assertTrue(single.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(single).getResultCode());

        newUser("13900000021");
        ADailyTopicListActivity wrong = question(0);
        click(wrong.findViewById(R.id.tvtijiao));
        assertEquals("请先选择答案", ShadowToast.getTextOfLatestToast());
        pick(wrong, 0);
        click(wrong.findViewById(R.id.tvtijiao));
        await(() -> "回答错误！请查看答案解析。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("返回", text(wrong.getWindow().getDecorView(), R.id.tvtijiao));
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.lldaanjiexi).getVisibility());
        pick(wrong, 1);
        assertEquals(Arrays.asList(0), chosen(wrong));
        click(wrong.findViewById(R.id.tvtijiao));
        assertEquals(10086, shadowOf(wrong).getResultCode());
        assertEquals(0, shadowOf(wrong).getResultIntent().getIntExtra("count", -1));
        assertEquals("1,", shadowOf(wrong).getResultIntent().getStringExtra("option"));

        ADailyTopicListActivity multiple = question(1);
        pick(multiple, 0, 1, 2, 1);
        assertEquals(Arrays.asList(0, 2), chosen(multiple));
        click(multiple.findViewById(R.id.tvtijiao));
        await(() -> "回答正确。".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(2, list(question(2)).getAdapter().getCount());
        ADailyTopicListActivity subjective = question(3);
        assertEquals(View.GONE, subjective.findViewById(R.id.mlist).getVisibility());
        assertEquals(View.VISIBLE, subjective.findViewById(R.id.lldaanjiexi).getVisibility());
        assertEquals("【参考答案】: 吸入支气管舒张剂后FEV1/FVC<70%", text(subjective.getWindow().getDecorView(), R.id.tvcorrects));

        ADailyTopicListActivity again = question(0);
        assertEquals("返回", text(again.getWindow().getDecorView(), R.id.tvtijiao));
        assertEquals(Arrays.asList(0), chosen(again));
    }
}
