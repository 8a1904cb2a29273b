/*
 * Obtains one device location fix, reverse-geocodes it and uploads the place to the user service.
 * initLocation stores the Activity weakly and starts a LocationManager that reports back through
 * onLocationChanged. That callback geocodes the coordinates into a JSON list of addresses, hands
 * them to commitLocationByGoogle and then cancels further updates. commitLocationByGoogle picks a
 * place name and a country id, saves the name in UserConfig and posts the parameters. The
 * hasUploadLocation flag, set only after a response with errcode 0, makes later reports skip the
 * upload, and every other LocationListener callback here is empty.
 */
package com.teldaren.com.common.location;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldaren.com.R;
import com.teldaren.com.base.api.user.request.BaseBean;
import com.teldaren.com.base.api.user.request.LocationInfoParams;
import com.teldaren.com.common.base.ActivityRx;
import com.teldaren.com.common.config.Constants;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.network.CustomRequestBody;
import com.teldaren.com.network.retrofit.BaseObserver;
import com.teldaren.com.network.retrofit.RetrofitServiceManager;
import com.teldaren.com.tools.tool.ToolJson;
import com.teldaren.com.tools.tool.ToolRx;
import com.teldaren.com.tools.utils.LogUtils;
import com.teldaren.com.common.base.CountryBean;
import com.teldaren.com.ui.common.bean.PositionBean;
import com.yayandroid.locationmanager.LocationManager;
import com.yayandroid.locationmanager.configuration.Configurations;
import com.yayandroid.locationmanager.listener.LocationListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

public class GoogleLocationManager implements LocationListener {
    /**
     * Lazily created shared instance, so the upload flag and the LocationManager it holds persist
     * across initLocation calls.
     */
    private static GoogleLocationManager mInstance;
    /**
     * Held weakly so the Activity can be collected; getContext returns null once it has been.
     */
    private WeakReference<Context> mContext;

    public static GoogleLocationManager getInstance() {
        if (mInstance == null) {
            mInstance = new GoogleLocationManager();
        }
        return mInstance;
    }

    /**
     * 开始获取位置
     *
     */
    public void initLocation(Activity context) {
        mContext = new WeakReference<>(context);
        initPositionManager(context);
    }

    private LocationManager mLocationManager;

    private void initPositionManager(Activity context) {
        // The manager gets the application context while the builder also receives the Activity
        // itself, and notify(this) routes results to this class's callbacks; get() then starts the
        // request.
        mLocationManager = new LocationManager.Builder(context.getApplicationContext())
                .configuration(Configurations.defaultConfiguration(context.getString(R.string.permissions_required), "Would you mind to turn GPS on?"))
                .activity(context)
                .notify(this)
                .build();

        if (mLocationManager != null) {
            mLocationManager.get();
        } else {
            LogUtils.loge("locationManager is null. Make sure you call super.initialize before attempting to getLocation");
        }
    }

    /**
     * Set only after a successful upload and never cleared here, so once one upload succeeds every
     * later call returns at once.
     */
    private boolean hasUploadLocation = false;

    /**
     * Only the first geocoder entry is used, so an empty list throws and the outer catch ends the
     * attempt without uploading; the same happens with the "Get Error!" text from getAddress,
     * which Gson can't read as a list.
     */
    private void commitLocationByGoogle(double latitude, double longitude, String json) {
        if (hasUploadLocation) {
            return;
        }
        try {
            LocationInfoParams infoParams = new LocationInfoParams();
            infoParams.setLat(String.valueOf(latitude));
            infoParams.setLng(String.valueOf(longitude));

            List<PositionBean> beans = fromToJson(json, new TypeToken<List<PositionBean>>() {
            }.getType());
            // Place name: locality when non-empty, otherwise the admin area when it isn't the
            // empty string, otherwise the country code.
            if (beans.get(0).getLocality() != null && !beans.get(0).getLocality().equals("")) {
                infoParams.setLoc(beans.get(0).getLocality());
            } else if (!"".equals(beans.get(0).getAdminArea())) {
                infoParams.setLoc(beans.get(0).getAdminArea());
            } else if (beans.get(0).getAdminArea().equals("")) {
                infoParams.setLoc(beans.get(0).getCountryCode());
            } else {
                infoParams.setLoc("UnKnow");
            }
            infoParams.setCountry_name(beans.get(0).getCountryCode());

            // Constants.conutryContent is parsed as a JSON list of CountryBean to map the
            // geocoder's country code to the id the server expects.
            List<CountryBean> countryBeans = fromToJson(Constants.conutryContent, new TypeToken<List<CountryBean>>() {
            }.getType());


            // Case-insensitive match of shortname against the geocoder country code; the first
            // match sets country_code, and with no match it stays unset.
            for (CountryBean countryBean : countryBeans) {
                if (countryBean.getShortname().toUpperCase().equals(beans.get(0).getCountryCode().toUpperCase())) {
                    infoParams.setCountry_code(countryBean.getId());
                    break;
                }
            }
            // The name is stored locally before the request, so it is kept even when the upload
            // fails.
            UserConfig.getInstance().setLocation(infoParams.getLoc());
            // The Activity given to initLocation must be an ActivityRx, or the cast in the compose
            // step throws and the outer catch drops the upload.
            RetrofitServiceManager.getInstance()
                    .getUserService()
                    .googlemap(CustomRequestBody.create(infoParams))
                    .compose(ToolRx.processDefault((ActivityRx) getContext()))
                    .safeSubscribe(new BaseObserver<String>() {
                        @Override
                        protected void onResponse(boolean canNext, String response) {
                            LogUtils.loge("locationmsg" + response);
                            try {
                                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                                if (baseBean != null) {
                                    // Only errcode 0 marks success; any other code, or a body Gson
                                    // can't parse, leaves the flag false so a later location
                                    // report uploads again.
                                    if (baseBean.getErrcode() == 0) {
                                        LogUtils.loge("locationmsgupload loc success");
                                        hasUploadLocation = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses json into the given Type; T is inferred from the assignment, so the Type passed must
     * match it.
     */
    public <T> T fromToJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Geocoding runs synchronously in this callback before the upload, and cancel afterwards
        // stops further updates from this manager.
        String json = getAddress(location.getLatitude(), location.getLongitude());

        commitLocationByGoogle(location.getLatitude(), location.getLongitude(), json);
        mLocationManager.cancel();
    }

    public String getAddress(double latitude, double longitude) {
        // Asks for at most one address and serialises the list to JSON; on IOException it returns
        // the fixed text "Get Error!" instead of JSON.
        Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
        try {
            List<Address> start = geocoder.getFromLocation(latitude, longitude, 1);
            String jsonStr = ToolJson.list2Json(start);
            return jsonStr;
        } catch (IOException e) {
            e.printStackTrace();
            return "Get Error!";
        }
    }

    @Override
    public void onProcessTypeChanged(int processType) {

    }

    @Override
    public void onLocationFailed(int type) {

    }

    @Override
    public void onPermissionGranted(boolean alreadyHadPermission) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Nullable
    private Context getContext() {
        return mContext != null ? mContext.get() : null;
    }
}
