// Stand-in helper for the Baidu location SDK (not part of its API): a plain stand-in written from
// the app's calls. It is this machine's "GPS": the device position comes from the System
// properties "sinorelic.lat" / "sinorelic.lng" (default 39.9163 / 116.3972, Beijing) and the
// address fields are plain values. Location fixes and reverse geocoding both answer from here.
package com.baidu.location;

public final class StubPlace {
    public static final String PROVINCE = "北京市";
    public static final String CITY = "北京市";
    public static final String CITY_CODE = "131";
    public static final String DISTRICT = "东城区";
    public static final String STREET = "景山前街";
    public static final String STREET_NUMBER = "4号";
    public static final String ADDRESS = "中国北京市东城区景山前街4号";

    private StubPlace() {
    }

    public static double lat() {
        return read("sinorelic.lat", 39.9163);
    }

    public static double lng() {
        return read("sinorelic.lng", 116.3972);
    }

    private static double read(String key, double def) {
        String v = System.getProperty(key);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
