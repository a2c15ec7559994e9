/*
 * Holds a single integer collect count with a getter and setter; it reads 0 until set.
 */
package hzy.app.networklibrary.basbean;

public class ResultBean extends BaseDataBean {
    private int collectNum;

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }
}
