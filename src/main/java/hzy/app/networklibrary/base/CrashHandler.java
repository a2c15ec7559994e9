/*
 * Catches crashes for the whole process: init stores the context and the previous default handler
 * and installs this object in its place. When the switch is on, one thread shows a toast while
 * another gathers version and Build fields, writes them with the stack trace to a timestamped file
 * and posts the same text to the server. The crashing thread then waits three seconds, relaunches
 * the splash activity and kills the process. With the switch off, crashes go to the previous
 * handler.
 */
package hzy.app.networklibrary.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import hzy.app.networklibrary.util.LogUtil;
import hzy.app.networklibrary.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 错误捕获， 重启应用
 */
public class CrashHandler implements java.lang.Thread.UncaughtExceptionHandler {
    private static final String LOG = "CrashHandler";

    /**
     * The handler installed before init; it receives crashes when the switch is off.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;
    /**
     * Filled by collectDeviceInfo and then read by saveCrashInfo2File on the same worker thread;
     * as a HashMap it writes its key=value lines in no fixed order.
     */
    private Map<String, String> info = new HashMap<>();
    private String logFileDir;
    /**
     * Uses only digits and hyphens, so the stamp can go straight into a file name; the same string
     * also ends the file's text.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

    private Toast toast;

    private CrashHandler(boolean handlerSwitch) {
        this.handlerSwitch = handlerSwitch;
    }

    private boolean handlerSwitch;

    public static CrashHandler getInstance(boolean handlerSwitch) {
        return new CrashHandler(handlerSwitch);
    }

    public void init(Context ctx) {
        mContext = ctx;
        logFileDir = "crash-log";
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {

            // handleException returns true for any non-null throwable, so with the switch on the
            // restart path is taken, and the null check on mDefaultHandler only matters when the
            // throwable is null.
            if (handlerSwitch && (handleException(ex) || mDefaultHandler == null)) {
                try {
                    // The toast thread and the file-and-upload thread are not joined; this pause
                    // is all the time they get before the process is killed, and work still
                    // running after three seconds is lost.
                    Thread.sleep(3000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                restartApp();
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                mDefaultHandler.uncaughtException(thread, ex);
            }
        } catch (Exception e) {
            // Any exception raised while handling only prints the original crash's stack trace;
            // neither the restart nor the previous handler runs then.
            ex.printStackTrace();
        }
    }

    private void restartApp() {
        if (null != mContext) {
            Intent intent = new Intent();
            intent.putExtra("isRecreate", true);

            // The target class name is the package name plus ".common.SplashActivity", so a
            // package "a.b" launches "a.b.common.SplashActivity".
            intent.setClassName(mContext.getPackageName(), mContext.getPackageName() + ".common.SplashActivity");
            // NEW_TASK allows starting from a context that may not be an activity, and CLEAR_TASK
            // drops the old task so the splash screen starts alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * Returns false only for a null throwable; otherwise it starts two threads and returns true at
     * once without waiting for them.
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        new Thread() {
            @Override
            public void run() {
                // Toast and Handler need a Looper on this worker thread; loop keeps the thread
                // alive to show the toast and run the cancel, and it never quits before the
                // process dies.
                Looper.prepare();
                toast = Toast.makeText(mContext, "程序出现异常，可在手机存储" + getIndividualFileDirectoryRoot(mContext) + "/" + logFileDir + "中查看错误日志~", Toast.LENGTH_SHORT);

                toast.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, 2000);
                Looper.loop();
            }
        }.start();
        new Thread() {
            @Override
            public void run() {
                collectDeviceInfo(mContext);
                saveCrashInfo2File(ex);
            }
        }.start();
        return true;
    }

    private void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // The result is unused, but the call throws if the package is unknown, which skips the
            // version entries.
            pm.getApplicationInfo(ctx.getPackageName(), 0);
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                info.put("versionName", versionName);
                info.put("versionCode", versionCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Build's fields are static, so the argument to get is ignored; a field whose
                // value is null throws on toString and is skipped by the per-field catch.
                info.put(field.getName(), field.get("").toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void writeTextFile(File file, String content) {
        FileOutputStream fos = null;
        try {
            // Creates the file if absent, then overwrites any existing content; failures are
            // printed and never thrown to the caller.
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            fos.write(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void saveCrashInfo2File(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : info.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\r\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        ex.printStackTrace();
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        String date = format.format(new Date());
        sb.append(result);
        sb.append(date);
        String fileName = "crash-" + date + ".txt";
        // Uses the same root as the toast message, so the path shown to the user matches where the
        // file lands; the result of mkdirs is not checked.
        File dirs2 = new File(getIndividualFileDirectoryRoot(mContext), logFileDir);
        Log.i(LOG, dirs2.toString());
        if (!dirs2.exists()) {
            dirs2.mkdirs();
        }
        File f = new File(dirs2, fileName);
        writeTextFile(f, sb.toString());
        uploadError(f, sb.toString());
    }

    private static boolean isSDCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private static File getExternalStorage() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Builds an ErrorInfo from the crash text and sends it; results arrive on the main thread and
     * every callback only logs.
     */
    private void uploadError(File file, String content) {
        BaseRequestBody.ErrorInfo errorInfo = new BaseRequestBody.ErrorInfo();
        errorInfo.content = content;
        errorInfo.isIos = "0";
        errorInfo.userId = StringUtil.INSTANCE.getUserId() + "";
        LogUtil.INSTANCE.show("------>> net：url      上传错误日志 url = app/api/common/submitLog/v1_0_0", CrashHandler.class.getSimpleName());
        LogUtil.INSTANCE.show("------>> net：params   上传错误日志 params = " + new Gson().toJson(errorInfo), CrashHandler.class.getSimpleName());
        HttpClient.INSTANCE.create().uploadError(errorInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<String>>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.INSTANCE.show("------>> net：data     上传错误日志 data = ", CrashHandler.class.getSimpleName());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.INSTANCE.show("------>> net：err      上传错误日志 err = " + e.getMessage(), CrashHandler.class.getSimpleName());

                    }

                    @Override
                    public void onNext(BaseResponse<String> stringBaseResponse) {
                        LogUtil.INSTANCE.show("------>> net：err      上传错误日志 err = ", CrashHandler.class.getSimpleName());
                    }
                });
    }


    /**
     * 获取私有的Files文件夹根目录
     */
    public static File getIndividualFileDirectoryRoot(Context dir) {
        return getFileDirectory(dir, true);
    }

    /**
     * 返回文件夹目录
     */
    private static File getFileDirectory(Context context, boolean preferExternal) {
        // Tries three places in order: the external app files folder when storage is mounted, then
        // the context's internal files folder, then a fixed path under /data/data built from the
        // package name.
        File appCacheDir = null;
        String externalStorageState;
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (Exception e) {
            // If reading the storage state throws, the mounted check below fails and external
            // storage is skipped.
            externalStorageState = "";
        }
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            appCacheDir = getExternalFileDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getFilesDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/files/";
            Log.w(LOG, "Can't define system cache directory! '" + cacheDirPath + "%s' will be used.");
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    /**
     * 获取外部获取文件夹
     */
    private static File getExternalFileDir(Context context) {
        // Builds <external storage>/Android/data/<package>/files and creates it if needed;
        // returning null on failure lets the caller fall back to internal storage.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "files");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                Log.w(LOG, "Unable to create external cache directory");
                return null;
            }
        }
        return appCacheDir;
    }
}
