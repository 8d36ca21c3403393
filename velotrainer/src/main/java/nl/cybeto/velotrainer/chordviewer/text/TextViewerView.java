/*
 * Builds the panel for the text chord viewer: a vertical multi-split pane with a scrolling text
 * pane above the keyboard layout, and one button below it. Each component is created lazily by its
 * getter and reused afterwards. The layout size is derived from the button's height, so asking for
 * it also creates the button. Until a keyboard is set, the layout area shows an empty layout;
 * setting a keyboard replaces it in the split pane with a layout built from that keyboard.
 */
package nl.cybeto.velotrainer.chordviewer.text;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;

import nl.cybeto.velotrainer.keyboard.EmptyLayout;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.keyboard.LayoutComponent;
import nl.cybeto.velotrainer.nls.GuiText;

import org.jdesktop.swingx.MultiSplitLayout.Divider;
import org.jdesktop.swingx.MultiSplitLayout.Leaf;
import org.jdesktop.swingx.MultiSplitLayout.Node;
import org.jdesktop.swingx.MultiSplitLayout.Split;
import org.jdesktop.swingx.JXMultiSplitPane;

public class TextViewerView extends JPanel {

    private Keyboard keyboard = null;
    private JXMultiSplitPane splitPane;
    private JScrollPane textScrollPane;
    private LayoutComponent keyboardLayoutComponent;
    private JTextPane textPane;
    private JButton button;
    
    public TextViewerView() {
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        // The first call builds the split pane, so there is no old layout component to remove.
        add(getSplitPane(null, getKeyboardLayoutComponent()), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets = new Insets(5, 0, 0, 0);
        add(getButton(), gbc);
    }

    /**
     * On first use it builds the split model: the text leaf with weight 1 takes any extra space,
     * then a divider, then the keyboard leaf with weight 0, which keeps its size. Row layout off
     * stacks them top to bottom. Later calls only remove the old layout component. Both paths then
     * add the new component under the keyboard leaf's name.
     */
    private JXMultiSplitPane getSplitPane(
            final LayoutComponent oldLayoutComponent, 
            final LayoutComponent newLayoutComponent) {
        if (splitPane == null) {
            Node modelRoot;
            List<Node> modelRootChildren = new ArrayList<Node>();
            modelRootChildren.add(modelRoot = new Leaf("textScrollPane"));
            modelRoot.setWeight(1);
            modelRootChildren.add(new Divider());
            modelRootChildren.add(modelRoot = new Leaf("keyboardLayoutComponent"));
            modelRoot.setWeight(0);
            modelRoot = new Split();
            ((Split)modelRoot).setChildren(modelRootChildren);
            ((Split)modelRoot).setRowLayout(false);

            splitPane = new JXMultiSplitPane();
            splitPane.getMultiSplitLayout().setModel(modelRoot);
            splitPane.add(getTextScrollPane(), "textScrollPane");
            splitPane.setContinuousLayout(false);
            splitPane.setFocusable(false);
        } else {
            splitPane.remove(oldLayoutComponent);
        }
        splitPane.add(newLayoutComponent, "keyboardLayoutComponent");
        return splitPane;
    }

    /**
     * The old component is captured before the field is cleared, so the lazy getter builds a fresh
     * one for the new keyboard and the split pane can remove the old one.
     */
    public void setKeyboard(final Keyboard keyboard) {
        final LayoutComponent oldLayoutComponent = getKeyboardLayoutComponent();
        this.keyboard = keyboard;
        keyboardLayoutComponent = null;
        final LayoutComponent newLayoutComponent = getKeyboardLayoutComponent();
        getSplitPane(oldLayoutComponent, newLayoutComponent);
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }
    
    private JScrollPane getTextScrollPane() {
        if (textScrollPane == null) {
            textScrollPane = new JScrollPane();
            textScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            textScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            textScrollPane.setViewportView(getTextPane());
            // The text area prefers the same size as the keyboard layout area.
            textScrollPane.setPreferredSize(getKeyboardLayoutSize());
        }
        return textScrollPane;
    }

    protected JTextPane getTextPane() {
        if (textPane == null) {
            textPane = new JTextPane();
            textPane.setMargin(new Insets(5, 5, 5, 5));
            textPane.setToolTipText(GuiText.getTooltipChordViewerTextPane());
            textPane.getAccessibleContext().setAccessibleName(GuiText.getNameChordViewerTextPane());
        }
        return textPane;
    }

    protected LayoutComponent getKeyboardLayoutComponent() {
        if (keyboardLayoutComponent == null) {
            // With no keyboard, an empty layout of the same size fills the area.
            keyboardLayoutComponent = new LayoutComponent((keyboard==null?new EmptyLayout(getKeyboardLayoutSize()):keyboard.createLayout(getKeyboardLayoutSize())));
            keyboardLayoutComponent.setToolTipText(GuiText.getTooltipChordViewerKeyboard());
        }
        return keyboardLayoutComponent;
    }

    protected JButton getButton() {
        if (button == null) {
            button = new JButton();
            // Starts with the done label; TextViewerController replaces it through setAction.
            GuiText.getButtonChordViewerDone().applyTo(button);
        }
        return button;
    }

    /**
     * Makes the keyboard area 16 by 10 button heights; e.g. a button 25 pixels high gives 400 by
     * 250 pixels.
     */
    private Dimension getKeyboardLayoutSize() {
        final Dimension buttonSize = getButton().getPreferredSize();
        return new Dimension(16 * buttonSize.height, 10 * buttonSize.height);
    }
}
