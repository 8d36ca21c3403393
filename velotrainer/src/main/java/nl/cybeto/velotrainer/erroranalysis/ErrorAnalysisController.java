/*
 * Adds behaviour to the error analysis view: it fills the error list from the given model and
 * draws entries with the current keyboard. It also lets the user select errors and write an
 * exercise text file from their examples. A listener on KeyboardSettings swaps in a new renderer
 * whenever a keyboard property changes, so the entries redraw for the new keyboard.
 */
package nl.cybeto.velotrainer.erroranalysis;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.util.KeyboardSettings;

public class ErrorAnalysisController extends ErrorAnalysisView {
	
	private static final Logger logger = Logger.getLogger(ErrorAnalysisController.class.getName());
	
	private final KeyboardSettings keyboardSettings;
	private final ErrorAnalysisSettings settings;
	private final JFileChooser fileChooser;
	
	public ErrorAnalysisController(KeyboardSettings keyboardSettings, ErrorAnalysisSettings settings, JFileChooser fileChooser, ListModel listModel) {
		this.keyboardSettings = keyboardSettings;
		this.settings = settings;
		this.fileChooser = fileChooser;
		getErrorList().setModel(listModel);
		getErrorList().setCellRenderer(new ErrorRenderer(keyboardSettings.getKeyboard(), settings));
		// Multiple interval selection lets one generate action collect examples from several
		// errors at once.
		getErrorList().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		getGenerateTextButton().setAction(new GenerateTextAction());
		keyboardSettings.addPropertyChangeListener(new KeyboardChangeListener());
	}
	
	private class GenerateTextAction extends AbstractAction {
		
		public GenerateTextAction() {
			GuiText.getButtonErrorAnalysisGenerateText().applyTo(this);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// Resetting to an empty file name keeps the save dialog from showing a previously
				// chosen file.
				fileChooser.setSelectedFile(new File(""));
				int state = fileChooser.showSaveDialog(ErrorAnalysisController.this);
				if (state == JFileChooser.APPROVE_OPTION) {
					ExerciseGenerator generator = new ExerciseGenerator();
					// Every selected value is cast to KeyboardError, so the list model must hold
					// only such entries. Only the good side of each stored example is added as a
					// phrase; for example, two selected errors with 3 and 2 examples give 5
					// phrases.
					Object[] selection = getErrorList().getSelectedValues();
					for (int i = 0; i < selection.length; i++) {
						KeyboardError error = (KeyboardError) selection[i];
						for (int j = 0; j < error.getExampleCount(); j++)
							generator.addPhrase(error.getGoodExample(j));
					}
					generator.generateText(fileChooser.getSelectedFile());
				}
			} catch (Exception exc) {
				logger.log(Level.SEVERE, LogText.getCannotGenerateExercise(), exc);
			}
		}
	}
	
	private class KeyboardChangeListener implements PropertyChangeListener {
		
		/**
		 * A new renderer is built from the keyboard current at event time, whatever property
		 * changed.
		 */
		public void propertyChange(PropertyChangeEvent evt) {
			getErrorList().setCellRenderer(new ErrorRenderer(keyboardSettings.getKeyboard(), settings));
		}	
	}
}
