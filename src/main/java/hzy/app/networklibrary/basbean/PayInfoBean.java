package hzy.app.networklibrary.basbean;

import com.google.gson.annotations.SerializedName;

public class PayInfoBean extends BaseDataBean {

    /**
     * null when there is nothing left to pay.
     */
    private PayInfo payInfo;

    public PayInfo getPayInfo() {
        return payInfo;
    }

    /**
     * Alipay reads key. The WeChat fields are read by their JSON names after Gson writes this
     * object back out, so they are kept under the names the server sends.
     */
    public static class PayInfo {
        private String key;//支付宝订单信息
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        @SerializedName("package")
        private String packageValue;
        private String sign;

        public String getKey() {
            return key;
        }
    }
}
