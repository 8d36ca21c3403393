/*
 * Builds the Swing panel for a text training session as one vertical split: the target text on
 * top, a middle row of settings, keyboard layout and result labels, and the entered text at the
 * bottom. Each child is created lazily by its getter, so the first call builds and caches it and
 * later calls reuse it; the protected getters let code in the package or in subclasses reach the
 * widgets to read and wire them. The keyboard layout is the only part that is ever exchanged:
 * setKeyboard drops the cached layout component, and getMultiSplitPane swaps the new one into the
 * pane under the same constraint name. The layout area and both side panels share one size,
 * derived from the larger of the two side panels.
 */
package nl.cybeto.velotrainer.trainer.execution.text;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import nl.cybeto.velotrainer.keyboard.EmptyLayout;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.keyboard.LayoutComponent;
import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.util.IntegerField;

import org.jdesktop.swingx.MultiSplitLayout;
import org.jdesktop.swingx.JXMultiSplitPane;

public class TextView extends JPanel
{
	/**
	 * Null until setKeyboard is called; while null the layout area shows an EmptyLayout.
	 */
	private Keyboard			keyboard					= null;

	/**
	 * Built once by getMultiSplitPane; later calls only exchange its keyboard layout child.
	 */
	private JXMultiSplitPane		multiSplitPane;

	private JScrollPane			targetTextScrollPane;
	private JTextComponent		targetTextComponent;

	private JPanel				optionsPanel;
	/**
	 * Kept as a field so setSpeaker can change the row count after check boxes are added or
	 * removed.
	 */
	private GridLayout			optionsPanelLayout;
	private JPanel				speedOptionPanel;
	private IntegerField		speedTextField;
	private JLabel				speedTextFieldLabel;
	private JCheckBox			showChordsInTextCheckBox;
	private JCheckBox			showChordsInLayoutCheckBox;
	private JCheckBox			showErrorsCheckBox;
	private JCheckBox			speakTextCheckBox;
	private JCheckBox			speakLettersCheckBox;
	private JCheckBox			speakSyllablesCheckBox;
	/**
	 * Cleared by setKeyboard so that the next getter call builds a layout for the new keyboard.
	 */
	private LayoutComponent		keyboardLayoutComponent;
	private JPanel				statisticsPanel;
	private JLabel				textSizeLabel;
	private JLabel				textTimeLabel;
	private JLabel				speedLabel;
	private JLabel				errorCountLabel;
	private JLabel				errorPercentageLabel;
	private JScrollPane			enteredTextScrollPane;
	private JTextComponent		enteredTextComponent;

	public TextView()
	{
		super();

		setLayout( new BorderLayout() );

		// The argument is evaluated first, so the layout component, and through
		// getKeyboardLayoutSize both side panels, exist before the pane is built. Passing null as
		// the old component is harmless because multiSplitPane is still null and the remove branch
		// is not reached.
		add( getMultiSplitPane( null, getKeyboardLayoutComponent() ), BorderLayout.CENTER );
	}

	/**
	 * @param keyboard the keyboard to set
	 */
	public void setKeyboard( Keyboard keyboard )
	{
		// The old component must be captured before the cache is cleared, or it could no longer be
		// removed from the pane.
		LayoutComponent oldLayoutComponent = getKeyboardLayoutComponent();
		this.keyboard = keyboard;
		// Forces getKeyboardLayoutComponent to build a fresh layout from the new keyboard; a null
		// keyboard gives an EmptyLayout again.
		this.keyboardLayoutComponent = null;
		LayoutComponent newLayoutComponent = getKeyboardLayoutComponent();

		// The return value is ignored; the call only swaps the layout component inside the
		// existing pane.
		getMultiSplitPane( oldLayoutComponent, newLayoutComponent );
	}

	/**
	 * @return the keyboard
	 */
	protected Keyboard getKeyboard()
	{
		return keyboard;
	}

	/**
	 * This method initializes multiSplitPane	
	 * 	
	 * @return org.jdesktop.swingx.JXMultiSplitPane	
	 */
	private JXMultiSplitPane getMultiSplitPane( LayoutComponent oldLayoutComponent, LayoutComponent newLayoutComponent )
	{
		// The first call builds the split model and adds the four fixed children; every later call
		// only removes the old layout component. Either way the new layout component is then added
		// under the keyboardLayoutComponent name.
		if ( multiSplitPane == null )
		{
			// Both side panels get the larger width and the larger height of the two, e.g. options
			// 220x190 and statistics 160x110 both become 220x190. After this their preferred sizes
			// are fixed values.
			Dimension controlSize = getKeyboardLayoutSize();
			getOptionsPanel().setPreferredSize( controlSize );
			getStatisticsPanel().setPreferredSize( controlSize );

			// Column: target text, control row (options, keyboard layout, statistics), entered text

			ArrayList< MultiSplitLayout.Node > controlRowChildren = new ArrayList< MultiSplitLayout.Node >();
			MultiSplitLayout.Node node;
			controlRowChildren.add( node = new MultiSplitLayout.Leaf( "optionsPanel" ) );
			// Weight 0 keeps the side columns at their size while weight 1 gives all extra row
			// width to the keyboard layout.
			node.setWeight( 0.0 );
			controlRowChildren.add( new MultiSplitLayout.Divider() );
			controlRowChildren.add( node = new MultiSplitLayout.Leaf( "keyboardLayoutComponent" ) );
			node.setWeight( 1.0 );
			controlRowChildren.add( new MultiSplitLayout.Divider() );
			controlRowChildren.add( node = new MultiSplitLayout.Leaf( "statisticsPanel" ) );
			node.setWeight( 0.0 );
			MultiSplitLayout.Split controlRow = new MultiSplitLayout.Split();
			controlRow.setChildren( controlRowChildren );
			// true lays the row's children left to right; the root below uses false to stack its
			// children top to bottom.
			controlRow.setRowLayout( true );

			ArrayList< MultiSplitLayout.Node > modelRootChildren = new ArrayList< MultiSplitLayout.Node >();
			modelRootChildren.add( node = new MultiSplitLayout.Leaf( "targetTextScrollPane" ) );
			// The two text panes share extra height evenly at 0.5 each, while the control row at
			// weight 0 keeps its height.
			node.setWeight( 0.5 );
			modelRootChildren.add( new MultiSplitLayout.Divider() );
			modelRootChildren.add( node = controlRow );
			node.setWeight( 0.0 );
			modelRootChildren.add( new MultiSplitLayout.Divider() );
			modelRootChildren.add( node = new MultiSplitLayout.Leaf( "enteredTextScrollPane" ) );
			node.setWeight( 0.5 );
			MultiSplitLayout.Split modelRoot = new MultiSplitLayout.Split();
			modelRoot.setChildren( modelRootChildren );
			modelRoot.setRowLayout( false );

			multiSplitPane = new JXMultiSplitPane();
			multiSplitPane.getMultiSplitLayout().setModel( modelRoot );
			// The constraint strings must match the Leaf names above exactly, since they place
			// each child in its leaf; the keyboard layout is added after the branch.
			multiSplitPane.add( getTargetTextScrollPane(), "targetTextScrollPane" );
			multiSplitPane.add( getOptionsPanel(), "optionsPanel" );
			multiSplitPane.add( getStatisticsPanel(), "statisticsPanel" );
			multiSplitPane.add( getEnteredTextScrollPane(), "enteredTextScrollPane" );
			// With continuous layout off, children are laid out again only when a divider drag
			// ends.
			multiSplitPane.setContinuousLayout( false );
			multiSplitPane.setFocusable( false );
		}
		else
		{
			// Removes the component that setKeyboard captured before clearing the cache.
			multiSplitPane.remove( oldLayoutComponent );
		}
		
		multiSplitPane.add( newLayoutComponent, "keyboardLayoutComponent" );

		return multiSplitPane;
	}

	/**
	 * This method initializes targetTextScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	protected JScrollPane getTargetTextScrollPane()
	{
		if ( targetTextScrollPane == null )
		{
			targetTextScrollPane = new JScrollPane();
			targetTextScrollPane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
			targetTextScrollPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
			targetTextScrollPane.setViewportView( getTargetTextComponent() );
			// Takes the same size as the side panels; getKeyboardLayoutSize builds those panels if
			// they do not exist yet.
			targetTextScrollPane.setPreferredSize( getKeyboardLayoutSize() );
		}
		return targetTextScrollPane;
	}

	/**
	 * This method initializes targetTextComponent	
	 * 	
	 * @return javax.swing.text.JTextComponent	
	 */
	protected JTextComponent getTargetTextComponent()
	{
		if ( targetTextComponent == null )
		{
			targetTextComponent = new JTextPane();
			targetTextComponent.setMargin( new Insets( 5, 5, 5, 5 ) );
			targetTextComponent.setToolTipText( GuiText.getTooltipTrainerTargetText() );
			targetTextComponent.getAccessibleContext().setAccessibleName( GuiText.getNameTrainerTargetText() );
		}
		return targetTextComponent;
	}

	/**
	 * This method initializes optionsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getOptionsPanel()
	{
		if ( optionsPanel == null )
		{
			optionsPanel = new JPanel();
			optionsPanel.setLayout( getOptionsPanelLayout() );
			optionsPanel.setBorder( new CompoundBorder( new EmptyBorder( 5, 0, 5, 5 ), new TitledBorder( new EtchedBorder( EtchedBorder.RAISED ), GuiText.getLabelTrainerSettings() ) ) );
			optionsPanel.add( getSpeedOptionPanel() );
			optionsPanel.add( getShowChordsInTextCheckBox() );
			optionsPanel.add( getShowChordsInLayoutCheckBox() );
			optionsPanel.add( getShowErrorsCheckBox() );
			optionsPanel.add( getSpeakTextCheckBox() );
			optionsPanel.add( getSpeakLettersCheckBox() );
			optionsPanel.add( getSpeakSyllablesCheckBox() );

			// Rows equal the child count, seven here; with the default column count of zero the
			// grid puts one item per row in a single column.
			getOptionsPanelLayout().setRows( optionsPanel.getComponentCount() );
		}
		return optionsPanel;
	}

	/**
	 * Add or remove speaker oriented check boxes
	 */
	protected void setSpeaker( boolean speaker )
	{
		// Container.add first detaches a component from its current parent, so calling with true
		// twice leaves each box in the panel once, moved to the end. Removing a box that is not a
		// child does nothing.
		if ( speaker )
		{
			getOptionsPanel().add( getSpeakTextCheckBox() );
			getOptionsPanel().add( getSpeakLettersCheckBox() );
			getOptionsPanel().add( getSpeakSyllablesCheckBox() );
		}
		else
		{
			getOptionsPanel().remove( getSpeakTextCheckBox() );
			getOptionsPanel().remove( getSpeakLettersCheckBox() );
			getOptionsPanel().remove( getSpeakSyllablesCheckBox() );
		}

		// Keeps one item per row: seven rows with the speak boxes, four without.
		getOptionsPanelLayout().setRows( getOptionsPanel().getComponentCount() );
	}

	private GridLayout getOptionsPanelLayout()
	{
		if ( optionsPanelLayout == null )
		{
			optionsPanelLayout = new GridLayout();
			// The negative vertical gap pulls the rows 6 pixels closer together.
			optionsPanelLayout.setVgap( -6 );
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
		if ( speedOptionPanel == null )
		{
			speedOptionPanel = new JPanel();
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment( FlowLayout.LEFT );
			speedOptionPanel.setLayout( flowLayout );
			speedOptionPanel.add( getSpeedTextField() );
			// The field is added before its label, so with left-aligned flow the number sits left
			// of the text.
			speedOptionPanel.add( getSpeedTextFieldLabel() );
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
		if ( speedTextField == null )
		{
			speedTextField = new IntegerField();
			speedTextField.setColumns( 3 );
			speedTextField.setToolTipText( GuiText.getTooltipTrainerSpeedSetting() );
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
		if ( speedTextFieldLabel == null )
		{
			speedTextFieldLabel = new JLabel();
			speedTextFieldLabel.setText( GuiText.getLabelTrainerSpeedSetting() );
			// Links the label to the field for accessibility and mnemonic handling.
			speedTextFieldLabel.setLabelFor( getSpeedTextField() );
		}
		return speedTextFieldLabel;
	}

	/**
	 * This method initializes showChordsInTextCheckBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	protected JCheckBox getShowChordsInTextCheckBox()
	{
		if ( showChordsInTextCheckBox == null )
		{
			showChordsInTextCheckBox = new JCheckBox();
			GuiText.getCheckboxTrainerShowChordsInText().applyTo( showChordsInTextCheckBox );
		}
		return showChordsInTextCheckBox;
	}

	/**
	 * This method initializes showChordsInLayoutCheckBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	protected JCheckBox getShowChordsInLayoutCheckBox()
	{
		if ( showChordsInLayoutCheckBox == null )
		{
			showChordsInLayoutCheckBox = new JCheckBox();
			GuiText.getCheckboxTrainerShowChordsInLayout().applyTo( showChordsInLayoutCheckBox );
		}
		return showChordsInLayoutCheckBox;
	}

	/**
	 * This method initializes showErrorsCheckBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	protected JCheckBox getShowErrorsCheckBox()
	{
		if ( showErrorsCheckBox == null )
		{
			showErrorsCheckBox = new JCheckBox();
			GuiText.getCheckboxTrainerShowErrorsInText().applyTo( showErrorsCheckBox );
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
		if ( speakTextCheckBox == null )
		{
			speakTextCheckBox = new JCheckBox();
			GuiText.getCheckboxTrainerSpeakText().applyTo( speakTextCheckBox );
		}
		return speakTextCheckBox;
	}

	/**
	 * This method initializes speakLettersCheckBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	protected JCheckBox getSpeakLettersCheckBox()
	{
		if ( speakLettersCheckBox == null )
		{
			speakLettersCheckBox = new JCheckBox();
			GuiText.getCheckboxTrainerSpeakLetters().applyTo( speakLettersCheckBox );
		}
		return speakLettersCheckBox;
	}

	/**
	 * This method initializes speakSyllablesCheckBox	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	protected JCheckBox getSpeakSyllablesCheckBox()
	{
		if ( speakSyllablesCheckBox == null )
		{
			speakSyllablesCheckBox = new JCheckBox();
			GuiText.getCheckboxTrainerSpeakSyllables().applyTo( speakSyllablesCheckBox );
		}
		return speakSyllablesCheckBox;
	}

	/**
	 * This method initializes keyboardLayoutComponent	
	 * 	
	 * @return nl.cybeto.velotrainer.keyboard.LayoutComponent	
	 */
	protected LayoutComponent getKeyboardLayoutComponent()
	{
		if ( keyboardLayoutComponent == null )
		{
			// Calls createLayout each time the cache is rebuilt, sized to match the side panels;
			// with no keyboard an EmptyLayout of that size fills the space.
			keyboardLayoutComponent = new LayoutComponent( ( keyboard == null ) ? new EmptyLayout( getKeyboardLayoutSize() ) : keyboard.createLayout( getKeyboardLayoutSize() ) );
			keyboardLayoutComponent.setToolTipText( GuiText.getTooltipTrainerKeyboard() );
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
		if ( statisticsPanel == null )
		{
			statisticsPanel = new JPanel();
			GridLayout gridLayout = new GridLayout();
			// Five rows, one for each result label added below.
			gridLayout.setRows( 5 );
			statisticsPanel.setLayout( gridLayout );
			statisticsPanel.setBorder( new CompoundBorder( new EmptyBorder( 5, 5, 5, 0 ), new CompoundBorder( new TitledBorder( new EtchedBorder( EtchedBorder.RAISED ), GuiText.getLabelTrainerResult() ), new EmptyBorder( 0, 5, 0, 0 ) ) ) );
			statisticsPanel.add( getTextSizeLabel() );
			statisticsPanel.add( getTextTimeLabel() );
			statisticsPanel.add( getSpeedLabel() );
			statisticsPanel.add( getErrorCountLabel() );
			statisticsPanel.add( getErrorPercentageLabel() );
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
		if ( textSizeLabel == null )
		{
			textSizeLabel = new JLabel();
			textSizeLabel.setText( GuiText.getLabelTrainerResultTextSize() );
			textSizeLabel.setToolTipText( GuiText.getTooltipTrainerResultTextSize() );
			// Focusable, like the other result labels, so focus traversal can reach each result.
			textSizeLabel.setFocusable( true );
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
		if ( textTimeLabel == null )
		{
			textTimeLabel = new JLabel();
			textTimeLabel.setText( GuiText.getLabelTrainerResultTime() );
			textTimeLabel.setToolTipText( GuiText.getTooltipTrainerResultTime() );
			textTimeLabel.setFocusable( true );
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
		if ( speedLabel == null )
		{
			speedLabel = new JLabel();
			speedLabel.setText( GuiText.getLabelTrainerResultSpeed() );
			speedLabel.setToolTipText( GuiText.getTooltipTrainerResultSpeed() );
			speedLabel.setFocusable( true );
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
		if ( errorCountLabel == null )
		{
			errorCountLabel = new JLabel();
			errorCountLabel.setText( GuiText.getLabelTrainerResultErrorCount() );
			errorCountLabel.setToolTipText( GuiText.getTooltipTrainerResultErrorCount() );
			errorCountLabel.setFocusable( true );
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
		if ( errorPercentageLabel == null )
		{
			errorPercentageLabel = new JLabel();
			errorPercentageLabel.setText( GuiText.getLabelTrainerResultErrorPercentage() );
			errorPercentageLabel.setToolTipText( GuiText.getTooltipTrainerResultErrorPercentage() );
			errorPercentageLabel.setFocusable( true );
		}
		return errorPercentageLabel;
	}

	/**
	 * This method initializes enteredTextScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	protected JScrollPane getEnteredTextScrollPane()
	{
		if ( enteredTextScrollPane == null )
		{
			enteredTextScrollPane = new JScrollPane();
			enteredTextScrollPane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
			enteredTextScrollPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
			enteredTextScrollPane.setViewportView( getEnteredTextComponent() );
			// Same preferred size as the target pane and the side panels.
			enteredTextScrollPane.setPreferredSize( getKeyboardLayoutSize() );
		}
		return enteredTextScrollPane;
	}

	/**
	 * This method initializes enteredTextComponent	
	 * 	
	 * @return javax.swing.text.JTextComponent	
	 */
	protected JTextComponent getEnteredTextComponent()
	{
		if ( enteredTextComponent == null )
		{
			enteredTextComponent = new JTextPane();
			enteredTextComponent.setMargin( new Insets( 5, 5, 5, 5 ) );
			enteredTextComponent.setToolTipText( GuiText.getTooltipTrainerEnteredText() );
			enteredTextComponent.getAccessibleContext().setAccessibleName( GuiText.getNameTrainerEnteredText() );
		}
		return enteredTextComponent;
	}

	/**
	 * @return the largest dimension of the options panel and the statistics panel
	 */
	private Dimension getKeyboardLayoutSize()
	{
		// Builds both side panels on the first call. Once getMultiSplitPane has set their
		// preferred sizes, later calls return that fixed size even if setSpeaker changes the
		// options panel's children.
		Dimension optionsSize = getOptionsPanel().getPreferredSize();
		Dimension statisticsSize = getStatisticsPanel().getPreferredSize();

		return new Dimension( Math.max( optionsSize.width, statisticsSize.width ), Math.max( optionsSize.height, statisticsSize.height ) );
	}
}
