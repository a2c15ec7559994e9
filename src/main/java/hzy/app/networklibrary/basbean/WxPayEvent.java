/*
 * Carries an integer type, an integer error code and an extra data string as plain fields; errCode
 * reads 0 until set, so an unset event and one set to 0 look alike.
 */
package hzy.app.networklibrary.basbean;

public class WxPayEvent {
    private int type;
    private int errCode;
    private String extData;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }
}
