package com.qr.shandao.event;

/**
 * A search of the agent lists: name and date range, "" where not given.
 */
public class AgentListEvent {

    private final String name;
    private final String beginTime;
    private final String endTime;

    public AgentListEvent(String name, String beginTime, String endTime) {
        this.name = name;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
