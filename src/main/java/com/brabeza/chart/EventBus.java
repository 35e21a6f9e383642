package com.brabeza.chart;

import java.util.LinkedList;

import com.brabeza.spv.AppContext;

/**
 * Hands events on to the registered listeners.
 */
public class EventBus {

    private static final EventBus instance = new EventBus();

    private final LinkedList<Object> listeners = new LinkedList<Object>();

    public static EventBus getInstance() {
        return instance;
    }

    public void register(Object listener) {
        listeners.add(listener);
    }

    /**
     * Hands a filter state of another session on to the filter toolbars.
     */
    public void post(FilterRefresh refresh) {
        // States posted by this same session are skipped, so only other sessions' states reach the
        // toolbars.
        if (refresh.getSessionId().equals(AppContext.getInstance().getSession().getId())) {
            return;
        }
        for (Object listener : listeners) {
            // Listeners of other kinds are kept but get nothing here.
            if (listener instanceof FilterToolBar) {
                ((FilterToolBar) listener).setFilterState(refresh.getState());
            }
        }
    }
}
