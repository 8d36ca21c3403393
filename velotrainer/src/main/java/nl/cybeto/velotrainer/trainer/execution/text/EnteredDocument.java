/*
 * Holds the user's typed text and, after every insert or remove, compares the entered words with a
 * target text and colours mismatched words with the error attributes. A boolean mask, kept one
 * entry per character in step with each edit, records which characters are highlighted now.
 * Because of it, attributes are rewritten only where a word's state changes. No comparison is done
 * while no target text is set or the document is empty, but the time of the last edit is always
 * recorded.
 */
package nl.cybeto.velotrainer.trainer.execution.text;

import java.util.Arrays;
import java.util.Date;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

import nl.cybeto.velotrainer.util.TextAttributesSettings;
import nl.cybeto.velotrainer.util.diff.Change;
import nl.cybeto.velotrainer.util.diff.Diff;
import nl.cybeto.velotrainer.util.diff.Equivalencer;

public class EnteredDocument extends DefaultStyledDocument
{
	/**
	 * Per-character highlight flags: insert opens a gap of the given state, remove closes one, and
	 * set reports whether any flag actually changed.
	 */
	public interface Mask
	{
		void insert( int offset, int length, boolean state );
		void remove( int offset, int length );
		boolean set( int offset, int length, boolean state );
	}
	
	/**
	 * maskLength counts the flags in use, and the array may be larger. Growth adds the inserted
	 * length plus INCREMENT: capacity 1000 with 990 used and 20 inserted grows to 2020.
	 */
	public static class ArrayMask implements Mask
	{
		private static final int INCREMENT = 1000;
		
		private boolean[] mask;
		private int maskLength;
		
		public ArrayMask()
		{
			mask = new boolean[INCREMENT];
			maskLength = 0;
		}

		public void insert( int offset, int length, boolean state )
		{
			if ( maskLength + length > mask.length )
			{
				boolean[] newMask = new boolean[mask.length + length + INCREMENT];
				System.arraycopy( mask, 0, newMask, 0, mask.length );
				mask = newMask;
			}
			// Shifts the tail right to open a gap at offset before filling it.
			System.arraycopy( mask, offset, mask, offset + length, maskLength - offset );
			Arrays.fill( mask, offset, offset + length, state );
			maskLength += length;
		}

		public void remove( int offset, int length )
		{
			System.arraycopy( mask, offset + length, mask, offset, maskLength - offset - length );
			maskLength -= length;
		}

		public boolean set( int offset, int length, boolean state )
		{
			boolean changed = false;
			for ( int i = offset; i < offset + length; i++ )
			{
				if ( mask[i] != state )
					changed = true;
				mask[i] = state;
			}
			return changed;
		}
	}

	private static String SPLIT_PATTERN = " ";  // no whitespace; grouped whitespace is correctly handled by substrings
	
	private final TextAttributesSettings settings;
	private final Mask mask = new ArrayMask();
	private String[] targetText = null;
	private long lastModificationTime;
	private String[] enteredText;
	private boolean[] highlights;
	
	public EnteredDocument( TextAttributesSettings settings )
	{
		this.settings = settings;
		lastModificationTime = 0;
	}
	
	public void setTargetText( String targetText )
	{
		if ( targetText == null )
			this.targetText = null;
		else
			this.targetText = targetText.split( SPLIT_PATTERN );
	}
	
	public long getLastModificationTime()
	{
		return lastModificationTime;
	}
	
	public void insertString( int offset, String str, AttributeSet attributes ) throws BadLocationException
	{
		// Text always goes in with normal attributes; highlights are reapplied afterwards by
		// validateText.
		super.insertString( offset, str, settings.getNormalAttributes() );  // ignore supplied attributes
		// The mask must change by the same length at the same offset as the document, or later
		// word offsets would point at the wrong flags.
		mask.insert( offset, str.length(), false );
		validateText();
	}
	
	public void remove( int offset, int length ) throws BadLocationException
	{
		super.remove( offset ,length );
		mask.remove( offset, length );
		validateText();
	}
	
	private void validateText() throws BadLocationException
	{
		lastModificationTime = new Date().getTime();
		if ( targetText == null || getLength() <= 0 )
			return;
		else
			enteredText = getText( 0, getLength() ).split( SPLIT_PATTERN, -1 );  // word may consist of whitespace
		Equivalencer equivalencer = new Equivalencer( new String[][] { targetText, enteredText } );
		// The target words are the first sequence and the entered words the second, so each
		// change's Y range indexes entered words.
		Diff diff = new Diff( equivalencer.getEquivs( 0 ), equivalencer.getEquivs( 1 ) );
		// One extra slot lets a zero-length change at the very end of the entered text be marked
		// without running past the array.
		highlights = new boolean[enteredText.length + 1];
		for ( int i = 0; i < diff.getChangeCount(); i++ )
		{
			Change change = diff.getChange( i );
			addHighlight( change.getYStart(), change.getYLength(), true );
		}
		String lastEnteredWord = enteredText[enteredText.length - 1];
		// A last word ending in a letter or digit is taken as still being typed, so it is not
		// flagged.
		if ( lastEnteredWord.length() > 0 && Character.isLetterOrDigit( lastEnteredWord.charAt( lastEnteredWord.length() - 1 ) ) )
			addHighlight( enteredText.length - 1, 0, false );  // unmark if missing target word did not follow previous entered one 
		setHighlights( settings.getNormalAttributes(), settings.getErrorAttributes() );
	}
	
	private void addHighlight( int offset, int length, boolean state )
	{
		if ( length == 0 )
			length = 1;  // also mark surrounding words
		for ( int i = offset; i < offset + length; i++ )
			highlights[i] = state;
	}
	
	private void setHighlights( AttributeSet normal, AttributeSet highlight )
	{
		int offset = 0;
		for ( int word = 0; word < enteredText.length; word++ )
		{
			// Each word after the first includes its leading separator; for "ab", "", "cd" the
			// lengths are 2, 1 and 3, which cover "ab  cd" of length 6.
			int wordLength = enteredText[word].length() + ( word == 0 ? 0 : SPLIT_PATTERN.length() );
			if ( mask.set( offset, wordLength, highlights[word] ) )
				setCharacterAttributes( offset, wordLength, highlights[word] ? highlight : normal, true );
			offset += wordLength;
		}
	}
}
