/*
 * Static helpers with no shared state, each called on its own. They check whether any app handles
 * a custom URI scheme, compress a bitmap by JPEG quality, wrap nine-patch bitmaps, log heap
 * figures, pin the font scale to 1, send a launcher badge broadcast, hide the status bar and
 * validate an 18-digit ID number. The two font-scale helpers differ: attachBaseContext builds a
 * new context from a copied configuration, while getResources changes the Resources it is given in
 * place.
 */
package hzy.app.networklibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;

/**
 * 类描述：工具类(java)
 */
public class AppUtilJava {

    /**
     * 是否安装了支付宝
     */
    public static boolean checkAliPayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        // resolveActivity returns null when no installed app handles the scheme, and that is read
        // as not installed.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * 时间字符串(yyyy-MM-dd HH:mm:ss)转毫秒
     */
    public static long getTimeLong(String time) {
        return TimeExtraUtilKt.timToLong(time);
    }

    /**
     * 压缩图片，质量逐步降低到100k以内
     */
    public static Bitmap getCopressImg(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 per pass until the JPEG is at most 100 KB or quality reaches 10.
        // Sizes of 350, 180 and 95 KB at qualities 100, 90 and 80 stop at 80. Integer division
        // counts anything under 101 KB as 100.
        while (out.size() / 1024 > 100 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // Decoding the bytes again gives a new bitmap of the same dimensions carrying the JPEG
        // loss, and JPEG keeps no transparency.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 点九图，图片不是点九图时返回null
     */
    public static Drawable getNinePatchDrawable(Bitmap bitmap, Context context) {
        if (bitmap == null) return null;
        byte[] chunk = bitmap.getNinePatchChunk();
        // Only bitmaps decoded from compiled nine-patch resources carry a chunk, so a plainly
        // decoded image returns null. The padding rectangle is left empty.
        if (chunk == null || !NinePatch.isNinePatchChunk(chunk)) return null;
        return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
    }

    /**
     * 打印内存使用情况
     */
    public static void memoryData() {
        Runtime runtime = Runtime.getRuntime();
        LogUtil.INSTANCE.show("maxMemory:" + runtime.maxMemory() / 1024 / 1024 + "M  totalMemory:"
                + runtime.totalMemory() / 1024 / 1024 + "M  freeMemory:" + runtime.freeMemory() / 1024 / 1024 + "M", "memoryData");
    }

    /**
     * 字体大小不跟随系统
     */
    public static Context attachBaseContext(Context context) {
        if (context == null) return null;
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // The configuration is copied so the context's own is untouched. When the scale is already
        // 1, the same context comes back.
        if (configuration.fontScale == 1f) return context;
        configuration.fontScale = 1f;
        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    public static Resources getResources(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        // Unlike attachBaseContext, this changes the given Resources' configuration object in
        // place and pushes it with the deprecated updateConfiguration.
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 桌面图标角标
     */
    public static void setBadgeNum(Context context, int num) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", num);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher activity's class name is added only when the launch intent resolves. The
        // broadcast is sent either way, and receivers that do not handle this action ignore it.
        if (launch != null && launch.getComponent() != null) {
            intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        }
        context.sendBroadcast(intent);
    }

    /**
     * 隐藏状态栏
     */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 18位身份证号校验：出生日期和校验码
     */
    public static boolean IDCardValidate(String idCard) {
        // The format check runs first: 17 digits followed by a digit, X or x. Characters 6 to 13
        // are the birth date, parsed strictly so 20230231 fails, and future dates are rejected.
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) return false;
        String birthday = idCard.substring(6, 14);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA);
        format.setLenient(false);
        try {
            java.util.Date date = format.parse(birthday);
            if (date == null || date.getTime() > System.currentTimeMillis()) return false;
        } catch (java.text.ParseException e) {
            return false;
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checkCode = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weight[i];
        }
        // Each of the first 17 digits is multiplied by its weight and summed, and sum % 11 picks
        // the expected last character from checkCode, compared case-insensitively. A sum of 189
        // leaves 2, which expects X.
        return checkCode.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
