// Stand-in for com.baidu.mapapi.search.geocode.GeoCodeResult (Baidu search SDK): a plain stand-in
// written from the app's calls.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
