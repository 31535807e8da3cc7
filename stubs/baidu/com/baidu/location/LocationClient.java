// Stand-in for the Baidu location SDK's LocationClient (device positioning not available on the JVM): start()
// reads the newest last-known position Android's LocationManager holds (gps when the option opens it, network,
// fused; a Robolectric run sets it through ShadowLocationManager) and delivers it once, on the main looper, to
// every registered listener; null when no provider has a position. The city is that of the nearest place in
// the search stand-in's POI data (within 50 km), as no geocoding service is here.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.PoiTable;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final double CITY_RANGE_METRES = 50_000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        BDLocation fix = locate();
        handler.post(() -> {
            if (!started) return;
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (option.openGps) providers.add(LocationManager.GPS_PROVIDER);
        providers.add(LocationManager.NETWORK_PROVIDER);
        providers.add(LocationManager.FUSED_PROVIDER);
        Location newest = null;
        for (String provider : providers) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                continue; // no permission, or no such provider on this device
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
        }
        if (newest == null) return null;
        String city = option.isNeedAddress
                ? PoiTable.nearestCity(newest.getLatitude(), newest.getLongitude(), CITY_RANGE_METRES) : null;
        return new BDLocation(newest.getLatitude(), newest.getLongitude(), newest.getAccuracy(),
                newest.getBearing(), city);
    }
}
