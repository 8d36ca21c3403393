/*
 * Runs on its own thread and steps through a fixed list of chords one at a time. For each chord it
 * tells the chord input which chord is expected, lights its keys on the layout, writes the chord
 * text into the document and optionally speaks it spelled out. It then either sleeps for a fixed
 * interval or waits until the input reports the chord. After each step it counts the chord as
 * entered, and as an error if the input has none. Other threads read those counters through the
 * getters. When the list ends or kill is called, it clears the keys and the document and runs the
 * done callback.
 */
package nl.cybeto.velotrainer.trainer.execution.chord;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JProgressBar;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

import nl.cybeto.velotrainer.keyboard.Chord;
import nl.cybeto.velotrainer.keyboard.Layout;
import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.tts.AccessibilitySpeaker;
import nl.cybeto.velotrainer.tts.TextSpeaker;

public class TargetChordThread extends Thread
{
	/**
	 * setChord is called before each chord is shown, with this thread as source. hasChord is
	 * checked after each step, and in untimed mode it also ends the wait, which only returns when
	 * this thread's monitor is notified or the thread is interrupted.
	 */
	public interface ChordInput
	{
		void setChord( String chord, Object source );
		boolean hasChord();
	}
	
	private static final Logger logger = Logger.getLogger( TargetChordThread.class.getName() );	
	
	private final StyledDocument document;
	private final Chord[] chords;
	private final int charactersPerMinute;	
	private final AttributeSet normal;
	private final boolean showErrors;
	private final JProgressBar progressBar;
	private final Layout layout;
	private final ChordInput chordInput;
	private final Runnable done;
	private final TextSpeaker speaker;
	private final int charactersInExercise;
	
	/**
	 * Volatile because kill() sets it from another thread while the run loop reads it.
	 */
	private volatile boolean kill;
	private int enteredCount;
	private int errorCount;
	private long lastModificationTime;

	public TargetChordThread( StyledDocument document, Chord[] chords, int charactersPerMinute, AttributeSet normal, boolean showErrors, JProgressBar progressBar, Layout layout, ChordInput chordInput, Runnable done, TextSpeaker speaker )
	{
		super( "TargetChordThread" );
		this.document = document;
		this.chords = chords;
		this.charactersPerMinute = charactersPerMinute;
		this.normal = normal;
		this.showErrors = showErrors;
		this.progressBar = progressBar;
		this.layout = layout;
		this.chordInput = chordInput;
		this.done = done;
		this.speaker = speaker;
		
		kill = false;
		enteredCount = 0;
		errorCount = 0;
		lastModificationTime = new Date().getTime();
		int sum = 0;
		for ( int i = 0; i < chords.length; i++ )
			sum += chords[i].getString().length();
		charactersInExercise = sum;
	}
	
	public synchronized void kill()
	{
		kill = true;
		interrupt();
		try
		{
			join();
		}
		catch ( InterruptedException e )
		{
			// ignore
		}
	}
	
	public int getEnteredCount()
	{
		return enteredCount;
	}
	public int getErrorCount()
	{
		return errorCount;
	}
	public long getLastModificationTime()
	{
		return lastModificationTime;
	}
	public int getCharactersInExercise()
	{
		return charactersInExercise;
	}

	public void run()
	{
		try
		{
			runUncaught();
		}
		catch ( Exception e )
		{
		    logger.log( Level.SEVERE, LogText.getTargetTextError(), e );
		}
	}
	
	private void runUncaught() throws BadLocationException
	{
		enteredCount = 0;
		errorCount = 0;
		// Average milliseconds per chord at the chosen speed; 120 characters in 40 chords at 60
		// per minute gives 60000*120/60/40 = 3000 ms. With a speed of zero or less the value is
		// meaningless, but sleepOrWait then waits instead of using it.
		double sleepTime = 60.0 * 1000 * charactersInExercise / charactersPerMinute / chords.length;
		if ( progressBar != null )
			progressBar.setMaximum( chords.length );
		for ( int i = 0; !kill && i < chords.length; i++ )
		{
			// Set before the chord is shown, so the bar counts only the chords already finished.
			setProgress( i );
			chordInput.setChord( chords[i].getString(), this );
			if ( layout != null )
				layout.setKeys( chords[i].getKeys() );
			setString( chords[i].getString() );
			if ( speaker != null )
				speaker.speakText( AccessibilitySpeaker.spellOut( chords[i].getString(), " " ) );
			sleepOrWait( sleepTime );
			lastModificationTime = new Date().getTime();
			if ( !chordInput.hasChord() )
				errorCount++;
			enteredCount++;
		}
		// After a kill the bar keeps the last partial value instead of jumping to full.
		if ( !kill )
			setProgress( chords.length );
		if ( layout != null )
			layout.setKeys( 0L );
		setString( "" );
		// Runs on this thread, also after a kill, so kill() returns only after the callback has
		// finished.
		done.run();
	}
	
	private void sleepOrWait( double sleepTime )
	{
		if ( charactersPerMinute <= 0 )
		{
			synchronized ( this )
			{
				// The loop re-checks both conditions, so a spurious wakeup keeps waiting, while an
				// interrupt from kill() exits because kill is already set.
				while ( !kill && !chordInput.hasChord() )
					try
					{
						wait();
					}
					catch ( InterruptedException e )
					{
						// ignore
					}
			}
		}
		else
			try
			{
				sleep( ( long )sleepTime );
			}
			catch ( InterruptedException e )
			{
				// ignore
			}
	}
	
	private void setProgress( int done )
	{
		if ( progressBar != null )
		{
			// Correct chords are done minus errors; with 5 done, 2 errors and 10 chords this shows
			// 3 correct, 2 wrong and 5 remaining.
			if ( showErrors )
				progressBar.setString( GuiText.getChordExecutionProgressWithError( done - errorCount, errorCount, chords.length - done ) );
			else
				progressBar.setString( GuiText.getChordExecutionProgressWithoutError( done, chords.length - done ) );
			progressBar.setValue( done );
		}
	}
	
	private void setString( String string ) throws BadLocationException
	{
		// The document always holds only the current chord's text.
		document.remove( 0, document.getLength() );
		document.insertString( 0, string, normal );
	}
}
