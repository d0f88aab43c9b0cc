/*
 * Has no fields or methods; an instance conveys meaning only by type.
 */
package com.obvotix.sinorelic.busEvent;

public class EventChooseEntDialog {
}
