/*
 * A LocationListener whose four callbacks all do nothing. A location request can be registered
 * with it, while every fix and every provider change it receives is dropped.
 */
package cn.dalvotor.commonsdk.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * 只为触发一次定位而注册的监听，不处理回调
 */
public class EmptyLocationListener implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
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
}
