/*
 * Holds a weighted list of packet drawable ids and draws one at random for each packet the
 * renderer lays out.
 */
package prilenix.hzy.wukong.hongbao.giftrain;

import java.util.Random;

import prilenix.hzy.wukong.R;

public class RedPacketRes {
    private static final Random RANDOM = new Random();

    public static final int[] NORMAL_LIST;

    static {
        // Repeats set the odds: of ten entries, the base image comes up 5 in 10 draws, the _1
        // image 1 in 10 and the _2 image 4 in 10.
        NORMAL_LIST = new int[]{
                R.drawable.hongbaoyu_hongbao,
                R.drawable.hongbaoyu_hongbao,
                R.drawable.hongbaoyu_hongbao,
                R.drawable.hongbaoyu_hongbao,
                R.drawable.hongbaoyu_hongbao,
                R.drawable.hongbaoyu_hongbao_1,
                R.drawable.hongbaoyu_hongbao_2,
                R.drawable.hongbaoyu_hongbao_2,
                R.drawable.hongbaoyu_hongbao_2,
                R.drawable.hongbaoyu_hongbao_2,};
    }

    /**
     * 随机取一张红包图片资源
     */
    public static int getPacket() {
        return NORMAL_LIST[RANDOM.nextInt(NORMAL_LIST.length)];
    }

    public static boolean isGiftFullOpen(int imageId) {
        return false;
    }

}
