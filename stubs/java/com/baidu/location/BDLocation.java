// Stand-in for com.baidu.location.BDLocation (Baidu location SDK): a plain stand-in written from
// the app's calls. One fix of this machine's position (see StubPlace).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;

    public BDLocation() {
        this(StubPlace.lat(), StubPlace.lng());
    }

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** How the fix was made; this machine's position counts as a satellite fix. */
    public int getLocType() {
        return TypeGpsLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return 44.0;
    }

    public float getRadius() {
        return 30f;
    }

    public String getAddrStr() {
        return StubPlace.ADDRESS;
    }

    public String getProvince() {
        return StubPlace.PROVINCE;
    }

    public String getCity() {
        return StubPlace.CITY;
    }

    public String getCityCode() {
        return StubPlace.CITY_CODE;
    }
}
