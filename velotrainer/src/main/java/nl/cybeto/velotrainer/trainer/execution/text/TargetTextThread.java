/*
 * Runs on its own thread and writes the exercise text into the target document. With a positive
 * speed it appends each chord list's text and then highlights its chords one by one, showing their
 * keys on the layout and optionally speaking them. It sleeps between chords until deadlines
 * measured from one start time. With a speed of zero or less it appends all text at once with no
 * pacing. Both paths end by running the done callback on this thread, unless an exception stops
 * run, in which case it is logged instead.
 */
package nl.cybeto.velotrainer.trainer.execution.text;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;

import nl.cybeto.velotrainer.keyboard.Chord;
import nl.cybeto.velotrainer.keyboard.ChordList;
import nl.cybeto.velotrainer.keyboard.Layout;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.tts.AccessibilitySpeaker;
import nl.cybeto.velotrainer.tts.TextSpeaker;

public class TargetTextThread extends Thread
{
	private static final Logger logger = Logger.getLogger( TargetTextThread.class.getName() );	
	
	private final StyledDocument document;
	private final JTextComponent textComponent;
	private final ChordList[] chords;
	private final int charactersPerMinute;
	private final AttributeSet normal;
	private final AttributeSet highlight;
	private final Layout layout;
	private final Runnable done;
	private final TextSpeaker speaker;
	private final boolean speakText;
	private final boolean speakLetters;
	private final boolean speakSyllables;
	
	private volatile boolean kill;
	
	public TargetTextThread( JTextComponent textComponent, StyledDocument document, ChordList[] chords, int charactersPerMinute, AttributeSet normal, AttributeSet highlight, Layout layout, Runnable done, TextSpeaker speaker, boolean speakText, boolean speakLetters, boolean speakSyllables )
	{
		super( "TargetTextThread" );
		this.textComponent = textComponent;
		this.document = document;
		this.chords = chords;
		this.charactersPerMinute = charactersPerMinute;
		this.normal = normal;
		this.highlight = highlight;
		this.layout = layout;
		this.done = done;
		this.speaker = speaker;
		// Speech flags are forced off without a speaker, so the speaker is never used when null.
		this.speakText = speakText && speaker != null;
		this.speakLetters = speakLetters && speaker != null;
		this.speakSyllables = speakSyllables && speaker != null;
		
		kill = false;
	}
	
	/**
	 * The interrupt cuts short a pending sleep, and join then blocks until run, including done,
	 * has finished.
	 */
	public void kill()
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
		if ( charactersPerMinute <= 0 )
		{
			StringBuilder buf = new StringBuilder();
			for ( int i = 0; i < chords.length; i++ )
				buf.append( chords[i].getString() );
			// The caret goes to the start so the beginning of the full text is in view.
			appendString( buf.toString(), normal, false );
			if ( speakText )
				speaker.speakText( buf.toString() );
		}
		else
		{
			// Text is appended after any existing content, so highlighting starts at the current
			// end.
			int offset = document.getLength();
			int charactersInExercise = 0;
			int chordsInExercise = 0;
			for ( int i = 0; i < chords.length; i++ )
			{
				charactersInExercise += chords[i].getString().length();
				chordsInExercise += chords[i].size();
			}
			// Total time in milliseconds; 300 characters at 150 per minute gives 120000 ms.
			double exerciseTime = 60.0 * 1000 * charactersInExercise / charactersPerMinute;
			long startTime = System.currentTimeMillis();
			int chordsUntilNow = 0;
			int charactersUntilNow = 0;
			for ( int i = 0; !kill && i < chords.length; i++ )
			{
				// The caret moves to the end so newly appended text scrolls into view.
				appendString( chords[i].getString(), normal, true );
				if ( speakText )
					speaker.speakText( chords[i].getString() );
				for ( int j = 0; !kill && j < chords[i].size(); j++ )
				{
					Chord chord = chords[i].get( j );
					if ( layout != null )
						layout.setKeys( chord.getKeys() );
					String toBeSpoken = "";
					if ( speakLetters )
						toBeSpoken += AccessibilitySpeaker.spellOut( chords[i].get( j ).getString(), " " );
					if ( speakSyllables )
						toBeSpoken += chords[i].get( j ).getString();
					if ( !toBeSpoken.isEmpty() )
						speaker.speakText( toBeSpoken );
					int charactersInChord = chord.getString().length();
					chordsUntilNow++;
					charactersUntilNow += charactersInChord;
					replaceCharacterAttributes( offset, charactersInChord, highlight );
					// Each chord weighs one unit plus one per character. With 10 chords of 40
					// characters in 16000 ms, a first chord of 4 characters ends at 5/50 of the
					// time, or 1600 ms after start. Aiming at absolute deadlines keeps time spent
					// on speech and drawing from adding up.
					sleep( startTime, exerciseTime * ( chordsUntilNow + charactersUntilNow ) / ( chordsInExercise + charactersInExercise ) );
					replaceCharacterAttributes( offset, charactersInChord, normal );
					offset += charactersInChord;
				}
			}
			if ( layout != null )
				layout.setKeys( 0L );
		}
		done.run();
	}
	
	private void sleep( long startTime, double desiredOffset )
	{
		try
		{
			// At least 1 ms even when the deadline has passed. An interrupt from kill ends the
			// sleep early, and the loop conditions then stop.
			sleep( Math.max( 1L, startTime - System.currentTimeMillis() + ( long )desiredOffset ) );
		}
		catch ( InterruptedException e )
		{
			// ignore
		}
	}
	
	private void appendString( String string, AttributeSet attributes, boolean end ) throws BadLocationException
	{
		document.insertString( document.getLength(), string, attributes );
        textComponent.setCaretPosition( end ? document.getLength() : 0 );
	}
	
	private void replaceCharacterAttributes( int offset, int length, AttributeSet attributes )
	{
		// Zero-length chords have nothing to colour.
		if ( length == 0 )
			return;
		document.setCharacterAttributes( offset, length, attributes, true );
	}
}
