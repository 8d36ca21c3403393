/*
 * Panel that shows a sample text in a text pane that cannot take focus, centred at its preferred
 * size inside a black line border. setAttributes restyles the whole text at once, and
 * getDefaultAttributes reports the pane's own font and colours so a caller can fill in the
 * attributes it lacks.
 */
package nl.cybeto.velotrainer.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.LineBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class PreviewTextComponent extends JPanel {

    private final JTextPane textPane;
    private final StyledDocument document;

    public PreviewTextComponent(String text) {
        textPane = new JTextPane();
        document = textPane.getStyledDocument();
        textPane.setText (text);
        textPane.setFocusable (false);
        // An empty set in replace mode leaves the text with no character attributes, so it shows
        // in the pane's own font.
        setAttributes (new SimpleAttributeSet());
        JPanel panel = new JPanel () {
            // keeps the text pane at its preferred size, centred in the panel
            @Override
            public void doLayout() {
                // Half the spare space goes on each side: a 200 by 60 content area and a 120 by 40
                // pane give w 80 and h 20, so the bounds are (40, 10, 120, 40); a pane larger than
                // the panel gets a negative offset and is clipped evenly.
                Insets ins = getInsets();
                Dimension size = getSize();
                Dimension textPaneSize = textPane.getPreferredSize();
                int x = ins.left;
                int y = ins.top;
                int w = size.width - ins.left - ins.right - textPaneSize.width;
                int h = size.height - ins.top - ins.bottom - textPaneSize.height;
                textPane.setBounds (x + w/2, y + h/2, textPaneSize.width, textPaneSize.height);
            }
        };
        // With no layout manager, only the overridden doLayout positions the pane.
        panel.setLayout (null);
        // The matching background hides the pane's edges, so the text seems to sit on the panel
        // itself.
        panel.setBackground (textPane.getBackground());
        panel.add (textPane);
        setLayout (new BorderLayout());
        setBorder (new LineBorder (Color.black));
        add (panel, BorderLayout.CENTER);
    }

    public AttributeSet getDefaultAttributes() {
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        // Reads the component's font, which setAttributes does not change, so the result stays the
        // same after restyling.
        Font font = textPane.getFont();
        StyleConstants.setFontFamily (attributes, getFamily (font));
        StyleConstants.setFontSize (attributes, font.getSize());
        StyleConstants.setBold (attributes, font.isBold());
        StyleConstants.setItalic (attributes, font.isItalic());
        StyleConstants.setForeground (attributes, textPane.getForeground());
        StyleConstants.setBackground (attributes, textPane.getBackground());
        return attributes;
    }

    public void setAttributes (AttributeSet attributes) {
        // Replace mode drops earlier attributes first, so a style that has been switched off, such
        // as bold, disappears instead of lingering.
        document.setCharacterAttributes (0, document.getLength(), attributes, true);
    }

    // returns the installed family name matching the font's family, ignoring case
    private String getFamily (Font font) {
        String[] fontFamilies = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        String fontFamily = font.getFamily();
        for (int i=0; i<fontFamilies.length; i++) {
            if (fontFamilies[i].equalsIgnoreCase (fontFamily)) return fontFamilies[i];
        }
        // Falls back to the font's own family name when no installed family matches.
        return fontFamily;
    }
}
