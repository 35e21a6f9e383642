/*
 * Holds a modal dialog for picking an annotation icon file and note text, and reports which button
 * closed it. open sets up one shared dialog, fills it from the given Annotation (or resets it for
 * a new one), and shows it; setVisible blocks until a button hides it. The caller then reads
 * result and the static getters. The combo box, text area and icon array are static and built
 * once, and getIcon uses them on its own to look up an icon by file name, even if no dialog has
 * been opened.
 */
package com.brabeza.chart;

import com.brabeza.Record;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.brabeza.spv.Resources;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.StringDecoder;

@SuppressWarnings({"serial", "rawtypes", "unchecked"})
public class AnnotationDialog extends JDialog implements ActionListener {
    // Created on the first call to open and reused afterwards, so the widgets and their contents
    // carry over from one use to the next.
    private static AnnotationDialog instance = null;
    private static JPanel contentPanel = null;
    private static JComboBox fileCombo = null;
    private static JTextArea noteArea = null;
    // Set by actionPerformed: 1 for the strings[5] button, 2 for the strings[6] button, 3 for the
    // strings[0] button. open resets it to 2, so closing the window without a button leaves 2.
    public static int result = 2;

    private Record source;
    private Annotation annotation;
    private JButton deleteButton;

    // Entries are used by fixed index. 0, 5 and 6 are the button labels that actionPerformed
    // matches, 2 and 4 are field labels, 8 and 9 are titles (all passed through
    // StringDecoder.decode), and 1, 3 and 7 are content pane constraints, used as they are.
    private static final String[] strings = {
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars("")))
    };

    // The order here sets both the combo item order and the icons array order, and getIcon depends
    // on the two staying aligned by index.
    private final static String[] fileNames = {
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars(""))),
            (decodeString(xorChars("")))
    };

    private static ImageIcon[] icons = null;

    // Parented to the main frame and modal, so the setVisible(true) in open returns only after
    // actionPerformed hides the dialog. After pack the width grows by 25 pixels.
    public AnnotationDialog() throws HeadlessException {
        super(SPVFrame.mainFrame);
        setModal(true);
        setResizable(false);
        buildLayout();
        getContentPane().add(contentPanel, strings[7]);
        pack();
        setSize(getWidth() + 25, getHeight());
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    private void buildLayout() {
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel fileLabel = new JLabel(StringDecoder.decode(strings[2]));
        fileLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        // The combo may already exist because getIcon builds it lazily. In that case the existing
        // items and icons are kept, not loaded again.
        if (fileCombo == null)
            initCombo();
        fileCombo.setAlignmentX(JComboBox.LEFT_ALIGNMENT);

        JPanel panelFile = new JPanel();
        panelFile.setLayout(new BoxLayout(panelFile, BoxLayout.X_AXIS));
        panelFile.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        panelFile.add(fileLabel);
        panelFile.add(Box.createHorizontalStrut(10));
        panelFile.add(fileCombo);
        panelFile.add(Box.createHorizontalGlue());

        contentPanel.add(Box.createVerticalStrut(10));
        contentPanel.add(panelFile);
        contentPanel.add(Box.createVerticalStrut(10));

        // Shared and static like the combo, so the text from the last use stays until
        // setAnnotation replaces it.
        if (noteArea == null)
            noteArea = new JTextArea(5, 40);

        JLabel notesLabel = new JLabel(StringDecoder.decode(strings[4]));
        notesLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);

        JScrollPane scrollPane = new JScrollPane(noteArea);
        scrollPane.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);

        JPanel panelNotes = new JPanel();
        panelNotes.setLayout(new BoxLayout(panelNotes, BoxLayout.Y_AXIS));
        panelNotes.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        panelNotes.add(notesLabel);
        panelNotes.add(Box.createVerticalStrut(5));
        panelNotes.add(scrollPane);

        contentPanel.add(panelNotes);
        contentPanel.add(Box.createVerticalStrut(10));

        // this is passed as the listener, and these same decoded labels are the strings that
        // actionPerformed compares the action command against.
        JButton cancelBtn = Resources.createButton(StringDecoder.decode(strings[6]), this);
        JButton okBtn = Resources.createButton(StringDecoder.decode(strings[5]), this);
        deleteButton = Resources.createButton(StringDecoder.decode(strings[0]), this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okBtn);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(deleteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelBtn);
        buttonPanel.add(Box.createHorizontalGlue());

        Container contentPane = getContentPane();
        contentPane.add(contentPanel, strings[3]);
        contentPane.add(buttonPanel, strings[1]);
        // Pressing Enter fires the OK button, which sets result to 1.
        getRootPane().setDefaultButton(okBtn);
    }

    // The 50x20 size is set as size, preferred and maximum size, so the BoxLayout row cannot
    // stretch the combo. The renderer gets the same size.
    private static void initCombo() {
        fileCombo = new JComboBox();
        Dimension d = new Dimension(50, 20);
        fileCombo.setSize(d);
        fileCombo.setPreferredSize(d);
        fileCombo.setMaximumSize(d);
        IconRenderer renderer = new IconRenderer();
        renderer.setMaximumSize(d);
        renderer.setSize(d);
        renderer.setPreferredSize(d);
        fileCombo.setRenderer(renderer);
        loadIcons();
    }

    private static void loadIcons() {
        boolean flag = DebugFlags.flag;
        String imagePath = Resources.getConfigPath();
        icons = new ImageIcon[fileNames.length];
        int i = 0;
        for (String s : fileNames) {
            // The file name is appended to the config path as it is. icons[i] and combo item i
            // come from the same name, which keeps the indexes matched. When DebugFlags.flag is
            // set, only the first name is loaded.
            icons[i++] = new ImageIcon(imagePath + s);
            fileCombo.addItem(s);
            if (flag)
                break;
        }
    }

    // Checks the command against each button label in turn. When the flag is false, a match for
    // cancel or OK sets result and hides the dialog at once.
    public void actionPerformed(ActionEvent e) {
        boolean flag = DebugFlags.flag;
        String actionCommand = e.getActionCommand();
        if (actionCommand.equals(StringDecoder.decode(strings[6]))) {
            result = 2;
            if (!flag) {
                setVisible(false);
                return;
            }
        }
        if (actionCommand.equals(StringDecoder.decode(strings[5]))) {
            result = 1;
            if (!flag) {
                setVisible(false);
                return;
            }
        }
        // The delete button sets result to 3 and then falls through to the hide below.
        if (actionCommand.equals(StringDecoder.decode(strings[0]))) {
            result = 3;
        }
        setVisible(false);
    }

    // A null annotation opens the dialog in create mode. Otherwise it is in edit mode, with delete
    // enabled.
    public static void open(Record src, Annotation a) {
        result = 2;
        if (instance == null)
            instance = new AnnotationDialog();
        instance.setSource(src);
        instance.setAnnotation(a);
        instance.setLocationRelativeTo(JOptionPane.getFrameForComponent(SPVFrame.mainFrame));
        // Blocks until the dialog is hidden, so result and the getters hold the user's choices
        // once this returns.
        instance.setVisible(true);
    }

    private void setSource(Record source) {
        this.source = source;
    }

    // The title is strings[8] for a new annotation and strings[9] for an existing one.
    private void setAnnotation(Annotation a) {
        boolean flag = DebugFlags.flag;
        this.annotation = a;
        this.setTitle((a == null) ? StringDecoder.decode(strings[8]) : StringDecoder.decode(strings[9]));
        if (a != null) {
            for (int i = 0; i < fileCombo.getItemCount(); i++) {
                // If no item equals the annotation's icon name, the combo keeps whatever it had
                // selected from the previous use.
                if (fileCombo.getItemAt(i).equals(a.getIconName()))
                    fileCombo.setSelectedIndex(i);
                if (flag)
                    break;
            }
            noteArea.setText(a.getText());
            deleteButton.setEnabled(true);
            if (!flag)
                return;
        }
        // Reached for a null annotation: selects the first icon, clears the notes and disables
        // delete.
        fileCombo.setSelectedIndex(0);
        noteArea.setText("");
        deleteButton.setEnabled(false);
    }

    // Returns 0 when the dialog was opened for a new annotation. instance stays null until open
    // has run, so call this only after open.
    public static long getAnnotationId() {
        return instance.annotation == null ? 0 : instance.annotation.getId();
    }

    // Combo items are fileNames strings, so this returns the selected file name itself.
    public static String getSelectedFileName() {
        return fileCombo.getSelectedItem().toString();
    }

    public static String getNotes() {
        return noteArea.getText();
    }

    // Builds the combo and icons on first use if needed, then does a case-insensitive linear
    // search of fileNames. It returns null when no name matches.
    public static ImageIcon getIcon(String fileName) {
        boolean flag = DebugFlags.flag;
        if (icons == null)
            initCombo();
        int i = 0;
        for (String s : fileNames) {
            // i advances in the same order that loadIcons filled the array, so icons[i] is the
            // icon for s.
            if (s.equalsIgnoreCase(fileName))
                return icons[i];
            i++;
            if (flag)
                break;
        }
        return null;
    }

    // Returns the shared static objects themselves, so changes made through them also show in the
    // dialog.
    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getCombo() {
        return fileCombo;
    }

    // first pass of the string constant decoding: single characters get an extra xor
    private static char[] xorChars(String s) {
        char[] x = s.toCharArray();
        if (x.length == 1) {
            x[0] ^= 0xc;
        }
        return x;
    }

    // second pass: xor each character with a key cycling over five values
    private static String decodeString(char[] s) {
        for (int i = 0; i < s.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 12;
                    break;
            }
            s[i] = (char) (s[i] ^ key);
        }
        // intern returns the pooled instance, so equal decoded constants are one String object.
        return new String(s).intern();
    }
}
