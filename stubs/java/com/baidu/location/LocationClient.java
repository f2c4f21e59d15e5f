// Stand-in for the Baidu location SDK, which can't be had here: a device whose fix a test sets.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** The device's current fix; null (no fix) until a test sets one. */
    private static BDLocation fix;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    /** Test-facing: sets the fix the device reports, or null for none. */
    public static void setFix(BDLocation location) {
        fix = location;
    }

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener l) {
        listeners.add(l);
    }

    public void unRegisterLocationListener(BDLocationListener l) {
        listeners.remove(l);
    }

    /** Delivers the current fix, if any, to the listeners on the main thread. */
    public void start() {
        // One fix per start; the stored options, scan span included, are ignored, unlike in the
        // SDK.
        started = true;
        final BDLocation location = fix;
        if (location == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public BDLocation getLastKnownLocation() {
        return fix;
    }
}
