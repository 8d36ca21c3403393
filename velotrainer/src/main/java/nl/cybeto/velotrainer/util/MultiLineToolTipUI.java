/*
 * Paints tool tips whose text contains "\n" with one line per row, and sizes each tip to its
 * widest line and its number of lines. initialize registers this class under "ToolTipUI" in
 * UIManager, after which Swing obtains the look through createUI, which hands out one shared
 * instance. paint and getPreferredSize split the text the same way, so the painted lines fit the
 * computed size.
 */
package nl.cybeto.velotrainer.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

/**
 * A tool tip look that shows each line of a text with line breaks on a line of its own.
 */
public class MultiLineToolTipUI extends BasicToolTipUI {

    /**
     * Holds no per-tip state, so one instance can serve every tool tip.
     */
    private static final MultiLineToolTipUI sharedInstance = new MultiLineToolTipUI();

    /**
     * Makes every tool tip of the current look and feel use this look.
     */
    public static void initialize() {
        UIManager.put ("ToolTipUI", MultiLineToolTipUI.class.getName());
        // The second entry maps the class name from the first entry to the class itself, which
        // UIManager uses to load the class and call its static createUI.
        UIManager.put (MultiLineToolTipUI.class.getName(), MultiLineToolTipUI.class);
    }

    public static ComponentUI createUI (JComponent c) {
        return sharedInstance;
    }

    private static String[] getLines (JComponent c) {
        String text = ((JToolTip) c).getTipText();
        // A null tip text yields no lines, so the tip is painted empty and sized to its insets
        // alone.
        return text == null ? new String[0] : text.split ("\n");
    }

    @Override
    public void paint (Graphics g, JComponent c) {
        FontMetrics metrics = c.getFontMetrics (c.getFont());
        Insets insets = c.getInsets();
        g.setColor (c.getForeground());
        g.setFont (c.getFont());
        String[] lines = getLines (c);
        for (int i = 0; i < lines.length; i++) {
            // The baseline of each row is one ascent below the top inset plus one full line height
            // per earlier line; the 3 pixel left offset matches the 6 added to the width, 3 on
            // each side.
            g.drawString (lines[i], insets.left + 3, insets.top + metrics.getAscent() + i * metrics.getHeight());
        }
    }

    @Override
    public Dimension getPreferredSize (JComponent c) {
        FontMetrics metrics = c.getFontMetrics (c.getFont());
        Insets insets = c.getInsets();
        String[] lines = getLines (c);
        int width = 0;
        for (String line: lines) {
            width = Math.max (width, metrics.stringWidth (line));
        }
        return new Dimension (width + 6 + insets.left + insets.right,
            lines.length * metrics.getHeight() + insets.top + insets.bottom);
    }
}
