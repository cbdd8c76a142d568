/*
 * Checks how MainHomeActivity's location request sets the located city kept on MyApplication, and
 * how CheckNameFirstActivity then picks its starting region. HostGeocoder replaces the platform
 * Geocoder and answers every lookup with whatever address list a test puts in its static field,
 * while the shadow location manager supplies the GPS fix. Each test resets the application statics
 * before it starts and clears the address afterwards, because statics outlive a single test.
 */
package com.zaltavia.android.zaltavia.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.zaltavia.android.zaltavia.JobTestBase;
import com.zaltavia.android.zaltavia.R;
import com.zaltavia.android.zaltavia.application.MyApplication;
import com.zaltavia.android.zaltavia.ui.mingdada2nd.CheckNameFirstActivity;
import com.zaltavia.android.zaltavia.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The main screen takes one location fix through the location SDK; naming starts in the located city. */
@Config(shadows = LocationTest.HostGeocoder.class)
public class LocationTest extends JobTestBase {

    /** The host's geocoding service: the address it knows for any place (none unless a test sets one). */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Static so that the shadow instance created for the app's Geocoder sees the list a test
         * set; noAddress resets it.
         */
        static List<Address> known = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            // Answers true so that any availability check in the app finds a geocoder.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and the result limit; the same list comes back for any
            // place.
            return known;
        }
    }

    @Before
    public void notYetLocated() {
        // The located city and the once-per-process prompt are kept in statics of the application class.
        MyApplication.setMingDaDaLocatedCity(null);
        MyApplication.setIAmOpened(false);
        signIn("13800000001", "Passw0rd!");
        AppPrefs.getInstance().saveIsFirstRequestPermission();
        // Enables GPS, the provider the test's fix is recorded under.
        locationManager().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void noAddress() {
        HostGeocoder.known = Collections.emptyList();
    }

    private static org.robolectric.shadows.ShadowLocationManager locationManager() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    private static String namingCity() {
        CheckNameFirstActivity naming = start(CheckNameFirstActivity.class);
        // Runs the tasks posted on the main looper so the region view holds its final text before
        // it is read.
        ShadowLooper.idleMainLooper();
        return ((TextView) naming.findViewById(R.id.tv地区)).getText().toString();
    }

    @Test
    public void grantedLocationSetsTheCityNamingStartsIn() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.75);
        fix.setLongitude(113.62);
        fix.setTime(System.currentTimeMillis());
        // The fix becomes GPS's last known location; the geocoder answers with 郑州市 in 河南省 whatever
        // these coordinates are.
        locationManager().setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("河南省");
        address.setLocality("郑州市");
        HostGeocoder.known = Arrays.asList(address);

        MainHomeActivity main = start(MainHomeActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Fine location is the one permission asked when the activity starts here.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The shadow does not call back on its own, so the test grants the permission and then
        // delivers the result the system would.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        waitFor("located city", () -> "郑州市".equals(MyApplication.getMingDaDaLocatedCity()));

        // Naming defaults to the located city once it knows the open cities (fetched on the first visit).
        namingCity();
        // The first naming visit fetches the open-city list and caches it in a file whose name
        // contains MingDaDaCityListCacheFile; only a later visit can match the located city
        // against it.
        waitFor("open cities", () -> RuntimeEnvironment.getApplication().fileList().length > 0
                && Arrays.toString(RuntimeEnvironment.getApplication().fileList()).contains("MingDaDaCityListCacheFile"));
        assertEquals("郑州市", namingCity());
    }

    @Test
    public void withoutAFixNoCityIsSetAndNamingKeepsItsDefault() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // No last known location is set in this test, so no fix arrives.
        start(MainHomeActivity.class);
        ShadowLooper.idleMainLooper();
        assertNull(MyApplication.getMingDaDaLocatedCity());
        // Without a located city the naming screen keeps 上海市.
        assertEquals("上海市", namingCity());
    }
}
