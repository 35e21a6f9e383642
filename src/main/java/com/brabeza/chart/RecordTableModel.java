/*
 * Supplies a Swing table model over a list of Record objects loaded from Preferences. Each row is
 * a record, and each column is a ColumnType index rendered by formatCell. A CheckState decides
 * which records are visible, and its flags are compacted into visibleRows, which maps view rows to
 * model rows. Mutators usually only mark that mapping stale, so the next getRowCount, getValueAt
 * or toModelRow rebuilds it. rowIndexById maps record ids to model rows and is rebuilt after every
 * change to records. The model also keeps a selected model row for next and previous navigation,
 * and the deepest column 8 level it has seen.
 */
package com.brabeza.chart;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Alignment;
import com.brabeza.ChangedItem;
import com.brabeza.ChildEntry;
import com.brabeza.ChildList;
import com.brabeza.ColumnDef;
import com.brabeza.ColumnType;
import com.brabeza.DurationValue;
import com.brabeza.Kind;
import com.brabeza.Level;
import com.brabeza.Preferences;
import com.brabeza.Record;
import com.brabeza.Status;
import com.brabeza.ValueKind;
import com.brabeza.spv.Logger;
import com.brabeza.spv.Resources;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.StringDecoder;

public class RecordTableModel extends AbstractTableModel implements TableColumnModelListener, ColumnSource, SelectionListener
{

	/**
	 * Display texts for boolean columns in formatCell, decoded once when the class is initialized.
	 */
	static final String trueText = StringDecoder.decode(xorString(xorChars("")));
	static final String falseText = StringDecoder.decode(xorString(xorChars("")));


	/**
	 * Model rows in display order; a position here is the model row index used by visibleFlags,
	 * rowIndexById, visibleRows and selectedRow.
	 */
	private Vector<Record> records = null;
	/**
	 * Copied from checkState on each refresh and indexed by model row.
	 */
	private boolean[] visibleFlags; // true = visible, false = hidden
	/**
	 * Filled by rebuildIndex, so it only reflects positions as of the last load or insert.
	 */
	private HashMap<Integer, Integer> rowIndexById; // row index by record id
	private Vector<ColumnDef> columns = null;
	/**
	 * Model row index, -1 when nothing has been selected; setSelectedIndex never sets it back to
	 * -1.
	 */
	private int selectedRow = -1;
	/**
	 * Largest column 8 value seen by load or registerTree; each of load and insertAfter resets it
	 * to 0 first.
	 */
	private int maxLevel = 0;
	/**
	 * Messages and labels kept encoded and passed through StringDecoder.decode where shown; code
	 * refers to entries by position, so their order must stay fixed.
	 */
	private static final String[] encodedStrings = {
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
			xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars(""))};

	/**
	 * Leaves checkState null, so load must run before methods such as refreshVisibleRows,
	 * setChecked or isRowEnabled that dereference it.
	 */
	public RecordTableModel()
	{
		records = new Vector<Record>();
		rowIndexById = new HashMap<Integer, Integer>();
		initColumns();
		EventBus.getInstance().register(this);
	}

	/**
	 * Builds one ColumnDef per ColumnType index with a default width of 60 and right alignment;
	 * index 0 is narrow, 1 and 6 are wide and left-aligned, and 150 to 179 plus 184 are 150 wide
	 * and left-aligned.
	 */
	public void initColumns()
	{
		columns = new Vector<ColumnDef>(ColumnType.COUNT);
		for (int i = 0; i < ColumnType.COUNT; i++) {
			int width = 60;
			Alignment align = Alignment.RIGHT;
			switch (i) {
			case 0:
				width = 25;
				break;
			case 1:
				width = 280;
				align = Alignment.LEFT;
				break;
			case 6:
				width = 210;
				align = Alignment.LEFT;
				break;
			case 150:
			case 151:
			case 152:
			case 153:
			case 154:
			case 155:
			case 156:
			case 157:
			case 158:
			case 159:
			case 160:
			case 161:
			case 162:
			case 163:
			case 164:
			case 165:
			case 166:
			case 167:
			case 168:
			case 169:
			case 170:
			case 171:
			case 172:
			case 173:
			case 174:
			case 175:
			case 176:
			case 177:
			case 178:
			case 179:
			case 184:
				width = 150;
				align = Alignment.LEFT;
				break;
			}
			if (Resources.getScaleMode() == 1) { // scaled display: adjust the width
				width = (int)Resources.scaleByFontScale(width);
			}
			// The ColumnDef index equals the ColumnType index, which getValueAt reads back through
			// getIndex to choose the formatCell case.
			columns.add(new ColumnDef(i, align, width));
            if(Flags.mode != 0){
                break;
            }
		}
	}

    /**
     * Null until the first load; checkAll, uncheckAll and insertAfter test for that, other callers
     * do not.
     */
    private CheckState checkState = null;
    /**
     * Number of visible rows, equal to visibleRows.length after each refresh.
     */
    private int rowCount = 0;
    /**
     * Set by markStale when check state changes; readers call refreshVisibleRows lazily when they
     * see it.
     */
    private boolean stale = false;
    /**
     * visibleRows[viewRow] gives the model row; ascending because it is built by a forward scan.
     */
    private int[] visibleRows;

    /**
     * Compacts the visibility flags into model row numbers: flags {true,false,true,true} fill rows
     * with 0, 2, 3 and leave position at 3, so rowCount is 3 and visibleRows becomes {0,2,3}.
     */
    public void refreshVisibleRows() {
        visibleFlags = checkState.getVisibleFlags();
        int[] rows = new int[visibleFlags.length];
        int position = 0;
        for (int row = 0; row < visibleFlags.length; row++) {
            if (visibleFlags[row])
                rows[position++] = row;
            if(Flags.mode != 0){
                break;
            }
        }
        rowCount = position;
        visibleRows = new int[rowCount];
        // Copies into an exact-length array so visibleRows.length can serve as the view row count
        // elsewhere.
        System.arraycopy(rows, 0, visibleRows, 0, rowCount);
        stale = false;
    }

	public int getRowCount() {
		// Refreshing first keeps the count Swing sees in line with the current check state.
		if (stale) refreshVisibleRows();
		return rowCount;
	}

	public int getColumnCount() {
		return columns.size();
	}

	@Override
	public String getColumnName(int column) {
		return getColumn(column).getName();
	}

	public ColumnDef getColumn(int ind) {
		return columns.elementAt(ind);
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	/**
	 * Maps the view row to a model row through visibleRows and the view column to a ColumnType
	 * index through ColumnDef.getIndex, then formats the cell; out-of-range requests give an empty
	 * string, and any exception is logged and yields null.
	 */
	public Object getValueAt(int visibleRowNum, int col) {
        Object obj = null;
        try {
            if(stale) {
                refreshVisibleRows();
            }
            if (visibleRowNum < 0 || visibleRowNum >= visibleRows.length || col < 0 || col >= columns.size()) {
                return "";
            }
            int row = visibleRows[visibleRowNum];
            final int columnNum = getColumn(col).getIndex();
            obj = getRawValue(row, columnNum);
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
		return obj;
	}

	/**
	 * Takes a model row, not a view row; out-of-range rows give an empty string.
	 */
	public Object getRawValue(int row, int column) {
		if (row >= 0 && row < records.size())
			return formatCell(column, records.elementAt(row));
		else
			return "";
	}

	/**
	 * Turns a raw Record field into its display value: duration columns prefer the record's
	 * duration text, enum columns map to decoded labels, boolean columns to trueText or falseText,
	 * and id lists to comma-joined texts, while unlisted columns return the stored object
	 * unchanged.
	 */
	private Object formatCell(int column, Record entry) {
		if (column >= ColumnType.COUNT) {
			Logger.error(StringDecoder.decode(encodedStrings[7]));
			return "";
		}
		// Tested before the switch, so a duration column also listed in the switch never reaches
		// its case there.
		if (ColumnType.get(column).getValueKind() == ValueKind.DURATION) {
			String txt = entry.getDurationText();
			if (txt != null && !txt.isEmpty()) { return txt; } else {
				// Wraps the raw DurationValue only when the record has no preformatted duration
				// text.
				return new DurationCell((DurationValue)entry.get(column));
			}
		}
		String txt;
		switch (column) {
		case 1:
		case 6:
			txt = (String) entry.get(column);
			if (txt == null || txt == "")
				txt = "";
			return txt;
		case 2:
            txt = entry.getColumn2Text();
            if (txt != null && txt != "")
                return txt;
            else
                return entry.get(column);
		case 3:
            txt = entry.getColumn3Text();
            if (txt != null && txt != "")
                return txt;
            else
                return entry.get(column);
		case 7:
		case 11:
		case 60:
		case 61:
		case 74:
		case 75:
		case 76:
		case 77:
		case 78:
		case 79:
		case 80:
		case 81:
		case 82:
		case 83:
		case 84:
		case 85:
		case 86:
		case 87:
		case 88:
		case 89:
		case 90:
		case 91:
		case 92:
		case 93:
		case 94:
		case 95:
		case 96:
		case 139:
		case 189:
		case 191:
			// Unboxes the stored Boolean, so a null value in one of these columns throws
			// NullPointerException, which getValueAt catches and logs.
			return ((Boolean)entry.get(column)).booleanValue() ? trueText: falseText;
		case 9:
			// Joins column 0 of each child record with commas and skips entries without a record;
			// children with ids 4 and 7 give "4,7," before the trailing comma is cut below.
			ChildList children = (ChildList)entry.get(9);
			txt = "";
			if (null != children) {
				for (Iterator<ChildEntry> it = children.getEntries().iterator(); it.hasNext(); ) {
					ChildEntry child = it.next();
					Record record = child.getRecord();
					if (null != record) {
						txt += record.get(0);
						txt += ",";
					}
                    if(Flags.mode != 0){
                        return txt;
                    }
				}
			}
			// A length above 1 means at least one id and its comma were appended.
			if (txt.length() > 1)
				txt = txt.substring(0, txt.length() - 1);
			return txt;
		case 25:
			Status status = (Status) entry.get(column);
			if (null == status)
				return "";
			// Status constants without a case here, and a null status above, show as empty text.
			switch (status) {
			case OPEN:
				return StringDecoder.decode(encodedStrings[10]);
			case CLOSED:
				return StringDecoder.decode(encodedStrings[11]);
			case PENDING:
				return StringDecoder.decode(encodedStrings[9]);
			case FAILED:
				return StringDecoder.decode(encodedStrings[4]);
			case DONE:
				return StringDecoder.decode(encodedStrings[18]);
			case SKIPPED:
				return StringDecoder.decode(encodedStrings[16]);
			case OTHER:
				return StringDecoder.decode(encodedStrings[6]);
			default:
				return "";
			}
		case 180:
			// Any Level other than LOW and NORMAL shares the third label; a null level throws
			// NullPointerException in the switch.
			Level level = (Level)entry.get(column);
			switch (level) {
			case LOW:
				return StringDecoder.decode(encodedStrings[13]);
			case NORMAL:
				return StringDecoder.decode(encodedStrings[5]);
			default:
				return StringDecoder.decode(encodedStrings[17]);
			}
		case 182:
			txt = (String)entry.get(column);
			// Falls back to the raw value of column 10 when column 182 holds null.
			if (null == txt)
				txt = (String) entry.get(10);
			return txt;
		case 185:
			// Returns null when the text is exactly encodedStrings[14], and removes that string
			// when it begins the text.
			txt = (String)entry.get(column);
			if (null != txt && txt.length() > 0) {
				if (txt.equals(encodedStrings[14])) {
					return null;
				}
				StringBuffer sb = new StringBuffer(txt);
				int idx = sb.indexOf(encodedStrings[14]);
				if (idx == 0)
					sb.delete(idx, encodedStrings[14].length());
				if (txt.endsWith(""))
					sb.deleteCharAt(sb.length()-1);
				txt = sb.toString();
			}
			return txt;
		case 186:
			// falls back to the value of column 185
			String text = (String) entry.get(column);
			// The fallback reads column 185 raw through getValue, so it skips the stripping that
			// case 185 applies.
			if (null == text || text.length() < 1 || text.equals(encodedStrings[14])) {
				String fallback = (String) getValue(entry, 185);
				if (null != fallback && fallback.length() >= 1 && !fallback.equals(encodedStrings[14])) {
					return fallback;
				}
				return null;
			}
			return text;
		case 188:
			String parents = "";
			// Looks up each linked id in the frame's record source and joins the found records'
			// column 0 values with commas; ids with no record are skipped.
			LinkedList<Integer> parentIds = entry.getLinkedIds();
			if (null == parentIds || parentIds.size() == 0)
				return "";
            for (Integer parentId : parentIds) {
                Record parentEntry = SPVFrame.getRecordSource().getRecord(parentId);
                if (Flags.mode != 0) {
                    return parents;
                }
                if (parentEntry != null) {
                    parents += parentEntry.get(0);
                    parents += ",";
                }
                if(Flags.mode != 0){
                    break;
                }
            }
            if (parents.length() > 1)
				parents = parents.substring(0, parents.length() - 1);
			return parents;
		case 190:
			// Column 190 is always shown as null.
			return null;
		case 226:
			Kind kind = (Kind) entry.get(column);
			// TYPE_A has its own label and every other Kind shares one; a null kind throws
			// NullPointerException.
			switch (kind) {
			case TYPE_A:
				return StringDecoder.decode(encodedStrings[8]);
			default:
				return StringDecoder.decode(encodedStrings[12]);
			}
		default:
			return entry.get(column);
		}
	}

	/**
	 * Takes a model row; only a String cell value can count, a non-String value is logged and
	 * treated as no text, and StringDecoder.hasContent decides the rest.
	 */
	public boolean hasText(int rowNum, int colNum) {
        String result = null;
        Object obj = null;
        try {
            obj = getRawValue(rowNum, colNum);
            if (obj != null) {
                result= (String)obj;
            }
        } catch (ClassCastException ex) {
            Logger.error(encodedStrings[3]+obj);
        }
        return null != result && StringDecoder.hasContent(result);
	}

	/**
	 * A non-startup load with no listener, so the new max level is not reported to anyone.
	 */
	public void load(Preferences pref) throws OutOfMemoryError, Exception {
		load(pref, false, null);
	}

	/**
	 * Replaces all records with those from the preferences, builds a fresh CheckState with every
	 * row visible, and recomputes maxLevel from column 8; an empty list returns early, keeping the
	 * old records but with maxLevel already reset to 0.
	 */
	public void load(Preferences pref, boolean startup, MaxLevelListener frame) throws OutOfMemoryError, Exception {
        maxLevel = 0;
        LinkedList<Record> recordList;
		try {
			recordList = pref.getRecords();
			if (0 == recordList.size()) {
				return;
			}
            // drops the first record whose id is 0
            for (Iterator<Record> it = recordList.iterator(); it.hasNext(); ) {
				Record record = it.next();
                // Column 0 must hold an Integer; a null id fails the unboxing in the comparison
                // and lands in the catch below.
                Integer id = (Integer)record.get(0);
                if(Flags.mode != 0){
                    break;
                }
				if (id == 0) {
					// Breaking right after the removal keeps the iterator from advancing over the
					// changed list, which would throw ConcurrentModificationException.
					recordList.remove(record);
                    break;
				}
			}
			// Sized after the removal so model row numbers line up with positions in records.
			records = new Vector<Record>(recordList.size());
            checkState = new CheckState();
            visibleFlags = new boolean[recordList.size()];
            visibleRows = new int[recordList.size()];
            rowCount = 0;
			for (Iterator<Record> it = recordList.iterator(); it.hasNext(); ) {
				Record record = it.next();
                checkState.add(record, record.isGroup().booleanValue());
				records.add(record);
                visibleFlags[rowCount] = true;
                visibleRows[rowCount] = rowCount;
                // Column 8 holds the record's level as an Integer.
                maxLevel = Math.max(maxLevel, ((Integer)record.get(8)).intValue());
                rowCount++;
                if(Flags.mode != 0) {
                    break;
                }
			}
            // The visibility arrays were filled directly above, so no refresh is needed.
            stale = false;
            rebuildIndex();
		} catch (Exception e) {
            Logger.error(encodedStrings[1]+e.getMessage());
            e.printStackTrace();
			return;
		}
		// Startup loads skip the listener; the value stays readable through getMaxLevel.
		if (!startup && frame != null) {
			frame.setMaxLevel(maxLevel);
		}
	}

	/**
	 * Maps each record id to its current position; with duplicate ids the later position wins.
	 */
	private void rebuildIndex() {
        int i = 0;
        rowIndexById.clear();
        for (Record entry : records) {
            rowIndexById.put(entry.getId(), i++);
            if (Flags.mode != 0) {
                break;
            }
        }
    }

	/**
	 * Only marks the view stale; visible rows are recomputed on the next read.
	 */
	public void setChecked(Integer id, Boolean checked) {
        checkState.setChecked(id, checked.booleanValue());
        markStale();
	}

    /**
     * Reads visibleFlags from the last refresh, so a change that only marked the view stale is not
     * seen until a read refreshes it.
     */
    public boolean isShown(Integer id) {
        int idx = indexOfId(id);
        return (idx > -1 && idx < visibleFlags.length) && visibleFlags[idx];
    }

    /**
     * Linear scan returning the first record whose getKey equals hash; hash must not be null.
     */
    public Record findByKey(String hash) {
        for (Iterator<Record> it = records.iterator(); it.hasNext();) {
			Record record = it.next();
			if (hash.equals(record.getKey())) {
				return record;
			}
			if (Flags.mode != 0) {
				break;
            }
		}
		return null;
	}

	public int indexOfId(Integer id) {
        Integer index = rowIndexById.get(id);
        return index == null ? -1 : index.intValue();
	}

    /**
     * Negative view rows are clamped to 0; a view row past the end, or 0 when no rows are visible,
     * throws ArrayIndexOutOfBoundsException.
     */
    public int toModelRow(int viewRow) {
        if (viewRow < 0) {
            viewRow = 0;
        }
        if(stale) {
            refreshVisibleRows();
        }
        return visibleRows[viewRow];
    }

	/**
	 * Takes a model row; an out-of-range index is logged and gives null instead of throwing.
	 */
	public Record getRow(int index) {
        try {
            return records.elementAt(index);
        } catch (IndexOutOfBoundsException ex) {
            Logger.error(encodedStrings[20]+index+encodedStrings[19]+records.size());
            ex.printStackTrace();
        }
        return null;
	}

	public Integer getIdAt(int viewRow) {
        int row = toModelRow(viewRow);
        if (records.size() > row) {
            Record record = records.elementAt(row);
            if (record != null) {
                return record.getId();
            }
        }
        return 1;
	}

    private void markStale() {
        stale = true;
    }

	public void checkAll() {
	    // Does nothing before the first load, when checkState is still null.
	    if (checkState != null) {
            checkState.checkAll();
            markStale();
        }
	}

	public void uncheckAll() {
        if (checkState != null) {
            checkState.uncheckAll();
            markStale();
        }
	}

	/**
	 * Leaves the refresh to the next read, unlike setRowChecked.
	 */
	public void toggleRow(Integer id) {
        if (id != null) {
            checkState.toggle(id);
        }
        markStale();
	}

	/**
	 * Refreshes straight after marking stale, so visibleRows and isShown reflect the change at
	 * once.
	 */
	public void setRowChecked(Integer id, boolean check) {
        if (id != null) {
            checkState.setRowChecked(id, check);
        }
        markStale();
        refreshVisibleRows();
	}

	/**
	 * Takes a model row; a missing record is logged and counted as enabled, otherwise a record is
	 * enabled unless checkState reports it hidden.
	 */
	public boolean isRowEnabled(int row) {
	     Record record = getRow(row);
        if (record == null) {
            Logger.error(encodedStrings[0]+row);
            return true;
        }
        return !checkState.isHidden(record.getId());
	}

	public boolean isEntryEnabled(Record record) {
        // An unknown id gives -1, which getRow logs, so such a record counts as enabled.
        return isRowEnabled(indexOfId(record.getId()));
	}

	/**
	 * A row outside records makes getRow return null, and the next line then throws
	 * NullPointerException.
	 */
	public boolean isRowChecked(int row) {
        Record record = getRow(row);
        return checkState.isChecked(record.getId());
	}

	/**
	 * Counts every loaded record, hidden or not, unlike getRowCount.
	 */
	public int getTotalCount() {
        return records.size();
	}

	//
	// TableColumnModelListener implementation
	//
	public void columnAdded(TableColumnModelEvent e) {
	}

	public void columnRemoved(TableColumnModelEvent e) {
	}

	public void columnMoved(TableColumnModelEvent e) {
	}

	public void columnMarginChanged(ChangeEvent e) {
	}

	public void columnSelectionChanged(ListSelectionEvent e) {
	}

	/**
	 * Takes a model row; elementAt throws for a row outside records.
	 */
	public ChildList getChildren(int row) {
		Record record = records.elementAt(row);
		if (null != record) {
			return (ChildList) record.get(9);
		}
		return null;
	}

	/**
	 * Finds the record's model position with equals; a Record not in the model is logged and
	 * leaves the selection alone, and other objects are ignored.
	 */
	public void setSelectedRecord(Object draggedObj) {
        if (draggedObj instanceof Record) {
            Record record = (Record)draggedObj;
            int index = records.indexOf(record);
            if (index > -1) {
                selectedRow = index;
                return;
            }
            Logger.warning(encodedStrings[2]);
        }
	}

    /**
     * Negative values are ignored, so the selection cannot be cleared here.
     */
    public void setSelectedIndex(int selectedRow) {
        if (selectedRow > -1) {
            this.selectedRow = selectedRow;
        }
    }

    public int getSelectedIndex() {
        return selectedRow;
    }

    public Record getSelectedRecord() {
        return (selectedRow > -1) ? records.elementAt(selectedRow) : null;
    }

    /**
     * Moves to the next visible row after the selection and stays on the last one at the end; with
     * visibleRows {0,2,5} and selectedRow 2, view index 1 becomes 2 and model row 5 is selected. A
     * selection that is not visible steps one model row instead, capped at the last record.
     */
    public Record selectNext() {
        int idx = indexOfVisibleRow(selectedRow);
        if (idx != -1) {
            idx = idx+1;
            if (idx < visibleRows.length) {
                setSelectedIndex(toModelRow(idx));
            } else {
                idx = idx-1;
            }
            // At the end idx was stepped back, so the current record is returned again.
            return records.elementAt(visibleRows[idx]);
        } else {
            setSelectedIndex(Math.min(selectedRow + 1, records.size() - 1));
            return records.elementAt(selectedRow);
        }
    }

    /**
     * Mirrors selectNext: it stays on the first visible row at the start, and a selection that is
     * not visible steps down one model row, not below 0.
     */
    public Record selectPrevious() {
        int idx = indexOfVisibleRow(selectedRow);
        if (idx != -1) {
            idx = idx-1;
            if (idx > -1) {
                setSelectedIndex(toModelRow(idx));
            } else {
                idx = idx+1;
            }
            return records.elementAt(visibleRows[idx]);
        } else {
            setSelectedIndex(Math.max(selectedRow - 1, 0));
            return records.elementAt(selectedRow);
        }
    }

    public boolean isSelectable() {
        return true;
    }

    /**
     * Linear search for a model row in visibleRows as last refreshed, without checking stale.
     */
    public int indexOfVisibleRow(int modelRow) {
        for (int row = 0; row < visibleRows.length; row++) {
            if (modelRow == visibleRows[row]) {
                return row;
            }
            if (Flags.mode != 0)
                break;
        }
        return -1;
    }

	/**
	 * The same search applied to the selection; -1 when the selected row is hidden or none is
	 * selected.
	 */
	public int getSelectedViewIndex() {
	    for (int row = 0; row < visibleRows.length; row++) {
			if (selectedRow == visibleRows[row]) {
				return row;
			}
			if(Flags.mode != 0)
				break;
		}
		return -1;
	}

	/**
	 * Raw field access with no formatting, used by case 186 to read column 185 unprocessed.
	 */
	public Object getValue(Record entry, int column) {
		return entry.get(column);
	}

    /**
     * Takes a view row; a row is expandable when it is a group or has a children list, even an
     * empty one.
     */
    public boolean isExpandable(int viewRow) {
        Record record = getRow(toModelRow(viewRow));
        if (record != null) {
            return record.isGroup() || record.getChildren() != null;
        }
        return false;
    }

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

    public void onStart() {
    }

	public void onStop() {
    }

	public void onItemsChanged(List<ChangedItem> list) {

    }

    /**
     * Depth-first walk that registers the record and all its descendants in checkState and raises
     * maxLevel by their column 8 levels.
     */
    private void registerTree(Record root) {
        checkState.update(root);
        maxLevel = Math.max(maxLevel, ((Integer)root.get(8)).intValue());
        if (root.getChildren() != null) {
            for (Iterator<Record> iterator = root.getChildren().iterator(); iterator.hasNext(); ) {
                Record child = iterator.next();
                registerTree(child);
                if(Flags.mode != 0){
                    break;
                }
            }
        }
    }

    /**
     * Splices children in right after parent unless the first child is already present, then
     * rebuilds the id index and visible rows; maxLevel is reset and recomputed over the parent's
     * subtree only.
     */
    public void insertAfter(Record parent, List<Record> children) {
        maxLevel = 0;
        if (checkState != null) {
            registerTree(parent);
            if (children != null && children.size() > 0) {
                Record firstNode = children.get(0);
                if (firstNode != null && !records.contains(firstNode)) {
                    // If parent is not in records, indexOf gives -1 and the children are inserted
                    // at the front.
                    records.addAll(records.indexOf(parent)+1, children);
                }
            }
            // Both rebuilds are needed because every row after the insertion point has shifted
            // position.
            rebuildIndex();
            refreshVisibleRows();
        }
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public String getStateText() {
        return checkState.toString();
    }

    public CheckState getCheckState() {
        return checkState;
    }

    public String toDebugString() {
        StringBuilder sb = new StringBuilder();
        sb.append(encodedStrings[21]);
        sb.append(getStateText());
        return sb.toString();
    }

    // one-character strings carry an extra XOR on their only character
    static private char[] xorChars(final String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            // Runs before xorString, so the single character of a one-character string is XORed
            // twice.
            chars[0] = (char)(chars[0] ^ 0x63);
        }
        return chars;
    }

    // repeating five-value XOR over all characters
    static private String xorString(final char[] chars) {
        // The key cycles with n % 5, so the sixth character reuses the first key.
        for (int n = 0; n < chars.length; n++) {
            switch (n % 5) {
                case 0: chars[n] = (char)(chars[n] ^ '/'); break;
                case 1: chars[n] = (char)(chars[n] ^ 'l'); break;
                case 2: chars[n] = (char)(chars[n] ^ 'm'); break;
                case 3: chars[n] = (char)(chars[n] ^ 14); break;
                default: chars[n] = (char)(chars[n] ^ 'c');
            }
        }
        // Interned, so equal results share one String instance.
        return new String(chars).intern();
    }

}
