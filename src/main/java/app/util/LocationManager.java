/*
 * Gets one location fix through the AMap client and reports province, city and coordinates to a
 * caller's callback. getInstance lazily creates one shared manager. start builds the client and
 * option on first use, installs a listener, applies the option and restarts locating. The listener
 * destroys the client after the first result, so the next start creates a fresh one. start is
 * synchronized, so two callers never build clients at the same time.
 */
package app.util;

import android.content.Context;

import app.location.LocationClient;
import app.location.LocationListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

public class LocationManager {
    public static LocationManager instance;
    public Context context;
    public interface LocationCallback {
        void onLocated(String province, String city, double lat, double lon);

        void onFailure(String msg);
    }

    public LocationManager(Context context) {
        this.context = context;
    }

    /**
     * Creation is double-checked under the class lock; the context passed on the first call is
     * kept, and contexts passed later are ignored.
     */
    public static LocationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager(context);
                }
            }
        }
        return instance;
    }

    /**
     *  声明定位客户端对象
     */
    public LocationClient locationClient = null;
    /**
     *  声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption clientOption = null;

    /**
     * 启动定位
     */
    public synchronized void start(final LocationCallback callback) {
        // Client and option are built only when no client exists, which is always the case after a
        // completed fix because the listener clears the field.
        if (locationClient == null) {
            // 初始化定位
            locationClient = new LocationClient(context);
            // 初始化AMapLocationClientOption对象
            clientOption = new AMapLocationClientOption();

            // 设置定位模式为高精度模式
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            // 设置定位模式为低功耗模式
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

            // 设置其余定位参数
            clientOption.setInterval(2000);

            // Sets a twenty-second HTTP timeout, turns on address lookup so province and city are
            // filled, asks for a single fix and turns off mock locations.
            clientOption.setHttpTimeOut(20000);
            clientOption.setNeedAddress(true);

            clientOption.setOnceLocation(true);
            clientOption.setMockEnable(false);
        }

        //设置定位监听
        locationClient.setLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Destroying the client before handling the result means each start call leads to
                // at most one callback.
                if (locationClient != null) {
                    locationClient.destroy();
                    locationClient = null;
                }

                // A null location triggers neither onLocated nor onFailure.
                if (aMapLocation != null) {
                    // An error code of 0 is taken as success; any other value goes to onFailure.
                    if (aMapLocation.getErrorCode() == 0) {
                        if (callback != null) {
                            callback.onLocated(aMapLocation.getProvince(), aMapLocation.getCity(),
                                    aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        }
                    } else {
                        // 定位失败
                        if (callback != null) {
                            callback.onFailure(aMapLocation.getErrorInfo());
                        }
                    }
                }
            }
        });

        if (locationClient != null) {
            locationClient.setLocationOption(clientOption);
            // Stopping first restarts any request that is already running on this client.
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }
}
