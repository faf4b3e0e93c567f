package com.qr.shandao.event;

/**
 * A search of the order lists: name and date range, "" where not given.
 */
public class OrderListEvent {

    private final String name;
    private final String startTime;
    private final String endTime;

    public OrderListEvent(String name, String startTime, String endTime) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
