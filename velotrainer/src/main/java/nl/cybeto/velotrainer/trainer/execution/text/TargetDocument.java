/*
 * Styled document that sets the "multiByte" property to false after every insertion, replacing
 * whatever the base insert update stored there.
 */
package nl.cybeto.velotrainer.trainer.execution.text;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;

public class TargetDocument extends DefaultStyledDocument
{
	protected void insertUpdate( AbstractDocument.DefaultDocumentEvent chng, AttributeSet attr )
	{
		super.insertUpdate( chng, attr );
		putProperty( "multiByte", Boolean.FALSE );  // mark the document as not containing multi-byte characters
	}
}
