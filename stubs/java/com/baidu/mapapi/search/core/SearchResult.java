// Stand-in for com.baidu.mapapi.search.core.SearchResult (Baidu search SDK): a plain stand-in
// written from the app's calls.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
