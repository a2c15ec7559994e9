/*
 * Wraps the single count vindicateCount, which reads 0 when the JSON lacks it.
 */
package hzy.app.networklibrary.basbean;

public class BiaobaiInfoBean extends BaseDataBean {

    private int vindicateCount;

    public int getVindicateCount() {
        return vindicateCount;
    }

    public void setVindicateCount(int vindicateCount) {
        this.vindicateCount = vindicateCount;
    }

}
