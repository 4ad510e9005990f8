/*
 * Shared, payload-free BusEvent constants. Subscribers match on the string, not the field name, so
 * LOGGED_IN arrives as event.update.data. One instance per event can be reused because every
 * BusEvent field is final.
 */
package com.calvezo.pcgeek.utils.events;

/**
 * Events without a payload, each under the name its subscribers switch on.
 */
public class AppEvent {
    public static final BusEvent LOGGED_IN = new BusEvent("event.update.data");
    public static final BusEvent USER_REFRESHED = new BusEvent("user.updated");
    public static final BusEvent INVALID_USER = new BusEvent("event.invalid.user.eception");
    public static final BusEvent EVENT_BUILD_SAVED = new BusEvent("refresh.build.screen");
    public static final BusEvent BUILDS_LOADED = new BusEvent("scroll.down.build.screen");
    public static final BusEvent ROOT_BACK_PRESSED = new BusEvent("view.pager.scroll.previous");
}
