/*
 * Keeps its text to a number of one to nine digits no greater than max. It builds the text each
 * insertion would produce and drops the insertion when that text fails the check.
 */
package com.brabeza.chart;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that takes digits only, for a number within its bounds.
 */
@SuppressWarnings("serial")
public class NumberField extends JTextField {

    public NumberField(String text, int columns) {
        this(text, 0, Integer.MAX_VALUE, columns);
    }

    public NumberField(String text, final int min, final int max, int columns) {
        super(new PlainDocument() {
            @Override
            public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException {
                String value = new StringBuilder(getText(0, getLength())).insert(offset, str).toString();
                // With max 100 and text "10", typing 5 would give "105", so it is dropped. Nine
                // digits stay within int range, so parseInt cannot overflow.
                if (value.matches("\\d{1,9}") && Integer.parseInt(value) <= max) {
                    super.insertString(offset, str, attributes);
                }
            }
        }, text, columns);
    }
}
