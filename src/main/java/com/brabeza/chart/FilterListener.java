package com.brabeza.chart;

import java.util.List;

import com.brabeza.FilterEntry;
import com.brabeza.Record;

/**
 * Told when records or their resources change.
 */
public interface FilterListener {

    /**
     * Given a single record along with a list of records.
     */
    void onChange(Record record, List<Record> list);

    void onUpdate(List<FilterEntry> list);
}
