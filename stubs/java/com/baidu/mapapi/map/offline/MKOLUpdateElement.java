// Stand-in for com.baidu.mapapi.map.offline.MKOLUpdateElement (Baidu map SDK): a plain stand-in
// written from the app's calls. Download state of one city's offline map.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public String cityName;
    /** Download progress in percent. */
    public int ratio;
}
