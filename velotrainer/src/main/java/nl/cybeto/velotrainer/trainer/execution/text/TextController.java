/*
 * Drives a free-text exercise in the view. start turns the exercise string into chord lists for
 * the current keyboard, rebuilds the target text from them, sets up error marking in the entered
 * document and launches a TargetTextThread to type the target out. stop or cancel then compares
 * the entered text with the target, shows size, time, speed and error figures, and kills the
 * thread; only stop passes the figures to the evaluation models. start needs setKeyboard first,
 * since the decomposor is null until then. Speech controls need both a speaker for the keyboard's
 * language and a speakable exercise.
 */
package nl.cybeto.velotrainer.trainer.execution.text;

import java.awt.Component;
import java.util.Collection;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

import nl.cybeto.velotrainer.keyboard.ChordList;
import nl.cybeto.velotrainer.keyboard.Decomposor;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.trainer.EvaluationModel;
import nl.cybeto.velotrainer.trainer.ExecutionModel;
import nl.cybeto.velotrainer.tts.AccessibilitySpeaker;
import nl.cybeto.velotrainer.tts.TextSpeaker;
import nl.cybeto.velotrainer.util.TextAttributesSettings;
import nl.cybeto.velotrainer.util.diff.Change;
import nl.cybeto.velotrainer.util.diff.Diff;
import nl.cybeto.velotrainer.util.diff.Equivalencer;

public class TextController extends TextView implements ExecutionModel
{
	private static final Logger logger = Logger.getLogger( TextController.class.getName() );	
	
	private final TextAttributesSettings textSettings;
	private final AccessibilitySpeaker accessibilitySpeaker;
	private final Collection<EvaluationModel> evaluationModels;
	private final StyledDocument targetDocument;
	private final EnteredDocument enteredDocument;
	private Decomposor decomposor;
	private TextSpeaker speaker;
	private boolean speakable;
	private TargetTextThread targetTextThread;
	private String targetText;
	private ChordList[] targetChords;
	private long startTime;
	
	public TextController( TextAttributesSettings textSettings, AccessibilitySpeaker accessibilitySpeaker, Collection<EvaluationModel> evaluationModels )
	{
		this.textSettings = textSettings;
		this.accessibilitySpeaker = accessibilitySpeaker;
		this.evaluationModels = evaluationModels;
		decomposor = null;
		targetDocument = new TargetDocument();
		getTargetTextComponent().setDocument( targetDocument );
		enteredDocument = new EnteredDocument( textSettings );
		getEnteredTextComponent().setDocument( enteredDocument );
		setSpeaker( null );
		speakable = true;
		getTargetTextComponent().setCaret( new MarginCaret( getTargetTextComponent().getMargin() ) );
		getTargetTextComponent().setEditable( false );
		setTrainingBusy( false );
	}
	
	/**
	 * Both whole strings go through Equivalencer, and the target becomes the X side of the diff.
	 */
	private Diff getStringDiff( String target, String entered )
	{
		Equivalencer equivalencer = new Equivalencer( new String[] { target, entered } );
		return new Diff( equivalencer.getEquivs( 0 ), equivalencer.getEquivs( 1 ) );
	}
	
	/**
	 * Each change counts the larger of its two sides, so replacing 2 target units with 3 entered
	 * ones adds 3 rather than 5.
	 */
	private int countDiffs( Diff diff )
	{
		int count = 0;
		for ( int i = 0; i < diff.getChangeCount(); i++ )
		{
			Change change = diff.getChange( i );
			count += Math.max( change.getXLength(), change.getYLength() );
		}
		return count;
	}
	
	@Override public void setKeyboard( Keyboard keyboard )
	{
		super.setKeyboard( keyboard );
		decomposor = new Decomposor( keyboard );
		// Any speech from the previous speaker is stopped before switching to the one for the new
		// keyboard's language.
		if ( speaker != null )
			speaker.stopSpeaking();
		setSpeaker( accessibilitySpeaker.getSpeaker( keyboard.getLanguage() ) );
	}
	
	private void setSpeaker( TextSpeaker speaker )
	{
		this.speaker = speaker;
		// Whether a speaker exists is passed to the view, which governs the speech controls.
		setSpeaker( speaker != null );
	}

	public Component getExecutionComponent()
	{
		return this;
	}

	/**
	 * While busy the settings are locked and only the entered text is editable; speech boxes also
	 * need a speakable exercise.
	 */
	public void setTrainingBusy( boolean busy )
	{
		getSpeedTextField().setEditable( !busy );
		getSpeedTextField().setEnabled( !busy );
		getSpeedTextFieldLabel().setEnabled( !busy );
		getShowChordsInTextCheckBox().setEnabled( !busy );
		getShowChordsInLayoutCheckBox().setEnabled( !busy );
		getShowErrorsCheckBox().setEnabled( !busy );
		getSpeakTextCheckBox().setEnabled( !busy && speakable );
		getSpeakLettersCheckBox().setEnabled( !busy && speakable );
		getSpeakSyllablesCheckBox().setEnabled( !busy && speakable );
		getEnteredTextComponent().setEditable( busy );
	}
	
	public void clear()
	{
		try
		{
			targetDocument.remove( 0, targetDocument.getLength() );
		}
		catch ( BadLocationException e )
		{
		    logger.log( Level.SEVERE, LogText.getImpossible(), e );
		}
		try
		{
			// This goes through the entered document's remove override, which updates its last
			// edit time.
			enteredDocument.remove( 0, enteredDocument.getLength() );
		}
		catch ( BadLocationException e )
		{
		    logger.log( Level.SEVERE, LogText.getImpossible(), e );
		}
		getTextSizeLabel().setText( GuiText.getLabelTrainerResultTextSize() );
		getTextTimeLabel().setText( GuiText.getLabelTrainerResultTime() );
		getErrorCountLabel().setText( GuiText.getLabelTrainerResultErrorCount() );
		getSpeedLabel().setText( GuiText.getLabelTrainerResultSpeed() );
		getErrorPercentageLabel().setText( GuiText.getLabelTrainerResultErrorPercentage() );
	}

	public void start( Object exerciseData, Runnable done ) throws Exception
	{
		clear();
		// General accessibility speech stays off during the exercise; stop turns it back on.
		accessibilitySpeaker.setEnabled( false );
		// A speed of zero or less makes the target thread show the whole text at once without
		// pacing.
		int speed = getSpeedTextField().getInteger( 0 );
		targetChords = decomposor.textToChords( getKeyboard().getInitialState(), ( String )exerciseData );
		StringBuffer buf = new StringBuffer();
		for ( int i = 0; i < targetChords.length; i++ )
			buf.append( targetChords[i].getString() );
		targetText = buf.toString();
		// A null target turns off error marking while typing.
		enteredDocument.setTargetText( getShowErrorsCheckBox().isSelected() ? targetText : null );
		targetTextThread = new TargetTextThread( getTargetTextComponent(), targetDocument, targetChords, speed, textSettings.getNormalAttributes(), 
				getShowChordsInTextCheckBox().isSelected() ? textSettings.getHighlightAttributes() : textSettings.getNormalAttributes(),
				getShowChordsInLayoutCheckBox().isSelected() ? getKeyboardLayoutComponent().getKeyboardLayout() : null, done, speaker,
				getSpeakTextCheckBox().isSelected(), getSpeakLettersCheckBox().isSelected(), getSpeakSyllablesCheckBox().isSelected() );
		targetTextThread.start();
		getEnteredTextComponent().requestFocusInWindow();
		startTime = new Date().getTime();
	}
	
	public void stop() throws Exception
	{
		stop( true );
	}
	
	public void cancel() throws Exception
    {
		stop( false );
	}
	
	private void stop( boolean evaluate )
	{
		String enteredText = getEnteredTextComponent().getText();
		// Using the last edit rather than the current time leaves out any idle time after typing
		// stopped.
		long endTime = enteredDocument.getLastModificationTime();
		int size = enteredText.length();
		// Whole seconds, truncated: 2500 ms gives 2.
		int duration = ( int )( ( endTime - startTime ) / 1000 );
		int errorCount = countDiffs( getStringDiff( targetText, enteredText ) );
		getTextSizeLabel().setText( GuiText.getLabelTrainerResultTextSize( size ) );
		getTextTimeLabel().setText( GuiText.getLabelTrainerResultTime( duration ) );
		getErrorCountLabel().setText( GuiText.getLabelTrainerResultErrorCount( errorCount ) );
		if ( duration != 0 )
			getSpeedLabel().setText( GuiText.getLabelTrainerResultSpeed( 60 * size / duration ) );
		if ( size != 0 )
			getErrorPercentageLabel().setText( GuiText.getLabelTrainerResultErrorPercentage( ( double )errorCount / size ) );
		if ( evaluate && duration != 0 && size != 0 )
			for ( EvaluationModel evaluationModel : evaluationModels )
				evaluationModel.setExerciseData( size, duration, errorCount, targetText, enteredText );
		// Blocks until the target thread has run its done callback.
		targetTextThread.kill();
		if ( speaker != null )
			speaker.stopSpeaking();
		accessibilitySpeaker.setEnabled( true );
	}

	public Class<?> getExerciseDataClass()
	{
		return String.class;
	}

	public void setExerciseSpeakable( boolean speakable )
	{
		this.speakable = speakable;
		if ( !speakable )
		{
			getSpeakTextCheckBox().setSelected( false );
			getSpeakLettersCheckBox().setSelected( false );
			getSpeakSyllablesCheckBox().setSelected( false );
		}
		// The show-errors box is enabled exactly when not busy, so speech boxes are enabled only
		// outside an exercise and only for speakable ones.
		getSpeakTextCheckBox().setEnabled( getShowErrorsCheckBox().isEnabled() && speakable );
		getSpeakLettersCheckBox().setEnabled( getShowErrorsCheckBox().isEnabled() && speakable );
		getSpeakSyllablesCheckBox().setEnabled( getShowErrorsCheckBox().isEnabled() && speakable );
	}

	public boolean isExerciseSpoken()
	{
		// True when any of the three speech options is selected.
		if ( getSpeakTextCheckBox().isSelected() || getSpeakLettersCheckBox().isSelected() || getSpeakSyllablesCheckBox().isSelected() )
			return true;
		return false;
	}
}
