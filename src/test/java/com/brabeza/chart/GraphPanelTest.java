/*
 * Builds a document with a known number of records on each of four days, paints a GraphPanel of it
 * into an offscreen image and measures the blue bars column by column. A second test checks that
 * two RangeKeys built from the same arguments count as one entry in a HashSet.
 */
package com.brabeza.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashSet;

import org.junit.Test;

import com.brabeza.SwingSupport;

public class GraphPanelTest {

    private static final int BLUE = Color.BLUE.getRGB();

    /** @return the height of the bar at the middle of the day's slot: its blue fill and its two outline rows; 0 for none. */
    private static int barHeight(BufferedImage image, int day) {
        // Each day slot is 40 pixels wide, so the middle column is day*40+20: in the 160-pixel
        // image that gives x = 20, 60, 100 and 140.
        int x = day * 40 + 20;
        int top = -1;
        int bottom = -1;
        for (int y = 0; y < image.getHeight(); y++) {
            if (image.getRGB(x, y) == BLUE) {
                top = top < 0 ? y : top;
                bottom = y;
            }
        }
        // Blue found from row 100 down to row 157 gives 157 - 100 + 2 = 59.
        return top < 0 ? 0 : bottom - top + 2;
    }

    @Test
    public void paintsABarForEachDayWithRecordsScaledToItsCount() throws Exception {
        // The first line is the header, then one line per record with its id and date; day + 5
        // stays a single digit, so the zero padding holds for all four days.
        StringBuilder document = new StringBuilder("0\t2\n");
        int id = 1;
        int[] counts = {30, 12, 0, 1};
        for (int day = 0; day < counts.length; day++) {
            for (int i = 0; i < counts[day]; i++) {
                document.append(id++).append("\t2026-01-0").append(day + 5).append('\n');
            }
        }
        GraphPanel panel = new GraphPanel(new ChartModel(SwingSupport.document(document.toString()).getRecords()));
        panel.initialize();
        panel.setSize(160, 215);
        panel.setReady(true);
        BufferedImage image = new BufferedImage(160, 215, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        panel.paint(g);
        g.dispose();

        // 200 pixels for 5 grid lines of 20: 2 pixels a record, and at least 10 records' height
        assertEquals(60, barHeight(image, 0));
        // Twelve records at 2 pixels each give 24.
        assertEquals(24, barHeight(image, 1));
        // A day with no records paints no blue in its column, so the measured height is 0.
        assertEquals(0, barHeight(image, 2));
        // One record is lifted to the minimum height of 10 records, which is 20 pixels.
        assertEquals(20, barHeight(image, 3));
    }

    @Test
    public void rangeKeysWithTheSameBoundsAreOneKey() {
        HashSet<RangeKey> keys = new HashSet<RangeKey>();
        // The second key is a new object, so contains finds it only if equals and hashCode go by
        // the bounds.
        keys.add(new RangeKey(null, 0, 40, null));
        assertTrue(keys.contains(new RangeKey(null, 0, 40, null)));
    }
}
