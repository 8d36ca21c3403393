/*
 * Builds the chord exercise panel and lets subclasses reach its widgets through lazy getters. Each
 * getter creates its component on the first call and returns the same instance afterwards. The
 * constructor first builds the keyboard layout component, which builds the options and statistics
 * panels in order to size itself. getMultiSplitPane then fixes both panels' preferred size to that
 * common size, so the two side panels of the control row match. setKeyboard swaps only the
 * keyboard layout component in the existing split pane, and setSpeaker adds or removes the speak
 * check box while keeping one grid row per option.
 */
package nl.cybeto.velotrainer.trainer.execution.chord;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import nl.cybeto.velotrainer.keyboard.EmptyLayout;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.keyboard.LayoutComponent;
import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.util.IntegerField;

import org.jdesktop.swingx.MultiSplitLayout;
import org.jdesktop.swingx.JXMultiSplitPane;

/**
 * Swing layout for the chord exercise: target text above, options, keyboard layout and statistics
 * in a row, then a progress bar, all in a JXMultiSplitPane.
 */
@SuppressWarnings({ "serial", "checkstyle:JavadocMethod", "checkstyle:JavadocVariable" })
public class ChordView extends JPanel
{
	// Null until setKeyboard is called; getKeyboardLayoutComponent then shows an empty layout.
	private Keyboard keyboard;
	private JXMultiSplitPane multiSplitPane;
	private JPanel targetTextPanel;
	private JPanel targetCenteredTextPanel;
	private JTextPane targetTextPane;
	private JPanel optionsPanel;
	private GridLayout optionsPanelLayout;
	private JPanel speedOptionPanel;
	private IntegerField speedTextField;
	private JLabel speedTextFieldLabel;
	private JCheckBox showChordsInLayoutCheckBox;
	private JCheckBox showProgressCheckBox;
	private JCheckBox showErrorsCheckBox;
	private JCheckBox speakTextCheckBox;
	// Rebuilt on demand: setKeyboard sets it to null so that the next getter call creates a layout
	// for the new keyboard.
	private LayoutComponent keyboardLayoutComponent;
	private JPanel statisticsPanel;
	private JLabel textSizeLabel;
	private JLabel textTimeLabel;
	private JLabel speedLabel;
	private JLabel errorCountLabel;
	private JLabel errorPercentageLabel;
	private JProgressBar progressBar;
	
	
	/**
	 * This is the default constructor
	 */
	public ChordView()
	{
		this.keyboard = null;
		setLayout(new BorderLayout());
		// The argument is evaluated before the split pane exists, so the options and statistics
		// panels are built while the empty layout is being sized.
		add(getMultiSplitPane(null, getKeyboardLayoutComponent()), BorderLayout.CENTER);
	}
	
	
	public void setKeyboard(Keyboard keyboard)
	{
		// Taken before the field is cleared, so the split pane can remove the very component it
		// holds now.
		LayoutComponent oldLayoutComponent = getKeyboardLayoutComponent(); // Current layout
		this.keyboard = keyboard;
		this.keyboardLayoutComponent = null; // Clear to recalculate
		LayoutComponent newLayoutComponent = getKeyboardLayoutComponent(); // Reconfigured layout
		getMultiSplitPane(oldLayoutComponent, newLayoutComponent);
	}
	
	protected Keyboard getKeyboard()
	{
		return keyboard;
	}
	
	
	/**
	 * This method initializes multiSplitPane
	 * 
	 * @return org.jdesktop.swingx.JXMultiSplitPane
	 */
	private JXMultiSplitPane getMultiSplitPane(LayoutComponent oldLayoutComponent, LayoutComponent newLayoutComponent)
	{
		// Only the first call builds the model and adds the fixed panels; later calls only remove
		// the old keyboard layout component. Both paths end by adding the new one under the same
		// leaf name.
		if (multiSplitPane == null)
		{
			// Force size of control panels
			Dimension controlSize = getKeyboardLayoutSize();
			getOptionsPanel().setPreferredSize(controlSize);
			getStatisticsPanel().setPreferredSize(controlSize);
			
			// Create nodes
			ArrayList<MultiSplitLayout.Node> controlRowChildren = new ArrayList<MultiSplitLayout.Node>();
			MultiSplitLayout.Node node;
			controlRowChildren.add(node = new MultiSplitLayout.Leaf("optionsPanel"));
			node.setWeight(0.0);
			controlRowChildren.add(new MultiSplitLayout.Divider());
			controlRowChildren.add(node = new MultiSplitLayout.Leaf("keyboardLayoutComponent"));
			node.setWeight(1.0);
			controlRowChildren.add(new MultiSplitLayout.Divider());
			controlRowChildren.add(node = new MultiSplitLayout.Leaf("statisticsPanel"));
			node.setWeight(0.0);
			MultiSplitLayout.Split controlRow = new MultiSplitLayout.Split();
			controlRow.setChildren(controlRowChildren);
			controlRow.setRowLayout(true);
			// The root is a column (setRowLayout(false)) of target text, control row and progress
			// bar. Only the target text has weight 1.0, so it takes all extra height.
			ArrayList<MultiSplitLayout.Node> modelRootChildren = new ArrayList<MultiSplitLayout.Node>();
			modelRootChildren.add(node = new MultiSplitLayout.Leaf("targetCenteredTextPanel"));
			node.setWeight(1.0);
			modelRootChildren.add(new MultiSplitLayout.Divider());
			modelRootChildren.add(node = controlRow);
			node.setWeight(0.0);
			modelRootChildren.add(new MultiSplitLayout.Divider());
			modelRootChildren.add(node = new MultiSplitLayout.Leaf("progressBar"));
			node.setWeight(0.0);
			MultiSplitLayout.Split modelRoot = new MultiSplitLayout.Split();
			modelRoot.setChildren(modelRootChildren);
			modelRoot.setRowLayout(false);
			
			// Create JXMultiSplitPane
			multiSplitPane = new JXMultiSplitPane();
			multiSplitPane.getMultiSplitLayout().setModel(modelRoot);
			// Each constraint string names the model leaf that the component fills.
			multiSplitPane.add(getTargetCenteredTextPanel(), "targetCenteredTextPanel");
			multiSplitPane.add(getOptionsPanel(), "optionsPanel");
			multiSplitPane.add(getStatisticsPanel(), "statisticsPanel");
			multiSplitPane.add(getProgressBar(), "progressBar");
			// Children are laid out again when a divider drag ends, not during the drag.
			multiSplitPane.setContinuousLayout(false);
		}
		else
		{
			multiSplitPane.remove(oldLayoutComponent);
		}
		
		multiSplitPane.add(newLayoutComponent, "keyboardLayoutComponent");
		return multiSplitPane;
	}
	
	
	/**
	 * This method initializes targetTextPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getTargetTextPanel()
	{
		if (targetTextPanel == null)
		{
			targetTextPanel = new JPanel();
			targetTextPanel.setPreferredSize(getKeyboardLayoutSize());
			targetTextPanel.setBackground(getTargetTextPane().getBackground());
			targetTextPanel.setLayout(new BorderLayout());
			targetTextPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
			targetTextPanel.add(getTargetCenteredTextPanel());
			targetTextPanel.setToolTipText(GuiText.getTooltipTrainerTargetText());
		}
		return targetTextPanel;
	}
	
	
	/**
	 * This method initializes targetCenteredTextPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getTargetCenteredTextPanel()
	{
		if (targetCenteredTextPanel == null)
		{
			// An anonymous panel whose doLayout places the text pane at its preferred size,
			// centred in the panel's area inside its insets.
			targetCenteredTextPanel = new JPanel()
			{
				@Override
				public void doLayout()
				{
					Insets ins = getInsets();
					Dimension size = getSize();
					Dimension textPaneSize = getTargetTextPane().getPreferredSize();
					int x = ins.left;
					int y = ins.top;
					// Spare width and height, split evenly on both sides. Example: a 400x200 panel
					// with no insets and a 100x40 pane gives w = 300 and h = 160, so the pane goes
					// to (150, 80). A pane larger than the panel gets negative offsets and spills
					// over both sides equally.
					int w = size.width - (ins.left + ins.right) - textPaneSize.width;
					int h = size.height - (ins.top + ins.bottom) - textPaneSize.height;
					getTargetTextPane().setBounds(x + (w / 2), y + (h / 2), textPaneSize.width, textPaneSize.height);
				}
			};
			// No layout manager is set, because the doLayout above positions the only child
			// itself.
			targetCenteredTextPanel.setLayout(null);
			targetCenteredTextPanel.setBackground(getTargetTextPane().getBackground());
			targetCenteredTextPanel.add(getTargetTextPane());
			targetCenteredTextPanel.setToolTipText(GuiText.getTooltipTrainerTargetText());
		}
		return targetCenteredTextPanel;
	}
	
	
	/**
	 * This method initializes targetTextPane
	 * 
	 * @return javax.swing.JTextPane
	 */
	protected JTextPane getTargetTextPane()
	{
		if (targetTextPane == null)
		{
			// Created with no listener attached; ChordController makes it read-only and adds the
			// key listener, and start() gives its styled document to the exercise thread.
			targetTextPane = new JTextPane();
			targetTextPane.setMargin(new Insets(5, 5, 5, 5));
			targetTextPane.setToolTipText(GuiText.getTooltipTrainerTargetText());
			targetTextPane.getAccessibleContext().setAccessibleName(GuiText.getNameTrainerTargetText());
		}
		return targetTextPane;
	}
	
	
	/**
	 * This method initializes optionsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getOptionsPanel()
	{
		if (optionsPanel == null)
		{
			optionsPanel = new JPanel();
			optionsPanel.setLayout(getOptionsPanelLayout());
			// The outer empty border leaves a gap on the side facing the keyboard layout and none
			// on the outer edge. The statistics panel mirrors this.
			optionsPanel.setBorder(	new CompoundBorder(	new EmptyBorder(5, 0, 5, 5),
														new TitledBorder(new EtchedBorder(EtchedBorder.RAISED),
																			GuiText.getLabelTrainerSettings())));
			optionsPanel.add(getSpeedOptionPanel());
			optionsPanel.add(getShowChordsInLayoutCheckBox());
			optionsPanel.add(getShowProgressCheckBox());
			optionsPanel.add(getShowErrorsCheckBox());
			optionsPanel.add(getSpeakTextCheckBox());
			// GridLayout() starts with one row and any number of columns. Setting the rows to the
			// component count (5 here) stacks the options in a single column.
			getOptionsPanelLayout().setRows(optionsPanel.getComponentCount());
		}
		return optionsPanel;
	}
	
	protected void setSpeaker(boolean showSpeaker)
	{
		if (showSpeaker)
		{
			// Adding the box again moves it to the end instead of duplicating it, and removing it
			// when it is absent does nothing, so calls may repeat.
			getOptionsPanel().add(getSpeakTextCheckBox());
		}
		else
		{
			getOptionsPanel().remove(getSpeakTextCheckBox());
		}
		// One row per option: 5 rows with the speak box, 4 without.
		getOptionsPanelLayout().setRows(getOptionsPanel().getComponentCount());
	}
	
	/**
	 * This method initializes optionsPanelLayout
	 * 
	 * @return java.awt.GridLayout
	 */
	private GridLayout getOptionsPanelLayout()
	{
		// Kept in a field because setSpeaker has to change its row count after construction.
		if (optionsPanelLayout == null)
		{
			optionsPanelLayout = new GridLayout();
		}
		return optionsPanelLayout;
	}
	
	/**
	 * This method initializes speedOptionPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSpeedOptionPanel()
	{
		if (speedOptionPanel == null)
		{
			speedOptionPanel = new JPanel();
			FlowLayout flowLayout = new FlowLayout();
			// Left-aligned so the field and its label sit together at the start of the grid cell.
			flowLayout.setAlignment(FlowLayout.LEFT);
			speedOptionPanel.setLayout(flowLayout);
			speedOptionPanel.add(getSpeedTextField());
			speedOptionPanel.add(getSpeedTextFieldLabel());
		}
		return speedOptionPanel;
	}
	
	/**
	 * This method initializes speedTextField
	 * 
	 * @return nl.cybeto.velotrainer.util.IntegerField
	 */
	protected IntegerField getSpeedTextField()
	{
		if (speedTextField == null)
		{
			speedTextField = new IntegerField();
			// Three columns wide. ChordController reads the field with getInteger(0) to get the
			// speed that it hands to the exercise thread.
			speedTextField.setColumns(3);
			speedTextField.setToolTipText(GuiText.getTooltipTrainerSpeedSetting());
		}
		return speedTextField;
	}
	
	/**
	 * This method initializes speedTextFieldLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getSpeedTextFieldLabel()
	{
		if (speedTextFieldLabel == null)
		{
			speedTextFieldLabel = new JLabel();
			speedTextFieldLabel.setText(GuiText.getLabelTrainerSpeedSetting());
			// Links the label to the field, which gives the field an accessible label and lets a
			// label mnemonic move focus to it.
			speedTextFieldLabel.setLabelFor(getSpeedTextField());
		}
		return speedTextFieldLabel;
	}
	
	/**
	 * This method initializes showChordsInLayoutCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	protected JCheckBox getShowChordsInLayoutCheckBox()
	{
		if (showChordsInLayoutCheckBox == null)
		{
			showChordsInLayoutCheckBox = new JCheckBox();
			GuiText.getCheckboxTrainerShowChordsInLayout().applyTo(showChordsInLayoutCheckBox);
		}
		return showChordsInLayoutCheckBox;
	}
	
	/**
	 * This method initializes showProgressCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	protected JCheckBox getShowProgressCheckBox()
	{
		if (showProgressCheckBox == null)
		{
			showProgressCheckBox = new JCheckBox();
			GuiText.getCheckboxTrainerShowProgress().applyTo(showProgressCheckBox);
		}
		return showProgressCheckBox;
	}
	
	/**
	 * This method initializes showErrorsCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	protected JCheckBox getShowErrorsCheckBox()
	{
		if (showErrorsCheckBox == null)
		{
			showErrorsCheckBox = new JCheckBox();
			GuiText.getCheckboxTrainerShowErrorsInProgress().applyTo(showErrorsCheckBox);
		}
		return showErrorsCheckBox;
	}
	
	/**
	 * This method initializes speakTextCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	protected JCheckBox getSpeakTextCheckBox()
	{
		if (speakTextCheckBox == null)
		{
			// Created once and reused, so setSpeaker adds and removes the same instance.
			speakTextCheckBox = new JCheckBox();
			GuiText.getCheckboxTrainerSpeakText().applyTo(speakTextCheckBox);
		}
		return speakTextCheckBox;
	}
	
	/**
	 * This method initializes keyboardLayoutComponent
	 * 
	 * @return nl.cybeto.velotrainer.keyboard.LayoutComponent
	 */
	protected LayoutComponent getKeyboardLayoutComponent()
	{
		if (keyboardLayoutComponent == null)
		{
			// With or without a keyboard, the layout is created at the common size of the side
			// panels.
			keyboardLayoutComponent = new LayoutComponent(keyboard == null ?
					new EmptyLayout(getKeyboardLayoutSize()) :
					keyboard.createLayout(getKeyboardLayoutSize()));
			keyboardLayoutComponent.setToolTipText(GuiText.getTooltipTrainerKeyboard());
		}
		return keyboardLayoutComponent;
	}
	
	/**
	 * This method initializes statisticsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getStatisticsPanel()
	{
		if (statisticsPanel == null)
		{
			statisticsPanel = new JPanel();
			GridLayout gridLayout = new GridLayout();
			// Five rows, one per result label, in a single column.
			gridLayout.setRows(5);
			statisticsPanel.setLayout(gridLayout);
			// The inner empty border indents the labels 5 pixels from the titled frame.
			statisticsPanel.setBorder(	new CompoundBorder(	new EmptyBorder(5, 5, 5, 0),
															new CompoundBorder(	new TitledBorder(	new EtchedBorder(EtchedBorder.RAISED),
																											GuiText.getLabelTrainerResult()),
																				new EmptyBorder(0, 5, 0, 0))));
			statisticsPanel.add(getTextSizeLabel());
			statisticsPanel.add(getTextTimeLabel());
			statisticsPanel.add(getSpeedLabel());
			statisticsPanel.add(getErrorCountLabel());
			statisticsPanel.add(getErrorPercentageLabel());
		}
		return statisticsPanel;
	}
	
	/**
	 * This method initializes textSizeLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getTextSizeLabel()
	{
		if (textSizeLabel == null)
		{
			textSizeLabel = new JLabel();
			// Text with no value; clear() restores it before each run, and stop(boolean) replaces
			// it with the measured value. The same holds for the other result labels.
			textSizeLabel.setText(GuiText.getLabelTrainerResultChordSize());
			textSizeLabel.setToolTipText(GuiText.getTooltipTrainerResultChordSize());
			// Focusable so that keyboard users can reach each result in turn; the other result
			// labels do the same.
			textSizeLabel.setFocusable(true);
		}
		return textSizeLabel;
	}
	
	/**
	 * This method initializes textTimeLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getTextTimeLabel()
	{
		if (textTimeLabel == null)
		{
			textTimeLabel = new JLabel();
			textTimeLabel.setText(GuiText.getLabelTrainerResultTime());
			textTimeLabel.setToolTipText(GuiText.getTooltipTrainerResultTime());
			textTimeLabel.setFocusable(true);
		}
		return textTimeLabel;
	}
	
	/**
	 * This method initializes speedLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getSpeedLabel()
	{
		if (speedLabel == null)
		{
			speedLabel = new JLabel();
			speedLabel.setText(GuiText.getLabelTrainerResultSpeed());
			speedLabel.setToolTipText(GuiText.getTooltipTrainerResultSpeed());
			speedLabel.setFocusable(true);
		}
		return speedLabel;
	}
	
	/**
	 * This method initializes errorCountLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getErrorCountLabel()
	{
		if (errorCountLabel == null)
		{
			errorCountLabel = new JLabel();
			errorCountLabel.setText(GuiText.getLabelTrainerResultErrorCount());
			errorCountLabel.setToolTipText(GuiText.getTooltipTrainerResultErrorCount());
			errorCountLabel.setFocusable(true);
		}
		return errorCountLabel;
	}
	
	/**
	 * This method initializes errorPercentageLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getErrorPercentageLabel()
	{
		if (errorPercentageLabel == null)
		{
			errorPercentageLabel = new JLabel();
			errorPercentageLabel.setText(GuiText.getLabelTrainerResultErrorPercentage());
			errorPercentageLabel.setToolTipText(GuiText.getTooltipTrainerResultErrorPercentage());
			// stop(boolean) later passes the error ratio as a fraction such as 0.1, and GuiText
			// formats it.
			errorPercentageLabel.setFocusable(true);
		}
		return errorPercentageLabel;
	}
	
	/**
	 * This method initializes progressBar
	 * 
	 * @return javax.swing.JProgressBar
	 */
	protected JProgressBar getProgressBar()
	{
		if (progressBar == null)
		{
			progressBar = new JProgressBar();
			progressBar.setStringPainted(true);
			// String painting is on but with an empty string, so no percentage text shows until
			// other code sets one.
			progressBar.setString("");
			// clear() sets the value back to 0, which is this minimum.
			progressBar.setMinimum(0);
			progressBar.setToolTipText(GuiText.getTooltipTrainerProgress());
		}
		return progressBar;
	}
	
	private Dimension getKeyboardLayoutSize()
	{
		// Takes the larger width and the larger height separately: options 180x140 and statistics
		// 160x150 give 180x150. Calling it builds both panels if they do not exist yet.
		Dimension optionsSize = getOptionsPanel().getPreferredSize();
		Dimension statisticsSize = getStatisticsPanel().getPreferredSize();
		return new Dimension(Math.max(optionsSize.width, statisticsSize.width),
								Math.max(optionsSize.height, statisticsSize.height));
	}
}
