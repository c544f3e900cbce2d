// Stand-in for the map SDK's location options (not served): the fields LocationManager sets, under
// their shrunk names, and the accuracy modes.
package com.amap.api.location;

public class AMapLocationClientOption {
    /** accuracy mode */
    public b h = b.Hight_Accuracy;
    /** interval, ms */
    public long a_4;
    /** timeout, ms */
    public long b_3;
    /** needs an address */
    public boolean e;
    /** once only */
    public boolean c_3;
    /** mock locations allowed */
    public boolean l;

    public enum b {
        Hight_Accuracy, Battery_Saving
    }
}
