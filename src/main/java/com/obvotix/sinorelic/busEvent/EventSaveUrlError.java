/*
 * Fieldless class; an instance conveys nothing except its own type.
 */
package com.obvotix.sinorelic.busEvent;

public class EventSaveUrlError {
}
