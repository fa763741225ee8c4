// Stand-in for Tencent location: a request reports, once and on the main thread, the position set by setLocation.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private static volatile double latitude = 39.9042, longitude = 116.4074;
    private final List<TencentLocationListener> listeners = new ArrayList<>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** Test hook (and setting): the position requests report; central Beijing until set. */
    public static void setLocation(double lat, double lon) {
        latitude = lat;
        longitude = lon;
    }

    /** Returns 0 (registered); the position follows unless removeUpdates comes first. */
    public synchronized int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        listeners.add(listener);
        // One report is posted, while the Tencent SDK keeps reporting at the request's interval
        // until removeUpdates.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean registered;
                synchronized (TencentLocationManager.this) {
                    registered = listeners.contains(listener);
                }
                if (registered) {
                    listener.onLocationChanged(new TencentLocation(latitude, longitude), 0, "");
                }
            }
        });
        // The result is always 0 here, while the SDK returns a nonzero code when registration
        // fails.
        return 0;
    }

    public synchronized void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }
}
