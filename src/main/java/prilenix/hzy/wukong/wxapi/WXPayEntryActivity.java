/*
 * Receives WeChat payment results, shows a short message for the outcome and posts it over
 * EventBus for subscribers. onCreate and onNewIntent both feed intents into the same API handle,
 * which calls onResp. Only pay-type responses that are PayResp instances are handled and followed
 * by finish; any other response leaves the activity open.
 */
package prilenix.hzy.wukong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import hzy.app.networklibrary.basbean.WxPayEvent;
import hzy.app.networklibrary.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调的界面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "WXPayEntryActivity";
	private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //需要改为自己的appID
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest intent when this activity instance is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d(TAG, "=====req instanceof PayReq:"+(req instanceof PayReq));
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = resp.errCode;
		// Checked together with getType below, so the PayResp cast for extData is known to be
		// valid.
		boolean b = resp instanceof PayResp;
		Log.d(TAG, "onPayFinish, errCode = " + result+"=====resp instanceof PayResp:"+b+"====resp.getType():"+resp.getType());

		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && b){
			// 0 is success and -2 is the SDK's user-cancel code; any other value, for example -1,
			// takes the failure branch.
			if (resp.errCode == 0) {
				LogUtil.INSTANCE.show("\u652f\u4ed8\u6210\u529f", this);
			} else if (resp.errCode == -2) {
				LogUtil.INSTANCE.show("\u652f\u4ed8\u53d6\u6d88", this);
			} else {
				LogUtil.INSTANCE.show("\u652f\u4ed8\u5931\u8d25", this);
			}
			//event发送微信支付返回事件
			WxPayEvent wxPayEvent = new WxPayEvent();
			// Type 1 marks the event. Receivers also get the raw errCode and the extData string
			// sent with the original PayReq.
			wxPayEvent.setType(1);
			wxPayEvent.setErrCode(resp.errCode);
			wxPayEvent.setExtData(((PayResp) resp).extData);
			EventBus.getDefault().post(wxPayEvent);
			finish();
		}
	}
}
