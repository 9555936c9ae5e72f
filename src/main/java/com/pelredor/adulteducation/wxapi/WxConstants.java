/*
 * Starts a WeChat payment. wxpay builds a PayReq from the fixed app id plus the prepay, nonce,
 * timestamp and sign that the server returned in WXBean, then hands it to the SDK. It then posts
 * what, gid and cid to WXPayEntryActivity's handler, so that onResp can later broadcast the
 * matching action.
 */
package com.pelredor.adulteducation.wxapi;

import android.os.Message;

import com.pelredor.adulteducation.base.BaseApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 *
 * 微信支付 注册APPID 获取信息
 */
public class WxConstants {
    //商家申请的appid
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    //商家的商户号
    public static final String PARTNER_ID = "YOUR_PARTNER_ID";

    //支付
    public static void wxpay(WXBean wxBean,int gid, int cid,int what) {
        IWXAPI api = WXAPIFactory.createWXAPI(BaseApplication.getApplication().getApplicationContext(), APP_ID);
        // The app id is registered with the SDK before any request is sent through it.
        api.registerApp(APP_ID);

        PayReq request = new PayReq();
        request.appId = APP_ID;
        request.partnerId = wxBean.getData().getPartnerid();
        request.prepayId = wxBean.getData().getPrepayid();
        // This package value is a constant, while every other signed field comes from the server's
        // data.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxBean.getData().getNoncestr();
        request.timeStamp = wxBean.getData().getTimestamp();
        request.sign = wxBean.getData().getSign();

        // sendReq returns without waiting for payment; the outcome arrives later in
        // WXPayEntryActivity.onResp.
        api.sendReq(request);
        sendMessage(wxBean, gid, cid, what);
    }


    public static void sendMessage(WXBean wxBean,int gid, int cid,int what) {
        // obtainMessage takes a pooled Message already targeted at the handler; what, arg1 and
        // arg2 carry what, gid and cid.
        Message message=WXPayEntryActivity.handler.obtainMessage();
        message.arg2 =cid;
        message.what =what;
        message.arg1 =gid;
        WXPayEntryActivity.handler.sendMessage(message);
    }

}
