/*
 * Gives each subclass two account ban fields sent by the server, plus client-side view state:
 * three boolean flags and lastSvgaUrl.
 */
package hzy.app.networklibrary.basbean;

public class BaseDataBean {
        //服务器返回的关键字，标记用户账号是否被禁用
    private String bannedCause;
        //服务器返回的关键字，标记用户账号的禁用结尾时间
    private String bannedEndTime;



        //用于确认是否选中
    private boolean isConfirmSelectBase;
        //用于标记是否选中
    private boolean isSelectBase;
        //用于标记是否需要显示编辑按钮
    private boolean isShowBianjiBase;

    /**
     * No field here is transient, so Gson also reads and writes the flags and lastSvgaUrl under
     * their field names. The flags start as false.
     */
    private String lastSvgaUrl;

    public String getLastSvgaUrl() {
        return lastSvgaUrl;
    }

    public void setLastSvgaUrl(String lastSvgaUrl) {
        this.lastSvgaUrl = lastSvgaUrl;
    }

    public String getBannedCause() {
        return bannedCause;
    }

    public void setBannedCause(String bannedCause) {
        this.bannedCause = bannedCause;
    }

    public String getBannedEndTime() {
        return bannedEndTime;
    }

    public void setBannedEndTime(String bannedEndTime) {
        this.bannedEndTime = bannedEndTime;
    }

    public boolean isConfirmSelectBase() {
        return isConfirmSelectBase;
    }

    /**
     * Each flag setter assigns only its own field, so setting the selection flag leaves the
     * confirm and edit flags unchanged.
     */
    public void setConfirmSelectBase(boolean confirmSelectBase) {
        isConfirmSelectBase = confirmSelectBase;
    }

    public boolean isSelectBase() {
        return isSelectBase;
    }

    public void setSelectBase(boolean selectBase) {
        isSelectBase = selectBase;
    }

    public boolean isShowBianjiBase() {
        return isShowBianjiBase;
    }

    public void setShowBianjiBase(boolean showBianjiBase) {
        isShowBianjiBase = showBianjiBase;
    }


}
