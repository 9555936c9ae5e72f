/*
 * Covers entering an activation code, opening the card it names, activating it, and trying the
 * same code again; enter types a code and presses confirm.
 */
package com.pelredor.adulteducation.acyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.StandInTest;
import com.pelredor.adulteducation.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class KeChengJiHuoKaActivityTest extends StandInTest {

    private static void enter(KeChengJiHuoKaActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.etcode)).setText(code);
        click(screen.findViewById(R.id.tvqueding));
    }

    @Test
    public void refusesEmptyAndUnknownCodesAndActivatesARegisteredCard() {
        newUser("13755550002");
        KeChengJiHuoKaActivity screen = Robolectric.setupActivity(KeChengJiHuoKaActivity.class);
        // A blank code is refused at once, so the toast is read without waiting for the server.
        enter(screen, " ");
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        // An unknown code goes to the server, which answers 激活码无效, and no card screen opens.
        enter(screen, "NOSUCHCODE");
        await(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        server.registerCard("VIPCARD01", "VIP会员卡", "VIP会员");
        enter(screen, "VIPCARD01");
        KeChengJiHuoKaInfoActivity card = open(KeChengJiHuoKaInfoActivity.class, started(screen, KeChengJiHuoKaInfoActivity.class));
        assertEquals("VIP会员卡", text(card, R.id.tvName));
        assertEquals("可开通：VIP会员", text(card, R.id.tvcontent));
        // Activating closes the card screen and stores vip as 1 in preferences.
        click(card.findViewById(R.id.tvjihuo));
        await(card::isFinishing);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SharedPreferencesUtils.getIntDate("vip"));

        // A code is good for one activation only.
        enter(screen, "VIPCARD01");
        await(() -> "该激活码已被使用".equals(ShadowToast.getTextOfLatestToast()));
    }
}
