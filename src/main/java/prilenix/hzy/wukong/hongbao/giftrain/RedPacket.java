/*
 * Mutable position and state of one falling packet. nextX and nextY shift it by a delta and return
 * the new coordinate, setXY places it directly, and isInArea hit-tests a touch against the size
 * the caller passes in.
 */
package prilenix.hzy.wukong.hongbao.giftrain;

/**
 * 下落中的一个红包：位置、图片、序号和状态（0 可点，3 已点中，5 炸开，7 已打开）
 */
public class RedPacket {
    private int x;
    private int y;
    private int imageRes;
    private int index;
    /**
     * Defaults to 0, so a new packet is clickable until setType changes it.
     */
    private int type;

    public RedPacket(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int nextY(int deltaY) {
        y += deltaY;
        return y;
    }

    public int nextX(int deltaX) {
        x += deltaX;
        return x;
    }

    public void setXY(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public boolean isClickable() {
        return type == 0;
    }

    /**
     * The box is inclusive on all sides: with x 100 and width 50, touchX from 100 to 150 counts.
     */
    public boolean isInArea(int touchX, int touchY, int width, int height) {
        return touchX >= x && touchX <= x + width && touchY >= y && touchY <= y + height;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setType(int type) {
        this.type = type;
    }
}
