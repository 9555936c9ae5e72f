/*
 * Checks the WeChat pay-result screen. A payment's GID, CID and what are stored through
 * WxConstants.sendMessage, and the screen's onResp turns WeChat's reply into one broadcast chosen
 * by that what, or into a toast on failure or cancel, finishing in every case. reply sets up each
 * round, and listen records every broadcast the screen may send.
 */
package com.pelredor.adulteducation.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelredor.adulteducation.StandInTest;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class WXPayEntryActivityTest extends StandInTest {

    private final List<Intent> heard = new ArrayList<>();

    /** WeChat's reply to a payment started with this what, through the pay-result screen. */
    private WXPayEntryActivity reply(int what, int errCode) {
        // Stores GID 7, CID 8 and the what; idling lets the message be handled before the screen
        // is created and answered.
        WxConstants.sendMessage(null, 7, 8, what);
        idleFor(10);
        WXPayEntryActivity screen = Robolectric.setupActivity(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        screen.onResp(resp);
        idleFor(10);
        return screen;
    }

    private void listen() {
        IntentFilter filter = new IntentFilter();
        // All the actions the screen can send are registered, so a broadcast with the wrong action
        // still lands in heard and fails the action check.
        for (String a : new String[]{"WXPAY", "WXPAYHUIYUAN", "WXPAYHUIYUAN2", "WXPAYHUIYUAN3", "WXPAYHUIYUAN4", "WXPAYHUIYUAN5", "WXPAYLIVE", "WXPAYSHOPPING"}) {
            filter.addAction(a);
        }
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, filter);
    }

    @Test
    public void successSendsTheBroadcastOfTheStoredWhatAndCloses() {
        listen();
        // Whats 1 to 3 share WXPAY, 4 to 8 map to WXPAYHUIYUAN through WXPAYHUIYUAN5, 9 maps to
        // WXPAYLIVE and 12 to WXPAYSHOPPING.
        int[] whats = {1, 2, 3, 4, 5, 6, 7, 8, 9, 12};
        String[] actions = {"WXPAY", "WXPAY", "WXPAY", "WXPAYHUIYUAN", "WXPAYHUIYUAN2", "WXPAYHUIYUAN3", "WXPAYHUIYUAN4", "WXPAYHUIYUAN5", "WXPAYLIVE", "WXPAYSHOPPING"};
        for (int i = 0; i < whats.length; i++) {
            heard.clear();
            WXPayEntryActivity screen = reply(whats[i], 0);
            assertEquals(1, heard.size());
            Intent sent = heard.get(0);
            assertEquals(actions[i], sent.getAction());
            assertEquals(7, sent.getIntExtra("GID", 0));
            assertEquals(8, sent.getIntExtra("CID", 0));
            assertEquals(whats[i], sent.getIntExtra("INTWHAT", 0));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void failureAndCancelAreToldAndSendNothing() {
        listen();
        // An errCode of -1 is WeChat's general error and -2 is the user's cancel; neither sends a
        // broadcast.
        WXPayEntryActivity failed = reply(12, -1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
        WXPayEntryActivity cancelled = reply(4, -2);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        assertTrue(heard.isEmpty());
    }
}
