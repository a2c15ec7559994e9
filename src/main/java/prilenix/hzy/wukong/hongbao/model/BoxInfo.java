/*
 * Plain holder for one box's award id, read when its packet is tapped.
 */
package prilenix.hzy.wukong.hongbao.model;

/**
 * 红包雨中的一个红包，awardId 为领取时的红包id
 */
public class BoxInfo {
    private int awardId;

    public int getAwardId() {
        return awardId;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }
}
