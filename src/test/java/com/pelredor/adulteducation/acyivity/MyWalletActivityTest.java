/*
 * Checks the screens that show the logged-in user's own data. The profile can either load itself
 * or be passed in as an entity extra; balance, points and messages are all read from the server
 * after opening. An expired token makes the server refuse the request, which clears the stored
 * login and opens the login screen from the application. The preset user 13800000000 supplies
 * points and messages, and fresh users made with newUser supply the profile and balance.
 */
package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.bean.MyInfoBean;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Profile, wallet, points and messages: the logged-in user's data from the stand-in. */
public class MyWalletActivityTest extends StandInTest {

    private static MyInfoActivity profile(MyInfoBean entity) {
        // A null entity makes the screen fetch the profile itself; a given entity is shown without
        // a request.
        return open(MyInfoActivity.class, new Intent().putExtra("entity", entity));
    }

    @Test
    public void showTheUsersProfileBalancePointsAndMessages() {
        // A fresh user whose phone ends in 0001 is named 学员0001 by the server and is given a
        // balance of 12.5.
        newUser("13755550001");
        server.giveBalance("13755550001", 12.5);
        MyInfoActivity fetched = profile(null);
        await(() -> "学员0001".equals(text(fetched, R.id.tvName)));
        assertEquals("13755550001", text(fetched, R.id.tvphone));
        // The entity is parsed with Gson from a code/data body into MyInfoBean, as the profile
        // call would answer.
        MyInfoActivity given = profile(new Gson().fromJson("{\"code\":200,\"data\":{\"thumbnail\":\"" + server.base
                + "files/a.png\",\"username\":\"我的名字\",\"phone\":\"13700000000\"}}", MyInfoBean.class));
        assertEquals("我的名字", text(given, R.id.tvName));

        MyWalletActivity wallet = Robolectric.setupActivity(MyWalletActivity.class);
        // The balance 12.5 is shown with two decimals, as 12.50.
        await(() -> "12.50".equals(text(wallet, R.id.tvnum)));
        assertEquals("余额", text(wallet, R.id.tv_title));

        login("13800000000");
        MyIntegralActivity points = Robolectric.setupActivity(MyIntegralActivity.class);
        await(() -> "120".equals(text(points, R.id.tvnum)));
        assertEquals("积分", text(points, R.id.tv_title));

        SystemMessagenActivity messages = Robolectric.setupActivity(SystemMessagenActivity.class);
        ListView lv = messages.findViewById(R.id.lv);
        // The adapter is set only when the answer arrives, so the test waits for it before
        // counting rows.
        await(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        // Rows are maps, and the title is read by its key.
        assertEquals("欢迎使用", ((Map<?, ?>) lv.getAdapter().getItem(0)).get("title"));
        assertEquals("课程提醒", ((Map<?, ?>) lv.getAdapter().getItem(1)).get("title"));
    }

    @Test
    public void expiredLoginLogsOutAndOpensLogin() {
        // The login flag is set, but the token is one the server does not know, so the wallet
        // request is refused.
        SharedPreferencesUtils.setBooleanDate("login", true);
        SharedPreferencesUtils.setStringDate("apitoken", "expired");
        MyWalletActivity wallet = Robolectric.setupActivity(MyWalletActivity.class);
        await(() -> !SharedPreferencesUtils.getBooleanDate("login"));
        // After the refusal the balance stays empty, apitoken is reset to -1 and the login flag is
        // cleared.
        assertEquals("", text(wallet, R.id.tvnum));
        assertEquals("-1", SharedPreferencesUtils.getStringDate("apitoken"));
        started(RuntimeEnvironment.getApplication(), LoginActivity.class);
    }
}
