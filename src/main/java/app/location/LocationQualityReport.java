/*
 * Carries a snapshot of location quality: one-shot flag, mode, error code, detail text, time, mock
 * flag and accuracy mode. The defaults are mode 2, error 0, "UNKNOWN" detail and high accuracy.
 * clone builds a fresh instance and copies all seven fields by assignment, so the copy shares the
 * same string and enum references. Any failure while copying goes to ExceptionReporter, and the
 * partly filled copy is still returned.
 */
package app.location;

import com.amap.api.location.AMapLocationClientOption;

import location.cell.ExceptionReporter;

public class LocationQualityReport implements Cloneable {
    public boolean isOnceLocation = false;
    public int locationMode = 2;
    public int errorCode = 0;
    public String locationDetail = "UNKNOWN";
    public long locationTime = 0;
    public boolean mockEnable = false;
    public AMapLocationClientOption.AMapLocationMode accuracyMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;

    @Override
    public LocationQualityReport clone(){
        LocationQualityReport reportclone = new LocationQualityReport();
        try{
            super.clone();
        }catch (Throwable e) {
        }
        try{
            reportclone.locationMode = locationMode;
            reportclone.errorCode = errorCode;
            reportclone.isOnceLocation = isOnceLocation;
            reportclone.locationTime = locationTime;
            reportclone.locationDetail = locationDetail;
            reportclone.accuracyMode = accuracyMode;
            reportclone.mockEnable = mockEnable;
        } catch (Throwable e) {
            ExceptionReporter.report(e, "AMapLocationQualityReport", "clone");
        }
        return reportclone;
    }
}
