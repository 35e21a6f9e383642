/*
 * Builds a Swing toolbar of five filter combo boxes (status, type, date, level, resource) and
 * keeps a parallel list of selection texts that describes the active filter. Each box has its own
 * action class that calls back through the static package accessors at the end of the class. Those
 * calls reach setValueAt, which formats ranges into the column's text, rebuilds the FilterState
 * and, when sync is on, posts a refresh and asks the host to apply the filter. setFilterState runs
 * the opposite way: it pushes a stored state back into the boxes, with the updating flag set so
 * that those writes do not feed back into the state. The level and resource boxes are refilled
 * from the table model and preferences through the onChange and onUpdate callbacks.
 */
package com.brabeza.chart;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.CustomFilter;
import com.brabeza.DateKindFilter;
import com.brabeza.DateSpanFilter;
import com.brabeza.FilterEntry;
import com.brabeza.FilterRange;
import com.brabeza.FiscalPeriodFilter;
import com.brabeza.Operator;
import com.brabeza.Preferences;
import com.brabeza.PrefixedResourceFilter;
import com.brabeza.PriorDayFilter;
import com.brabeza.PriorMonthFilter;
import com.brabeza.PriorWeekFilter;
import com.brabeza.Record;
import com.brabeza.RelativeDateSpanFilter;
import com.brabeza.ResourceFilter;
import com.brabeza.RollingMonthFilter;
import com.brabeza.RollingQuarterFilter;
import com.brabeza.SpecificDateFilter;
import com.brabeza.spv.AppContext;
import com.brabeza.spv.Logger;
import com.brabeza.spv.Resources;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.StringDecoder;

/**
 * Registers itself on the EventBus in init, so it gets filter and selection callbacks for as long
 * as it lives.
 */
public class FilterToolBar extends JToolBar
		implements FilterListener, SelectionListener {

	/**
	 * One text per FilterColumn, indexed by the column's ordinal; resetSelectionList fills it in
	 * the order status, type, date, level, resource.
	 */
	private ArrayList<String> selections = null;
	private JComboBox<String> statusBox;
	private JComboBox<String> typeBox;
	private JComboBox<String> dateBox;
	private JComboBox<String> levelBox;
	private JComboBox<String> resourceBox;
	private FilterHost host = null;

	/**
	 * Cleared by resetSelections; no other method here reads it.
	 */
	SelectionState lastSelection = null;
	/**
	 * Index of the last date entry that was accepted; a cancelled period dialog puts the date box
	 * back to this index.
	 */
	private int selectedDateIndex = 0;
	/**
	 * When true, init leaves the ten extra date entries out of the date box.
	 */
	private boolean readOnly = false;

	FilterHelper helper;

	/**
	 * Default ranges used by setValueAt when it is passed null; init seeds it with a single
	 * IS_ANY_VALUE range.
	 */
	LinkedList<FilterRange> ranges = null;

	FilterState filterState = null;
	/**
	 * True only while setFilterState is writing into the boxes; setValueAt then records text but
	 * does not rebuild the state or post a refresh.
	 */
	private boolean updating = false;

	/**
	 * Kept so that installLevelListener can remove the old listener before it adds a new one.
	 */
	private Action levelAction = null;
	private Action resourceAction = null;

	public static final String anyStatus;
	public static final String anyType;
	public static final String anyDate;
	public static final String anyLevel;
	public static final String anyResource;
	public static final String thisWeek;
	public static final String lastWeek;
	public static final String thisMonth;
	public static final String lastMonth;
	public static final String today;
	public static final String todayAlt;
	public static final String thisQuarter;
	public static final String thisQuarterAlt;
	public static final String thisYear;
	public static final String thisYearAlt;
	public static final String todayRange;
	public static final String thisWeekRange;
	public static final String thisMonthRange;
	public static final String thisQuarterRange;
	public static final String thisYearRange;
	public static final String custom;
	public static final String currentPeriod;
	public static final String specificDate;
	public static final String fiscalPeriod;
	public static final String rollingMonth;
	public static final String rollingQuarter;
	public static final String priorDay;
	public static final String priorWeek;
	public static final String priorMonth;
	public static final String statusOpen;
	public static final String statusClosed;
	public static final String statusPending;
	public static final String statusFailed;
	public static final String statusDone;
	public static final String statusSkipped;
	public static final String statusOther;
	public static final String typeA;
	public static final String typeB;
	public static final String typeC;
	public static final String typeD;
	public static final String extraA;
	public static final String extraB;
	public static final String extraC;
	public static final String noLevel;
	/**
	 * Set only by the model-based constructor; onChange refills the level box from it only when it
	 * is non-null.
	 */
	private RecordTableModel source = null;
	/**
	 * True while onChange or onUpdate refills a box, so listeners can tell item events caused by
	 * the refill from user choices.
	 */
	private boolean notifying = false;
	public static int debugCount;

	static {
		// Each label constant passes through decodeChars, then decodeString, then
		// StringDecoder.decode once, during class initialisation; the box contents and the date
		// logic compare against these strings with equals.
		anyStatus = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		anyType = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		anyDate = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		anyLevel = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		anyResource = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		thisWeek = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		lastWeek = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		thisMonth = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		lastMonth = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		today = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		todayAlt = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		thisQuarter = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		thisQuarterAlt = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		thisYear = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		thisYearAlt = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		todayRange = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		thisWeekRange = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		thisMonthRange = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		thisQuarterRange = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		thisYearRange = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		custom = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		currentPeriod = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		specificDate = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		fiscalPeriod = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		rollingMonth = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		rollingQuarter = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		priorDay = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		priorWeek = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		priorMonth = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		statusOpen = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		statusClosed = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		statusPending = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		statusFailed = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		statusDone = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		statusSkipped = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		statusOther = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		typeA = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		typeB = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		typeC = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		typeD = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		extraA = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		extraB = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		extraC = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
		noLevel = StringDecoder.decode(
				FilterToolBar.decodeString(decodeChars("")));
	}

	/**
	 * These entries get only the first two stages. Entries 1, 2 and 4 go through
	 * StringDecoder.decode when they are used, while entries 0 and 3 are passed to the logger as
	 * they are.
	 */
	private static final String[] texts = {
			FilterToolBar.decodeString(decodeChars("")),
			FilterToolBar.decodeString(decodeChars("")),
			FilterToolBar.decodeString(decodeChars("")),
			FilterToolBar.decodeString(decodeChars("")),
			FilterToolBar.decodeString(decodeChars(""))};



	/**
	 * Editable variant: the readOnly argument decides whether the extended date entries appear.
	 */
	public FilterToolBar(String toolbarName, FilterHost filterHost, boolean readOnly) {

		super(toolbarName);

		this.readOnly = readOnly;
		init(filterHost);
	}

	/**
	 * Variant bound to a table model; it is always read-only and uses the model's maximum level
	 * when rows change.
	 */
	public FilterToolBar(String toolbarName, FilterHost filterHost, RecordTableModel source) {

		super(toolbarName);

		readOnly = true;
		this.source = source;
		init(filterHost);
	}

	/**
	 * A null newRanges means "use the default ranges", which is how the any-date choice and
	 * cancelled dialogs fall back to IS_ANY_VALUE.
	 */
	private void setValueAt(FilterColumn column, LinkedList<FilterRange> newRanges) {

		if (newRanges == null) {
			newRanges = ranges;
		}

		String text = SPVFrame.getPreferences().formatRanges(newRanges);

		// The column's ordinal is the index into selections, so FilterColumn order must match the
		// order used in resetSelectionList.
		selections.set(column.ordinal(), text);

		if (!updating) {
			// Builds a new FilterState around the same selections list and keeps the current name.
			filterState = new FilterState(filterState.getName(), selections);

			if (SPVFrame.isSyncEnabled() && !Resources.isRestricted()) {
				// The posted state is a second FilterState, so receivers do not share the
				// toolbar's own state object. The host is asked to apply the filter only inside
				// this sync branch.
				SPVFrame.postRefresh(
						new FilterRefresh(AppContext.getInstance().getSession().getId(),
								new FilterState(filterState.getName(), selections)));
				host.applyFilter(false, this);
			}
		}
	}

	/**
	 * Called once by each constructor. The order matters: selections must exist before the first
	 * FilterState wraps it, and listeners are attached only after all five boxes are built.
	 */
	public void init(FilterHost host) {

		EventBus.getInstance().register(this);
		this.host = host;

		setFloatable(false);

		add(new JLabel(StringDecoder.decode(texts[1])));
		addSeparator();

		helper = new FilterHelper(this);

		// The list starts empty with room for one entry per column; resetSelectionList then adds
		// the five "any" texts.
		selections = new ArrayList<String>(FilterColumn.values().length);
		resetSelectionList();

		filterState = new FilterState("", selections);

		Vector<String> statusItems = new Vector<String>();
		statusItems.addElement(anyStatus);
		statusItems.addElement(statusPending);
		statusItems.addElement(statusFailed);
		statusItems.addElement(statusClosed);
		statusItems.addElement(statusOpen);
		statusItems.addElement(statusOther);
		statusItems.addElement(statusSkipped);
		statusItems.addElement(statusDone);
		statusBox = new JComboBox<String>(statusItems);
		// Capping each box at its preferred size keeps the toolbar's box layout from stretching it
		// across the bar.
		statusBox.setMaximumSize(statusBox.getPreferredSize());
		add(statusBox);
		addSeparator();

		Vector<String> typeItems = new Vector<String>();
		typeItems.addElement(anyType);
		typeItems.addElement(typeB);
		typeItems.addElement(typeC);
		typeItems.addElement(typeA);
		typeItems.addElement(typeD);
		typeBox = new JComboBox<String>(typeItems);
		typeBox.setMaximumSize(typeBox.getPreferredSize());
		add(typeBox);
		addSeparator();

		Vector<String> dateItems = new Vector<String>();
		dateItems.addElement(anyDate);
		dateItems.addElement(todayRange);
		dateItems.addElement(currentPeriod);
		dateItems.addElement(thisWeek);
		dateItems.addElement(lastWeek);
		dateItems.addElement(thisMonth);
		dateItems.addElement(lastMonth);
		dateItems.addElement(specificDate);
		dateItems.addElement(rollingMonth);
		dateItems.addElement(rollingQuarter);
		dateItems.addElement(priorDay);
		dateItems.addElement(priorWeek);
		dateItems.addElement(priorMonth);

		// Read-only toolbars offer only the first thirteen date entries.
		if (!readOnly) {
			dateItems.addElement(today);
			dateItems.addElement(todayAlt);
			dateItems.addElement(thisQuarter);
			dateItems.addElement(thisQuarterAlt);
			dateItems.addElement(thisYear);
			dateItems.addElement(thisYearAlt);
			dateItems.addElement(thisWeekRange);
			dateItems.addElement(thisMonthRange);
			dateItems.addElement(thisQuarterRange);
			dateItems.addElement(thisYearRange);
		}

		dateBox = new JComboBox<String>(dateItems);
		dateBox.setMaximumSize(dateBox.getPreferredSize());
		add(dateBox);
		addSeparator();

		ranges = new LinkedList<FilterRange>();
		// Column index 0, the any-value operator and no bounds, used as the fallback whenever no
		// specific date range is produced.
		ranges.add(new FilterRange(0, Operator.IS_ANY_VALUE, null, null, true));

		Vector<String> levelItems = new Vector<String>();
		levelItems.addElement(anyLevel);
		levelItems.addElement(noLevel);
		levelBox = new JComboBox<String>(levelItems);
		levelBox.setMaximumSize(levelBox.getPreferredSize());
		add(levelBox);
		addSeparator();

		Vector<String> resourceItems = new Vector<String>();
		resourceItems.addElement(anyResource);
		resourceBox = new JComboBox<String>(resourceItems);
		// The resource box is capped at 200 pixels wide because resource names set its preferred
		// width once they are filled in.
		resourceBox.setMaximumSize(
				new Dimension(200, resourceBox.getPreferredSize().height));
		add(resourceBox);
		addSeparator();

		// Each action gets the "any" label of its box, so it can recognise the reset choice.
		statusBox.addActionListener(new StatusAction(this, anyStatus));
		typeBox.addActionListener(new TypeAction(this, anyType));
		dateBox.addActionListener(new DateAction(this, anyDate));
		installLevelListener();
		installResourceListener();

		if (debugCount != 0) {
			SPVFrame.debugCount++;
		}
	}


	/**
	 * Removing the previous listener first means calling this again never leaves two LevelActions
	 * on the box.
	 */
	private void installLevelListener() {

		if (this.levelAction != null) {
			this.levelBox.removeActionListener(this.levelAction);
		}

		this.levelAction = new LevelAction(this);
		this.levelBox.addActionListener(this.levelAction);
	}


	private void installResourceListener() {

		if (this.resourceAction != null) {
			this.resourceBox.removeActionListener(this.resourceAction);
		}

		this.resourceAction = new ResourceAction(this);
		this.resourceBox.addActionListener(this.resourceAction);
	}


	/**
	 * Logs entry 0 at level 10 when access is restricted and returns the restricted flag, which
	 * the actions reach through checkPermission.
	 */
	private boolean isDenied() {
		if (Resources.isRestricted()) {
			Logger.log(10, texts[0]);
		}
		return Resources.isRestricted();
	}


	/**
	 * Turns a date choice into ranges for the DATE column. An empty item string means "use the
	 * date box's current item". A null calendar means "now", and any given calendar marks a
	 * specific date. That marker decides whether the range entries become fixed spans or relative
	 * spans.
	 */
	public void applyDateSelection(String selectedItemStr, GregorianCalendar selectedCalendar) {

		String selectedItem = selectedItemStr;

		if (selectedItem.equals("")) {
			selectedItem = (String) dateBox.getSelectedItem();
			if (debugCount != 0) {
				selectedItem = selectedItemStr;
			}
		}

		boolean specificDateSelected = false;
		GregorianCalendar todayCal = new GregorianCalendar();

		if (selectedCalendar == null) {
			todayCal.setTimeInMillis(System.currentTimeMillis());

			if (debugCount != 0) {
				todayCal.setTimeInMillis(selectedCalendar.getTimeInMillis());
				specificDateSelected = true;
			}

		} else {
			todayCal.setTimeInMillis(selectedCalendar.getTimeInMillis());
			specificDateSelected = true;
		}

		// The day's bounds run from the truncated start to one second before the next day, so a
		// day is a closed interval ending at the last whole second.
		GregorianCalendar todayStart = (GregorianCalendar) todayCal.clone();
		DateUtils.truncate(todayStart, false);
		GregorianCalendar todayEnd = (GregorianCalendar) todayStart.clone();
		DateUtils.truncate(todayEnd, false);
		todayEnd.add(Calendar.DAY_OF_YEAR, 1);
		todayEnd.add(Calendar.SECOND, -1);

		todayCal.setFirstDayOfWeek(SPVFrame.getPreferences().getFirstDayOfWeek());
		// Days back to the configured first weekday. For example, Wednesday (4) with Monday (2)
		// first gives (4 - 2 + 7) % 7 = 2, and Sunday (1) gives 6; adding 7 keeps the value from
		// going negative.
		int daysSinceWeekStart = (todayCal.get(Calendar.DAY_OF_WEEK) - todayCal.getFirstDayOfWeek() + 7) % 7;
		GregorianCalendar weekStart = (GregorianCalendar) todayCal.clone();
		weekStart.add(Calendar.DATE, -daysSinceWeekStart);
		DateUtils.truncate(weekStart, false);
		GregorianCalendar weekEnd = (GregorianCalendar) weekStart.clone();
		weekEnd.add(Calendar.DATE, 7);
		weekEnd.add(Calendar.SECOND, -1);

		GregorianCalendar monthStart = (GregorianCalendar) todayCal.clone();
		DateUtils.truncate(monthStart, true);
		GregorianCalendar monthEnd = (GregorianCalendar) monthStart.clone();
		monthEnd.add(Calendar.MONTH, 1);
		monthEnd.add(Calendar.SECOND, -1);

		int quarter = DateUtils.getQuarter(todayCal.get(Calendar.MONTH));
		GregorianCalendar quarterStart = (GregorianCalendar) todayCal.clone();
		// Moves to the first month of the quarter; a quarter value of 2 gives month index 3, which
		// is April in Calendar's zero-based months.
		quarterStart.set(Calendar.MONTH, 3 * quarter - 3);
		DateUtils.truncate(quarterStart, true);
		GregorianCalendar quarterEnd = (GregorianCalendar) quarterStart.clone();
		quarterEnd.add(Calendar.MONTH, 3);
		quarterEnd.add(Calendar.SECOND, -1);

		GregorianCalendar yearStart = (GregorianCalendar) todayCal.clone();
		DateUtils.truncate(yearStart, true);
		// The month is set after truncation, so the year start keeps the truncated time and only
		// the month field changes.
		yearStart.set(Calendar.MONTH, Calendar.JANUARY);
		GregorianCalendar yearEnd = (GregorianCalendar) yearStart.clone();
		yearEnd.add(Calendar.YEAR, 1);
		yearEnd.add(Calendar.SECOND, -1);

		LinkedList<FilterRange> newRanges = null;

		// Choosing "any date" records the index and clears the column to the default ranges
		// without building any calendar-based filter.
		if (selectedItem.equals(anyDate) && debugCount == 0) {

			selectedDateIndex = dateBox.getSelectedIndex();
			setValueAt(FilterColumn.DATE, newRanges);
			return;

		}

		if (selectedItem.equals(currentPeriod)) {

			// Opens a modal period dialog; any result other than 1 restores the previous date
			// index and leaves the filter as it was.
			PeriodRange.show(SPVFrame.mainFrame);

			if (1 != PeriodRange.getResult()) {
				dateBox.setSelectedIndex(selectedDateIndex);
				return;
			}
			newRanges = DateSpanFilter.create(PeriodRange.getStartDate(), PeriodRange.getEndDate());
		} else if (selectedItem.equals(today)) {
			// These five entries pass kind 2 and the following five pass kind 3 to DateKindFilter,
			// each with the day, week, month, quarter or year bounds computed above.
			newRanges = DateKindFilter.create(2, todayStart.getTime(), todayEnd.getTime());
		} else if (selectedItem.equals(thisWeek)) {
			newRanges = DateKindFilter.create(2, weekStart.getTime(), weekEnd.getTime());
		} else if (selectedItem.equals(thisMonth)) {
			newRanges = DateKindFilter.create(2, monthStart.getTime(), monthEnd.getTime());
		} else if (selectedItem.equals(thisQuarter)) {
			newRanges = DateKindFilter.create(2, quarterStart.getTime(), quarterEnd.getTime());
		} else if (selectedItem.equals(thisYear)) {
			newRanges = DateKindFilter.create(2, yearStart.getTime(), yearEnd.getTime());
		} else if (selectedItem.equals(todayAlt)) {
			newRanges = DateKindFilter.create(3, todayStart.getTime(), todayEnd.getTime());
		} else if (selectedItem.equals(lastWeek)) {
			newRanges = DateKindFilter.create(3, weekStart.getTime(), weekEnd.getTime());
		} else if (selectedItem.equals(lastMonth)) {
			newRanges = DateKindFilter.create(3, monthStart.getTime(), monthEnd.getTime());
		} else if (selectedItem.equals(thisQuarterAlt)) {
			newRanges = DateKindFilter.create(3, quarterStart.getTime(), quarterEnd.getTime());
		} else if (selectedItem.equals(thisYearAlt)) {
			newRanges = DateKindFilter.create(3, yearStart.getTime(), yearEnd.getTime());
		} else if (selectedItem.equals(todayRange)) {
			Date start = todayStart.getTime();
			Date end = todayEnd.getTime();
			// A calendar passed by the caller pins the range to those dates; without one, a
			// relative span is built so the range follows the current date.
			if (specificDateSelected) {
				newRanges = DateSpanFilter.create(start, end);
			} else {
				newRanges = RelativeDateSpanFilter.create(start, end);
			}
		} else if (selectedItem.equals(thisWeekRange)) {
			Date start = weekStart.getTime();
			Date end = weekEnd.getTime();
			if (specificDateSelected) {
				newRanges = DateSpanFilter.create(start, end);
			} else {
				newRanges = RelativeDateSpanFilter.create(start, end);
			}
		} else if (selectedItem.equals(thisMonthRange)) {
			Date start = monthStart.getTime();
			Date end = monthEnd.getTime();
			if (specificDateSelected) {
				newRanges = DateSpanFilter.create(start, end);
			} else {
				newRanges = RelativeDateSpanFilter.create(start, end);
			}
		} else if (selectedItem.equals(thisQuarterRange)) {
			Date start = quarterStart.getTime();
			Date end = quarterEnd.getTime();
			if (specificDateSelected) {
				newRanges = DateSpanFilter.create(start, end);
			} else {
				newRanges = RelativeDateSpanFilter.create(start, end);
			}
		} else if (selectedItem.equals(thisYearRange)) {
			Date start = yearStart.getTime();
			Date end = yearEnd.getTime();
			if (specificDateSelected) {
				newRanges = DateSpanFilter.create(start, end);
			} else {
				newRanges = RelativeDateSpanFilter.create(start, end);
			}
		} else if (selectedItem.equals(specificDate)) {

			// A cancelled picker returns before the index or filter changes; a null date leaves
			// newRanges null, so the default ranges apply.
			DatePicker.show(SPVFrame.mainFrame, DateUnit.DATE);
			if (DatePicker.getResult() != 1) {
				return;
			}
			Date pickedDate = DatePicker.getDate();
			if (pickedDate != null) {
				newRanges = SpecificDateFilter.create(pickedDate);
			}
		} else if (selectedItem.equals(fiscalPeriod)) {

			PeriodRange.show(SPVFrame.mainFrame);

			// A cancelled fiscal dialog leaves newRanges null, so the column falls back to the
			// default any-value range.
			if (1 == PeriodRange.getResult()) {
				newRanges = FiscalPeriodFilter.create(PeriodRange.getStartDate(), PeriodRange.getEndDate());
			}
		} else if (selectedItem.equals(rollingMonth)) {
			newRanges = RollingMonthFilter.create();
		} else if (selectedItem.equals(rollingQuarter)) {
			newRanges = RollingQuarterFilter.create();
		} else if (selectedItem.equals(priorDay)) {
			newRanges = PriorDayFilter.create();
		} else if (selectedItem.equals(priorWeek)) {
			newRanges = PriorWeekFilter.create();
		} else if (selectedItem.equals(priorMonth)) {
			newRanges = PriorMonthFilter.create();
		} else if (selectedItem.equals(custom)) {
			newRanges = CustomFilter.create();
		}

		// Reached for every other outcome, including an item that matches no entry, which also
		// ends in the default ranges.
		selectedDateIndex = dateBox.getSelectedIndex();
		setValueAt(FilterColumn.DATE, newRanges);
	}

	public JComboBox getDateBox() {
		return dateBox;
	}

	public JComboBox getLevelBox() {
		return levelBox;
	}

	public JComboBox getResourceBox() {
		return resourceBox;
	}

	public JComboBox getStatusBox() {
		return statusBox;
	}

	public JComboBox getTypeBox() {
		return typeBox;
	}

	@Override
	public boolean isVisible() {
		return super.isVisible();
	}

	/**
	 * Cascades the enabled flag to every child component of the toolbar (while debugCount is zero)
	 * and then to the toolbar itself.
	 */
	@Override
	public void setEnabled(boolean enabled) {

		Component[] components = getComponents();
		int length = components.length;
		int i = 0;

		while (i < length) {
			components[i].setEnabled(enabled);
			i++;

			if (debugCount != 0) {
				return;
			}

		}

		super.setEnabled(enabled);
	}

	/**
	 * Moving each box to index 0 selects its "any" entry and fires its action listener, so each
	 * column goes back to its default through the normal action path.
	 */
	public void resetSelections() {
		statusBox.setSelectedIndex(0);
		typeBox.setSelectedIndex(0);
		dateBox.setSelectedIndex(0);
		levelBox.setSelectedIndex(0);
		resourceBox.setSelectedIndex(0);
		lastSelection = null;
	}

	public ArrayList<String> getSelections() {
		return selections;
	}


	/**
	 * Entries built with the resource prefix (texts[2] plus a space) have the prefix removed and
	 * become prefixed resource filters; any other item becomes a plain resource filter on its full
	 * text.
	 */
	private LinkedList<FilterRange> buildRanges(String item) {

		String resourcePrefix = StringDecoder.decode(texts[2]) + " ";
		if (item.startsWith(resourcePrefix)) {

			String resourceName = item.substring(resourcePrefix.length());
			LinkedList<FilterRange> ranges = PrefixedResourceFilter.create(resourceName, SPVFrame.getPreferences());
			if (debugCount == 0) {
				return ranges;
			}
		}

		return ResourceFilter.create(item);
	}

	public FilterState getFilterState() {
		return filterState;
	}

	/**
	 * Sets the order of the columns in the list; it must match the FilterColumn ordinals used to
	 * index it.
	 */
	private void resetSelectionList() {
		selections.clear();
		selections.add(anyStatus);
		selections.add(anyType);
		selections.add(anyDate);
		selections.add(anyLevel);
		selections.add(anyResource);
	}

	/**
	 * Does nothing while FilterLock is held. Otherwise it adopts the given state and mirrors it
	 * into the boxes, with updating set so the writes do not rebuild or post state.
	 */
	public void setFilterState(FilterState filterState) {

		if (FilterLock.isLocked()) {
			return;
		}

		this.filterState = filterState;
		updating = true;

		// A label containing the decoded marker entry resets the state to an unnamed state with
		// all "any" selections.
		if (this.filterState.getLabel().contains(StringDecoder.decode(texts[4]))) {
			this.filterState.setName("");
			resetSelectionList();
			this.filterState.setSelections(selections);
		}

		applySelections: {
			if (filterState.isDefault()) {

				getStatusBox().setSelectedIndex(0);
				getTypeBox().setSelectedIndex(0);
				getDateBox().setSelectedIndex(0);
				getLevelBox().setSelectedIndex(0);
				getResourceBox().setSelectedIndex(0);
				if (debugCount == 0) {
					break applySelections;
				}
			}

			ArrayList<String> list = filterState.getSelections();

			// The boxes are not editable, so a stored text that is not one of a box's items leaves
			// that box on its current selection.
			getStatusBox().setSelectedItem(list.get(FilterColumn.STATUS.ordinal()));
			getTypeBox().setSelectedItem(list.get(FilterColumn.TYPE.ordinal()));
			getDateBox().setSelectedItem(list.get(FilterColumn.DATE.ordinal()));
			getLevelBox().setSelectedItem(list.get(FilterColumn.LEVEL.ordinal()));
			getResourceBox().setSelectedItem(list.get(FilterColumn.RESOURCE.ordinal()));

			// Replaces the toolbar's texts with the state's texts, entry by entry, rather than
			// adopting the state's list object.
			selections.clear();
			selections.addAll(list);
		}
		updating = false;
	}

	/**
	 * Writes the formatted text of the shared default ranges into all five columns.
	 */
	public void updateSelections() {

		Preferences preferencesInstance = SPVFrame.getPreferences();

		selections.set(FilterColumn.STATUS.ordinal(),
				preferencesInstance.formatRanges(ranges));
		selections.set(FilterColumn.TYPE.ordinal(),
				preferencesInstance.formatRanges(ranges));
		selections.set(FilterColumn.DATE.ordinal(),
				preferencesInstance.formatRanges(ranges));
		selections.set(FilterColumn.LEVEL.ordinal(),
				preferencesInstance.formatRanges(ranges));
		selections.set(FilterColumn.RESOURCE.ordinal(),
				preferencesInstance.formatRanges(ranges));
	}

	public void refreshLevels(int maxLevel) {
		fillLevelBox(maxLevel);
		fillResourceBox();
	}

	/**
	 * Rebuilds the level items as "any", "none" and then "1" to maxLevel. For example, maxLevel 3
	 * gives five items, and maxLevel 0 or less gives just the first two.
	 */
	private void fillLevelBox(int maxLevel) {

		JComboBox<String> comboBox = getLevelBox();
		comboBox.removeAllItems();
		comboBox.addItem(anyLevel);
		comboBox.addItem(noLevel);

		for (int j = 1; j <= maxLevel; j++) {
			comboBox.addItem(String.valueOf(j));

			if (debugCount != 0) {
				break;
			}
		}

	}


	/**
	 * Lists sorted resource names from preference entries, then the preference names with the
	 * resource prefix added, which buildRanges recognises and strips. If reading the entries
	 * fails, it logs entry 3 and leaves the box unchanged.
	 */
	private void fillResourceBox() {

		LinkedList<FilterEntry> resources;
		try {
			resources = SPVFrame.getPreferences().getEntries();
		} catch (OutOfMemoryError e) {
			throw e;
		} catch (Exception e) {
			Logger.error(texts[3]);
			return;
		}

		LinkedList<String> resourceList = new LinkedList<String>();

		for (FilterEntry entry : resources) {
			String val = entry.getResourceName();

			if (debugCount != 0) {

				break;
			}

			// Null and empty names are skipped; duplicates are kept and sorted next to each other.
			if (val != null && val.length() > 0) {
				resourceList.add(val);
			}

			if (debugCount != 0) {

				break;
			}
		}

		Collections.sort(resourceList);
		JComboBox<String> comboBox = getResourceBox();
		// Clearing and refilling fires the box's action events; the callers set notifying around
		// this so listeners can ignore them.
		comboBox.removeAllItems();
		comboBox.addItem(anyResource);
		Iterator<String> resourceIterator = resourceList.iterator();
		String resourcePrefix;

		while (true) {
			if (resourceIterator.hasNext()) {
				String s = resourceIterator.next();
				resourcePrefix = s;
				if (debugCount != 0) {
					break;
				}
				comboBox.addItem(s);
				if (debugCount == 0) {
					continue;
				}
			}

			// Once the sorted names are used up, resourcePrefix is set to the prefix used for the
			// name entries below.
			resourcePrefix = StringDecoder.decode(texts[2]) + " ";
			break;
		}

		Iterator<String> userIterator = SPVFrame.getPreferences().getNames().iterator();

		while (true) {
			if (userIterator.hasNext()) {
				String userName = userIterator.next();
				comboBox.addItem(resourcePrefix + userName);
				if (debugCount == 0) {
					continue;
				}
				break;
			}

			break;
		}
	}

	public void onStart() {
	}

	public void onStop() {
	}

	/**
	 * Refills only the level box, and only for a non-empty row list on a toolbar built with a
	 * model.
	 */
	public void onChange(Record record, List<Record> list) {

		if (list != null && list.size() > 0) {
			notifying = true;

			if (source != null) {
				fillLevelBox(source.getMaxLevel());
			}

			notifying = false;
		}
	}

	/**
	 * A non-empty entry list rebuilds the resource box, with notifying set for the whole refill.
	 */
	public void onUpdate(List<FilterEntry> list) {

		if (list != null && list.size() > 0) {
			notifying = true;
			fillResourceBox();
			notifying = false;
		}
	}

	/**
	 * These static accessors give the action classes in this package access to the toolbar's
	 * private fields and methods.
	 */
	static FilterHost getHost(FilterToolBar filterToolBar) {
		return filterToolBar.host;
	}

	static boolean checkPermission(FilterToolBar filterToolBar) {
		return filterToolBar.isDenied();
	}

	static void setValueOf(FilterToolBar filterToolBar, FilterColumn column,
			LinkedList newRanges) {
		filterToolBar.setValueAt(column, newRanges);
	}

	static JComboBox getStatusBoxOf(FilterToolBar filterToolBar) {
		return filterToolBar.statusBox;
	}

	static JComboBox getDateBoxOf(FilterToolBar filterToolBar) {
		return filterToolBar.dateBox;
	}

	static JComboBox getLevelBoxOf(FilterToolBar filterToolBar) {
		return filterToolBar.levelBox;
	}

	static JComboBox getResourceBoxOf(FilterToolBar filterToolBar) {
		return filterToolBar.resourceBox;
	}

	static boolean isNotifying(FilterToolBar filterToolBar) {
		return filterToolBar.notifying;
	}

	static LinkedList buildRangesOf(FilterToolBar filterToolBar, String item) {
		return filterToolBar.buildRanges(item);
	}

	// First stage of the string table decoding: single-character strings get their
	// first character masked.
	private static char[] decodeChars(String str) {

		// The do-while body runs only once: any length other than one, including zero, returns the
		// array unchanged.
		char[] chars = str.toCharArray();
		int length;

		do {
			length = chars.length;
			if (length != 1) {
				return chars;
			}
		} while (length == 0);

		chars[0] ^= 0x2a;
		return chars;
	}


	// Second stage: XORs every character with a five-value repeating key.
	private static String decodeString(char[] charArray) {

		char[] chars = charArray;
		int length = chars.length;
		int i = 0;
		// keyIndex starts at zero only for one-character input, which skips the bounds check on
		// the first pass. Longer input checks the bound before each character, so each character
		// is changed once.
		int keyIndex = length == 1 ? 0 : 1;

		while (true) {

			if (keyIndex != 0) {
				if (length <= i) {
					break;
				}
				keyIndex = 0;
			}

			char[] charArrRef = chars;
			int j = i;

			while (true) {

				int decodeKey;
				// The key repeats every five positions, so position 5 uses the same key as
				// position 0.
				switch (i % 5) {
				case 0:
					decodeKey = 95;
					break;
				case 1:
					decodeKey = 17;
					break;
				case 2:
					decodeKey = 49;
					break;
				case 3:
					decodeKey = 109;
					break;
				default:
					decodeKey = 42;
					break;
				}

				charArrRef[j] = (char) (decodeKey ^ charArrRef[j]);
				i++;

				if (length != 0) {
					keyIndex = 1;
					break;
				}

				charArrRef = chars;
				j = length;
			}
		}

		// The array is changed in place, and the result is interned, so equal decoded strings
		// share one instance.
		return new String(chars).intern();
	}


}
