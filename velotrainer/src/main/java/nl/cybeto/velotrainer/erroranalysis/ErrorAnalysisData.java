/*
 * Holds keyboard errors as a Swing list model and persists them as text lines through the
 * inherited read and write. The two protected handle methods turn one stored line into an error
 * and produce the next line to store. Each mistake is recorded twice: as an exact error that
 * ignores no keys, and as a generalized error that ignores the keys shared by the good and bad
 * chords. Only exact errors are written, and on load each line is replayed through addError, so
 * generalized errors are rebuilt rather than stored. errorIndex and exampleIndex are write
 * cursors, and store resets them before writing.
 */
package nl.cybeto.velotrainer.erroranalysis;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.util.AbstractResource;

public class ErrorAnalysisData extends AbstractResource implements ListModel {
	
	private static final Logger logger = Logger.getLogger(ErrorAnalysisData.class.getName());
	
	private final DefaultListModel errors = new DefaultListModel();
	private int errorIndex;
	private int exampleIndex;
	
	public void load(File file) throws IOException {
		read(file);
	}
	
	public void store(File file) throws IOException {
		errorIndex = 0;
		exampleIndex = 0;
		write(file);
	}
	
	public int getSize() {
		return errors.size();
	}

	public Object getElementAt(int i) {
		return errors.get(i);
	}
	
	public void addError(long goodKeys, long badKeys, String goodExample, String badExample) {
		// once ignoring the keys that are the same in both, once ignoring nothing
		addOrUpdateError(goodKeys, badKeys, ~(goodKeys ^ badKeys), goodExample, badExample);
		addOrUpdateError(goodKeys, badKeys, 0, goodExample, badExample);		
	}
	
	public void clear() {
		errors.clear();
	}

	public void addListDataListener(ListDataListener listener) {
		errors.addListDataListener(listener);
	}

	public void removeListDataListener(ListDataListener listener) {
		errors.removeListDataListener(listener);
	}
	
	/**
	 * Line format: good keys, bad keys, good example, bad example, separated by single spaces; bad
	 * lines are logged and skipped. The line comes trimmed, so an empty bad example leaves 3 fields.
	 */
	protected void handle(String line, int lineNumber, URL resource) {
		String[] fields = line.trim().split(" ");
		if (fields.length != 4 && fields.length != 3)
			logger.log(Level.WARNING, LogText.getIllegalLineFormat(lineNumber, resource));
		else try {
			long goodKeys = Long.parseLong(fields[0]);
			long badKeys = Long.parseLong(fields[1]);
			String goodExample = decode(fields[2]);
			String badExample = fields.length == 4 ? decode(fields[3]) : "";
			addError(goodKeys, badKeys, goodExample, badExample);
		} catch (Exception e) {
			logger.log(Level.WARNING, LogText.getIllegalLineFormat(lineNumber, resource), e);
		}
	}

	/**
	 * Undoes encode by replacing %20 before %25, so a stored "%2520" becomes "%20" rather than a
	 * space.
	 */
	private String decode(String s) {
		s = s.replaceAll("%20", " ");
		s = s.replaceAll("%25", "%");
		return s;
	}

	/**
	 * Each call returns the next example line of an exact error (ignored keys 0) and skips
	 * generalized errors. errorIndex walks the errors and exampleIndex walks that error's
	 * examples. Because both cursors are fields, successive calls continue where the last one
	 * stopped, and null marks the end.
	 */
	protected String handle(int lineNumber, URL resource) {
		while (errorIndex < errors.size()) {
			KeyboardError error = getError(errorIndex);
			if (error.getIgnoredKeys() == 0 && exampleIndex < error.getExampleCount()) {
				String spc = " ";
				String result =
					  error.getGoodKeys() + spc
					+ error.getBadKeys() + spc
					+ encode(error.getGoodExample(exampleIndex)) + spc
					+ encode(error.getBadExample(exampleIndex));
				exampleIndex++;
				return result;
			}
			errorIndex++;
			exampleIndex = 0;
		}
		return null;	
	}
	
	/**
	 * '%' is escaped before spaces so the '%' added for spaces is not escaped again; for example,
	 * "a b%" becomes "a%20b%25". The result has no spaces, so split(" ") in handle sees exactly
	 * four fields.
	 */
	private String encode(String s) {
		s = s.replaceAll("%", "%25");
		s = s.replaceAll(" ", "%20");
		return s;
	}

	/**
	 * If an error with the same mask matches, the example is added to it. Otherwise a generalized
	 * error is created only from an exact error that matches under the mask but not with mask 0,
	 * and it copies that error's examples; the last such error in the list wins. Since addError
	 * runs the masked pass first, a first mistake gets no generalized entry, which appears only
	 * when a later, different exact mistake matches it under the mask.
	 */
	private void addOrUpdateError(long goodKeys, long badKeys, long ignoredKeys, String goodExample, String badExample) {
		KeyboardError match = null;
		for (int i = 0; i < errors.size(); i++) {
			KeyboardError error = getError(i);
			if (error.matches(goodKeys, badKeys, ignoredKeys))
				if (error.getIgnoredKeys() == ignoredKeys) {
					updateError(i, goodExample, badExample);
					return;
				} else if (error.getIgnoredKeys() == 0 && !error.matches(goodKeys, badKeys, 0)) {
					match = error;		
				}
		}
		if (ignoredKeys == 0)
			addError(new KeyboardError(goodKeys, badKeys, 0, goodExample, badExample));
		else if (match != null) {
			KeyboardError error = new KeyboardError(goodKeys, badKeys, ignoredKeys, goodExample, badExample);
			for (int i = 0; i < match.getExampleCount(); i++)
				error.addExample(match.getGoodExample(i), match.getBadExample(i));
			addError(error);
		}
	}

	private void updateError(int errorIndex, String goodExample, String badExample) {
		KeyboardError error = getError(errorIndex);
		error.addExample(goodExample, badExample);
		// Setting the same object back makes DefaultListModel fire a contents-changed event for
		// that index, so the list view repaints it.
		errors.set(errorIndex, error);
	}
	
	private void addError(KeyboardError error) {
		errors.addElement(error);
	}

	private KeyboardError getError(int i) {
		return (KeyboardError) errors.get(i);
	}
}
