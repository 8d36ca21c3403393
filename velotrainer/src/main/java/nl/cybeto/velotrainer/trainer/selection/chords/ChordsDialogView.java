/*
 * Lays out the chord dialog: a 3 by 3 grid of keyboard layout components above a row with OK and
 * Cancel, built lazily by its getters and packed to a non-resizable size. Until setKeyboard is
 * called, the grid holds empty placeholder layouts. setKeyboard discards those components, creates
 * new ones from the keyboard and swaps them into the same panel. Subclasses reach the layouts by
 * index, and the buttons through the protected getters, to attach behaviour.
 */
package nl.cybeto.velotrainer.trainer.selection.chords;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import nl.cybeto.velotrainer.keyboard.EmptyLayout;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.keyboard.LayoutComponent;
import nl.cybeto.velotrainer.nls.GuiText;

/**
 * Base class for the chords dialog. This class is only responsible for the layout of the dialog.
 * Any additional functionality should be placed in the controller.
 */
public class ChordsDialogView extends JDialog {

    private static final int MAX_ROW_CHORDS = 3;
    private static final int MAX_COL_CHORDS = 3;
    /**
     * The number of layout components, 3 * 3 = 9, which is also the largest number of chords one
     * exercise can hold.
     */
    protected static final int MAX_CHORDS   = MAX_ROW_CHORDS * MAX_COL_CHORDS;

    /**
     * Stays null until setKeyboard is called; while it is null, layouts are created empty.
     */
    private Keyboard keyboard                    = null;

    private JPanel contentPanel                  = null;
    private JPanel chordsPanel                   = null;
    private LayoutComponent[] keyboardLayoutComponents = null;

    private JPanel buttonPanel                   = null;
    private JButton okButton                     = null;
    private JButton cancelButton                 = null;

    public ChordsDialogView() {
        setResizable(false);
        getContentPane().add(getContentPanel(), BorderLayout.CENTER);
        pack();
    }

    public void setKeyboard(Keyboard keyboard) {
        // The old components must be fetched before the array is cleared, so they can still be
        // removed from the panel.
        LayoutComponent[] oldLayoutComponents = getKeyboardLayoutComponents();
        this.keyboard = keyboard;
        // Clearing the array makes the next call create all nine components again from the new
        // keyboard.
        keyboardLayoutComponents = null;
        LayoutComponent[] newLayoutComponents = getKeyboardLayoutComponents();
        getChordsPanel(oldLayoutComponents, newLayoutComponents);
        // Packs again, because the new layouts may change the dialog's preferred size.
        pack();
    }

    private JPanel getContentPanel() {
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());

            // Add chords panel
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.insets = new Insets(5, 5, 5, 5);
            gbc.fill = GridBagConstraints.BOTH;
            // Called from the constructor with no old components. chordsPanel is still null at
            // that point, so the null array is never iterated.
            contentPanel.add(getChordsPanel(null, getKeyboardLayoutComponents()), gbc);

            // Add button panel
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.insets = new Insets(0, 0, 5, 0);
            contentPanel.add(getButtonPanel(), gbc);
        }
        return contentPanel;
    }

    private JPanel getChordsPanel(LayoutComponent[] oldLayoutComponents,
            LayoutComponent[] newLayoutComponents) {
        if (chordsPanel != null) {
            // This branch is reached only from setKeyboard, which always passes a non-null array
            // of old components.
            for (LayoutComponent layoutComponent : oldLayoutComponents)
                chordsPanel.remove(layoutComponent);
        } else {
            chordsPanel = new JPanel();
            chordsPanel.setLayout(new GridLayout(MAX_ROW_CHORDS, MAX_COL_CHORDS, 5, 5));
        }
        for (LayoutComponent layoutComponent : newLayoutComponents)
            chordsPanel.add(layoutComponent);
        return chordsPanel;
    }

    private LayoutComponent[] getKeyboardLayoutComponents() {
        if (keyboardLayoutComponents == null) {
            keyboardLayoutComponents = new LayoutComponent[MAX_CHORDS];
            // Each slot is filled through getKeyboardLayoutComponent, which does the actual
            // creation.
            for (int i = 0; i < keyboardLayoutComponents.length; i++)
                getKeyboardLayoutComponent(i);
        }
        return keyboardLayoutComponents;
    }

    /**
     * Expects the component array to exist, which the constructor ensures. Creates slot i on first
     * use from the current keyboard, or as an empty layout when there is no keyboard.
     */
    protected LayoutComponent getKeyboardLayoutComponent(int i) {
        if (keyboardLayoutComponents[i] == null) {
            keyboardLayoutComponents[i] = new LayoutComponent((keyboard == null) ? new EmptyLayout(
                    getKeyboardLayoutSize()) : keyboard.createLayout(getKeyboardLayoutSize()));
            keyboardLayoutComponents[i].setBorder(new EtchedBorder(EtchedBorder.RAISED));
        }
        return keyboardLayoutComponents[i];
    }

    private Dimension getKeyboardLayoutSize() {
        // Every layout, empty or not, is created at this fixed 200 by 200 pixel size.
        return new Dimension(200, 200);
    }

    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            // One row of two equal cells with a 10 pixel gap, so OK and Cancel get the same width.
            buttonPanel.setLayout(new GridLayout(1, 2, 10, 2));
            buttonPanel.add(getOkButton());
            buttonPanel.add(getCancelButton());
        }
        return buttonPanel;
    }

    protected JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton();
            GuiText.getButtonChordsDialogOK().applyTo(okButton);
        }
        return okButton;
    }

    protected JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton();
            GuiText.getButtonChordsDialogCancel().applyTo(cancelButton);
        }
        return cancelButton;
    }

}
