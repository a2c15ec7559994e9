/*
 * Holds fixed upload directory prefixes and mutable static values that stay at their empty or zero
 * defaults until code sets them at runtime; the setters only assign the public fields.
 */
package hzy.app.networklibrary.base;

/**
 * 常量
 */
public class Constant {
    //oss上传目录
    public static final String DIR_IMG = "img/";
    public static final String DIR_AUDIO = "audio/";
    public static final String DIR_VOD = "vod/";

    //分享链接，由协议接口返回
    public static String DEFAULT_SHARE_URL = "";

    //世界喊话、表白消耗的钻石，由接口返回
    public static int SHIJIE_XIAOXI_PRICE = 0;
    public static int BIAOBAO_XIAOXI_PRICE = 0;

    public static void setSHIJIE_XIAOXI_PRICE(int price) {
        SHIJIE_XIAOXI_PRICE = price;
    }

    public static void setBIAOBAO_XIAOXI_PRICE(int price) {
        BIAOBAO_XIAOXI_PRICE = price;
    }
}
