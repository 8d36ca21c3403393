package nl.cybeto.velotrainer.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A text field over a list. Selecting a list entry copies it into the text field; typing a text
 * and pressing enter selects the matching entry. The text field holds the selected value, so a
 * value that is not in the list can be typed as well.
 */
public class InputList extends JPanel {

    private final JTextField textField;

    private final JList<String> list;

    /**
     * Creates the input list with the first entry selected, so that there is always a value.
     */
    public InputList (String[] entries) {
        super (new BorderLayout());
        textField = new JTextField();
        list = new JList<String> (entries);
        list.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener (new ListSelectionListener() {
            @Override
            public void valueChanged (ListSelectionEvent e) {
                // clearSelection also triggers this listener, with no selected value. Skipping
                // that case keeps the typed text in the field.
                if (list.getSelectedValue() != null) {
                    textField.setText (list.getSelectedValue());
                }
            }
        });
        textField.addActionListener (new ActionListener() {
            @Override
            public void actionPerformed (ActionEvent e) {
                // Enter selects the matching entry, which notifies every list selection listener.
                // A text with no matching entry clears the selection but stays in the field.
                setSelected (textField.getText());
            }
        });
        add (textField, BorderLayout.NORTH);
        add (new JScrollPane (list), BorderLayout.CENTER);
        // An empty entries array leaves the text field empty and nothing selected.
        if (entries.length > 0) {
            setSelected (entries[0]);
        }
    }

    /**
     * Shows the given value in the text field and selects its entry, or no entry if the list
     * does not hold it.
     */
    public void setSelected (String value) {
        textField.setText (value);
        // The text field is set first, so it keeps the value even when no entry matches. true
        // scrolls the list to the matching entry.
        list.setSelectedValue (value, true);
        // value must not be null. A value that is not an entry must not leave an older entry
        // selected, so any selection is cleared.
        if (!value.equals (list.getSelectedValue())) {
            list.clearSelection();
        }
    }

    /**
     * @return the value in the text field
     */
    public String getSelected() {
        return textField.getText();
    }

    public void addListSelectionListener (ListSelectionListener listener) {
        list.addListSelectionListener (listener);
    }

    @Override
    public void setToolTipText (String text) {
        super.setToolTipText (text);
        textField.setToolTipText (text);
        list.setToolTipText (text);
    }
}
