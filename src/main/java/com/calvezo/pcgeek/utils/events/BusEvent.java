package com.calvezo.pcgeek.utils.events;

/**
 * Event posted on the EventBus. Subscribers switch on the name; data and extra carry what the
 * event is about (a build, a label, an article, a list position).
 */
public class BusEvent {
    private final String eventName;
    private final boolean success;
    private final Object data;
    private final Object extra;

    public BusEvent(String eventName) {
        this(eventName, false, null, null);
    }

    public BusEvent(String eventName, boolean success, Object data) {
        this(eventName, success, data, null);
    }

    public BusEvent(String eventName, boolean success, Object data, Object extra) {
        this.eventName = eventName;
        this.success = success;
        this.data = data;
        this.extra = extra;
    }

    public String getEventName() {
        return eventName;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }

    public Object getExtra() {
        return extra;
    }
}
