/*
 * Draws a bar chart of per-day counts along a TimeScale, with a time legend, a value grid, day
 * ticks and a line at the current time. After construction, initialize must run to set the colours
 * and fetch the samples from the ChartModel. paintComponent sends its draw calls to painter only
 * while the static ready flag is set, and then clears the flag. painter.paint runs on every paint.
 * drawEntries, drawBar and drawGrid share maxValue and gridStep, so bar heights and grid lines use
 * the same scale.
 */
package com.brabeza.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JPanel;

import com.brabeza.spv.SPVFrame;

public class GraphPanel extends JPanel {
    private float offsetX = 0;
    private float offsetY = 0;
    private int pivot = 0;
    /**
     * The number of grid units between the baseline and the 100 level or the peak. setStep and
     * drawGrid write it, and drawBar reads it for unitSize.
     */
    private int gridStep = 5;
    /**
     * Reset to 100 for each drawEntries. It is raised to the model's count for the current map,
     * and drawBar uses it to pick the factor.
     */
    private int maxValue = 100;
    private int spacing = 0;
    /**
     * Static, so setReady on any GraphPanel turns redrawing on or off for every instance.
     */
    private static boolean ready = true;

    ChartModel model = null;
    ChartSource source = null;
    TimeFields timeFormat = null;
    DebugFlags painter = null;

    private LinkedList<Date> samples = null;
    /**
     * Indexed by step. Each map goes from a day's timestamp in milliseconds to the count drawn as
     * that day's bar and label.
     */
    private LinkedList<HashMap<Long, Integer>> sampleMaps = null;
    private HashMap<Long, Integer> current = null;
    //various states for drawing
    private Color textColor = null;
    private Color backgroundColor = null;
    private Color barColor = null;
    private Color barFillColor = null;
    private Color gridColor = null;
    private Color cursorColor = null;
    private Color axisColor = null;
    private Color peakColor = null;
    private Color peakFillColor = null;
    TimeScale scale = null;
    Date startDate = null;

    private static final String[] strings = {
            (decodeString("".toCharArray())),
            (decodeString("".toCharArray()))
    };

    /**
     * Only the model and source are set here. The colours, samples and sampleMaps stay null until
     * initialize is called, which must happen before the first paint.
     */
    public GraphPanel(ChartModel model) {
        super();
        this.model = model;
        this.source = model.getSource();
        painter = new DebugFlags();
    }

    public void initialize() {
        gridColor = new Color(195, 195, 195);
        textColor = Color.BLACK;
        backgroundColor = Color.WHITE;
        barColor = Color.BLUE;
        barFillColor = new Color(200, 200, 255);
        cursorColor = Color.RED;
        axisColor = new Color(120, 120, 120);
        peakColor = Color.RED;
        peakFillColor = new Color(255, 200, 200);
        setDoubleBuffered(false);

        source = model.getSource();
        samples = model.getSamples();
        timeFormat = new TimeFields();
        sampleMaps = model.getSampleMaps();
        current = new HashMap<Long, Integer>();
    }

    @Override
    protected synchronized void paintComponent(Graphics g) {

        // Re-read on every paint because the legend, grid and ticks all use the pixel x of this
        // date as their right edge.
        startDate = source.getStartDate();
        Graphics2D g2 = (Graphics2D) g;
        setBackground(backgroundColor);
        super.paintComponent(g2);
        scale = source.getScale();
        g2.getFont();
        if (scale != null) {
            if (ready) {
                SPVFrame.beginUpdate();
                painter.clear();
                // With no entries, only the legend axis and a default five-step grid scaled to 100
                // are drawn.
                if (model.getEntries().size() != 0) {
                    drawEntries(model.getStep());
                    if (ChartModel.flag != 0) {
                        drawLabel("", 0);
                        drawGrid(100);
                    }
                } else {
                    drawLabel("", 0);
                    drawGrid(100);
                }
                drawNowLine();
                // When ChartModel.flag is 0, each mode draws one tick spacing: every 7 day widths
                // for mode 0, 3 for mode 3 and 12 for mode 4. Other modes draw no ticks.
                switch (source.mode) {
                    case 0:
                        drawTicks(7);
                        if (ChartModel.flag == 0)
                            break;
                    case 3:
                        drawTicks(3);
                        if (ChartModel.flag == 0)
                            break;
                    case 4:
                        drawTicks(12);
                }
                // Later paints skip the draw calls until setReady(true) is called, but
                // painter.paint below still runs.
                ready = false;
                SPVFrame.endUpdate();
            }
            painter.paint(g2);
        }
    }

    public void drawEntries(int step) {
        current = sampleMaps.get(step);
        maxValue = 100;
        // setStep(100) puts gridStep back to 5 before the real maximum is known.
        setStep(maxValue);
        if (current.size() != 0) {
            maxValue = model.countSamples(current);
            Iterator<Map.Entry<Long, Integer>> it = current.entrySet().iterator();
            setStep(maxValue);
            while (it.hasNext()) {
                Map.Entry<Long, Integer> pair = it.next();
                Date d = new Date(pair.getKey());
                d.setHours(timeFormat.hours());
                d.setSeconds(timeFormat.seconds());
                d.setMinutes(timeFormat.minutes());
                // The key's date gets the time of day from timeFormat, then x is snapped to a
                // whole day width. For example, with a DAY_WIDTH of 40, a pixel value of 130 gives
                // round(3.25) = 3, so x is 120, and the +2 below makes it 122.
                float x = Math.round(scale.toPixels(d) / TimeScale.DAY_WIDTH) * TimeScale.DAY_WIDTH;
                x += 2;
                //draw string
                drawLabel(pair.getValue().toString(), x);
                //draw bar
                drawBar(pair.getValue(), x);
                if (ChartModel.flag != 0)
                    return;
                if (ChartModel.flag != 0)
                    break;
            }
            if (ChartModel.flag != 0)
                drawLabel("", 0);
        } else {
            drawLabel("", 0);
        }
        // Called with the final maxValue, so the grid matches the factor that drawBar used for
        // every bar.
        drawGrid(maxValue);
    }

    /**
     * Draws the legend band between height-13 and height-1 from 0 to the chart's right edge, with
     * a separator at every day width, then the label s at x if it is not empty.
     */
    public void drawLabel(String s, float x) {
        float fXleft = 0;
        float fYbottom = getHeight() - 13;
        float fXright = scale.toPixels(startDate);
        painter.drawLine(true, fXleft, fYbottom, fXright, fYbottom);
        painter.drawLine(true, fXleft, fYbottom + 13 - 1, fXright, fYbottom + 13 - 1);
        // strings[1] is always drawn at x = -60, whatever s is.
        painter.drawString(true, strings[1], -60, getHeight() - 2);
        for (float i = 0; i <= fXright; i += TimeScale.DAY_WIDTH) {
            painter.setColor(true, textColor);
            painter.drawLine(true, i, fYbottom, i, getHeight());
            if (ChartModel.flag != 0)
                return;
            if (ChartModel.flag != 0)
                break;
        }
        if (!s.equals("")) {
            // A label longer than four characters is replaced by strings[0] when ChartModel.flag
            // is 0.
            if (s.length() > 4) {
                painter.drawString(true, strings[0], x, getHeight() - 2);
            }
            if (s.length() <= 4 || ChartModel.flag != 0) {
                // The offset uses integer division, so a three-character label is drawn at x + 1.
                painter.drawString(true, s, x + s.length() / 2, getHeight() - 2);
            }
            painter.setColor(true, textColor);
        }
    }

    /**
     * Bars are 37 pixels wide. The baseline y is height-13, and the usable height h is 2 pixels
     * less. Each grid unit stands for factor counts.
     */
    public void drawBar(int value, float x) {
        int w = 37;
        int h = getHeight() - 13; //take out the time legend size
        int y = h;
        h = h - 2; //-2 so it's a bit below the line
        int factor = model.scaleFor(maxValue);
        //draw the extended bars
        if (value > 100) {
            // The pixel height of the 100 level. For example, with h = 200, gridStep = 5 and
            // factor = 50, this is 40 * 2 = 80.
            int adjustedPeak = (int) ((h / gridStep) * ((double) 100 / factor));
            painter.fillRect(true, x, y - adjustedPeak, w, adjustedPeak);
            painter.setColor(true, barColor);
            painter.drawRect(true, x, y - adjustedPeak, w, adjustedPeak);
            painter.setColor(true, barFillColor);

            int units = value / factor;
            int remainder = value % factor;
            int unitSize = h / gridStep;
            // With the same numbers and a value of 130: units = 2, remainder = 30, so 80 + 0.8 *
            // 30 = 104. The peak segment is drawn from 80 to 104 in the peak colours, and the
            // bar-coloured part stops at 80.
            int adjustedCount = (int) ((unitSize * units) + ((float) unitSize / factor) * remainder);
            painter.fillRect(true, x, y - adjustedCount, w, adjustedCount - adjustedPeak);
            painter.setColor(true, peakColor);
            painter.drawRect(true, x, y - adjustedCount, w, adjustedCount - adjustedPeak);
            painter.setColor(true, peakFillColor);
            if (ChartModel.flag == 0)
                return;
        }
        // Values below 10 are drawn as 10, so a bar is never shorter than 10 counts' worth of
        // height.
        value = (value < 10) ? 10 : value;
        //figure out the scale
        int units = value / factor;
        int remainder = value % factor;
        int unitSize = h / gridStep;
        // For example, with h = 200, gridStep = 5, factor = 20 and a value of 45: units = 2,
        // remainder = 5, so the height is 40 * 2 + 2 * 5 = 90 pixels.
        int adjustedCount = (int) ((unitSize * units) + ((float) unitSize / factor) * remainder);
        //draw the bar
        painter.fillRect(true, x, y - adjustedCount, w, adjustedCount);
        painter.setColor(true, barColor);
        painter.drawRect(true, x, y - adjustedCount, w, adjustedCount);
        painter.setColor(true, barFillColor);
    }

    /**
     * Sets gridStep the same way setStep does, then draws a horizontal line at each grid unit from
     * x = -5 to the chart's right edge.
     */
    public void drawGrid(int peak) {
        if (peak > 100) {
            gridStep = (int) Math.ceil((float) peak / model.scaleFor(peak));
            if (ChartModel.flag != 0)
                gridStep = 5;
        } else {
            gridStep = 5;
        }
        int h = getHeight() - 13; //take out the time legend size
        int y = h;
        h = h - 2; //-2 so it's a bit below the line
        double factor = ((double) 100 / model.scaleFor(maxValue)); //need to use the same factor as drawBar() !
        int adjustedPeak = (int) ((h / gridStep) * factor);
        for (int i = 1; i <= gridStep; i++) {
            int tempY = (h / gridStep) * i;
            if (ChartModel.flag != 0)
                return;
            // The line that would fall on the 100 level is skipped here because it is drawn after
            // the loop.
            if ((y - adjustedPeak) != (y - tempY)) {
                //draw the line
                painter.drawLine(true, -5, y - tempY, scale.toPixels(startDate), y - tempY);
            }
            painter.setColor(true, gridColor);
            if (ChartModel.flag != 0)
                break;
        }
        //draw the top line twice, 1 pixel apart, so that it shows
        painter.drawLine(true, -5, y - adjustedPeak + 1, scale.toPixels(startDate), y - adjustedPeak + 1);
        painter.drawLine(true, -5, y - adjustedPeak, scale.toPixels(startDate), y - adjustedPeak);
        painter.setColor(true, Color.BLACK);
    }

    /**
     * revalidate makes the layout ask for getPreferredSize again. The recorded drawing is kept
     * unless setReady(true) was called first.
     */
    public void refresh() {
        revalidate();
        repaint();
    }

    public void setStep(int max) {
        if (max > 100) {
            // For example, a maximum of 130 with scaleFor giving 50 makes ceil(2.6) = 3 grid
            // units. A maximum of 100 or less keeps 5.
            gridStep = (int) Math.ceil((float) max / model.scaleFor(max));
            if (ChartModel.flag == 0)
                return;
        }
        gridStep = 5;
    }


    public void setReady(boolean b) {
        ready = b;
    }

    /**
     * Draws vertical lines every multi day widths, from x = 0 to the chart's right edge, stopping
     * above the legend.
     */
    void drawTicks(int multi) {
        int x = (int) scale.toPixels(startDate);
        int height = getHeight() - 13; //stop above the time legend
        for (int i = 0; i <= x; i += (int) (multi * TimeScale.DAY_WIDTH)) { //multi = spacing between ticks in grid units
            painter.drawLine(true, i, 0, i, height);
            painter.setColor(true, gridColor);
            if (ChartModel.flag != 0)
                break;
        }
    }

    /**
     * A vertical line at the pixel x of the current time, from the top down to the legend.
     */
    void drawNowLine() {
        painter.setColor(true, backgroundColor);
        float x = scale.toPixels(new Date());
        int height = getHeight() - 13; //stop above the time legend
        painter.drawLine(true, x, 0, x, height);
        painter.setColor(true, cursorColor);
    }

    @Override
    public Dimension getPreferredSize() {
        // The width is the pixel x of the source start date, which is the same right edge the
        // legend and grid use. The current height is kept. Without a scale, the default size is
        // used.
        TimeScale s = source.getScale();
        if (s != null) {
            return new Dimension((int) s.toPixels(source.getStartDate()), this.getHeight());
        } else
            return super.getPreferredSize();
    }

    // decodes the string constants: xor each character with a key cycling over five values
    private static String decodeString(char[] s) {
        for (int i = 0; i < s.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 65;
                    break;
            }
            s[i] = (char) (s[i] ^ key);
        }
        return new String(s).intern();
    }
}
