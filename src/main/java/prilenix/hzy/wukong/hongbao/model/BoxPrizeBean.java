/*
 * Fixed after construction; RedPacketViewHelper builds it from the tapped box's awardId.
 */
package prilenix.hzy.wukong.hongbao.model;

/**
 * 点开的红包
 */
public class BoxPrizeBean {
    private int redPacketId;

    public BoxPrizeBean(int redPacketId) {
        this.redPacketId = redPacketId;
    }

    public int getRedPacketId() {
        return redPacketId;
    }
}
