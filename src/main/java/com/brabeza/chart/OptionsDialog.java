/*
 * A modal settings dialog, kept as one static instance, that copies application settings from
 * AppContext into static fields, shows them on four pages chosen from a list, and writes the
 * edited values back when OK is pressed. showDialogPage drives the flow: loadSettings reads every
 * setting, the dialog is built once (later calls only refresh the controls), the requested page is
 * shown, and setVisible blocks until a button handler hides the dialog. actionPerformed handles
 * the buttons: cancel hides the dialog, OK runs saveSettings, which validates and then stores
 * every setting, and reset restores defaults for every page or only the current one. Labels, keys
 * and layout constraints come from a static string table. Each entry is run through a character
 * XOR at class load, and many are also passed through StringDecoder.decode when shown.
 */
package com.brabeza.chart;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.DateSettings;
import com.brabeza.Preferences;
import com.brabeza.spv.AppContext;
import com.brabeza.spv.Logger;
import com.brabeza.spv.Resources;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.StringDecoder;

/**
 * Handles its own buttons and the display checkbox through actionPerformed, and page switching
 * through valueChanged. Every control and value is static, so all callers share the one dialog
 * built in showDialogPage.
 */
public class OptionsDialog extends JDialog implements ActionListener, ListSelectionListener {

    /**
     * Created on the first showDialogPage call and reused afterwards. A second instance would
     * overwrite the shared static controls.
     */
    private static OptionsDialog instance = null;
    /**
     * Holds the four page titles. A list index is the same section number used by showPage and
     * resetSection.
     */
    private static JList sectionList;
    /**
     * 0 while the dialog is showing, 1 after OK saved successfully, 2 after cancel or when idle.
     * While it is 0, showDialogPage returns at once instead of opening the dialog again.
     */
    public static int dialogResult = 2;

    /**
     * Each button command is also the button's caption, because createButton uses one string for
     * both. actionPerformed compares the incoming command against these constants.
     */
    private static final String cancelCommand = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String okCommand = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String resetCommand = StringDecoder.decode(decodeString(decodeChars("")));
    /**
     * Text that buildDisplayPage puts in iconLabel for the second, third and fourth display
     * choices. The getters near the end also expose it to other classes in the package.
     */
    private static final String secondOptionText = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String thirdOptionText = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String fourthOptionText = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * The page now in the content pane. showPage removes it before adding the next one, so only
     * one page is present at a time.
     */
    private static JPanel currentPage = null;
    /**
     * Page panels built once by buildPages and swapped in and out by showPage.
     */
    private static FormPanel generalPage = null;
    private static FormPanel displayPage = null;
    private static FormPanel datePage = null;
    private static FormPanel loginPage = null;

    /**
     * Layout columns of the login page, kept in fields because updatePasswordVisibility adds and
     * removes the password row after the page is built.
     */
    private static FormPanel labelColumn = null;
    private static FormPanel fieldColumn = null;
    private static FormPanel formBox = null;
    /**
     * Index of the page now shown. A NO answer in the reset prompt resets only this section.
     */
    private static int selectedSection = 0;

    /**
     * Controls of the first page. modeGroup's selected action command decides which mode
     * saveSettings stores.
     */
    private static RangeField countField = null;
    private static JRadioButton firstModeRadio = null;
    private static JRadioButton secondModeRadio = null;
    private static RangeField rangeField = null;
    private static JComboBox rangeUnitCombo = null;
    private static ButtonGroup modeGroup = null;
    private static JCheckBox checkOption = null;
    private static JComboBox typeCombo = null;
    private static JCheckBox enableCheck = null;

    /**
     * Controls of the display page. optionGroup's selected action command becomes optionValue on
     * save.
     */
    private static JLabel iconLabel = null;
    private static JRadioButton noneRadio = null;
    private static JRadioButton secondOptionRadio = null;
    private static JRadioButton thirdOptionRadio = null;
    private static JRadioButton fourthOptionRadio = null;
    private static ButtonGroup optionGroup = null;

    /**
     * Controls of the date page. formatGroup's selection sets the style used to list date formats
     * in dateFormatCombo.
     */
    private static JComboBox separatorCombo = null;
    private static JComboBox dateFormatCombo = null;
    private static JRadioButton formatRadioFirst = null;
    private static JRadioButton formatRadioSecond = null;
    private static JRadioButton formatRadioThird = null;
    private static ButtonGroup formatGroup = null;
    private static JCheckBox syncCheck = null;

    /**
     * When disableOptionsCheck is selected, setOptionsEnabled disables the four display radios.
     * Its state is saved as gridValue.
     */
    private static JCheckBox disableOptionsCheck = null;
    private static JCheckBox toggleCheck = null;

    /**
     * Login page inputs. The password field and its label are shown only while usePasswordCheck is
     * selected.
     */
    private static InputField nameField = null;
    private static InputField codeField = null;
    private static InputField numberField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox usePasswordCheck = null;
    private static JLabel passwordLabel = null;
    /**
     * Returned by getDefaultSize for use by other classes; nothing in this class reads it.
     */
    private static Dimension defaultSize = new Dimension(180, 20);

    /**
     * Working copies of the settings. loadSettings fills them from AppContext, the build and
     * refresh methods copy them into controls, and saveSettings fills them from controls and
     * writes them back. They keep their values between showings.
     */
    private static String modeValue;
    private static int countValue;
    private static int rangeCountA;
    private static int rangeCountB;
    private static String typeValue;
    private static boolean enableValue;
    private static boolean checkValue;
    private static String optionValue;
    private static boolean gridValue;
    private static boolean toggleValue;
    private static String dateValue;
    private static String formatValue;
    private static String separatorValue;
    private static boolean syncValue;
    private static String nameValue;
    private static String codeValue;
    private static int numberValue;
    private static String passwordValue;

    /**
     * Set when the dialog opens on section 3. It makes saveSettings reject a name shorter than 6
     * characters or a code shorter than 3. Cancel, OK, reset and closing the dialog all clear it.
     */
    private static boolean validateLogin = false;

    /**
     * Keys for the three date format radios, used both as radio text and as action commands.
     * saveSettings compares formatGroup's selection against them.
     */
    private static final String formatFirstKey = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String formatSecondKey = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String formatThirdKey = StringDecoder.decode(decodeString(decodeChars("")));

    /**
     * Opens the dialog on the first page.
     */
    public static boolean showDialog(Frame parentFrame) {
        return showDialogPage(parentFrame, 0);
    }

    /**
     * Returns true when the dialog was shown or is already open. It returns false only if
     * loadSettings fails, and loadSettings as written always returns true.
     */
    public static boolean showDialogPage(Frame parentFrame, int sectionIndex) {
        // A call made while the dialog is already open does nothing more than report success.
        if (dialogResult == 0) {
            return true;
        }
        // Settings must be loaded before construction, because the page builders read modeValue,
        // countValue and the other fields to preselect controls.
        if (loadSettings()) {
            dialogResult = 0;
            if (instance == null) {
                // The constructor builds the pages from the values just loaded and ends with
                // refreshControls, so a first showing needs no separate refresh.
                instance = new OptionsDialog(parentFrame);
                if (BuildFlags.debug) {
                    refreshControls();
                }
            } else {
                // A reused dialog still shows the previous values, so the freshly loaded fields
                // are pushed into its controls.
                refreshControls();
            }
            // Opening directly on the login section turns on the length checks in saveSettings.
            if (sectionIndex == 3) {
                validateLogin = true;
            }
            instance.showPage(sectionIndex);
            instance.setLocationRelativeTo(parentFrame);
            // The dialog is modal, so this call blocks until a handler hides it.
            instance.setVisible(true);
            // Still 0 here means the dialog was closed without OK or cancel, for example through
            // the window's close control. It is treated like cancel.
            if (dialogResult == 0) {
                validateLogin = false;
                dialogResult = 2;
            }
            return true;
        }
        dialogResult = 2;
        return false;
    }

    private OptionsDialog(Frame parentFrame) {
        // Modal dialog whose title is table entry 28 after decoding.
        super(parentFrame, StringDecoder.decode(stringTable[28]), true);
        initDialog();
    }

    /**
     * Entries are looked up by position throughout the class, so inserting or reordering entries
     * changes every lookup. Some entries are compared raw (for example 0, 1, 2, 4 and 7), while
     * others are used only after StringDecoder.decode.
     */
    private static final String[] stringTable = new String[]{
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars(""))
    };

    /**
     * Swaps the shown page and keeps the section list in step. It is called from initDialog,
     * showDialogPage and valueChanged.
     */
    private void showPage(int section) {
        boolean debug = BuildFlags.debug;
        // currentPage is null only on the first call, which comes from initDialog.
        if (null != currentPage) {
            getContentPane().remove(currentPage);
        }
        selectedSection = section;
        // Indexes 0 to 3 map to the general, display, date and login pages. Any other index, such
        // as -1 from a cleared list selection, leaves currentPage unchanged, so the old page is
        // simply added back.
        switch (selectedSection) {
            case 0:
                currentPage = generalPage;
                if (!debug) {
                    break;
                }
            case 1:
                currentPage = displayPage;
                if (!debug) {
                    break;
                }
            case 2:
                currentPage = datePage;
                if (!debug) {
                    break;
                }
            case 3:
                currentPage = loginPage;
        }
        // Uses the same layout constraint (entry 25) that initDialog uses for the page area.
        getContentPane().add(currentPage, stringTable[25]);
        // Selects the list row when the page was chosen by code. When called from valueChanged,
        // the row is already selected.
        sectionList.setSelectedIndex(selectedSection);
        // The component tree changes while the dialog may be visible, so layout and painting must
        // be redone.
        currentPage.revalidate();
        currentPage.repaint();
    }

    /**
     * Copies every setting from AppContext into the static fields, then rebuilds the date format
     * list if the combo exists.
     */
    private static boolean loadSettings() {
        boolean debug = BuildFlags.debug;
        modeValue = AppContext.modeSetting().getValue();
        countValue = AppContext.countSetting().getValue();
        rangeCountA = AppContext.rangeCountASetting().getValue();
        rangeCountB = AppContext.rangeCountBSetting().getValue();
        typeValue = AppContext.typeSetting().getValue();
        enableValue = AppContext.enableSetting().getValue();
        checkValue = AppContext.checkSetting().getValue();
        optionValue = AppContext.optionSetting().getValue();
        gridValue = AppContext.gridSetting().getValue();
        toggleValue = AppContext.toggleSetting().getValue();
        syncValue = AppContext.syncSetting().getValue();
        Preferences preferences = SPVFrame.getPreferences();
        // With sync on and date settings available in the preferences, the date value, separator
        // and format style come from those preferences instead of from the stored settings.
        if (syncValue && preferences != null && preferences.getDateSettings() != null) {
            DateSettings dateSettings = preferences.getDateSettings();
            String selectedKey;
            // The first part of the preferred format picks both the radio key and the style entry:
            // YEAR gives the first key and entry 0, MONTH gives the second key and entry 7, and
            // anything else gives the third key and entry 4.
            switch (dateSettings.getFormatFirst()) {
                case YEAR:
                    selectedKey = formatFirstKey;
                    formatValue = stringTable[0];
                    if (!debug) {
                        break;
                    }
                case MONTH:
                    selectedKey = formatSecondKey;
                    formatValue = stringTable[7];
                    if (!debug) {
                        break;
                    }
                default:
                    selectedKey = formatThirdKey;
                    formatValue = stringTable[4];
            }
            // DateFormatter.valueFor converts the preference value for the chosen key into the
            // form stored in dateValue.
            dateValue = DateFormatter.valueFor(dateSettings.getValue(), selectedKey);
            separatorValue = dateSettings.getDateSeparator();
            if (debug) {
                dateValue = AppContext.dateSetting().getValue();
                separatorValue = AppContext.separatorSetting().getValue();
                formatValue = AppContext.formatSetting().getValue();
            }
        } else {
            // Without sync, the stored date, separator and format settings are used as they are.
            dateValue = AppContext.dateSetting().getValue();
            separatorValue = AppContext.separatorSetting().getValue();
            formatValue = AppContext.formatSetting().getValue();
        }
        nameValue = AppContext.nameSetting().getValue();
        codeValue = AppContext.codeSetting().getValue();
        numberValue = AppContext.numberSetting().getValue();
        passwordValue = AppContext.passwordSetting().getValue();
        // On the very first load dateFormatCombo is still null, so refreshDateFormats does nothing
        // until the pages exist.
        refreshDateFormats();
        return true;
    }

    /**
     * Reads all controls into the fields and writes them to AppContext. On any failed check it
     * returns false and writes nothing to AppContext, although fields read before the failure keep
     * their new values.
     */
    private static boolean saveSettings() {
        boolean debug = BuildFlags.debug;
        nameValue = nameField.getText();
        codeValue = codeField.getText();
        try {
            // A non-numeric number field is logged at level 20 and the save is aborted, which
            // leaves the dialog open.
            numberValue = Integer.parseInt(numberField.getText());
        } catch (NumberFormatException e) {
            Logger.log(20, e.getMessage());
            return false;
        }
        // Only checked when the dialog was opened on the login page. For example, a 5-character
        // name or a 2-character code fails and keeps the dialog open.
        if (validateLogin && (nameValue.isEmpty() ||
                nameValue.length() < 6 ||
                codeValue.length() < 3)) {
            Logger.log(20, stringTable[6]);
            return false;
        }
        // With the password box cleared, the default password value is stored instead of the field
        // contents.
        if (usePasswordCheck.isSelected()) {
            passwordValue = new String(passwordField.getPassword());
            if (debug) {
                passwordValue = AppContext.passwordSetting().getDefaultValue();
            }
        } else {
            passwordValue = AppContext.passwordSetting().getDefaultValue();
        }
        // When the second mode radio is chosen, the range unit decides which counter gets the
        // range field. The first unit (entry 5) fills rangeCountA and stores mode entry 2; any
        // other unit fills rangeCountB and stores mode entry 1. An empty field counts as 1, so
        // field "7" with the first unit gives rangeCountA = 7.
        modeValue = modeGroup.getSelection().getActionCommand();
        if (modeValue.equals(StringDecoder.decode(stringTable[3]))) {
            String rangeUnit = (String) rangeUnitCombo.getSelectedItem();
            String rangeValue = rangeField.getText();
            if (rangeUnit.equals(StringDecoder.decode(stringTable[5]))) {
                rangeCountA = rangeValue.length() > 0 ? Integer.parseInt(rangeValue) : 1;
                modeValue = stringTable[2];
                if (debug) {
                    rangeCountB = rangeValue.length() > 0 ? Integer.parseInt(rangeValue) : 1;
                    modeValue = stringTable[1];
                }
            } else {
                rangeCountB = rangeValue.length() > 0 ? Integer.parseInt(rangeValue) : 1;
                modeValue = stringTable[1];
            }
        }
        try {
            // A non-numeric count is logged and the save is aborted; counts are clamped further
            // down.
            countValue = Integer.parseInt(countField.getText());
        } catch (NumberFormatException e) {
            Logger.log(20, e.getMessage());
            return false;
        }
        typeValue = (String) typeCombo.getSelectedItem();
        enableValue = enableCheck.isSelected();
        checkValue = checkOption.isSelected();
        optionValue = optionGroup.getSelection().getActionCommand();
        gridValue = disableOptionsCheck.isSelected();
        toggleValue = toggleCheck.isSelected();
        // Maps the chosen format radio back to a style entry: first key to 0, second key to 7,
        // otherwise 4. This is the reverse of the mapping in loadSettings.
        formatValue = formatGroup.getSelection().getActionCommand();
        String styleValue;
        if (formatValue.equals(formatFirstKey)) {
            styleValue = stringTable[0];
            if (debug) {
                styleValue = stringTable[4];
            }
        } else if (formatValue.equals(formatSecondKey)) {
            styleValue = stringTable[7];
            if (debug) {
                styleValue = stringTable[4];
            }
        } else {
            styleValue = stringTable[4];
        }
        AppContext.formatSetting().setValue(styleValue);
        // The date value comes from the combo's selected position combined with the chosen style.
        dateValue = DateFormatter.valueFor(dateFormatCombo.getSelectedIndex(), styleValue);
        separatorValue = (String) separatorCombo.getSelectedItem();
        syncValue = syncCheck.isSelected();
        // The count is clamped to the range 1 to 100. For example, 250 is stored as 100 and 0 as
        // 1. The range counters are only raised to at least 1, since buildGeneralPage may have set
        // them to 0.
        if (countValue < 1) {
            countValue = 1;
        }
        if (countValue > 100) {
            countValue = 100;
        }
        rangeCountA = rangeCountA < 1 ? 1 : rangeCountA;
        rangeCountB = rangeCountB < 1 ? 1 : rangeCountB;

        // All settings are written only here, after every check has passed.
        AppContext.modeSetting().setValue(modeValue);
        AppContext.countSetting().setValue(countValue);
        AppContext.rangeCountASetting().setValue(rangeCountA);
        AppContext.rangeCountBSetting().setValue(rangeCountB);
        AppContext.typeSetting().setValue(typeValue);
        AppContext.enableSetting().setValue(enableValue);
        AppContext.checkSetting().setValue(checkValue);
        AppContext.optionSetting().setValue(optionValue);
        AppContext.dateSetting().setValue(dateValue);
        AppContext.separatorSetting().setValue(separatorValue);
        AppContext.syncSetting().setValue(syncValue);
        AppContext.gridSetting().setValue(gridValue);
        AppContext.toggleSetting().setValue(toggleValue);
        AppContext.nameSetting().setValue(nameValue);
        AppContext.codeSetting().setValue(codeValue);
        AppContext.numberSetting().setValue(numberValue);
        AppContext.passwordSetting().setValue(passwordValue);
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        boolean debug = BuildFlags.debug;
        String actionCommand = event.getActionCommand();
        if (actionCommand.equals(cancelCommand)) {
            validateLogin = false;
            setVisible(false);
            dialogResult = 2;
            if (!debug) {
                return;
            }
        }
        if (actionCommand.equals(okCommand)) {
            // When the save fails, the dialog stays open and dialogResult stays 0.
            if (!saveSettings()) {
                return;
            }
            validateLogin = false;
            setVisible(false);
            dialogResult = 1;
            if (!debug) {
                return;
            }
        }
        // YES resets all four sections, NO resets only the current section, and CANCEL or closing
        // the prompt changes nothing. validateLogin is cleared in every case.
        if (actionCommand.equals(resetCommand)) {
            validateLogin = false;
            switch (JOptionPane.showConfirmDialog(this, StringDecoder.decode(stringTable[19]) +
                            StringDecoder.decode(stringTable[16]),
                    StringDecoder.decode(stringTable[18]), JOptionPane.YES_NO_CANCEL_OPTION)) {
                case JOptionPane.YES_OPTION:
                    // Each resetSection call reloads and refreshes every control, so this block
                    // reloads four times.
                    resetSection(0);
                    resetSection(1);
                    resetSection(2);
                    resetSection(3);
                    currentPage.revalidate();
                    currentPage.repaint();
                    if (debug) {
                        resetSection(selectedSection);
                        currentPage.revalidate();
                        currentPage.repaint();
                    }
                    break;
                case JOptionPane.NO_OPTION:
                    resetSection(selectedSection);
                    currentPage.revalidate();
                    currentPage.repaint();
                    break;
            }
            if (!debug) {
                return;
            }
        }
        if (actionCommand.equals(StringDecoder.decode(stringTable[20]))) {
            setOptionsEnabled();
            if (disableOptionsCheck.isSelected()) {
                Logger.log(10, stringTable[17]);
            }
        }
    }

    /**
     * Enables or disables the four display radios together. Their selection is kept while they are
     * disabled, so optionValue still saves the chosen radio.
     */
    private static void setOptionsEnabled() {
        boolean enabled = !disableOptionsCheck.isSelected();
        noneRadio.setEnabled(enabled);
        secondOptionRadio.setEnabled(enabled);
        thirdOptionRadio.setEnabled(enabled);
        fourthOptionRadio.setEnabled(enabled);
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        showPage(sectionList.getSelectedIndex());
    }

    /**
     * Resets only the AppContext settings that belong to one page, then reloads every field and
     * refreshes every control. Unsaved edits on the other pages are discarded as well. Section 2
     * resets only the date and sync settings, not the separator or format settings.
     */
    private void resetSection(int sectionIndex) {
        boolean debug = BuildFlags.debug;
        switch (sectionIndex) {
            case 0:
                AppContext.modeSetting().reset();
                AppContext.countSetting().reset();
                AppContext.rangeCountASetting().reset();
                AppContext.rangeCountBSetting().reset();
                AppContext.typeSetting().reset();
                AppContext.enableSetting().reset();
                AppContext.checkSetting().reset();
                if (!debug) {
                    loadSettings();
                    refreshControls();
                    return;
                }
            case 1:
                AppContext.optionSetting().reset();
                AppContext.gridSetting().reset();
                AppContext.toggleSetting().reset();
                if (!debug) {
                    loadSettings();
                    refreshControls();
                    return;
                }
            case 2:
                AppContext.dateSetting().reset();
                AppContext.syncSetting().reset();
                if (!debug) {
                    loadSettings();
                    refreshControls();
                    return;
                }
            case 3:
                AppContext.nameSetting().reset();
                AppContext.codeSetting().reset();
                AppContext.numberSetting().reset();
                AppContext.passwordSetting().reset();
                break;
        }
        loadSettings();
        refreshControls();
    }

    /**
     * Pushes the static fields into the controls, so every page must already be built. initDialog
     * calls it last for that reason.
     */
    private static void refreshControls() {
        // The first mode radio is selected exactly when modeValue equals decoded entry 15;
        // otherwise the second one is.
        boolean firstModeSelected = modeValue.equals(StringDecoder.decode(stringTable[15]));
        firstModeRadio.setSelected(firstModeSelected);
        secondModeRadio.setSelected(!firstModeSelected);
        countField.setText(Integer.toString(countValue));
        // The range field shows rangeCountB when the mode equals entry 1 and rangeCountA
        // otherwise, mirroring how saveSettings writes them.
        if (modeValue.equals(stringTable[1])) {
            rangeField.setText(Integer.toString(rangeCountB));
            rangeUnitCombo.setSelectedItem(stringTable[1]);
            if (BuildFlags.debug) {
                rangeField.setText(Integer.toString(rangeCountA));
                rangeUnitCombo.setSelectedItem(stringTable[2]);
            }
        } else {
            rangeField.setText(Integer.toString(rangeCountA));
            rangeUnitCombo.setSelectedItem(stringTable[2]);
        }
        typeCombo.setSelectedItem(typeValue);
        enableCheck.setSelected(enableValue);
        checkOption.setSelected(checkValue);
        // optionValue is matched against the decoded labels 13, 12 and 14. Any other value selects
        // the first (none) radio.
        if (optionValue.equals(StringDecoder.decode(stringTable[13]))) {
            secondOptionRadio.setSelected(true);
            if (BuildFlags.debug) {
                noneRadio.setSelected(true);
            }
        } else if (optionValue.equals(StringDecoder.decode(stringTable[12]))) {
            thirdOptionRadio.setSelected(true);
            if (BuildFlags.debug) {
                noneRadio.setSelected(true);
            }
        } else if (optionValue.equals(StringDecoder.decode(stringTable[14]))) {
            fourthOptionRadio.setSelected(true);
            if (BuildFlags.debug) {
                noneRadio.setSelected(true);
            }
        } else {
            noneRadio.setSelected(true);
        }
        // The format radios are set from the stored format setting, not from formatValue.
        String dateFormat = AppContext.formatSetting().getValue();
        formatRadioFirst.setSelected(dateFormat.equals(stringTable[0]));
        formatRadioSecond.setSelected(dateFormat.equals(stringTable[7]));
        formatRadioThird.setSelected(dateFormat.equals(stringTable[4]));
        int selectedIndex;
        // Uses DateFormatter's current index when it has one. On -1 it selects the label for the
        // stored format instead.
        if ((selectedIndex = DateFormatter.currentIndex()) != -1) {
            dateFormatCombo.setSelectedIndex(selectedIndex);
            if (BuildFlags.debug) {
                dateFormatCombo.setSelectedItem(DateFormatter.labelFor(AppContext.formatSetting().getValue()));
            }
        } else {
            dateFormatCombo.setSelectedItem(DateFormatter.labelFor(AppContext.formatSetting().getValue()));
        }
        String dateSeparator = AppContext.separatorSetting().getValue();
        separatorCombo.setSelectedItem(dateSeparator);
        disableOptionsCheck.setSelected(gridValue);
        setOptionsEnabled();
        toggleCheck.setSelected(toggleValue);
        nameField.setText(nameValue);
        codeField.setText(codeValue);
        numberField.setText(Integer.toString(numberValue));
        // When the stored password is empty, the field is cleared. The checkbox is then selected
        // exactly when a password exists, and the password row is shown or hidden to match.
        if (AppContext.passwordSetting().isEmpty()) {
            passwordValue = "";
        }
        usePasswordCheck.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);
        updatePasswordVisibility();
    }

    /**
     * Builds the dialog once: the section list on the left, the page in the middle and the buttons
     * at the bottom. Its size is 430 by 320 scaled by the font scale.
     */
    private void initDialog() {
        setResizable(false);
        setSize((int) Resources.scaleByFontScale(430.0F), (int) Resources.scaleByFontScale(320.0F));
        Vector<String> sectionItems = new Vector<>();
        sectionItems.add(StringDecoder.decode(stringTable[22]));
        sectionItems.add(StringDecoder.decode(stringTable[24]));
        sectionItems.add(StringDecoder.decode(stringTable[9]));
        sectionItems.add(StringDecoder.decode(stringTable[21]));
        sectionList = new JList(sectionItems);
        JScrollPane scrollPane = new JScrollPane(sectionList);
        scrollPane.setPreferredSize(new Dimension(120, 40));
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));
        JLabel sectionLabel = new JLabel(StringDecoder.decode(stringTable[27]));
        sectionLabel.setLabelFor(sectionList);
        leftPanel.add(sectionLabel);
        leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        leftPanel.add(scrollPane);
        leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The pages must exist before showPage(0), which adds generalPage to the content pane.
        buildPages();
        showPage(0);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        final JButton resetButton = createButton(resetCommand);
        final JButton cancelButton = createButton(cancelCommand);
        final JButton okButton = createButton(okCommand);
        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        Container contentPane = getContentPane();
        // Entries 23, 25 and 26 are the layout constraints for the list panel, the page and the
        // button row.
        contentPane.add(leftPanel, stringTable[23]);
        contentPane.add(currentPage, stringTable[25]);
        contentPane.add(buttonPanel, stringTable[26]);
        // The listener is added after showPage(0) has selected row 0, so that initial selection
        // does not call valueChanged.
        sectionList.addListSelectionListener(this);
        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);
        // Runs last because it needs every control created by buildPages.
        refreshControls();
    }

    /**
     * Every page row gets the same size. With a font scale of 1.0 and a supported locale, the
     * width is (int)(220 × 1.3) = 286; otherwise it is 220. The height is always 30.
     */
    private void buildPages() {
        double widthFactor = Resources.isSupportedLocale() ? 1.3 : 1.0;
        Dimension rowSize = new Dimension((int) (Resources.scaleByFontScale(220.0F) * widthFactor), 30);
        buildGeneralPage(rowSize, 12);
        buildDisplayPage(rowSize, 12);
        buildDatePage(rowSize, 12);
        buildLoginPage(rowSize, 12);
    }

    /**
     * Lays out labels and inputs in two parallel columns, matched row by row through equal
     * spacers. The password label and field are created here but left out of the columns;
     * updatePasswordVisibility places them.
     */
    private void buildLoginPage(Dimension rowSize, int verticalSpacing) {
        loginPage = createPagePanel();
        // These are widths at font scale 1.0: a 65-wide label column and a 160-wide field column,
        // both 150 high.
        int labelWidth = (int) Resources.scaleByFontScale(65.0F);
        int fieldWidth = (int) Resources.scaleByFontScale(160.0F);
        int fieldHeight = (int) Resources.scaleByFontScale(150.0F);
        int rowHeight = (int) Resources.scaleByFontScale(15.0F);
        labelColumn = new FormPanel(new Dimension(labelWidth, fieldHeight), BoxLayout.Y_AXIS);
        fieldColumn = new FormPanel(new Dimension(fieldWidth, fieldHeight), BoxLayout.Y_AXIS);
        formBox = new FormPanel(new Dimension(rowSize.width, 200), BoxLayout.X_AXIS);
        labelColumn.addComponent(
                Resources.createVerticalSpacer((int) Resources.scaleByFontScale(4.0F)));
        labelColumn.addLabel(StringDecoder.decode(stringTable[30]));
        labelColumn.addComponent(Resources.createVerticalSpacer(rowHeight));
        nameField = new InputField(this, null);
        fieldColumn.addComponent(nameField);
        fieldColumn.addComponent(Resources.createVerticalSpacer());
        labelColumn.addLabel(StringDecoder.decode(stringTable[29]));
        labelColumn.addComponent(Resources.createVerticalSpacer(rowHeight));
        codeField = new InputField(this, null);
        fieldColumn.addComponent(codeField);
        fieldColumn.addComponent(Resources.createVerticalSpacer());
        labelColumn.addLabel(StringDecoder.decode(stringTable[31]));
        labelColumn.addComponent(Resources.createVerticalSpacer(rowHeight));
        numberField = new InputField(this, null);
        fieldColumn.addComponent(numberField);
        fieldColumn.addComponent(Resources.createVerticalSpacer());
        passwordField = new SecretField(this, null);
        passwordField.enableInputMethods(true);
        usePasswordCheck = new JCheckBox(StringDecoder.decode(stringTable[34]));
        // The listener is given this dialog. refreshPasswordState lets code outside the class
        // re-run the password row layout.
        usePasswordCheck.addActionListener(new PasswordToggleListener(this));
        passwordLabel = new JLabel(StringDecoder.decode(stringTable[33]) +
                stringTable[32]);
        formBox.addComponent(labelColumn);
        formBox.addComponent(fieldColumn);
        loginPage.addComponents(new Component[]{
                createBoldLabel(StringDecoder.decode(stringTable[21])),
                Box.createVerticalStrut(verticalSpacing),
                formBox,
                usePasswordCheck
        });
    }

    /**
     * Adds the password label and field at the end of the two columns when the box is selected,
     * and removes them otherwise. Removing a component that is not present does nothing.
     */
    private static void updatePasswordVisibility() {
        if (usePasswordCheck.isSelected()) {
            labelColumn.addComponent(passwordLabel);
            fieldColumn.addComponent(passwordField);
            if (BuildFlags.debug) {
                labelColumn.remove(passwordLabel);
                fieldColumn.remove(passwordField);
            }
        } else {
            labelColumn.remove(passwordLabel);
            fieldColumn.remove(passwordField);
        }
        // The columns change after layout has been done, so they must be laid out and painted
        // again.
        labelColumn.revalidate();
        labelColumn.repaint();
        formBox.revalidate();
        formBox.repaint();
    }

    /**
     * Reads modeValue, countValue, the range counters, typeValue, enableValue and checkValue to
     * preselect controls, so loadSettings must run first.
     */
    private void buildGeneralPage(Dimension rowSize, int verticalSpacing) {
        generalPage = createPagePanel();
        FormPanel modeRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        FormPanel rangeRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        FormPanel checkboxRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        FormPanel typeRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        FormPanel enableRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        firstModeRadio = modeRow.addRadio(StringDecoder.decode(stringTable[15]),
                modeValue.equals(StringDecoder.decode(stringTable[15])));
        firstModeRadio.setText(firstModeRadio.getText() + stringTable[32]);
        modeRow.addLabel(StringDecoder.decode(stringTable[40]));
        // The bounds 1 and 100 match the clamp that saveSettings applies to the count.
        countField = modeRow.addRangeField(Integer.toString(countValue), 1, 100, 3);
        modeRow.addLabel(StringDecoder.decode(stringTable[41]));
        modeRow.setLayout(new BoxLayout(modeRow, BoxLayout.X_AXIS));
        // Counters below 1 are shown as 0 here. saveSettings raises them back to 1.
        if (rangeCountA < 1) {
            rangeCountA = 0;
        }
        if (rangeCountB < 1) {
            rangeCountB = 0;
        }
        // Preselected when the mode equals entry 2 or entry 1, the two values saveSettings stores
        // for the second mode.
        secondModeRadio = rangeRow.addRadio(StringDecoder.decode(stringTable[3]),
                modeValue.equals(stringTable[2]) ||
                        modeValue.equals(stringTable[1]));
        secondModeRadio.setText(secondModeRadio.getText() + stringTable[32]);
        rangeRow.addLabel(StringDecoder.decode(stringTable[39]));
        Vector<String> rangeUnits = new Vector<>();
        rangeUnits.add(StringDecoder.decode(stringTable[5]));
        rangeUnits.add(StringDecoder.decode(stringTable[38]));
        String rangeValue;
        String rangeUnitValue;
        // Shows the counter and unit that belong to the stored mode: rangeCountB with unit entry
        // 38 for mode entry 1, otherwise rangeCountA with unit entry 5.
        if (modeValue.equals(stringTable[1])) {
            rangeValue = Integer.toString(rangeCountB);
            rangeUnitValue = StringDecoder.decode(stringTable[38]);
            if (BuildFlags.debug) {
                rangeValue = Integer.toString(rangeCountA);
                rangeUnitValue = StringDecoder.decode(stringTable[5]);
            }
        } else {
            rangeValue = Integer.toString(rangeCountA);
            rangeUnitValue = StringDecoder.decode(stringTable[5]);
        }
        rangeField = rangeRow.addRangeField(rangeValue, 1, 100, 3);
        rangeRow.addLabel(" ");
        rangeUnitCombo = rangeRow.addCombo(rangeUnits, rangeUnitValue);
        rangeUnitCombo.addItemListener(new RangeUnitListener(this));
        // The selection is set explicitly, and only then are both radios joined in one group so
        // that they exclude each other.
        boolean firstModeSelected = modeValue.equals(StringDecoder.decode(stringTable[15]));
        firstModeRadio.setSelected(firstModeSelected);
        secondModeRadio.setSelected(!firstModeSelected);
        modeGroup = new ButtonGroup();
        modeGroup.add(firstModeRadio);
        modeGroup.add(secondModeRadio);
        checkOption = checkboxRow.addCheck(StringDecoder.decode(stringTable[36]), checkValue);
        Vector<String> typeOptions = new Vector<>();
        typeOptions.add(StringDecoder.decode(stringTable[43]));
        typeOptions.add(StringDecoder.decode(stringTable[37]));
        typeRow.addLabel(StringDecoder.decode(stringTable[44]));
        typeCombo = typeRow.addCombo(typeOptions, typeValue);
        typeRow.addLabel(StringDecoder.decode(stringTable[42]));
        enableCheck = enableRow.addCheck(StringDecoder.decode(stringTable[45]), enableValue);
        generalPage.addComponents(new Component[]{
                createBoldLabel(StringDecoder.decode(stringTable[35])),
                Box.createVerticalStrut(verticalSpacing),
                modeRow,
                rangeRow,
                checkboxRow,
                typeRow,
                enableRow
        });
    }

    /**
     * The display page shows a labelled icon above four exclusive choices, plus two checkboxes.
     * The icon label's text follows optionValue: empty for the none choice, or one of the text
     * constants for the others.
     */
    private void buildDisplayPage(Dimension rowSize, int verticalSpacing) {
        displayPage = createPagePanel();
        FormPanel iconRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        String noneLabel = StringDecoder.decode(stringTable[46]);
        String secondOptionLabel = StringDecoder.decode(stringTable[13]);
        String thirdOptionLabel = StringDecoder.decode(stringTable[12]);
        String fourthOptionLabel = StringDecoder.decode(stringTable[14]);
        String iconValue = "";
        if (optionValue.equals(noneLabel)) {
            iconValue = "";
        } else if (optionValue.equals(secondOptionLabel)) {
            iconValue = OptionsDialog.secondOptionText;
        } else if (optionValue.equals(thirdOptionLabel)) {
            iconValue = OptionsDialog.thirdOptionText;
        } else if (optionValue.equals(fourthOptionLabel)) {
            iconValue = OptionsDialog.fourthOptionText;
        }
        // The image is loaded from the resource base path joined with entry 49.
        iconLabel = iconRow.addIconLabel(iconValue, new ImageIcon(
                Resources.getBasePath() + stringTable[49]));
        noneRadio = iconRow.addRadio(noneLabel, optionValue.equals(noneLabel));
        secondOptionRadio = iconRow.addRadio(secondOptionLabel, optionValue.equals(secondOptionLabel));
        thirdOptionRadio = iconRow.addRadio(thirdOptionLabel, optionValue.equals(thirdOptionLabel));
        fourthOptionRadio = iconRow.addRadio(fourthOptionLabel, optionValue.equals(fourthOptionLabel));
        optionGroup = new ButtonGroup();
        optionGroup.add(noneRadio);
        optionGroup.add(secondOptionRadio);
        optionGroup.add(thirdOptionRadio);
        optionGroup.add(fourthOptionRadio);
        noneRadio.addActionListener(new NoneRadioListener(this));
        secondOptionRadio.addActionListener(new SecondOptionListener(this));
        thirdOptionRadio.addActionListener(new ThirdOptionListener(this));
        fourthOptionRadio.addActionListener(new FourthOptionListener(this));

        FormPanel gridRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        disableOptionsCheck = gridRow.addCheck(StringDecoder.decode(stringTable[20]), gridValue);
        // The dialog itself listens to this checkbox; actionPerformed then updates the radios'
        // enabled state.
        disableOptionsCheck.addActionListener(this);
        FormPanel toggleRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        toggleCheck = toggleRow.addCheck(StringDecoder.decode(stringTable[48]), toggleValue);
        displayPage.addComponents(new Component[]{
                createBoldLabel(StringDecoder.decode(stringTable[47])),
                Box.createVerticalStrut(verticalSpacing),
                iconLabel,
                noneRadio,
                secondOptionRadio,
                thirdOptionRadio,
                fourthOptionRadio,
                gridRow,
                toggleRow
        });
    }

    /**
     * The three format radios start unselected; refreshControls selects one. The format list is
     * built for the current time in the stored style, and the stored date value is preselected.
     */
    private void buildDatePage(Dimension rowSize, int verticalSpacing) {
        datePage = createPagePanel();
        datePage.add(createBoldLabel(StringDecoder.decode(stringTable[9])));
        datePage.add(Box.createVerticalStrut(verticalSpacing));
        datePage.addLabel(StringDecoder.decode(stringTable[8]));
        formatRadioFirst = datePage.addRadio(formatFirstKey, false);
        formatRadioSecond = datePage.addRadio(formatSecondKey, false);
        formatRadioThird = datePage.addRadio(formatThirdKey, false);
        FormatListener formatListener = new FormatListener(this);
        formatRadioFirst.addActionListener(formatListener);
        formatRadioSecond.addActionListener(formatListener);
        formatRadioThird.addActionListener(formatListener);
        formatGroup = new ButtonGroup();
        formatGroup.add(formatRadioFirst);
        formatGroup.add(formatRadioSecond);
        formatGroup.add(formatRadioThird);
        String currentDateFormat = AppContext.dateSetting().getValue();
        String currentSeparator = AppContext.separatorSetting().getValue();
        Calendar now = Calendar.getInstance();
        Vector<String> dateFormats = DateFormatter.formatsFor(now.getTime(),
                AppContext.formatSetting().getValue());
        FormPanel formatRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        dateFormatCombo = formatRow.addCombo(dateFormats, currentDateFormat);
        FormPanel separatorRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        separatorRow.addLabel(stringTable[10]);
        separatorCombo = separatorRow.addCombo(StringDecoder.separators, currentSeparator);
        // The listener also receives the separator in force when the page was built.
        separatorCombo.addItemListener(new SeparatorListener(this, currentSeparator));
        datePage.add(separatorRow);
        datePage.add(formatRow);
        datePage.add(Box.createVerticalStrut(verticalSpacing));
        // The row panel only produces the checkbox. Adding the checkbox to datePage takes it out
        // of that row, and the row itself is never shown.
        syncCheck = new FormPanel(rowSize, BoxLayout.X_AXIS)
                .addCheck(stringTable[11], syncValue);
        datePage.add(syncCheck);
    }

    /**
     * Every page uses the same 240 by 200 box layout, with extra top padding (25) to clear the
     * dialog edge.
     */
    private FormPanel createPagePanel() {
        FormPanel page = new FormPanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
        page.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return page;
    }

    /**
     * The title doubles as the action command, which is what actionPerformed compares against.
     */
    private JButton createButton(String title) {
        JButton button = new JButton(title);
        button.setActionCommand(title);
        button.addActionListener(this);
        return button;
    }

    /**
     * Copies the label's current font name and size, with only the style changed to bold.
     */
    private JLabel createBoldLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
        return label;
    }

    /**
     * Rebuilds the date format list for the style of the chosen format radio while keeping the
     * selected position. For example, if item 2 was selected, item 2 is reselected in the new
     * list. When nothing was selected, the label for the style is selected instead.
     */
    private static void refreshDateFormats() {
        boolean debug = BuildFlags.debug;
        // Null until buildDatePage has run. This covers the loadSettings call made before the
        // dialog exists.
        if (null != dateFormatCombo) {
            String styleValue;
            if (formatRadioFirst.isSelected()) {
                styleValue = stringTable[0];
                if (debug) {
                    styleValue = stringTable[4];
                }
            } else if (formatRadioSecond.isSelected()) {
                styleValue = stringTable[7];
                if (debug) {
                    styleValue = stringTable[4];
                }
            } else {
                styleValue = stringTable[4];
            }
            // The index must be read before removeAllItems clears the selection.
            int currentIndex = dateFormatCombo.getSelectedIndex();
            dateFormatCombo.removeAllItems();
            Calendar now = Calendar.getInstance();
            Vector<String> formats = DateFormatter.formatsFor(now.getTime(), styleValue);
            for (String format : formats) {
                dateFormatCombo.addItem(format);
                if (debug) {
                    dateFormatCombo.setSelectedItem(DateFormatter.labelFor(styleValue));
                    return;
                }
            }
            if (currentIndex != -1) {
                dateFormatCombo.setSelectedIndex(currentIndex);
                if (!debug) {
                    return;
                }
            }
            dateFormatCombo.setSelectedItem(DateFormatter.labelFor(styleValue));
        }
    }

    /**
     * Lets other classes in the package re-run the password row layout.
     */
    static void refreshPasswordState() {
        updatePasswordVisibility();
    }

    /**
     * Package-level accessors that expose the range counters, range field, icon label, option
     * texts, separator combo and default size to other classes in the package.
     */
    static int getRangeCountB() {
        return rangeCountB;
    }

    static RangeField getRangeField() {
        return rangeField;
    }

    static int getRangeCountA() {
        return rangeCountA;
    }

    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getSecondOptionText() {
        return OptionsDialog.secondOptionText;
    }

    static String getThirdOptionText() {
        return OptionsDialog.thirdOptionText;
    }

    static String getFourthOptionText() {
        return OptionsDialog.fourthOptionText;
    }

    /**
     * Lets other classes in the package rebuild the date format list, for example after the style
     * changes.
     */
    static void refreshDateList() {
        refreshDateFormats();
    }

    static JComboBox getSeparatorCombo() {
        return separatorCombo;
    }

    static Dimension getDefaultSize() {
        return defaultSize;
    }

    // One-character strings get an extra XOR before the table key is applied.
    private static char[] decodeChars(String value) {
        // Changes the array in place. Strings of any length other than one pass through unchanged.
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x1e;
        }
        return chars;
    }

    // XORs each character with a five-value key that repeats by position.
    private static String decodeString(char[] chars) {
        // The key depends only on the position: indexes 0 and 5 use 116, 1 and 6 use 26, 2 and 7
        // use 35, 3 and 8 use 90, and 4 and 9 use 30. Changing any key value alters every string
        // in the table.
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 90;
                    break;
                default:
                    key = 30;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        // The result is interned, so equal table entries share one String instance.
        return new String(chars).intern();
    }
}
