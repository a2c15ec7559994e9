/*
 * Carries a voice clip reference and its duration; unlike the other beans here it does not extend
 * BaseDataBean.
 */
package hzy.app.networklibrary.basbean;

public class UpdateInfoJson {

    private String applyVoice;
    /**
     * Defaults to 0.0 until set.
     */
    private double applyVoiceDuration;

    public String getApplyVoice() {
        return applyVoice;
    }

    public void setApplyVoice(String applyVoice) {
        this.applyVoice = applyVoice;
    }

    public double getApplyVoiceDuration() {
        return applyVoiceDuration;
    }


    public void setApplyVoiceDuration(double applyVoiceDuration) {
        this.applyVoiceDuration = applyVoiceDuration;
    }
}
