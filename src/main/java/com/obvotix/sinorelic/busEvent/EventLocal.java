package com.obvotix.sinorelic.busEvent;

/**
 * Posted when location services and GPS are both on. Carries no data.
 */
public class EventLocal {
}
