/*
 * A callback that is given each AMapLocation result; LocationManager uses it to turn one result
 * into a success or failure call.
 */
package app.location;

import com.amap.api.location.AMapLocation;

/** 设定定位监听*/
public interface LocationListener {
    void onLocationChanged(AMapLocation aMapLocation);
}
