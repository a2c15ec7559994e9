/*
 * Receives the results WeChat hands back to the app after a share or login request. onCreate
 * creates the API handle and passes the launching intent to it, and the handle dispatches the
 * result to onResp. A successful share is reported to the server through finishShareRequest, whose
 * callbacks show a toast and finish the activity. A successful authorization reads the returned
 * code. Every non-OK error code finishes the activity at once.
 */
package prilenix.hzy.wukong.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import hzy.app.networklibrary.base.BaseRequestUtil_v2;
import hzy.app.networklibrary.base.BaseResponse;
import hzy.app.networklibrary.base.HttpObserver_v2;

import prilenix.hzy.wukong.util.MyLogUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Log tag for every log call in this class, including those made from the anonymous observer.
     */
    private static final String mTAG = "WXEntryActivity";

    private IWXAPI iwxapi;//微信Api

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏工具栏等
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The false argument turns off the SDK's signature check. The handle must exist before
        // handleIntent, because responses are dispatched through it.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Decodes the intent WeChat launched this activity with and calls back onReq or onResp on
        // this handler.
        iwxapi.handleIntent(getIntent(), this);
    }

    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * 微信发送的请求将回调到onResp方法
     */
    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK looks at the request type. Denied, cancelled and any other code just close
        // the screen without a message.
        switch (resp.errCode){
            //发送成功
            case BaseResp.ErrCode.ERR_OK:
                //发送请求的类型  授权或者分享
                switch (resp.getType()){
                    //分享
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        // Finishing waits for the network callback, so the activity stays open
                        // until the server answers.
                        finishShareRequest();
                        break;
                    //授权
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        // The cast holds because responses of type COMMAND_SENDAUTH are
                        // SendAuth.Resp objects.
                        SendAuth.Resp authResp = (SendAuth.Resp) resp;
                        String wechatCode = authResp.code;
                        break;
                }
                break;
            //用户拒绝授权
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            //用户取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * 分享成功调用
     */
    private void finishShareRequest() {
        //打印请求地址与参数
        MyLogUtils.INSTANCE.requestUrl(mTAG, "\u5206\u4eab\u6210\u529f\u56de\u8c03", "app/api/common/shareSuccessCallback/v1_0_0");
        //发送分享成功回调
        BaseRequestUtil_v2.INSTANCE.requestApiAny(BaseRequestUtil_v2.INSTANCE.getHttpApi().fenxiangCallback(), new HttpObserver_v2<Object>() {
            // Runs when the share callback request succeeds: it logs the response, shows a toast
            // and closes the activity.
            @Override
            public void next(BaseResponse<Object> t) {
                MyLogUtils.INSTANCE.requestScc(WXEntryActivity.mTAG, "\u5206\u4eab\u6210\u529f\u56de\u8c03", t);

                //提示分享成功
                Toast.makeText(WXEntryActivity.this, "\u5206\u4eab\u6210\u529f", Toast.LENGTH_SHORT).show();
                WXEntryActivity.this.finish();
            }

            // The failure path also logs, shows a toast and finishes, so the activity closes
            // whether or not the server call works.
            @Override
            public void error(String msg) {
                //打印请求失败
                MyLogUtils.INSTANCE.requestErr(mTAG, "\u5206\u4eab\u6210\u529f\u56de\u8c03", msg);

                //提示分享失败
                Toast.makeText(WXEntryActivity.this, "\u5206\u4eab\u5931\u8d25", Toast.LENGTH_SHORT).show();
                WXEntryActivity.this.finish();
            }
        });
    }


}
