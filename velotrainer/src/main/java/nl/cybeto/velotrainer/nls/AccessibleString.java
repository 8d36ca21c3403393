/*
 * Splits a label with '&' before its mnemonic character into display text, key code and underline
 * position, and copies them to a Swing button, action or tab; "&File" gives "File", 'F' and index
 * 0.
 */
package nl.cybeto.velotrainer.nls;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;

public final class AccessibleString {
	
	/**
	 * Only the first '&' counts; none, or one at the end as in "Save&", gives -1.
	 */
	private static int getMnemonicIndex(String label) {
		int result = label.indexOf('&');
		if (result + 1 >= label.length()) {
			result = -1;
		}
		return result;
	}
	
	private int getMnemonic(char c) {
		if (Character.isLowerCase(c)) {
			c = Character.toUpperCase(c);
		}
		return c;
	}

	private final String label;
	private final int mnemonicIndex;
	private final int mnemonic;
	
	public AccessibleString(String label) {
		this.mnemonicIndex = getMnemonicIndex(label);
		if (mnemonicIndex >= 0) {
			this.label = label.substring(0, mnemonicIndex) + label.substring(mnemonicIndex + 1);
			// charAt reads the unstripped label, whose marked character now sits at mnemonicIndex
			// in the stripped one.
			this.mnemonic = getMnemonic(label.charAt(mnemonicIndex + 1));
		} else {
			this.label = label;
			this.mnemonic = 0;
		}
	}
	
	public void applyTo(AbstractButton button) {
		button.setText(label);
		// setMnemonic moves the underline, so the index is set after it.
		button.setMnemonic(mnemonic);
		button.setDisplayedMnemonicIndex(mnemonicIndex);
	}
	
	public void applyTo(AbstractAction action) {
		action.putValue(AbstractAction.NAME, label);
		action.putValue(AbstractAction.MNEMONIC_KEY, new Integer(mnemonic));
		action.putValue(AbstractAction.DISPLAYED_MNEMONIC_INDEX_KEY, new Integer(mnemonicIndex));
	}
	
	public void applyTo(JTabbedPane tabbedPane, int index, String tip) {
		tabbedPane.setTitleAt(index, label);
		tabbedPane.setToolTipTextAt(index, tip);
		tabbedPane.setMnemonicAt(index, mnemonic);
		tabbedPane.setDisplayedMnemonicIndexAt(index, mnemonicIndex);
	}
	
	@Override
	public String toString() {
		return label;
	}

}
