/*
 * Shows a single shared modal dialog that lets the user pick one value from a column of a
 * RecordTableModel, or type one after choosing a placeholder entry. show stores the model and
 * column, creates the instance on first use, refills the combo box with the column's distinct
 * values and then blocks in setVisible until the dialog is hidden. actionPerformed records the
 * outcome in the static result and selectedValue, which callers read after show returns. All
 * widgets are static fields, built once by buildLayout and reused on every later show.
 */
package com.brabeza.chart;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.brabeza.spv.SPVFrame;

public class ValuePickerDialog extends JDialog implements ActionListener {

	/**
	 * Created lazily by show, isInRange or getListener, then reused for the rest of the run.
	 */
	private static ValuePickerDialog instance = null;
	/**
	 * Set to 1 when OK is pressed with a non-blank value and 2 on Cancel or a blank value; show
	 * does not reset it.
	 */
	public static int result = 2;
	private static final String[] strings;
	private static final String cancelLabel = Messages.get(xorDecode(toXorChars("")));
	private static final String okLabel = Messages.get(xorDecode(toXorChars("")));
	private static final String placeholder = Messages.get(xorDecode(toXorChars("")));
	/**
	 * These widgets stay null until the first instance is constructed, so static methods that
	 * touch them need an instance first.
	 */
	private static JPanel panel = null;
	private static JComboBox comboBox = null;
	private static JTextField textField = null;
	private static RecordTableModel source = null;
	private static String selectedValue = null;
	private static DialogListener listener = null;
	public static int column = -1;

	ValuePickerDialog() {
		super(SPVFrame.mainFrame);
		boolean debug = DebugFlags.debug;
		setModal(true);
		setResizable(false);
		buildLayout();
		getContentPane().add(panel, strings[5]);
		pack();
		listener = new DialogListener(this);
		// Widens the packed size by 25 pixels; the height stays as packed.
		setSize(getWidth() + 25, getHeight());
		// Hiding instead of disposing lets the single instance be shown again; closing this way
		// calls setVisible(false) and skips actionPerformed, so result is not changed.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setTitle(Messages.get(strings[4]));
		if (SPVFrame.flipCounter != 0) {
			DebugFlags.debug = !debug;
		}
	}

	/**
	 * Because the dialog is modal, setVisible(true) returns only after the dialog is hidden.
	 */
	public static void show(final RecordTableModel tmodel, final int col) {
		source = tmodel;
		column = col;
		Frame frame = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);
		if (instance == null) {
			instance = new ValuePickerDialog();
		}
		// The combo box is refilled while its listener is detached, so removing and adding items
		// does not toggle the text field.
		populateItems();
		instance.setLocationRelativeTo(frame);
		instance.setVisible(true);
	}

	@Override
	public void setVisible(boolean show) {
		if (show) {
			comboBox.addActionListener(this);
			textField.setEditable(false);
			textField.setEnabled(false);
			textField.setText("");
			if (DebugFlags.debug) {
				comboBox.removeActionListener(this);
			}
		} else {
			comboBox.removeActionListener(this);
		}
		super.setVisible(show);
	}

	/**
	 * Items are "", then the placeholder, then each distinct non-null value, with Date values
	 * formatted through DateFormatter.
	 */
	private static void populateItems() {
		boolean debug = DebugFlags.debug;
		TreeSet<String> set = new TreeSet<String>();
		comboBox.removeAllItems();
		comboBox.addItem("");
		comboBox.addItem(placeholder);
		int i = 0;
		while (i < source.getTotalCount()) {
			Object ob = source.getRawValue(i, column);
			if (null != ob) {
				String val;
				if (ob instanceof Date) {
					val = DateFormatter.format((Date) ob);
					if (debug) {
						val = ob.toString();
					}
				} else {
					val = ob.toString();
				}
				// The TreeSet only filters duplicates, and the combo keeps first-seen row order:
				// rows "B", "A", "B", null add "B" then "A".
				if (set.add(val)) {
					comboBox.addItem(val);
				}
			}
			i++;
			if (debug) {
				break;
			}
		}
	}

	private void enableTextField() {
		textField.setEditable(true);
		textField.setEnabled(true);
	}

	private void disableTextField() {
		textField.setEditable(false);
		textField.setEnabled(false);
	}

	/**
	 * Rebuilds every shared widget and clears selectedValue; it runs once per instance, from the
	 * constructor.
	 */
	private void buildLayout() {
		selectedValue = null;
		JButton cancelButton = createButton(cancelLabel);
		JButton okButton = createButton(okLabel);
		comboBox = new JComboBox();
		panel = new JPanel();
		textField = new JTextField();
		textField.setEditable(false);
		textField.setEnabled(false);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JLabel topLabel = new JLabel(Messages.get(strings[3]) + strings[0]);
		topLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		comboBox.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
		panel.add(topLabel);
		panel.add(Box.createVerticalStrut(5));
		panel.add(comboBox);
		panel.add(Box.createVerticalStrut(5));
		panel.add(textField);
		panel.add(Box.createVerticalStrut(10));
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancelButton);
		Container container = getContentPane();
		container.add(panel, strings[2]);
		container.add(buttonPanel, strings[1]);
		// Pressing Enter triggers OK.
		getRootPane().setDefaultButton(okButton);
	}

	/**
	 * The action command is the label text, so actionPerformed tells the buttons apart by that
	 * text.
	 */
	private JButton createButton(final String label) {
		JButton jButton = new JButton(label);
		jButton.setActionCommand(label);
		jButton.addActionListener(this);
		return jButton;
	}

	/**
	 * Combo events only switch the text field on for the placeholder and off for anything else. OK
	 * reads the chosen item, or the typed text when the placeholder is chosen, and both buttons
	 * hide the dialog.
	 */
	public void actionPerformed(ActionEvent e) {
		boolean debug = DebugFlags.debug;
		String actionCommand = e.getActionCommand();
		if (e.getSource().equals(comboBox)) {
			if (comboBox.getSelectedItem().equals(placeholder)) {
				enableTextField();
				if (!debug) {
					return;
				}
			}
			disableTextField();
			if (!debug) {
				return;
			}
		}
		if (actionCommand.equals(cancelLabel)) {
			result = 2;
			if (!debug) {
				setVisible(false);
				return;
			}
		}
		if (actionCommand.equals(okLabel)) {
			selectedValue = (String) comboBox.getSelectedItem();
			if (placeholder.equals(selectedValue)) {
				selectedValue = textField.getText();
			}
			// A whitespace-only entry such as "  " trims to "" and counts as cancelled.
			if (selectedValue == null || "".equals(selectedValue.trim())) {
				result = 2;
				if (debug) {
					result = 1;
				}
			} else {
				result = 1;
			}
		}
		setVisible(false);
	}

	/**
	 * Creates the dialog as a side effect. It is true for 1 and for 150 through 179 inclusive: 150
	 * and 179 give true, 180 and 0 give false.
	 */
	public static boolean isInRange(int columnIndex) {
		if (instance == null) {
			instance = new ValuePickerDialog();
		}
		return columnIndex >= 150 && columnIndex <= 179 || columnIndex == 1;
	}

	public static String getSelectedValue() {
		return selectedValue;
	}

	/**
	 * Creating the instance first ensures the listener, built in the constructor, is not null.
	 */
	public static DialogListener getListener() {
		if (instance == null) {
			instance = new ValuePickerDialog();
		}
		return listener;
	}

	/**
	 * Needs the dialog to have been created; before that comboBox is null.
	 */
	public static boolean isPlaceholderSelected() {
		return comboBox.getSelectedItem().equals(placeholder);
	}

    /**
     * A one-character input gets 0x2a here and 0x40 at index 0 in xorDecode, a net XOR of 0x6a.
     */
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0] ^= 0x2a; // single-character strings only
        return chars;
    }

    // Decodes the string constants of this class
    private static String xorDecode(char[] chars) {
        // Keys cycle every five characters, so index 6 gives 6 % 5 = 1 and uses 0x59; the result
        // is interned.
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 0x40; break; //  64
                case 1: key = 0x59; break; //  89
                case 2: key = 0x0e; break; //  14
                case 3: key = 0x54; break; //  84
                default: key = 0x2a; break;//  42
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
	
	static {
		// The labels above call xorDecode directly and do not need this array; the constructor
		// reads it, and no instance can exist before class initialization ends.
		strings = new String[]{
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars(""))
		};
	}
}
