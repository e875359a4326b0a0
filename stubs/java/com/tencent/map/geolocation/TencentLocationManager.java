// Stand-in for the Tencent location SDK's TencentLocationManager. The real one needs a device and
// Tencent's keyed server; this one reports no fix by itself. It keeps the registered listeners, and
// deliver() hands them a fix, as the device would.
package com.tencent.map.geolocation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final List<TencentLocationListener> listeners = new ArrayList<>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /**
     * 0: registered.
     */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }

    public void deliver(TencentLocation location, int error, String reason) {
        for (TencentLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(location, error, reason);
        }
    }
}
