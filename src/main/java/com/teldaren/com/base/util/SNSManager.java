/*
 * Keeps one lazily created, process-wide registry that maps an interface key to an implementation
 * class name. init picks that class by channel. Each lookup then builds a fresh instance by
 * reflection. init must run before findServiceImp, or the map is empty and every lookup returns
 * null. Only the "auth" key is filled by this code.
 */
package com.teldaren.com.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.teldaren.com.base.api.IAuthService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class SNSManager {

    public static final String INTERFACE_AUTH = "auth";

    /**
     * IAuthService的具体实现类
     */
    private static final String CHINA_SERVICE_AUTH      = "com.teldaren.com.china.AuthServiceImpl";
    private static final String ABOARD_SERVICE_AUTH     = "com.teldaren.com.aboard.AuthServiceImpl";

    private static volatile SNSManager sInstance = null;

    private HashMap<String, String> mService;

    private Context mContext;


    private SNSManager() {
        mService = new HashMap<String, String>();
    }

    public static SNSManager getInstance() {
        // Double-checked locking: the volatile field makes the finished instance visible to other
        // threads once the outer null check sees it.
        if (sInstance == null) {
            synchronized (SNSManager.class) {
                if (sInstance == null) {
                    sInstance = new SNSManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, String channel) {
        mContext = context;
        // A channel other than "china" or "googleplay" registers nothing, and a null channel
        // throws NullPointerException.
        if(channel.equals("china")){
            addAuthInterfaceImp(CHINA_SERVICE_AUTH);
        }else if(channel.equals("googleplay")){
            addAuthInterfaceImp(ABOARD_SERVICE_AUTH);
        }
    }

    public Context getAppContext(){
        return mContext;
    }

    public void addAuthInterfaceImp(String className) {
        // One key holds one class name, so a later call replaces the class registered earlier.
        mService.put(INTERFACE_AUTH, className);
    }



    /**
     * 通过接口名称查找对应的实现类并创建实例
     *
     */
    public <T> T findServiceImp(String interfaceName) {
        String className = mService.get(interfaceName);
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        // A new object is created on every call, and nothing is cached.
        Object obj = createObj(className);
        // A class that loads but does not implement IAuthService yields null; the cast to T is
        // unchecked.
        if (obj != null && (obj instanceof IAuthService)) {
            return (T) obj;
        }
        return null;
    }

    private Object createObj(String className) {
        Class<?> clazz = null;
        ClassLoader classLoader = getClass().getClassLoader();
        // The class needs a public no-argument constructor, and every reflection failure below is
        // printed and turned into a null return.
        try {
            clazz = classLoader.loadClass(className);
            Constructor cons = null;
            cons = clazz.getConstructor();
            Object obj = cons.newInstance();
            return obj;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
