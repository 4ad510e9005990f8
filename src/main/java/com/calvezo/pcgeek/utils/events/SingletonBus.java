package com.calvezo.pcgeek.utils.events;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus: posts go to the default EventBus.
 */
public enum SingletonBus {
    INSTANCE;

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
