// Stand-in for the map SDK's location result (not served): only the fields the app reads, under
// their shrunk names. app.location.LocationClient fills it from the platform's location services.
package com.amap.api.location;

public class AMapLocation {
    /** province */
    public String b;
    /** city */
    public String f_4;
    /** latitude */
    public double r;
    /** longitude */
    public double q;
    /** error code, 0 on success */
    public int m;
    public String errorInfo = "";

    /** the error message */
    public String a() {
        return errorInfo;
    }
}
