/*
 * Caret that widens the rectangle kept visible on all sides by the given margin, so scrolling
 * leaves that much room around the caret.
 */
package nl.cybeto.velotrainer.trainer.execution.text;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.text.DefaultCaret;

public class MarginCaret extends DefaultCaret
{
	private final Insets margin;
	
	public MarginCaret( Insets margin )
	{
		this.margin = margin;
	}
	
	protected void adjustVisibility( Rectangle small )
	{
		Rectangle big = new Rectangle( small.x - margin.left, small.y - margin.top, small.width + margin.left + margin.right, small.height + margin.top + margin.bottom );
		super.adjustVisibility( big );
	}
}
