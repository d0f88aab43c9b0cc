package com.obvotix.sinorelic.Enums;

/**
 * The tab of a user's home page an EventHomepage refers to.
 */
public enum EnumHomepage {
    relicPoint,
    photo,
    foot
}
