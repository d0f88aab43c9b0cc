// Stand-in for com.baidu.mapapi.search.geocode.GeoCoder (Baidu search SDK; a service): a plain
// stand-in written from the app's calls. reverseGeoCode answers, posted to the main looper, with
// the address fields of this machine's location stand-in (com.baidu.location.StubPlace) for the
// asked point.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.StubPlace;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener l = listener;
        if (l == null || option == null || option.location == null) return false;
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.province = StubPlace.PROVINCE;
        detail.city = StubPlace.CITY;
        detail.district = StubPlace.DISTRICT;
        detail.street = StubPlace.STREET;
        detail.streetNumber = StubPlace.STREET_NUMBER;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(StubPlace.ADDRESS, detail, option.location);
        new Handler(Looper.getMainLooper()).post(() -> l.onGetReverseGeoCodeResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
