package com.brabeza.chart;

/**
 * A filter state that a session hands on to the others.
 */
public class FilterRefresh {

    /**
     * Compared with the current session's id, so a session skips its own refresh.
     */
    private final String sessionId;
    private final FilterState state;

    public FilterRefresh(String sessionId, FilterState state) {
        this.sessionId = sessionId;
        this.state = state;
    }

    public String getSessionId() {
        return sessionId;
    }

    public FilterState getState() {
        return state;
    }
}
