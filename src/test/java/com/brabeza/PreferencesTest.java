/*
 * Tests document loading and range text: a cell that its column cannot read must fail the load,
 * and a date range must keep its bounds when written to text and read back.
 */
package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.LinkedList;

import org.junit.Test;

public class PreferencesTest {

    @Test
    public void aValueItsColumnCannotReadIsRefused() throws Exception {
        try {
            // The second line's second cell holds words where the first line's holds a number, so
            // loading must throw an IOException naming Column 2.
            SwingSupport.document("0\t2\n1\t3 November\n");
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().contains("Column 2"));
        }
    }

    @Test
    public void dateRangesKeepTheirBoundsThroughTheirText() throws Exception {
        Preferences document = SwingSupport.sample();
        SimpleDateFormat format = new SimpleDateFormat(ValueKind.DATE_PATTERN);
        String text = document.formatRanges(DateSpanFilter.create(format.parse("2026-11-04"), format.parse("2026-11-10")));
        LinkedList<FilterRange> ranges = document.parseRanges(text);
        assertEquals(1, ranges.size());
        // The range read back still takes records 6 and 8, inside the dates, and rejects record 2.
        assertTrue(ranges.get(0).matches(document.getRecord(6)));
        assertTrue(ranges.get(0).matches(document.getRecord(8)));
        assertFalse(ranges.get(0).matches(document.getRecord(2)));
        // An any-value range is written as empty text, and empty text reads back as no ranges.
        assertEquals("", document.formatRanges(FilterRange.single(0, Operator.IS_ANY_VALUE, null, null, true)));
        assertTrue(document.parseRanges("").isEmpty());
    }
}
