package com.obvotix.sinorelic.util;

/**
 * The same helper as util.map.GPSUtil, under the name PopUpUtil uses.
 */
public class GPSUtil extends com.obvotix.sinorelic.util.map.GPSUtil {
}
