/*
 * Modal dialog in which the user picks a font family, size, six style flags and foreground and
 * background colours, watching a sample text restyle as they change. showDialog builds the dialog,
 * and the constructor lays out the controls through lazy getters before filling them from the
 * initial attributes. Every control listener calls updatePreview, which reads all controls through
 * getAttributes and applies the full set to the preview. OK sets okSelected and closes the dialog,
 * after which showDialog reads the controls one last time; any other way of closing returns null.
 */
package nl.cybeto.velotrainer.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import nl.cybeto.velotrainer.nls.GuiText;

public class FontChooser extends JDialog {

    /**
     * Set true only by the OK button, so Cancel or closing the window leaves it false and
     * showDialog returns null.
     */
    private boolean okSelected;
    private final String previewText;

    /**
     * Each control field is created lazily by its getter on the first call from the constructor;
     * setAttributes and getAttributes use the fields directly, so they only work after the
     * constructor's layout code has run.
     */
    private InputList fontNameInputList;
    private InputList fontSizeInputList;
    private JCheckBox boldCheckBox;
    private JCheckBox italicCheckBox;
    private JCheckBox underlineCheckBox;
    private JCheckBox strikeThroughCheckBox;
    private JCheckBox subscriptCheckBox;
    private JCheckBox superscriptCheckBox;
    private JLabel foregroundLabel;
    private JLabel backgroundLabel;
    private ColorComboBox foregroundComboBox;
    private ColorComboBox backgroundComboBox;
    private PreviewTextComponent previewTextComponent;
    private JButton okButton;
    private JButton cancelButton;

    /**
     * Blocks until the dialog closes, because setVisible on a modal JDialog returns only then; the
     * controls keep their values after dispose, so getAttributes can still read them.
     */
    public static AttributeSet showDialog (Component c, String title, AttributeSet initialAttributes, String previewText) {
        FontChooser chooser = new FontChooser (c, title, initialAttributes, previewText);
        chooser.setVisible (true);
        return chooser.okSelected ? chooser.getAttributes() : null;
    }

    private FontChooser (Component c, String title, AttributeSet initialAttributes, String previewText) {
        // The third argument makes the dialog modal, and its owner is the frame that contains c.
        super (JOptionPane.getFrameForComponent (c), title, true);
        // Assigned before any getter runs, because getPreviewTextComponent reads this field when
        // it first creates the preview.
        this.previewText = previewText;
        // Stacks five titled panels vertically: font, attributes, colours, preview and buttons.
        getContentPane().setLayout (new BoxLayout (getContentPane(), BoxLayout.Y_AXIS));
        JPanel panel = new JPanel (new GridLayout (1, 2, 10, 2));
        panel.setBorder (new TitledBorder (new EtchedBorder(), GuiText.getLabelFontChooserFont()));
        panel.add (getFontNameInputList());
        panel.add (getFontSizeInputList());
        getContentPane().add (panel);
        // Two rows of three: bold, italic and underline above strikethrough, subscript and
        // superscript.
        panel = new JPanel (new GridLayout (2, 3, 10, 5));
        panel.setBorder (new TitledBorder (new EtchedBorder(), GuiText.getLabelFontChooserAttributes()));
        panel.add (getBoldCheckBox());
        panel.add (getItalicCheckBox());
        panel.add (getUnderlineCheckBox());
        panel.add (getStrikeThroughCheckBox());
        panel.add (getSubscriptCheckBox());
        panel.add (getSuperscriptCheckBox());
        getContentPane().add (panel);
        // GridLayout fills row by row, so each label lands directly above its combo box.
        panel = new JPanel (new GridLayout (2, 2, 10, 2));
        panel.setBorder (new TitledBorder (new EtchedBorder(), GuiText.getLabelFontChooserColors()));
        panel.add (getForegroundLabel());
        panel.add (getBackgroundLabel());
        panel.add (getForegroundComboBox());
        panel.add (getBackgroundComboBox());
        getContentPane().add (panel);
        panel = new JPanel (new BorderLayout());
        panel.setBorder (new TitledBorder (new EtchedBorder(), GuiText.getLabelFontChooserPreview()));
        panel.add (getPreviewTextComponent(), BorderLayout.CENTER);
        getContentPane().add (panel);
        panel = new JPanel (new FlowLayout());
        JPanel buttonPanel = new JPanel (new GridLayout (1, 2, 10, 2));
        buttonPanel.add (getOkButton());
        buttonPanel.add (getCancelButton());
        panel.add (buttonPanel);
        getContentPane().add (panel);
        setResizable (false);
        pack();
        // Centres on c, which needs the size that pack has just computed.
        setLocationRelativeTo (c);
        okSelected = false;
        // Controls are filled last, once every field exists; combo box listeners may already call
        // updatePreview while this runs.
        setAttributes (initialAttributes);
    }

    private void setAttributes (AttributeSet initialAttributes) {
        // Copied, so setting the resolve parent below leaves the caller's set untouched, while
        // null starts from an empty set; for example, an initial set holding only bold gives a
        // checked bold box, with family, size and colours taken from the preview's defaults.
        SimpleAttributeSet attributes = initialAttributes == null ? new SimpleAttributeSet() : new SimpleAttributeSet (initialAttributes);
        // attributes not given fall back to the preview's default font and colours
        attributes.setResolveParent (previewTextComponent.getDefaultAttributes());
        fontNameInputList.setSelected (StyleConstants.getFontFamily (attributes));
        fontSizeInputList.setSelected (Integer.toString (StyleConstants.getFontSize (attributes)));
        boldCheckBox.setSelected (StyleConstants.isBold (attributes));
        italicCheckBox.setSelected (StyleConstants.isItalic (attributes));
        underlineCheckBox.setSelected (StyleConstants.isUnderline (attributes));
        strikeThroughCheckBox.setSelected (StyleConstants.isStrikeThrough (attributes));
        subscriptCheckBox.setSelected (StyleConstants.isSubscript (attributes));
        superscriptCheckBox.setSelected (StyleConstants.isSuperscript (attributes));
        foregroundComboBox.setSelectedItem (StyleConstants.getForeground (attributes));
        backgroundComboBox.setSelectedItem (StyleConstants.getBackground (attributes));
        // Brings the preview in line with all controls once every one is set, whatever the
        // listeners did while they were being set.
        updatePreview();
    }

    private AttributeSet getAttributes() {
        // Every attribute is set explicitly, so the result overrides all ten whatever the initial
        // set held; the size comes back from its string form, so the list entry "14" becomes 14.
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        StyleConstants.setFontFamily (attributes, fontNameInputList.getSelected());
        StyleConstants.setFontSize (attributes, Integer.parseInt (fontSizeInputList.getSelected()));
        StyleConstants.setBold (attributes, boldCheckBox.isSelected());
        StyleConstants.setItalic (attributes, italicCheckBox.isSelected());
        StyleConstants.setUnderline (attributes, underlineCheckBox.isSelected());
        StyleConstants.setStrikeThrough (attributes, strikeThroughCheckBox.isSelected());
        StyleConstants.setSubscript (attributes, subscriptCheckBox.isSelected());
        StyleConstants.setSuperscript (attributes, superscriptCheckBox.isSelected());
        // The casts rely on the combo boxes holding Color items, which is what setAttributes puts
        // into them.
        StyleConstants.setForeground (attributes, (Color) foregroundComboBox.getSelectedItem());
        StyleConstants.setBackground (attributes, (Color) backgroundComboBox.getSelectedItem());
        return attributes;
    }

    private void updatePreview() {
        // Because getAttributes sets every attribute and the preview replaces the old ones, the
        // preview always shows exactly what the controls hold.
        previewTextComponent.setAttributes (getAttributes());
    }

    private InputList getFontNameInputList() {
        if (fontNameInputList == null) {
            // Entries are the font families installed on this machine.
            fontNameInputList = new InputList (GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
            fontNameInputList.setToolTipText (GuiText.getTooltipFontChooserName());
            ListSelectionListener listSelectListener = new ListSelectionListener() {
                @Override
                public void valueChanged (ListSelectionEvent e) {
                    updatePreview();
                }
            };
            fontNameInputList.addListSelectionListener (listSelectListener);
        }
        return fontNameInputList;
    }

    private InputList getFontSizeInputList() {
        if (fontSizeInputList == null) {
            // Sixteen fixed sizes, turned into strings because InputList is built here from a
            // string array.
            int[] fontSizeValues = {8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 26, 28, 36, 48, 72};
            String[] fontSizeNames = new String[fontSizeValues.length];
            for (int i=0; i<fontSizeNames.length; i++) {
                fontSizeNames[i] = String.valueOf (fontSizeValues[i]);
            }
            fontSizeInputList = new InputList (fontSizeNames);
            fontSizeInputList.setToolTipText (GuiText.getTooltipFontChooserSize());
            ListSelectionListener listSelectListener = new ListSelectionListener() {
                @Override
                public void valueChanged (ListSelectionEvent e) {
                    updatePreview();
                }
            };
            fontSizeInputList.addListSelectionListener (listSelectListener);
        }
        return fontSizeInputList;
    }

    /**
     * Every checkbox getter follows the same pattern: create the box, take its label and tooltip
     * from GuiText, and add an action listener that refreshes the preview. Action events come from
     * user clicks, not from setSelected.
     */
    private JCheckBox getBoldCheckBox() {
        if (boldCheckBox == null) {
            boldCheckBox = new JCheckBox();
            GuiText.getCheckboxFontChooserBold().applyTo (boldCheckBox);
            boldCheckBox.setToolTipText (GuiText.getTooltipFontChooserBold());
            ActionListener actionListener = new ActionListener() {
                @Override
                public void actionPerformed (ActionEvent e) {
                    updatePreview();
                }
            };
            boldCheckBox.addActionListener (actionListener);
        }
        return boldCheckBox;
    }

    private JCheckBox getItalicCheckBox() {
        if (italicCheckBox == null) {
            italicCheckBox = new JCheckBox();
            GuiText.getCheckboxFontChooserItalic().applyTo (italicCheckBox);
            italicCheckBox.setToolTipText (GuiText.getTooltipFontChooserItalic());
            ActionListener actionListener = new ActionListener() {
                @Override
                public void actionPerformed (ActionEvent e) {
                    updatePreview();
                }
            };
            italicCheckBox.addActionListener (actionListener);
        }
        return italicCheckBox;
    }

    private JCheckBox getUnderlineCheckBox() {
        if (underlineCheckBox == null) {
            underlineCheckBox = new JCheckBox();
            GuiText.getCheckboxFontChooserUndeline().applyTo (underlineCheckBox);
            underlineCheckBox.setToolTipText (GuiText.getTooltipFontChooserUnderline());
            ActionListener actionListener = new ActionListener() {
                @Override
                public void actionPerformed (ActionEvent e) {
                    updatePreview();
                }
            };
            underlineCheckBox.addActionListener (actionListener);
        }
        return underlineCheckBox;
    }

    private JCheckBox getStrikeThroughCheckBox() {
        if (strikeThroughCheckBox == null) {
            strikeThroughCheckBox = new JCheckBox();
            GuiText.getCheckboxFontChooserStrikeThrough().applyTo (strikeThroughCheckBox);
            strikeThroughCheckBox.setToolTipText (GuiText.getTooltipFontChooserStrikeThrough());
            ActionListener actionListener = new ActionListener() {
                @Override
                public void actionPerformed (ActionEvent e) {
                    updatePreview();
                }
            };
            strikeThroughCheckBox.addActionListener (actionListener);
        }
        return strikeThroughCheckBox;
    }

    private JCheckBox getSubscriptCheckBox() {
        if (subscriptCheckBox == null) {
            subscriptCheckBox = new JCheckBox();
            GuiText.getCheckboxFontChooserSubscript().applyTo (subscriptCheckBox);
            subscriptCheckBox.setToolTipText (GuiText.getTooltipFontChooserSubscript());
            ActionListener actionListener = new ActionListener() {
                @Override
                public void actionPerformed (ActionEvent e) {
                    updatePreview();
                }
            };
            subscriptCheckBox.addActionListener (actionListener);
        }
        return subscriptCheckBox;
    }

    private JCheckBox getSuperscriptCheckBox() {
        if (superscriptCheckBox == null) {
            superscriptCheckBox = new JCheckBox();
            GuiText.getCheckboxFontChooserSuperscript().applyTo (superscriptCheckBox);
            superscriptCheckBox.setToolTipText (GuiText.getTooltipFontChooserSuperscript());
            ActionListener actionListener = new ActionListener() {
                @Override
                public void actionPerformed (ActionEvent e) {
                    updatePreview();
                }
            };
            superscriptCheckBox.addActionListener (actionListener);
        }
        return superscriptCheckBox;
    }

    private JLabel getForegroundLabel() {
        if (foregroundLabel == null) {
            foregroundLabel = new JLabel (GuiText.getLabelFontChooserForeground());
        }
        return foregroundLabel;
    }

    private JLabel getBackgroundLabel() {
        if (backgroundLabel == null) {
            backgroundLabel = new JLabel (GuiText.getLabelFontChooserBackground());
        }
        return backgroundLabel;
    }

    /**
     * JComboBox fires action events both when the user chooses and when setAttributes calls
     * setSelectedItem, so the preview follows either.
     */
    private ColorComboBox getForegroundComboBox() {
        if (foregroundComboBox == null) {
            foregroundComboBox = new ColorComboBox();
            ActionListener actionListener = new ActionListener() {
                @Override
                public void actionPerformed (ActionEvent e) {
                    updatePreview();
                }
            };
            foregroundComboBox.addActionListener (actionListener);
        }
        return foregroundComboBox;
    }

    private ColorComboBox getBackgroundComboBox() {
        if (backgroundComboBox == null) {
            backgroundComboBox = new ColorComboBox();
            ActionListener actionListener = new ActionListener() {
                @Override
                public void actionPerformed (ActionEvent e) {
                    updatePreview();
                }
            };
            backgroundComboBox.addActionListener (actionListener);
        }
        return backgroundComboBox;
    }

    private PreviewTextComponent getPreviewTextComponent() {
        if (previewTextComponent == null) {
            previewTextComponent = new PreviewTextComponent (previewText);
            // This preferred size sets the preview area for good, because pack runs once in the
            // constructor and the dialog is not resizable.
            previewTextComponent.setPreferredSize (new Dimension (120, 40));
        }
        return previewTextComponent;
    }

    private JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton();
            GuiText.getButtonFontChooserOK().applyTo (okButton);
            // Pressing Enter in the dialog triggers OK.
            getRootPane().setDefaultButton (okButton);
            ActionListener actionListener = new ActionListener() {
                @Override
                public void actionPerformed (ActionEvent e) {
                    // The flag is set before dispose, so showDialog sees it when the modal dialog
                    // closes and setVisible returns.
                    okSelected = true;
                    dispose();
                }
            };
            okButton.addActionListener (actionListener);
        }
        return okButton;
    }

    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton();
            GuiText.getButtonFontChooserCancel().applyTo (cancelButton);
            ActionListener actionListener = new ActionListener() {
                @Override
                public void actionPerformed (ActionEvent e) {
                    // Only closes the dialog; showDialog then returns null and none of the choices
                    // are kept.
                    okSelected = false;
                    dispose();
                }
            };
            cancelButton.addActionListener (actionListener);
        }
        return cancelButton;
    }
}
