/*
 * Builds a Swing entry panel that starts in a selection view with three mode radios and, on
 * confirm, swaps in one of three input layouts that share the same rows, fields and button bar.
 * Confirming in an input layout parses the fields into an Entry, checks it for conflicts against
 * the Record given to setDataSource, and on success returns to the selection view with cleared
 * inputs. Almost all state is static and shared, and the constructor must run first, because it
 * sets instance and the date fields that showMode, reset and the layout builders use. A nonzero
 * skipFlag lets switch cases run on into later modes, both when building layouts and when
 * submitting.
 */
package com.brabeza.chart;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.DurationUnit;
import com.brabeza.DurationValue;
import com.brabeza.Record;
import com.brabeza.spv.Logger;
import com.brabeza.spv.Resources;
import com.brabeza.spv.SPVFrame;

/**
 * Entry panel with a selection view (mode 0) and three input modes. The mode chosen in the selection view decides
 * which input fields are shown and how the entered values are turned into an entry.
 */
public class TransactionPanel extends RowPanel implements ActionListener {

    /**
     * Table of labels and messages that is read by position throughout the class. Entries 12 and
     * 13 wrap the lowercase date pattern, and entry 11 is logged on every date failure. The same
     * Strings.get results of entries 9, 0 and 14 label radios and are compared with the selected
     * action command in submitEntry, so reordering this table changes behaviour.
     */
    private static final String[] texts = {decodeString(toCharsXor("")),
            decodeString(toCharsXor("")), decodeString(toCharsXor("")),
            decodeString(toCharsXor("")), decodeString(toCharsXor("")),
            decodeString(toCharsXor("")), decodeString(toCharsXor("")),
            decodeString(toCharsXor("")), decodeString(toCharsXor("")),
            decodeString(toCharsXor("")),
            decodeString(toCharsXor("")),
            decodeString(toCharsXor("")), decodeString(toCharsXor("")),
            decodeString(toCharsXor("")), decodeString(toCharsXor("")),
            decodeString(toCharsXor("")), decodeString(toCharsXor("")),
            decodeString(toCharsXor("")), decodeString(toCharsXor("")),
            decodeString(toCharsXor("")),
            decodeString(toCharsXor("")),
            decodeString(toCharsXor("")),
            decodeString(toCharsXor("")),
            decodeString(toCharsXor(""))};

    public static int initialMode = 2;

    /**
     * These strings serve both as button labels and as the action commands that actionPerformed
     * compares, so a label and the branch it triggers always change together.
     */
    private static final String CMD_MODE_ONE = Strings.get(decodeString(toCharsXor("")));
    private static final String CMD_MODE_TWO = Strings.get(decodeString(toCharsXor("")));
    private static final String CMD_MODE_THREE = Strings.get(decodeString(toCharsXor("")));
    private static final String CMD_CLEAR = Strings.get(decodeString(toCharsXor("")));
    private static final String CMD_CONFIRM = Strings.get(decodeString(toCharsXor("")));
    private static final String CMD_HELP = Strings.get(decodeString(toCharsXor("")));

    /**
     * The order matters: submitEntry passes the combo's selected index to
     * DurationUnit.getInstance, so position 0 here maps to unit 0.
     */
    private static final String optionFirst = Strings.get(decodeString(toCharsXor("")));
    private static final String optionSecond = Strings.get(decodeString(toCharsXor("")));
    private static final String optionThird = Strings.get(decodeString(toCharsXor("")));
    private static final String optionFourth = Strings.get(decodeString(toCharsXor("")));
    private static final String optionFifth = Strings.get(decodeString(toCharsXor("")));

    private static final String LABEL_OFF = Strings.get(decodeString(toCharsXor("")));
    private static final String LABEL_ON = Strings.get(decodeString(toCharsXor("")));

    private static Vector<String> options;

    static {
        // Static initializers run in textual order, so the option constants above are already set
        // when they are copied into the shared Vector that every combo is built from.
        options = new Vector<String>();
        options.add(optionFirst);
        options.add(optionSecond);
        options.add(optionThird);
        options.add(optionFourth);
        options.add(optionFifth);
    }

    /**
     * Set by the constructor. The static layout methods dereference it, so calling showMode or
     * reset before any panel is constructed throws NullPointerException.
     */
    private static TransactionPanel instance = null;

    /**
     * The selection view uses topPanel and each input mode has its own container. The row panels
     * are re-added to whichever container is current, and AWT removes a component from its old
     * parent when it is added to a new one.
     */
    private static RowPanel topPanel = null;
    private static RowPanel mode1Panel = null;
    private static RowPanel mode2Panel = null;
    private static RowPanel mode3Panel = null;

    private static RowPanel buttonPanel = null;
    private static ButtonGroup modeGroup = null;
    private static JButton confirmButton = null;
    private static JButton clearButton = null;
    private static JButton helpButton = null;
    private static JButton toggleButton = null;

    /**
     * Stored by setDataSource and used twice per submission: it is bound to the Entry and it is
     * the record that findConflicts checks against.
     */
    private static Record dataSource = null;

    // Current mode; 0 is the selection view
    private static int mode = 1;

    /**
     * This one size is shared by all six layout rows and by the button bar.
     */
    private static Dimension fieldSize = new Dimension(680, 22);

    // Layout cells
    private static RowPanel dateRow = null;
    private static RowPanel typeRow = null;
    private static RowPanel amountRow = null;
    private static RowPanel valueRow = null;
    private static RowPanel buttonRow = null;
    private static RowPanel titleRow = null;

    // Panel input fields
    private static DateField dateField = null;
    private static DateField secondDateField = null;
    private static NumberField amountField = null;
    private static NumberField valueField = null;
    private static JComboBox itemCombo = new JComboBox();
    private static JLabel dateLabel = null;
    private static JLabel valueLabel = null;

    /**
     * The width scales with the font scale, for example 180 at scale 1.0 and 270 at scale 1.5,
     * while the height stays at 22.
     */
    private static final Dimension labelSize = new Dimension((int) Resources.scaleByFontScale(180.0F), 22);
    private static final Dimension buttonSize = new Dimension((int) Resources.scaleByFontScale(60.0F), 22);
    private static final Dimension spacerSize = new Dimension(0, 3);

    /**
     * Defaults to 0, under which each mode builds and submits only its own layout. Any other value
     * makes the switch statements in showMode, submitEntry and actionPerformed continue into later
     * cases.
     */
    public static int skipFlag;

    public TransactionPanel(Dimension size, int x, int y) {
        super(size, x, y);

        // The selection view gets a fixed width of 1000 but the panel's height, while the mode
        // panels take the full given size.
        topPanel = new RowPanel(new Dimension(1000, size.height), x, y);
        mode1Panel = new RowPanel(size, x, y);
        mode2Panel = new RowPanel(size, x, y);
        mode3Panel = new RowPanel(size, x, y);
        // This must come before initComponents, which calls showMode and so dereferences instance.
        // The date fields are created here as well, so they exist before any layout adds them.
        instance = this;
        dateField = new DateField(this, null);
        secondDateField = new DateField(this, null);
        initComponents();
    }

    /**
     * Create all the components necessary to describe the layout.
     */
    private void initComponents() {

        // The same six rows are cleared and refilled on every mode change rather than being built
        // once per mode.
        dateRow = new RowPanel(fieldSize, BoxLayout.X_AXIS);
        typeRow = new RowPanel(fieldSize, BoxLayout.X_AXIS);
        amountRow = new RowPanel(fieldSize, BoxLayout.X_AXIS);
        valueRow = new RowPanel(fieldSize, BoxLayout.X_AXIS);
        buttonRow = new RowPanel(fieldSize, BoxLayout.X_AXIS);
        titleRow = new RowPanel(fieldSize, BoxLayout.X_AXIS);

        confirmButton = Resources.createButton(CMD_CONFIRM, this);
        buttonPanel = new RowPanel(fieldSize, BoxLayout.X_AXIS);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        toggleButton = new JButton(new ToggleAction(this, LABEL_OFF));
        helpButton = Resources.createButton(CMD_HELP, this);
        clearButton = Resources.createButton(CMD_CLEAR, this);

        // Shows the selection view first. The two additions below come after rebuildButtonBar, so
        // they last only until the next rebuild. Re-adding helpButton moves it to the end of the
        // bar, giving glue, help...
        mode = 0;
        refreshMode();

        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    /**
     * For a pattern of "dd.MM.yyyy" this returns texts[13] + "dd.mm.yyyy" + texts[12]. It matches
     * the labels that showMode builds.
     */
    private static String describeDatePattern() {
        String pattern = DateFormats.getDateFormat().toPattern();
        return texts[13] + pattern.toLowerCase() + texts[12];
    }

    /**
     * Rebuilds the layout for the current mode.
     */
    private static void refreshMode() {
        // Rebuilds using the stored mode, which callers set before calling.
        showMode(mode);
    }

    /**
     * The parameter shadows the field, so it is stored first for later reads by submitEntry,
     * actionPerformed and rebuildButtonBar. The panel stays hidden while its children are replaced
     * and is shown again on every return path.
     */
    public static void showMode(int mode) {

        //save the current mode
        TransactionPanel.mode = mode;

        instance.setVisible(false);

        //Clean up old (unused) components
        instance.removeAll();

        // The format is read again on each rebuild, so both pattern labels follow the current date
        // format. New labels are created because the old ones were removed along with their rows.
        String pattern = DateFormats.getDateFormat().toPattern();

        dateLabel = new JLabel(texts[13] + pattern.toLowerCase() + texts[12]);
        valueLabel = new JLabel(texts[13] + pattern.toLowerCase() + texts[12]);

        // The layout builders only append to these rows, so without this clearing each mode change
        // would stack duplicate components.
        titleRow.removeAll();
        dateRow.removeAll();
        typeRow.removeAll();
        amountRow.removeAll();
        valueRow.removeAll();
        buttonRow.removeAll();
        // Every mode change sets the toggle back to LABEL_OFF and empties EntryId, so submitEntry
        // then takes an empty id unless something sets it again.
        resetToggle();

        // With skipFlag 0, each case builds its own layout and returns. With any other value, case
        // 0 goes on to build modes 1, 2 and 3 as well, all added to the panel. Mode 3 and unknown
        // modes reach the common tail, and an unknown mode shows only the button bar.
        switch (mode) {
            //init
            case 0:
                buildViewLayout();
                if(skipFlag == 0) {
                    rebuildButtonBar();
                    instance.add(buttonPanel);
                    instance.setVisible(true);
                    return;
                }
            case 1:
                buildModeOneLayout();
                if(skipFlag == 0) {
                    rebuildButtonBar();
                    instance.add(buttonPanel);
                    instance.setVisible(true);
                    return;
                }
            case 2:
                buildModeTwoLayout();
                if(skipFlag == 0) {
                    rebuildButtonBar();
                    instance.add(buttonPanel);
                    instance.setVisible(true);
                    return;
                }
            case 3:
                buildModeThreeLayout();
                break;
            default:
                break;
        }

        rebuildButtonBar();
        instance.add(buttonPanel);
        instance.setVisible(true);
    }

    /**
     * Returns null and logs texts[11] for null, empty or unparseable text. With leniency off,
     * input such as a month of 13 is rejected instead of rolling over into the next year.
     */
    private Date parseDate(String dateVal) {

        if (null == dateVal || dateVal.length() == 0) {
            Logger.error(Strings.get(texts[11]));
            return null;
        }

        SimpleDateFormat dateParser = DateFormats.getDateFormat();
        dateParser.setLenient(false);

        try {
            return dateParser.parse(dateVal);
        } catch (ParseException pe) {
            Logger.error(Strings.get(texts[11]));
            return null;
        }

    }

    /**
     * Called on every rebuild and after each accepted entry, so an entry id never carries over
     * into the next layout.
     */
    private static void resetToggle() {
        toggleButton.setText(LABEL_OFF);
        EntryId.set("");
    }

    /**
     * Alerts and opens screen 3 of the main window when the configuration is still the default or
     * its value is empty. Otherwise it does nothing.
     */
    public static void validateLicense() {
        if(Configuration.getInstance().isDefault() || Configuration.getInstance().getValue().equals("")) {
            Logger.alert(20, texts[10]);
            Screens.open(SPVFrame.mainWindow, 3);
        }
    }

    private static void buildViewLayout() {

        // Only topPanel is cleared here, because its rows were already emptied in showMode.
        topPanel.removeAll();

        //title row
        titleRow.addLabel(Strings.get(texts[17]));
        titleRow.addSeparator();
        Font titleRowFont = titleRow.getFont();
        // The bold and italic fonts are derived from the row font, so they keep its family and
        // size.
        Font titleFont = new Font(titleRowFont.getName(), Font.BOLD, titleRowFont.getSize());
        String displayName = SPVFrame.getInstance().getDisplayName();
        FixedLabel titleText = new FixedLabel(displayName, labelSize, titleFont);
        titleRow.addFixedLabel(titleText);

        Font italicFont = new Font(titleRowFont.getName(), Font.ITALIC, titleRowFont.getSize());
        FixedLabel dateAtLabel = new FixedLabel(Strings.get(texts[6]), labelSize, italicFont);
        dateRow.addFixedLabel(dateAtLabel);

        // Each selection radio carries a CMD_MODE_* label, which actionPerformed reads back as the
        // selected action command.
        JRadioButton modeOneButton = typeRow.addRadioButton(CMD_MODE_ONE, false);
        JRadioButton modeTwoButton = amountRow.addRadioButton(CMD_MODE_TWO, false);
        JRadioButton modeThreeButton = valueRow.addRadioButton(CMD_MODE_THREE, false);

        //build the group
        modeGroup = new ButtonGroup();
        modeGroup.add(modeOneButton);
        modeGroup.add(modeTwoButton);
        modeGroup.add(modeThreeButton);

        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        topPanel.add(titleRow);
        topPanel.add(dateRow);
        topPanel.add(typeRow);
        topPanel.add(amountRow);
        topPanel.add(valueRow);

        confirmButton.setText(Strings.get(texts[16]));

        buttonPanel.add(clearButton);

        instance.add(topPanel);
    }

    /**
     * Builds the input layout for mode 1.
     */
    private static void buildModeOneLayout() {

        // In mode 1 the valueField row collects an end date rather than a number: it is shown next
        // to the date-pattern label and submitEntry reads it through parseDate.
        dateRow.addLabel(Strings.get(texts[7]));
        dateRow.add(Resources.createHorizontalSpacer());

        dateRow.add(dateField);

        dateRow.add(Resources.createHorizontalSpacer());
        dateRow.addLabel(describeDatePattern());

        typeRow.addLabel(Strings.get(texts[6]));

        JRadioButton amountRadio = amountRow.addRadioButton(Strings.get(texts[9]), false);

        amountRow.add(Resources.createHorizontalSpacer());
        // submitEntry reads this field with Integer.parseInt as the duration amount.
        amountField = amountRow.addNumberField("", 0, Short.MAX_VALUE, 3);
        amountRow.add(Resources.createHorizontalSpacer());

        // The combo's selected index becomes the DurationUnit of the duration.
        itemCombo = amountRow.addComboBox(options, optionSecond);

        JRadioButton valueRadio = valueRow.addRadioButton(Strings.get(texts[8]), false);

        valueField = new NumberField("", 6);

        valueRow.add(Resources.createHorizontalSpacer());
        valueRow.add(valueField);
        valueRow.add(Resources.createHorizontalSpacer());

        valueRow.add(valueLabel);

        // The selected radio decides the path in submitEntry: texts[9] sets a duration, while any
        // other selection sets an end date.
        modeGroup = new ButtonGroup();
        modeGroup.add(amountRadio);
        modeGroup.add(valueRadio);

        buttonRow.add(toggleButton);

        mode1Panel.add(dateRow);
        mode1Panel.add(typeRow);
        mode1Panel.add(amountRow);
        mode1Panel.add(valueRow);

        mode1Panel.add(Box.createRigidArea(spacerSize));

        mode1Panel.add(buttonRow);

        confirmButton.setText(CMD_CONFIRM);
        buttonPanel.remove(clearButton);

        instance.add(mode1Panel);
    }

    /**
     * Builds the input layout for mode 2.
     */
    private static void buildModeTwoLayout() {

        // Mode 2 records a single date plus either an integer count or a value with a unit.
        dateRow.addLabel(Strings.get(texts[3]));
        dateRow.add(Resources.createHorizontalSpacer());

        dateRow.add(dateField);
        dateRow.add(Resources.createHorizontalSpacer());
        dateRow.add(dateLabel);

        typeRow.addLabel(Strings.get(texts[6]));

        JRadioButton amountRadio = amountRow.addRadioButton(Strings.get(texts[0]), false);

        amountRow.add(Resources.createHorizontalSpacer());
        // submitEntry parses this field with Integer.parseInt and uses it as the entry's count.
        amountField = amountRow.addNumberField("", 0, 100, 10);
        amountRow.add(Resources.createHorizontalSpacer());
        amountRow.addLabel(Strings.get(texts[4]));

        JRadioButton valueRadio = valueRow.addRadioButton(Strings.get(texts[1]), false);

        valueRow.add(Resources.createHorizontalSpacer());
        // Parsed as a double, for example "2.5", and paired with the combo unit to form the
        // amount.
        valueField = valueRow.addNumberField("", 0, Short.MAX_VALUE, 10);
        valueRow.add(Resources.createHorizontalSpacer());
        valueRow.addLabel(Strings.get(texts[5]));

        valueRow.add(Resources.createHorizontalSpacer());
        itemCombo = valueRow.addComboBox(options, optionSecond);
        valueRow.add(Resources.createHorizontalSpacer());
        valueRow.addLabel(Strings.get(texts[2]));

        //build the group
        modeGroup = new ButtonGroup();
        modeGroup.add(amountRadio);
        modeGroup.add(valueRadio);

        buttonRow.add(toggleButton);

        mode2Panel.add(dateRow);
        mode2Panel.add(typeRow);
        mode2Panel.add(amountRow);
        mode2Panel.add(valueRow);

        mode2Panel.add(Box.createRigidArea(spacerSize));

        mode2Panel.add(buttonRow);

        confirmButton.setText(CMD_CONFIRM);
        buttonPanel.add(clearButton);

        instance.add(mode2Panel);
    }

    /**
     * Builds the input layout for mode 3.
     */
    private static void buildModeThreeLayout() {

        // Mode 3 records a date plus either an end date from secondDateField or a limit made of a
        // value and a unit.
        dateRow.addLabel(Strings.get(texts[3]));
        dateRow.add(Resources.createHorizontalSpacer());
        dateRow.add(dateField);
        dateRow.add(Resources.createHorizontalSpacer());
        dateRow.add(dateLabel);

        typeRow.addLabel(Strings.get(texts[6]));
        JRadioButton amountRadio = amountRow.addRadioButton(Strings.get(texts[14]), false);
        amountRow.add(Resources.createHorizontalSpacer());
        // The second date field is created once in the constructor, so its text survives mode
        // changes until clearInputs runs.
        amountRow.add(secondDateField);
        amountRow.add(Resources.createHorizontalSpacer());
        amountRow.add(valueLabel);

        JRadioButton valueRadio = valueRow.addRadioButton(Strings.get(texts[15]), false);

        valueRow.add(Resources.createHorizontalSpacer());
        valueField = valueRow.addNumberField("", 0, Short.MAX_VALUE, 10);
        valueRow.add(Resources.createHorizontalSpacer());
        itemCombo = valueRow.addComboBox(options, optionSecond);

        //build the group
        modeGroup = new ButtonGroup();
        modeGroup.add(amountRadio);
        modeGroup.add(valueRadio);

        buttonRow.add(toggleButton);

        mode3Panel.add(dateRow);
        mode3Panel.add(typeRow);
        mode3Panel.add(amountRow);
        mode3Panel.add(valueRow);
        mode3Panel.add(Box.createRigidArea(spacerSize));
        mode3Panel.add(buttonRow);

        confirmButton.setText(CMD_CONFIRM);
        buttonPanel.add(clearButton);

        instance.add(mode3Panel);
    }

    public static void reset() {
        // The mode is set before the rebuild, and the inputs are cleared before it, because the
        // fields are shared across layouts and would otherwise keep their text.
        mode = 0;
        clearInputs();
        refreshMode();
    }

    public static void setDataSource(Record source) {
        dataSource = source;
    }

    /**
     * The null checks are needed because amountField and valueField are assigned only once an
     * input layout has been built.
     */
    private static void clearInputs() {

        if (null != dateField) {
            dateField.setText("");
        }

        if (null != secondDateField) {
            secondDateField.setText("");
        }

        if (null != amountField) {
            amountField.setText("");
        }

        if (null != valueField) {
            valueField.setText("");
        }

        // itemCombo starts as an empty JComboBox, and setSelectedIndex(0) throws
        // IllegalArgumentException when the combo has no items, so the item count is checked
        // first.
        if (null != itemCombo) {
            if (itemCombo.getItemCount() > 0) {
                itemCombo.setSelectedIndex(0);
            }
        }

    }

    /**
     * Builds an entry from the fields of the current mode and checks it against the data source.
     *
     * @return true when the entry was accepted
     */
    private boolean submitEntry() {

        Entry entry = new Entry();
        entry.setRecord(dataSource);

        // The date is parsed before the selection check. With an empty date and no radio selected,
        // both texts[11] and texts[20] are logged, but focus moves to the date field only once a
        // selection exists.
        Date entryDate = parseDate(dateField.getText());

        ButtonModel selectedModel = modeGroup.getSelection();
        String modeCommand = null;

        if (null == selectedModel) {
            Logger.warning(texts[20]);
            return false;
        }
        else {
            modeCommand = selectedModel.getActionCommand();
        }

        // A selection whose action command is null is refused without any message.
        if (null == modeCommand) {
            return false;
        }

        if (null == entryDate) {
            dateField.requestFocusInWindow();
            return false;
        }

        // set the id
        entry.setId(EntryId.get());

        // There is no case for mode 0: actionPerformed calls this only after leaving the selection
        // view, or when skipFlag is nonzero.
        switch (mode) {

            case 1:

                entry.setStart(entryDate);

                if (modeCommand.equals(Strings.get(texts[9]))) {

                    DurationUnit unit = DurationUnit.getInstance(itemCombo.getSelectedIndex());

                    String amountText = amountField.getText();
                    // Only emptiness is checked. Any text that Integer.parseInt rejects throws
                    // NumberFormatException out of this method.
                    if (amountText.length() == 0) {
                        Logger.warning(texts[23]);
                        amountField.requestFocusInWindow();
                        return false;
                    }

                    // The int is widened, so "15" becomes 15.0 before being paired with the
                    // selected unit.
                    double amount = Integer.parseInt(amountText);
                    entry.setDuration(new DurationValue(amount, unit, SPVFrame.getInstance()));

                    if(skipFlag == 0) {
                        break;
                    }
                }

                // The field is reused as end-date text. With skipFlag 0 this point is reached only
                // when the end-date radio is selected.
                entryDate = parseDate(valueField.getText());

                if (null == entryDate) {
                    valueField.requestFocusInWindow();
                    return false;
                }

                entry.setEnd(entryDate);

                if(skipFlag == 0) {
                    break;
                }

            case 2:

                entry.setDate(entryDate);

                // The texts[0] radio stores an integer count. Any other selection goes on to the
                // value-and-unit amount below.
                if (modeCommand.equals(Strings.get(texts[0]))) {

                    String duration = amountField.getText();
                    if (duration.length() == 0) {
                        Logger.warning(texts[19]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    entry.setCount(Integer.parseInt(duration));

                    if(skipFlag == 0) {
                        break;
                    }
                }

                // Without a matching radio in mode 1 and with skipFlag nonzero, mode 1 also runs
                // this block and reads its valueField as a number.
                DurationUnit unit = DurationUnit.getInstance(itemCombo.getSelectedIndex());
                String valueText = valueField.getText();

                if (valueText.length() == 0) {
                    Logger.warning(texts[23]);
                    valueField.requestFocusInWindow();
                    return false;
                }

                double value = Double.parseDouble(valueText);
                entry.setAmount(new DurationValue(value, unit, SPVFrame.getInstance()));

                if(skipFlag == 0) {
                    break;
                }

            case 3:

                entry.setDate(entryDate);

                // The texts[14] radio reads the second date as the end of the range. Otherwise a
                // value and unit become the limit.
                if (modeCommand.equals(Strings.get(texts[14]))) {
                    entryDate = parseDate(secondDateField.getText());

                    if (null == entryDate) {
                        secondDateField.requestFocusInWindow();
                        return false;
                    }

                    entry.setUntil(entryDate);

                    if(skipFlag == 0) {
                        break;
                    }
                }

                // These variables were declared in case 2, and their scope covers the whole
                // switch, but they are not definitely assigned here. That is why they are assigned
                // rather than declared again.
                unit = DurationUnit.getInstance(itemCombo.getSelectedIndex());
                valueText = valueField.getText();

                if (valueText.length() == 0) {
                    Logger.warning(texts[21]);
                    valueField.requestFocusInWindow();
                    return false;
                }

                value = Double.parseDouble(valueText);

                entry.setLimit(new DurationValue(value, unit, SPVFrame.getInstance()));
        }

        // An empty list means the entry is accepted. Otherwise only the first conflict is shown
        // and the inputs stay as they are for correction.
        ArrayList<String> conflictingPeriods = entry.findConflicts(dataSource);

        if (conflictingPeriods.isEmpty()) {
            Logger.message(10, Strings.get(texts[22]) + " " + entry.describe());
            resetToggle();
            return true;
        }

        else {

            Logger.message(10, conflictingPeriods.get(0));

            return false;
        }
    }

    /**
     * Starts a wait state and ends it on every exit path. In the selection view, confirm only
     * switches layout. In an input mode, confirm submits and resets on success. Clear returns to
     * the selection view without emptying the fields. Help appends texts[18] to the help URL.
     */
    @Override
    public void actionPerformed(ActionEvent event) {

        SPVFrame.startWait();
        String command = event.getActionCommand();

        if (command.equals(TransactionPanel.CMD_CONFIRM)) {

            // the selection view only switches the mode; the input modes submit their entry
            boolean submit = true;

            switch (mode) {

                // if we're just getting in, determine the mode and set the mode flag
                case 0:
                    // The selection view never submits. Confirm with no radio selected leaves the
                    // panel unchanged.
                    submit = false;

                    ButtonModel selectedModel = modeGroup.getSelection();

                    if (null == selectedModel) {
                        break;
                    }

                    String modeCommand = selectedModel.getActionCommand();

                    // For example, choosing the second radio fails the first test, sets mode 2,
                    // rebuilds and breaks, leaving submit false.
                    if (modeCommand.equals(TransactionPanel.CMD_MODE_ONE)) {
                        mode = 1;
                        if(skipFlag == 0) {
                            refreshMode();
                            break;
                        }
                    }

                    if (modeCommand.equals(TransactionPanel.CMD_MODE_TWO)) {
                        mode = 2;
                        if(skipFlag == 0) {
                            refreshMode();
                            break;
                        }
                    }

                    if (!modeCommand.equals(TransactionPanel.CMD_MODE_THREE)) {
                        break;
                    }

                    mode = 3;

                    refreshMode();

                    // With skipFlag 0 the new mode 3 layout is only shown. Otherwise the new
                    // layout is submitted at once.
                    submit = skipFlag != 0;

                    break;

                default:
                    break;
            }

            if (submit) {
                if (submitEntry()) {
                    // On success reset returns to the selection view and empties every field. A
                    // refused entry leaves the layout and its text in place.
                    reset();
                }
            }

            if(skipFlag == 0) {
                SPVFrame.endWait();
                return;
            }
        }

        if (command.equals(TransactionPanel.CMD_CLEAR)) {
            // This uses showMode(0) rather than reset, so the shared fields keep their text when
            // the user comes back to an input mode.
            showMode(0);
            if(skipFlag == 0) {
                SPVFrame.endWait();
                return;
            }
        }

        if (command.equals(TransactionPanel.CMD_HELP)) {
            String helpAddress = Resources.getHelpUrl() + texts[18];
            Resources.validate(helpAddress);
        }

        SPVFrame.endWait();
        return;

    }

    private static void rebuildButtonBar() {
        // The leading glue pushes the buttons to the right edge. Modes 1 to 3 get glue, clear,
        // gap, help, gap, confirm, while the selection view and other modes get glue, help, gap,
        // confirm.
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());
        //These panels have the CLEAR button
        switch (mode) {

            case 3:
            case 2:
            case 1:
                buttonPanel.add(clearButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
            default:
                break;
        }
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(confirmButton);
    }

    static void setToggleLabel(boolean on) {
        // Maps true to LABEL_ON and false to LABEL_OFF. resetToggle also sets the label back to
        // LABEL_OFF.
        toggleButton.setText(on ? LABEL_ON : LABEL_OFF);
    }

    /**
     * Width is 60 scaled by the font scale and height is a fixed 22.
     */
    static Dimension getButtonSize() {
        return buttonSize;
    }

    // Flips the first character of a single-character string; longer strings pass unchanged.
    private static char[] toCharsXor(String expression) {
        char[] characters = expression.toCharArray();
        int length;
        // The loop body runs only once: any length other than one returns at once, including zero,
        // so the while test is never reached with a true result.
        do {
            length = characters.length;
            if (length != 1) {
                return characters;
            }
        } while (length == 0);
        // A one-character array is changed in place and returned as the same array.
        characters[0] ^= 0x31;
        return characters;
    }

    // Restores a string constant by XOR-ing each character with a repeating five-character key.
    private static String decodeString(char[] src) {
        int len = src.length;
        int start = 0;
        // The XOR loop runs exactly once whatever the length. Short inputs enter it directly, and
        // longer ones set ready on the first pass and enter it on the second.
        boolean ready = len <= 1;
        while(true) {
            if(ready) {
                for(int x = start; x < len; x++) {
                    char c2;
                    // The key character is chosen by position modulo 5, so indexes 0 and 5 use the
                    // same key character.
                    switch(x % 5) {
                        case 0:
                            c2 = 'n';
                            break;
                        case 1:
                            c2 = 'W';
                            break;
                        case 2:
                            c2 = ' ';
                            break;
                        case 3:
                            c2 = 'i';
                            break;
                        default:
                            c2 = '1';
                            break;
                    }

                    // The array is changed in place, so the caller's char array holds the restored
                    // text afterwards.
                    src[x] = ((char) (src[x] ^ c2));
                }
                // Interning makes equal restored constants share one String instance.
                return new String(src).intern();
            }
            ready = true;
            continue;
        }
    }
}
