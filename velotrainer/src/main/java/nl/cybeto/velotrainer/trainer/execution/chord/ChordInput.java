/*
 * Recognises a chord from keystrokes. keyTyped keeps only the characters typed within DELTA
 * milliseconds of the newest one. Once their trimmed text equals the expected string, it sets
 * hasChord and notifies the monitor of the object passed to setChord, which wakes a thread waiting
 * on that object.
 */
package nl.cybeto.velotrainer.trainer.execution.chord;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Date;

public class ChordInput implements KeyListener, TargetChordThread.ChordInput
{
	private static final long DELTA = 50;
	
	
	private final StringBuffer buf;
	private long[] times;
	
	private String string;
	private Object object;
	private boolean hasChord;
	
	
	public ChordInput()
	{
		this.buf = new StringBuffer(10);
		this.times = new long[10];
		reset();
	}
	
	
	public void reset()
	{
		setChord("", null);
	}
	
	
	public void setChord(String string, Object object)
	{
		this.buf.delete(0, buf.length());
		this.string = string.trim();
		this.object = object;
		if (string.length() > times.length)
		{
			times = new long[string.length()];
		}
		// An empty target counts as already matched, so after reset() keystrokes are ignored until
		// a non-empty chord is set.
		this.hasChord = string.length() == 0;
	}
	
	@Override
	public boolean hasChord()
	{
		return hasChord;
	}
	
	
	@Override
	public void keyPressed(KeyEvent e)
	{
		// Nothing here
	}
	
	@Override
	public void keyReleased(KeyEvent e)
	{
		// Nothing here
	}
	
	@Override
	public void keyTyped(KeyEvent e)
	{
		if (hasChord)
		{
			return;
		}
		else
		{
			// Store key
			times[buf.length()] = new Date().getTime();
			buf.append(e.getKeyChar());
			
			// Remove keys that were pressed too long ago
			while (buf.length() > 0 && times[buf.length() - 1] - times[0] >= DELTA)
			{
				buf.deleteCharAt(0);
				System.arraycopy(times, 1, times, 0, buf.length());
			}
			
			// Check whether we have a match
			if (buf.toString().trim().equals(string))
			{
				hasChord = true;
				if (object != null)
				{
					synchronized (object)
					{
						object.notify();
					}
				}
			}
		}
	}
}
