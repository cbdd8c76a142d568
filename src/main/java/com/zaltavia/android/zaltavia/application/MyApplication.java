/*
 * Application subclass that, when onCreate runs, records the main thread's Handler, Thread, Looper
 * and thread id in static fields, initializes Fresco and the database, starts IMService, sets
 * share-platform keys and replaces the VM policy on API 24 and above. Static getters expose those
 * fields process-wide, so they return null or zero until onCreate has run. getApp returns the
 * instance stored by the constructor, and the screen-size getters share one lazily cached
 * DisplayMetrics.
 */
package com.zaltavia.android.zaltavia.application;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.DisplayMetrics;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.zaltavia.android.zaltavia.constants.AppConstants;
import com.zaltavia.android.zaltavia.service.IMService;
import com.zaltavia.android.zaltavia.util.DaoSessionHolder;

public class MyApplication extends android.support.multidex.MultiDexApplication {

    private static String tag = "MyApplication";


    /**
     * 在任意地方取到这个handler，然后把一个任务发送到主线程去执行
     */
    private static Handler mainThreadHandler;

    /**
     * 代表这个app的唯一的一个主线程，在这个线程里跑的都是运行在主线程里的任务
     */
    private static Thread mainThread;

    /**
     * 关联前面所述的线程的一个东西
     */
    private static Looper mainThreadLooper;
    /**
     * 主线程的id
     */
    private static int mainThreadId;


    /**
     * 单例模式的首选方式
     */
    protected static MyApplication instance;
    private DisplayMetrics displayMetrics = null;
    private static Context context;


    private static boolean iAmOpened;


    private static String mingDaDaLocatedCity;


    /**
     * Android constructs the application before calling onCreate, so storing this here lets getApp
     * return the object the system created.
     */
    public MyApplication() {
        instance = this;
    }


    /**
     * Named apart from Context.getMainThreadHandler(), an instance method this static one would
     * otherwise clash with.
     */
    public static Handler getMainHandler() {
        return mainThreadHandler;
    }


    public static Thread getMainThread() {
        return mainThread;
    }


    public static Looper getMainThreadLooper() {
        return mainThreadLooper;
    }


    public static int getMainThreadId() {
        return mainThreadId;
    }

    public static boolean isIAmOpened() {
        return iAmOpened;
    }

    public static void setIAmOpened(boolean iAmOpened) {
        MyApplication.iAmOpened = iAmOpened;
    }

    public static String getMingDaDaLocatedCity() {
        return mingDaDaLocatedCity;
    }

    public static void setMingDaDaLocatedCity(String mingDaDaLocatedCity) {
        MyApplication.mingDaDaLocatedCity = mingDaDaLocatedCity;
    }

    /**
     * Only a null instance takes the else branch, which builds a new object and calls onCreate on
     * it directly; a non-null instance is returned unchanged.
     */
    public static MyApplication getApp() {
        if (null != instance && instance instanceof MyApplication) {
        } else {
            instance = new MyApplication();
            instance.onCreate();
        }
        return instance;
    }


    public static Context getContext() {//定义一个静态方法 可以在别的地方使用context
        return context;
    }

    /**
     * The first call of any screen getter caches the resources' DisplayMetrics; height, width and
     * density then all read that same object.
     */
    public int getScreenHeight() {
        if (displayMetrics == null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return displayMetrics.heightPixels;
    }

    public int getScreenWidth() {
        if (displayMetrics == null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return displayMetrics.widthPixels;
    }

    /**
     * Replaces the metrics that all three screen getters read; passing null makes the next getter
     * reload them from resources.
     */
    public void setDisplayMetrics(DisplayMetrics metrics) {
        this.displayMetrics = metrics;
    }

    public float getScreenDensity() {
        if (displayMetrics == null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return displayMetrics.density;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        // A no-argument Handler binds to the calling thread's Looper, which is the main thread
        // when the system calls onCreate.
        mainThreadHandler = new Handler();
        mainThread = Thread.currentThread();
        mainThreadLooper = getMainLooper();
        // Process.myTid gives the kernel thread id, which is a different number from Thread.getId.
        mainThreadId = android.os.Process.myTid();

        Fresco.initialize(getApplicationContext());//初始化图片加载库

        DaoSessionHolder.createDatabase();

        // Depends on context being assigned above; moving this before that assignment would pass a
        // null context.
        Intent intent = new Intent(context, IMService.class);//启动消息服务
        context.startService(intent);


        UMConfigure.init(this, AppConstants.UMENG_APP_KEY, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");//初始化第三方分享的参数
        PlatformConfig.setSinaWeibo(AppConstants.WEIBO_APP_KEY, AppConstants.WEIBO_APP_SECRET, AppConstants.WEIBO_REDIRECT_URL);
        PlatformConfig.setQQZone(AppConstants.QQ_APP_ID, AppConstants.QQ_APP_KEY);

        // An empty builder produces a policy with no checks enabled, and it replaces the default
        // VmPolicy on API 24 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//重置为不做任何检测的VmPolicy
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }
}
