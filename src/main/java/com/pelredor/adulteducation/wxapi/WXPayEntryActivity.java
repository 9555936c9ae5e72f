/*
 * Receives the WeChat SDK's payment result and turns a success into an in-app broadcast. Before
 * paying, WxConstants posts the purchase's what, gid and cid to the static handler, which stores
 * them in the static fields. When the SDK starts or re-delivers this activity, handleIntent calls
 * back onResp, which reads those fields. On success, sendPaid maps what to a broadcast action and
 * sends it; on failure or cancel, a toast is shown and the screen closes.
 */
package com.pelredor.adulteducation.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelredor.adulteducation.R;
import com.pelredor.adulteducation.base.BaseActivity;
import com.pelredor.adulteducation.base.BaseApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 *
 * 微信支付后返回的 界面
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Shared by every instance: the handler writes them and onResp reads them, so a result is
     * matched to whichever purchase posted last.
     */
    public static int intwhat,   gid,cid;

    private IWXAPI api;

    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.tvt)
    TextView tvt;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A result delivered to an already running instance must also go through handleIntent, or
        // onResp would never see it.
        api.handleIntent(intent, this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_payjg);
        ButterKnife.bind(this);

        api = WXAPIFactory.createWXAPI(this, WxConstants.APP_ID);
        // handleIntent parses the launching intent and dispatches to onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void initData() {

    }



    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0) {
            // The screen closes only when a broadcast was sent or when what is 10 or 11, which
            // have no action. For example, what 4 sends WXPAYHUIYUAN and finishes, while what 13
            // succeeds but leaves the screen open.
            if (sendPaid(intwhat, gid, cid) || intwhat == 10 || intwhat == 11) {
                finish();
            }
        } else if(resp.errCode==-1){
            showToast("支付失败");
            finish();
        }else if(resp.errCode==-2){
            showToast("支付取消");
            finish();
        }
    }

    /**
     * The broadcast of a purchase's what (see onResp), or null where it has none.
     */
    public static String action(int what) {
        // Values 10 and 11 fall to default here and get null, as does every value not listed.
        switch (what) {
            case 1:
            case 2:
            case 3:
                return "WXPAY";
            case 4: //会员
                return "WXPAYHUIYUAN";
            case 5: //会员
                return "WXPAYHUIYUAN2";
            case 6: //会员
                return "WXPAYHUIYUAN3";
            case 7: //会员
                return "WXPAYHUIYUAN4";
            case 8: //会员
                return "WXPAYHUIYUAN5";
            case 9: //直播
                return "WXPAYLIVE";
            case 12:
                return "WXPAYSHOPPING";
            default:
                return null;
        }
    }

    /**
     * Sends the broadcast of a successful purchase: WeChat's from onResp, Alipay's and the
     * balance's from ZhiFuActivity. False where its what has none.
     */
    public static boolean sendPaid(int what, int gid, int cid) {
        String action = action(what);
        if (action == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.putExtra("GID", gid);
        intent.putExtra("CID", cid);
        intent.putExtra("INTWHAT", what);
        intent.setAction(action);
        // setPackage limits delivery to receivers inside this app's package.
        intent.setPackage(BaseApplication.getApplication().getPackageName());
        BaseApplication.getApplication().sendBroadcast(intent);
        return true;
    }

    /**
     * Each message overwrites all three static fields: what becomes intwhat, arg1 becomes gid and
     * arg2 becomes cid.
     */
    public static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            intwhat = msg.what;
            gid = msg.arg1;
            cid = msg.arg2;
        }
    };
    /**
     * Empty body, so tapping tvt has no effect beyond the binder's listener.
     */
    @OnClick(R.id.tvt)
    public void onViewClicked() {

    }

}
