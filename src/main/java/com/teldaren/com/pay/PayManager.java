/*
 * Picks a payment implementation by distribution channel and creates it by reflection. init stores
 * the context and maps the key "pay" to one of two class names. findServiceImp looks up that name,
 * loads the class with this class's loader, calls its public no-argument constructor, and returns
 * the object only if it implements IPayService. init must run before findServiceImp; otherwise the
 * lookup finds no name and returns null.
 */
package com.teldaren.com.pay;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class PayManager {

    private static volatile PayManager sInstance;

    public static final String INTERFACE_GOOGLE = "pay";

    private Context mContext;
    private HashMap<String, String> mService=new HashMap<>();

    private static final String CHINA_SERVICE_AUTH = "com.teldaren.com.chinapay.PayServiceImpl";
    private static final String ABOARD_SERVICE_AUTH = "com.teldaren.com.google.PayServiceImpl";

    private PayManager(){

    }

    public static PayManager getInstance(){
        if(sInstance == null){
            synchronized (PayManager.class){
                if(sInstance == null){
                    sInstance = new PayManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, String channel){
        mContext = context;
        // Any channel other than these two leaves the map unchanged, and a null channel throws
        // NullPointerException.
        if (channel.equals("china")){
            addAuthInterfaceImp(CHINA_SERVICE_AUTH);
        }else if (channel.equals("googleplay")){
            addAuthInterfaceImp(ABOARD_SERVICE_AUTH);
        }

    }

    public Context getAppContext(){
        return mContext;
    }

    public void addAuthInterfaceImp(String className){
        // Always stores under the same key, so each call replaces the class name registered before
        // it.
        mService.put(INTERFACE_GOOGLE, className);
    }

    public <T> T findServiceImp(String intf){
        T t = null;
        String imp = mService.get(intf);
        if(TextUtils.isEmpty(imp)){
            return t;
        }

        Object obj =createObj(imp);
        if(obj instanceof IPayService){
            // Each lookup creates a new object; the cast is unchecked, so if the caller's T does
            // not match the object, the failure surfaces later at the caller.
            t=(T)obj;
        }

        return t;
    }

    private Object createObj(String cls_path){
        Object obj=null;
        ClassLoader classLoader=getClass().getClassLoader();
        Class<?> clazz=null;
        try {
            clazz=classLoader.loadClass(cls_path);
            Constructor<?> constructor=clazz.getConstructor();
            obj= constructor.newInstance();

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
        return obj;
    }

}
