/*
 * Returns the cached location of the provider that best matches a coarse, low-power set of
 * criteria. Returns null when no provider matches, when neither location permission is held, or
 * when the provider has no fix.
 */
package cn.dalvotor.commonsdk.util;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public class LocationUtil2 {

    /**
     * One listener shared by every call; getLocation registers it and then removes it within the
     * same call.
     */
    private static LocationListener listener = new EmptyLocationListener();

    /**
     * 获取标识位置信息
     */
    public static Location getLocation(Context context){
        //获取定位管理器
        LocationManager locationManager=(LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria=new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);//低精度
        criteria.setAltitudeRequired(false);//不要求海拔
        criteria.setBearingRequired(false);//不要求方位
        criteria.setCostAllowed(true);//允许有花费
        criteria.setPowerRequirement(Criteria.POWER_LOW);//低功耗
        criteria.setSpeedRequired(false);//不要求速度

        //从可用的位置提供器中，匹配以上标准的最佳提供器
        String provider=locationManager.getBestProvider(criteria, false);

        if(provider==null){
            return null;
        }

        if(!PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionUtil.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)){
            return null;
        }

        // With no cached fix, updates are requested with zero interval and zero distance. The
        // cache is then read again at once, without waiting for any callback, so the result can
        // still be null.
        if(locationManager.getLastKnownLocation(provider)==null){
            //立即请求定位
            locationManager.requestLocationUpdates(provider, 0, 0, listener);
        }

        Location location = locationManager.getLastKnownLocation(provider);
        // Unregisters in both paths, even when no request was made.
        locationManager.removeUpdates(listener);
        return location;
    }



}
