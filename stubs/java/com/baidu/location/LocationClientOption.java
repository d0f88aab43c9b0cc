// Stand-in for com.baidu.location.LocationClientOption (Baidu location SDK): a plain stand-in
// written from the app's calls. The options are kept; the stand-in client delivers one fix anyway.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    private boolean openGps;
    private String coorType = "gcj02";
    private boolean isNeedAddress;
    private int scanSpan;
    private boolean cacheDisabled;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void disableCache(boolean disable) {
        this.cacheDisabled = disable;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }
}
