// Stand-in for LocationManager 2.x over android.location.LocationManager: asks for the location
// permission and GPS as its configuration says, then reports one fix from the GPS or network
// provider (a last known fix under five minutes old counts).
package com.yayandroid.locationmanager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.yayandroid.locationmanager.configuration.LocationConfiguration;
import com.yayandroid.locationmanager.listener.LocationListener;

public class LocationManager {
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final int PERMISSION_REQUEST_CODE = 23;
    private static final long ACCEPTABLE_AGE_MS = 5 * 60 * 1000;
    private static final int PROCESS_ASKING_PERMISSIONS = 1;
    private static final int PROCESS_GPS_PROVIDER = 3;
    private static final int PROCESS_NETWORK_PROVIDER = 4;
    private static final int FAIL_PERMISSION_DENIED = 2;
    private static final int FAIL_NETWORK_NOT_AVAILABLE = 3;

    private final Context context;
    private final Activity activity;
    private final LocationConfiguration configuration;
    private final LocationListener listener;
    private android.location.LocationManager system;

    private final android.location.LocationListener updates = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            cancel();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (listener != null) {
                listener.onStatusChanged(provider, status, extras);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (listener != null) {
                listener.onProviderEnabled(provider);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (listener != null) {
                listener.onProviderDisabled(provider);
            }
        }
    };

    private LocationManager(Builder builder) {
        context = builder.context;
        activity = builder.activity;
        configuration = builder.configuration;
        listener = builder.listener;
    }

    /**
     * Nothing in this stub takes the permission result, so once it has asked for permissions it
     * goes no further, whereas the real LocationManager carries on when the activity passes it
     * onRequestPermissionsResult.
     */
    public void get() {
        boolean granted = true;
        for (String permission : PERMISSIONS) {
            granted &= ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            if (listener != null) {
                listener.onPermissionGranted(true);
            }
            getLocation();
            return;
        }
        if (activity == null) {
            fail(FAIL_PERMISSION_DENIED);
            return;
        }
        if (listener != null) {
            listener.onProcessTypeChanged(PROCESS_ASKING_PERMISSIONS);
        }
        boolean rationale = false;
        for (String permission : PERMISSIONS) {
            rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (rationale && configuration != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(configuration.rationalMessage())
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_REQUEST_CODE))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> fail(FAIL_PERMISSION_DENIED))
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    @SuppressLint("MissingPermission")
    private void getLocation() {
        system = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = system.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        boolean network = system.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        if (!gps && !network) {
            if (activity != null && configuration != null) {
                new AlertDialog.Builder(activity)
                        .setMessage(configuration.gpsMessage())
                        .setPositiveButton(android.R.string.ok, (dialog, which) ->
                                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
            fail(FAIL_NETWORK_NOT_AVAILABLE);
            return;
        }
        for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER,
                android.location.LocationManager.NETWORK_PROVIDER}) {
            Location last = system.getLastKnownLocation(provider);
            if (last != null && System.currentTimeMillis() - last.getTime() < ACCEPTABLE_AGE_MS) {
                if (listener != null) {
                    listener.onLocationChanged(last);
                }
                return;
            }
        }
        // Updates stay requested until a fix arrives or cancel is called, with no Google Play
        // Services and no timeout, whereas the real LocationManager can use Google Play Services
        // and reports a timeout failure once its wait periods run out.
        if (listener != null) {
            listener.onProcessTypeChanged(gps ? PROCESS_GPS_PROVIDER : PROCESS_NETWORK_PROVIDER);
        }
        if (gps) {
            system.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, 0, 0, updates,
                    Looper.getMainLooper());
        }
        if (network) {
            system.requestLocationUpdates(android.location.LocationManager.NETWORK_PROVIDER, 0, 0, updates,
                    Looper.getMainLooper());
        }
    }

    private void fail(int type) {
        if (listener != null) {
            listener.onLocationFailed(type);
        }
    }

    public void cancel() {
        if (system != null) {
            system.removeUpdates(updates);
        }
    }

    public static class Builder {
        private final Context context;
        private Activity activity;
        private LocationConfiguration configuration;
        private LocationListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder configuration(LocationConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public Builder notify(LocationListener listener) {
            this.listener = listener;
            return this;
        }

        public LocationManager build() {
            return new LocationManager(this);
        }
    }
}
