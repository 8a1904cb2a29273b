/*
 * Checks that a GPS fix reaches the backend with the place the geocoder names. The shadowed
 * Geocoder names Moscow for any coordinates; the test signs in, grants location permissions and
 * enables GPS before launch, then simulates a fix and waits until the backend holds a location for
 * the account.
 */
package com.teldaren.com.common.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSONObject;
import com.teldaren.com.AppRun;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import server.Backend;
import server.Push;

/** Location: the device's fix, named by its geocoder, reaches the backend from the home screen's start-up. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GoogleLocationManagerTest.DeviceGeocoder.class)
public class GoogleLocationManagerTest {

    /** The device's geocoder: the fix lies in Moscow. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Replaces getFromLocation for every Geocoder in the test: it ignores maxResults and
         * returns one address at the given coordinates, with locality and admin area Moscow and
         * country code RU.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setLocality("Moscow");
            address.setAdminArea("Moscow");
            address.setCountryCode("RU");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void aFixReachesTheBackendWithItsPlaceAndCountry() throws Exception {
        AppRun run = new AppRun();
        Backend.Account me = run.backend.register("8613800000251", "Ivy");
        run.signIn(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) AppRun.context().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled before launch, so it is already on when the home screen's start-up runs.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        run.launch();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.75);
        fix.setLongitude(37.62);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        // Polls through AppRun.waitFor until the backend has an entry under this account's id.
        AppRun.waitFor(() -> Push.of(run.backend).locations.containsKey(me.id));

        JSONObject sent = Push.of(run.backend).locations.get(me.id);
        assertEquals("Moscow", sent.getString("loc"));
        // lat is compared as text, so the sent value must read exactly 55.75; me.country is read
        // from the account the backend holds once the location has arrived.
        assertEquals("55.75", sent.getString("lat"));
        assertEquals(7, me.country);
    }
}
