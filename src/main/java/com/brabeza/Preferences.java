/*
 * Loads a whole document from tab-separated UTF-8 text into memory. Setting lines go into a
 * property table, the header line fixes which column each cell fills, and every other line becomes
 * a Record through its column's ValueKind. Once all lines are read, the records are indexed by id
 * and each group's child ids are linked to their records. The getters answer from these
 * structures: distinct owners and resources, settings with defaults, and filter ranges turned to
 * and from one text.
 */
package com.brabeza;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

/**
 * The document: its records and its settings, read from a tab-separated text file.
 * Lines starting with '#' hold settings as <code>#name=value</code>; the first other line names the
 * column number of each field; each further line is a record, each value read by its column's kind.
 */
public class Preferences {

    private static String fontName = null;

    private final String name;
    private final LinkedList<Record> records = new LinkedList<Record>();
    private final HashMap<Integer, Record> recordsById = new HashMap<Integer, Record>();
    /**
     * Holds the settings from '#name=value' lines; a later line with the same name replaces an
     * earlier one.
     */
    private final Properties settings = new Properties();

    public Preferences(File file) throws IOException {
        this(file.getName(), new FileInputStream(file));
    }

    /**
     * Reads a document, and closes its stream.
     */
    public Preferences(String name, InputStream in) throws IOException {
        this.name = name;
        List<String> lines;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            // All lines are read before any is parsed, so the stream is closed even if a later
            // line fails.
            lines = reader.lines().collect(Collectors.toList());
        }
        int[] columns = null;
        for (String line : lines) {
            // Setting lines may appear anywhere, even after records, and a '#' line without '=' is
            // skipped.
            if (line.startsWith("#")) {
                int equals = line.indexOf('=');
                if (equals > 0) {
                    settings.setProperty(line.substring(1, equals).trim(), line.substring(equals + 1).trim());
                }
                continue;
            }
            if (line.trim().length() == 0) {
                continue;
            }
            String[] cells = line.split("\t", -1);
            if (columns == null) {
                columns = new int[cells.length];
                for (int i = 0; i < cells.length; i++) {
                    // A header cell that is not a whole number throws NumberFormatException, and
                    // the document fails to load.
                    columns[i] = Integer.parseInt(cells[i].trim());
                }
                continue;
            }
            records.add(readRecord(columns, cells));
        }
        // Indexing waits until every line is read because a group may list a child that comes
        // later in the file; with a duplicate id, the later record wins.
        for (Record record : records) {
            recordsById.put(record.getId(), record);
        }
        for (Record record : records) {
            ChildList children = (ChildList) record.get(9);
            if (children != null) {
                for (ChildEntry child : children.getEntries()) {
                    // An id with no record leaves the entry empty, and Record.getChildren skips
                    // it.
                    child.setRecord(recordsById.get(child.getId()));
                }
            }
        }
    }

    private static Record readRecord(int[] columns, String[] cells) throws IOException {
        Record record = new Record();
        // Cells beyond the header are ignored, and columns the line lacks keep the defaults set by
        // the Record constructor.
        for (int i = 0; i < cells.length && i < columns.length; i++) {
            ValueKind kind = ColumnType.get(columns[i]).getValueKind();
            try {
                record.set(columns[i], kind.read(cells[i]));
            } catch (IllegalArgumentException e) {
                // A bad duration such as "3" without a unit does not stop the load: the column
                // stays null and the raw text is kept. Any other bad cell stops the load, with the
                // column and text in the message.
                if (kind != ValueKind.DURATION) {
                    throw new IOException("Column " + columns[i] + ": cannot read '" + cells[i] + "'", e);
                }
                record.setDurationText(cells[i]);
            }
        }
        return record;
    }

    public String getName() {
        return name;
    }

    /**
     * @return a new list of the document's records, in document order.
     */
    public LinkedList<Record> getRecords() {
        // Returns a copy, so callers can add or remove records without changing the document.
        return new LinkedList<Record>(records);
    }

    public Record getRecord(Integer id) {
        return recordsById.get(id);
    }

    /**
     * @return the resources the records are assigned to (column 182), each once.
     */
    public LinkedList<FilterEntry> getEntries() {
        LinkedList<FilterEntry> entries = new LinkedList<FilterEntry>();
        for (String resource : distinct(182)) {
            entries.add(new FilterEntry(resource));
        }
        return entries;
    }

    /**
     * @return the names that own records (column 10), each once.
     */
    public LinkedHashSet<String> getNames() {
        return distinct(10);
    }

    /**
     * First-seen order is kept and repeats are dropped; the cast holds because columns 10 and 182
     * are TEXT, which reads as a String or null.
     */
    private LinkedHashSet<String> distinct(int column) {
        LinkedHashSet<String> values = new LinkedHashSet<String>();
        for (Record record : records) {
            if (record.get(column) != null) {
                values.add((String) record.get(column));
            }
        }
        return values;
    }

    public ArrayList<Integer> getDisabledIds() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        // A comma list such as "4, 7" gives [4, 7], and a missing setting gives an empty list; an
        // empty item, as in "4,,7", throws NumberFormatException.
        String list = settings.getProperty("disabled", "");
        if (list.length() > 0) {
            for (String id : list.split(",")) {
                ids.add(Integer.valueOf(id.trim()));
            }
        }
        return ids;
    }

    public boolean isRestricted() {
        return Boolean.parseBoolean(settings.getProperty("restricted"));
    }

    public int getFirstDayOfWeek() {
        String day = settings.getProperty("firstDayOfWeek");
        // Without the setting, the default locale's first day of the week is used.
        return day == null ? Calendar.getInstance().getFirstDayOfWeek() : Integer.parseInt(day);
    }

    public DateSettings getDateSettings() {
        // The defaults are YEAR, format 0 and "-"; a dateOrder other than YEAR, MONTH or DAY
        // throws IllegalArgumentException.
        return new DateSettings(DateSettings.FormatFirst.valueOf(settings.getProperty("dateOrder", "YEAR")),
                Integer.parseInt(settings.getProperty("dateFormat", "0")),
                settings.getProperty("dateSeparator", "-"));
    }

    /**
     * Writes filter ranges as one text; ranges that take any value write nothing.
     */
    public String formatRanges(LinkedList<FilterRange> ranges) {
        StringBuilder text = new StringBuilder();
        for (FilterRange range : ranges) {
            if (range.getOperator() != Operator.IS_ANY_VALUE) {
                // Ranges are joined by ';', each written as column|operator|from|to|fixed, so an
                // EQUALS range on column 10 for "x" writes "10|EQUALS|x||true".
                text.append(text.length() > 0 ? ";" : "").append(range.toText());
            }
        }
        return text.toString();
    }

    /**
     * Reads filter ranges written by {@link #formatRanges}; any other text reads as no range.
     */
    public LinkedList<FilterRange> parseRanges(String text) {
        LinkedList<FilterRange> ranges = new LinkedList<FilterRange>();
        // An empty text splits into one empty piece whose column number fails to parse, so it
        // gives an empty list.
        for (String range : text.split(";")) {
            try {
                // Each piece is read on its own, and one that fails is dropped while the rest are
                // kept.
                ranges.add(FilterRange.fromText(range));
            } catch (RuntimeException notARange) {
                // a box label or an empty text: no filter on this column
            }
        }
        return ranges;
    }

    public static void setFontName(String name) {
        fontName = name;
    }
}
