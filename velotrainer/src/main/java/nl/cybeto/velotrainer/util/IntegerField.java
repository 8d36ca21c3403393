/*
 * Text field for a non-negative whole number, aligned right, whose document accepts digits only.
 * The getters return null, or a given default, when the text is empty or too large for an int.
 */
package nl.cybeto.velotrainer.util;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class IntegerField extends JTextField {

    public IntegerField() {
        setDocument (new IntegerDocument());
        setHorizontalAlignment (RIGHT);
    }

    public Integer getInteger() {
        String s = getText();
        // Empty text means no value rather than zero.
        if (s.length() == 0) return null;
        // Digits only, but a long enough string overflows int, which is no value either.
        try {
            return Integer.valueOf (s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setInteger (Integer value) {
        // null clears the field, matching getInteger's null for empty text.
        if (value == null) setText ("");
        else setText (value.toString());
    }

    /**
     * Returns defaultValue for empty or overflowing text.
     */
    public int getInteger (int defaultValue) {
        String s = getText();
        if (s.length() == 0) return defaultValue;
        try {
            return Integer.parseInt (s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void setInteger (int value) {
        setText (String.valueOf (value));
    }

    // accepts only digits; any other input is rejected with a beep
    private static class IntegerDocument extends PlainDocument {

        @Override
        public void insertString (int offset, String s, AttributeSet attributeSet) throws BadLocationException {
            // The whole insertion is rejected if any character is not a digit, so pasting "12a"
            // inserts nothing rather than "12".
            for (int i=0; i<s.length(); i++) {
                if ("0123456789".indexOf (s.charAt (i)) < 0) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }
            super.insertString (offset, s, attributeSet);
        }
    }
}
