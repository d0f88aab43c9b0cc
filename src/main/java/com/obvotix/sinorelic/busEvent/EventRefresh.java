package com.obvotix.sinorelic.busEvent;

/**
 * Asks the lists that subscribe to reload from their first page. Carries no data.
 */
public class EventRefresh {
}
