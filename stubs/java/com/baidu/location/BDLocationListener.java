// Stand-in for com.baidu.location.BDLocationListener (Baidu location SDK): a plain stand-in written
// from the app's calls.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
