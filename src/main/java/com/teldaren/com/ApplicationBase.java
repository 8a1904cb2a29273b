/*
 * The process-wide application object. onCreate records the instance and the application context,
 * derives the audio directory and registers the lifecycle handler. It then starts SNS, pay,
 * logging, Fresco, Firebase and app config in that order. Everything else is static state that
 * screens read and write through accessors: the collapsed room id, flags, the privilege table and
 * four store catalogues. The catalogue setters replace null with an empty list, so the lookup
 * helpers, which all go through findProd, return "" or 0 rather than null for a missing product.
 */
package com.teldaren.com;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.teldaren.com.ui.mine.helper.FrescoHelper;
import com.google.firebase.FirebaseApp;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.teldaren.com.base.util.SNSManager;
import com.teldaren.com.common.base.MyActivityManager;
import com.teldaren.com.common.config.AppConfigManager;
import com.teldaren.com.event.manager.MyLifecycleHandler;
import com.teldaren.com.pay.PayManager;
import com.teldaren.com.ui.mine.bean.StoreListBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Application: holds the global context and the catalogues shared by all screens
 * (riders, headwear, ids, vip), and starts the SDKs.
 */
public class ApplicationBase extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static ApplicationBase mInstance;
    /**
     * setGlobalContext can fill this early, but only while it is still null; onCreate overwrites
     * it unconditionally.
     */
    private static Context mContext;

    /** 折叠(最小化)中的直播间 id, 0 表示没有 */
    private static long mCollapseRoomid;
    private static int mPermission;
    private static int mAwardDiamonds;
    private static boolean mIsGuide;
    private static boolean mIsBackGround;
    private static String mThemeContent;
    /**
     * Starts as an empty map so getPrivilegeMap never returns null before a table is set.
     */
    private static Map<String, Map<String, Integer>> mPrivilegeMap = new HashMap<>();

    /**
     * All four catalogues start empty. The getters return the live list itself, so a caller that
     * mutates it changes what every other reader of that catalogue sees.
     */
    private static List<StoreListBean> mRiderBean = new ArrayList<>();
    private static List<StoreListBean> mHeadwearBean = new ArrayList<>();
    private static List<StoreListBean> mIdListBean = new ArrayList<>();
    private static List<StoreListBean> mVipListBean = new ArrayList<>();

    /** 录音文件目录 */
    public String AUDIO_FILE_DIR;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mContext = getApplicationContext();
        // Resolved against getFilesDir(), the app's private internal storage. The folder itself is
        // not created here.
        AUDIO_FILE_DIR = new File(getFilesDir(), "audio").getAbsolutePath();

        // MyLifecycleHandler receives the lifecycle callbacks of every activity in this process.
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        // The pay manager on the next line gets the same BuildConfig.USER_FLAVOR store channel.
        SNSManager.getInstance().init(this, BuildConfig.USER_FLAVOR);
        PayManager.getInstance().init(this, BuildConfig.USER_FLAVOR);
        // isLoggable returns BuildConfig.DEBUG for every priority and tag, so Logger output is all
        // on in debug builds and all off otherwise.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return BuildConfig.DEBUG;
            }
        });

        FrescoHelper.init(this);
        FirebaseApp.initializeApp(this);
        AppConfigManager.getInstance().init(this);
    }

    public static ApplicationBase getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * For components that can run before the application (e.g. a job started by the system).
     */
    public static void setGlobalContext(Context context) {
        // Only the first non-null context is kept. Its application context is stored, so an
        // Activity or Service passed in is not itself retained.
        if (mContext == null && context != null) {
            mContext = context.getApplicationContext();
        }
    }

    /**
     * Closes every activity and ends the process after delayMillis.
     */
    public void exit(long delayMillis) {
        // The posted task runs on the main looper whichever thread calls exit. Activities are
        // finished before the process is killed.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            MyActivityManager.getInstance().finishAllActivity();
            Process.killProcess(Process.myPid());
            System.exit(0);
        }, delayMillis);
    }

    public static long getCollapesRoomid() {
        return mCollapseRoomid;
    }

    public static void setCollapseRoomid(long roomid) {
        mCollapseRoomid = roomid;
    }

    public static int getPermission() {
        return mPermission;
    }

    public static void setPermission(int permission) {
        mPermission = permission;
    }

    public static int getmAwardDiamonds() {
        return mAwardDiamonds;
    }

    public static void setmAwardDiamonds(int awardDiamonds) {
        mAwardDiamonds = awardDiamonds;
    }

    public static void setIsGuide(boolean isGuide) {
        mIsGuide = isGuide;
    }

    public static void setIsBackGround(boolean isBackGround) {
        mIsBackGround = isBackGround;
    }

    public static void setThemeContent(String themeContent) {
        mThemeContent = themeContent;
    }

    /**
     * Privilege table: level key -> (privilege key -> value).
     */
    public static Map<String, Map<String, Integer>> getPrivilegeMap() {
        return mPrivilegeMap;
    }

    /**
     * The raw Map is stored unchecked as Map<String, Map<String, Integer>>, so entries of other
     * types only fail with ClassCastException when read. A null argument keeps the previous table.
     */
    public static void setPrivilegeMap(Map privilegeMap) {
        if (privilegeMap != null) {
            mPrivilegeMap = privilegeMap;
        }
    }

    public static List<StoreListBean> getRiderBean() {
        return mRiderBean;
    }

    public static void setRiderBean(List<StoreListBean> riderBean) {
        // Null resets the catalogue to a fresh empty list; a non-null list is stored as given, not
        // copied.
        mRiderBean = riderBean == null ? new ArrayList<>() : riderBean;
    }

    public static List<StoreListBean> getHeadwearBean() {
        return mHeadwearBean;
    }

    public static void setHeadwearBean(List<StoreListBean> headwearBean) {
        mHeadwearBean = headwearBean == null ? new ArrayList<>() : headwearBean;
    }

    public static List<StoreListBean> getIdListBean() {
        return mIdListBean;
    }

    public static void setIdListBean(List<StoreListBean> idListBean) {
        mIdListBean = idListBean == null ? new ArrayList<>() : idListBean;
    }

    public static List<StoreListBean> getVipListBean() {
        return mVipListBean;
    }

    public static void setVipListBean(List<StoreListBean> vipListBean) {
        mVipListBean = vipListBean == null ? new ArrayList<>() : vipListBean;
    }

    /**
     * @return the picture of the rider with this product id, "" when unknown
     */
    public static String getRideFromId(int prodId) {
        // Returns "" both when no bean matches and when the matching bean has no picture, so
        // callers can't tell the two apart.
        StoreListBean bean = findProd(mRiderBean, prodId);
        return bean == null || bean.getProd_pic() == null ? "" : bean.getProd_pic();
    }

    /**
     * @return the picture of the headwear with this product id, "" when unknown
     */
    public static String getHeadwearFromId(int prodId) {
        StoreListBean bean = findProd(mHeadwearBean, prodId);
        return bean == null || bean.getProd_pic() == null ? "" : bean.getProd_pic();
    }

    /**
     * @return the icon of the unique id product, "" when unknown
     */
    public static String getIdFromName(int prodId) {
        StoreListBean bean = findProd(mIdListBean, prodId);
        return bean == null || bean.getProd_pic() == null ? "" : bean.getProd_pic();
    }

    /**
     * @return the id number the unique id product sells (its name), "" when unknown
     */
    public static String getIdNameFromName(int prodId) {
        // Reads prod_name from the same id catalogue as getIdFromName. For example, prodId 7 whose
        // bean has the name "888" returns "888".
        StoreListBean bean = findProd(mIdListBean, prodId);
        return bean == null || bean.getProd_name() == null ? "" : bean.getProd_name();
    }

    /**
     * @return the level (colour style) of the unique id product, 0 when unknown
     */
    public static int getIdTypeFromName(int prodId) {
        StoreListBean bean = findProd(mIdListBean, prodId);
        // A missing product and a product whose level is 0 both give 0.
        return bean == null ? 0 : bean.getLevel();
    }

    /**
     * A linear scan that returns the first bean whose prod_id equals prodId, so with duplicate ids
     * the earlier one wins. A null list, a non-positive id (e.g. findProd(list, 0)) and null
     * entries all yield null, the first two without scanning.
     */
    private static StoreListBean findProd(List<StoreListBean> list, int prodId) {
        if (list == null || prodId <= 0) {
            return null;
        }
        for (StoreListBean bean : list) {
            if (bean != null && bean.getProd_id() == prodId) {
                return bean;
            }
        }
        return null;
    }
}
