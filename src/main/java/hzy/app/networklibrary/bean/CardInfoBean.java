/*
 * Holds a single certify id string with a getter and setter; it is null until set.
 */
package hzy.app.networklibrary.bean;

import hzy.app.networklibrary.basbean.BaseDataBean;

public class CardInfoBean extends BaseDataBean {
    private String certifyId;//实人认证id

    public String getCertifyId() {
        return certifyId;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }
}
