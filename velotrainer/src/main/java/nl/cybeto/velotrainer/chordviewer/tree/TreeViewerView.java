/*
 * Lays out the chord viewer: a tree panel beside a column that holds the keyboard layout above the
 * chord text and speak button, arranged in a SwingX multi-split pane. Each widget is created by
 * its getter on first call and kept in a field, so the layout code and subclasses share one
 * instance per widget. The keyboard layout component is the only widget replaced later:
 * setKeyboard swaps it for one built from the new keyboard. Preferred sizes are multiples of the
 * speak button's preferred height.
 */
package nl.cybeto.velotrainer.chordviewer.tree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JTree;

import nl.cybeto.velotrainer.keyboard.EmptyLayout;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.keyboard.LayoutComponent;
import nl.cybeto.velotrainer.nls.GuiText;

import org.jdesktop.swingx.MultiSplitLayout;
import org.jdesktop.swingx.JXMultiSplitPane;

public class TreeViewerView extends JPanel {
    /**
     * Stays null until setKeyboard; an EmptyLayout is shown meanwhile.
     */
    private Keyboard keyboard = null;
    private JXMultiSplitPane splitPane;
    private JPanel treePanel;
    private JCheckBox chapterCheckBox;
    private JScrollPane treeScrollPane;
    private JTree tree;
    private JPanel keyboardLayoutPanel;
    private JLabel chordNameLabel;
    private LayoutComponent keyboardLayoutComponent;
    private JPanel textPanel;
    private JScrollPane textScrollPane;
    private JTextPane textPane;
    private JButton speakButton;

    /**
     * getSplitPane creates every widget here, so the widgets already exist when a subclass
     * constructor starts using the protected getters.
     */
    public TreeViewerView() {
        setLayout(new BorderLayout());
        add(getSplitPane(), BorderLayout.CENTER);
    }

    private JXMultiSplitPane getSplitPane() {
        if (splitPane == null) {
            final MultiSplitLayout.Split modelRoot;
            {
                final List<MultiSplitLayout.Node> detailsChildren = new ArrayList<MultiSplitLayout.Node>();
                MultiSplitLayout.Node node;
                // Weight 1 gives the keyboard layout all extra height when the column resizes,
                // while the text panel at weight 0 keeps its share.
                detailsChildren.add(node = new MultiSplitLayout.Leaf("keyboardLayoutPanel")); node.setWeight(1);
                detailsChildren.add(new MultiSplitLayout.Divider());
                detailsChildren.add(node = new MultiSplitLayout.Leaf("textPanel")); node.setWeight(0);

                final MultiSplitLayout.Split detailsColumn = new MultiSplitLayout.Split();
                detailsColumn.setChildren(detailsChildren);
                // false stacks the details vertically; the root below uses true to place the tree
                // and the details side by side.
                detailsColumn.setRowLayout(false);

                final List<MultiSplitLayout.Node> modelRootChildren = new ArrayList<MultiSplitLayout.Node>();
                modelRootChildren.add(node = new MultiSplitLayout.Leaf("treePanel")); node.setWeight(0);
                modelRootChildren.add(new MultiSplitLayout.Divider());
                // Extra width goes to the details column; the tree panel has weight 0.
                modelRootChildren.add(node = detailsColumn); node.setWeight(1);

                modelRoot = new MultiSplitLayout.Split();
                modelRoot.setChildren(modelRootChildren);
                modelRoot.setRowLayout(true);
            }

            splitPane = new JXMultiSplitPane();
            splitPane.getMultiSplitLayout().setModel(modelRoot);

            // Each constraint string must equal a leaf name in the model so the layout can place
            // the component; the null old component is harmless because the panel does not exist
            // yet on this first call.
            splitPane.add(getKeyboardLayoutPanel(null, getKeyboardLayoutComponent()), "keyboardLayoutPanel");
            splitPane.add(getTextPanel(), "textPanel");
            splitPane.add(getTreePanel(), "treePanel");

            // With continuous layout off, the components are laid out again only when a divider
            // drag ends.
            splitPane.setContinuousLayout(false);
            splitPane.setFocusable(false);
        }

        return splitPane;
    }

    public void setKeyboard(final Keyboard keyboard) {
        // Order matters: the old component is fetched before the field is cleared so it can be
        // removed from the panel, and clearing the field makes the getter build a layout for the
        // new keyboard.
        final LayoutComponent oldLayoutComponent = getKeyboardLayoutComponent();
        this.keyboard = keyboard;
        keyboardLayoutComponent = null;
        final LayoutComponent newLayoutComponent = getKeyboardLayoutComponent();
        // The panel already exists here, so this removes the old component and adds the new one in
        // row 1.
        getKeyboardLayoutPanel(oldLayoutComponent, newLayoutComponent);
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    private JPanel getTreePanel() {
        if (treePanel == null) {
            treePanel = new JPanel();
            treePanel.setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.WEST;
            treePanel.add(getChapterCheckBox(), gbc);
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.weightx = 1.0d;
            gbc.weighty = 1.0d;
            gbc.fill = GridBagConstraints.BOTH;
            treePanel.add(getTreeScrollPane(), gbc);
        }

        return treePanel;
    }

    protected JCheckBox getChapterCheckBox() {
        if (chapterCheckBox == null) {
            chapterCheckBox = new JCheckBox();
            GuiText.getCheckBoxChordsPerChapter().applyTo(chapterCheckBox);
        }

        return chapterCheckBox;
    }

    private JScrollPane getTreeScrollPane() {
        if (treeScrollPane == null) {
            treeScrollPane = new JScrollPane();
            treeScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            treeScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            treeScrollPane.setViewportView(getTree());
            // Example: a button 25 pixels high gives a preferred tree area of 200 by 250.
            treeScrollPane.setPreferredSize(getTreePreferredSize());
        }

        return treeScrollPane;
    }

    protected JTree getTree() {
        if (tree == null) {
            tree = new JTree();
            // Hides the factory's unnamed root; root handles let the top-level branches still be
            // expanded and collapsed.
            tree.setRootVisible(false);
            tree.setShowsRootHandles(true);
            tree.getAccessibleContext().setAccessibleName(GuiText.getNameChordviewerTree());
        }

        return tree;
    }

    private JPanel getKeyboardLayoutPanel(final LayoutComponent oldLayoutComponent, final LayoutComponent newLayoutComponent) {
        // First call creates the panel with the name label in row 0; later calls only remove the
        // previous layout component.
        if (keyboardLayoutPanel == null) {
            keyboardLayoutPanel = new JPanel();
            keyboardLayoutPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            keyboardLayoutPanel.add(getChordNameLabel(), gbc);
        } else {
            keyboardLayoutPanel.remove(oldLayoutComponent);
        }

        // The layout component always goes in row 1 and takes all remaining space.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1.0d;
        gbc.weighty = 1.0d;
        gbc.fill = GridBagConstraints.BOTH;
        keyboardLayoutPanel.add(getKeyboardLayoutComponent(), gbc);

        return keyboardLayoutPanel;
    }

    protected JLabel getChordNameLabel() {
        if (chordNameLabel == null) {
            // A single space keeps the label's line height when no chord is shown.
            chordNameLabel = new JLabel(" ");
            chordNameLabel.setFont(chordNameLabel.getFont().deriveFont(Font.BOLD, 48));
        }

        return chordNameLabel;
    }

    protected LayoutComponent getKeyboardLayoutComponent() {
        if (keyboardLayoutComponent == null) {
            // Sized from the speak button; with no keyboard set an EmptyLayout of the same size
            // stands in.
            keyboardLayoutComponent = new LayoutComponent(keyboard == null ? new EmptyLayout(getKeyboardLayoutSize()) : keyboard.createLayout(getKeyboardLayoutSize()));
            keyboardLayoutComponent.setToolTipText(GuiText.getTooltipChordViewerKeyboard());
        }

        return keyboardLayoutComponent;
    }

    private JPanel getTextPanel() {
        if (textPanel == null) {
            textPanel = new JPanel();
            textPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.weightx = 1.0d;
            gbc.weighty = 1.0d;
            gbc.fill = GridBagConstraints.BOTH;
            textPanel.add(getTextScrollPane(), gbc);
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 1;
            // A 5-pixel top inset separates the speak button from the text above it.
            gbc.insets = new Insets(5, 0, 0, 0);
            textPanel.add(getSpeakButton(), gbc);
        }

        return textPanel;
    }

    private JScrollPane getTextScrollPane() {
        if (textScrollPane == null) {
            textScrollPane = new JScrollPane();
            textScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            textScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            textScrollPane.setViewportView(getTextPane());
            textScrollPane.setPreferredSize(getTextPreferredSize());
        }

        return textScrollPane;
    }

    protected JTextPane getTextPane() {
        if (textPane == null) {
            textPane = new JTextPane();
            textPane.setMargin(new Insets(5, 5, 5, 5));
            // Read-only, since the pane only shows chord descriptions set by the controller.
            textPane.setEditable(false);
            textPane.setToolTipText(GuiText.getTooltipChordViewerTextPane());
            textPane.getAccessibleContext().setAccessibleName(GuiText.getNameChordViewerTextPane());
        }

        return textPane;
    }

    protected JButton getSpeakButton() {
        if (speakButton == null) {
            speakButton = new JButton();
            GuiText.getButtonSpeakChordDescription().applyTo(speakButton);
        }

        return speakButton;
    }

    private Dimension getTreePreferredSize() {
        final Dimension buttonSize = getSpeakButton().getPreferredSize();
        // Example: a button 30 pixels high gives 240 by 300.
        return new Dimension(8 * buttonSize.height, 10 * buttonSize.height);
    }

    private Dimension getTextPreferredSize() {
        final Dimension buttonSize = getSpeakButton().getPreferredSize();
        // Example: a button 30 pixels high gives 480 by 180.
        return new Dimension(16 * buttonSize.height, 6 * buttonSize.height);
    }

    private Dimension getKeyboardLayoutSize() {
        final Dimension buttonSize = getSpeakButton().getPreferredSize();
        // Example: a button 30 pixels high gives 480 by 300, the same width as the text area.
        return new Dimension(16 * buttonSize.height, 10 * buttonSize.height);
    }
}
