/*
 * Holds the result of a login: a user id, a token, a phone and two int flags, with hasBaseInfo
 * read through a getter only; nothing here validates any value.
 */
package hzy.app.networklibrary.basbean;

public class LoginInfoBean extends BaseDataBean {
    private int userId;
    /**
     * token is stored exactly as given; nothing here checks it for null or empty.
     */
    private String token;
    private String phone;
    private int isBindingPhone;//0未绑定手机号
    private int hasBaseInfo;//0未完善资料

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsBindingPhone() {
        return isBindingPhone;
    }

    public void setIsBindingPhone(int isBindingPhone) {
        this.isBindingPhone = isBindingPhone;
    }

    public int getHasBaseInfo() {
        return hasBaseInfo;
    }
}
