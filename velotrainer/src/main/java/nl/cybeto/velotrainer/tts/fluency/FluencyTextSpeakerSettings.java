/*
 * Provides the Swing settings panel for the Fluency speaker, with three buttons in one grid row
 * that open Fluency's settings, lexicon and about dialogs, each owned by the window holding the
 * panel. A Throwable from any dialog call is logged as severe instead of escaping the Swing event
 * handler. getProperties and setProperties do nothing, so this panel neither stores nor restores
 * properties.
 */
package nl.cybeto.velotrainer.tts.fluency;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import nl.cybeto.fluency.Fluency;
import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;
import nl.cybeto.velotrainer.util.ComponentSettings;

/**
 * GUI component to represent settings of the {@link FluencyTextSpeaker} in the
 * user interface.
 */
class FluencyTextSpeakerSettings implements ComponentSettings {

	/**
	 * Represents the private logger of this class.
	 */
	private static final Logger logger = Logger.getLogger(FluencyTextSpeakerSettings.class.getName());

	private final SettingsComponent component;

	private final Fluency fluency;

	/**
	 * Application name passed in by FluencyTextSpeaker; it is used only to build the title shown
	 * in the about dialog.
	 */
	private final String name;

	public FluencyTextSpeakerSettings(Fluency fluency, String name) {

		this.fluency = fluency;
		this.name = name;
		component = new SettingsComponent();
	}

	public String getName() {

		return GuiText.getLabelSettingsFluencySpeaker();
	}

	public Component getComponent() {

		return component;
	}

	public void getProperties(Properties properties) {
	}

	public void setProperties(Properties properties) {
	}

	// INNER CLASS

	private class SettingsComponent extends JPanel {

		private final JButton settingsButton;
		private final JButton lexiconButton;
		private final JButton aboutButton;

		public SettingsComponent() {

			// Zero rows with three columns lets the three buttons fill a single row, with 5-pixel
			// gaps between cells.
			setLayout(new GridLayout(0, 3, 5, 5));

			settingsButton = new JButton();
			settingsButton.setAction(new SettingsAction());
			add(settingsButton);

			lexiconButton = new JButton();
			lexiconButton.setAction(new LexiconAction());
			add(lexiconButton);

			aboutButton = new JButton();
			aboutButton.setAction(new AboutAction());
			add(aboutButton);
		}

		/**
		 * @return the window component that contains Velo-Trener, or <code>null</code> if it is not found.
		 */
		private Window getWindow() {

			// Returns null while the panel is not yet placed in a window, and that null is then
			// handed to Fluency as the dialog owner.
			return SwingUtilities.getWindowAncestor(this);
		}

		// INNER CLASS

		private class SettingsAction extends AbstractAction {

			public SettingsAction() {

				// The button's label and related action properties come from the localized text
				// applied to this action.
				GuiText.getButtonSettingsFluencySettings().applyTo(this);
			}

			public void actionPerformed(ActionEvent e) {

				try {
					fluency.settings(getWindow());
				}
				catch (Throwable t) {
					// Catching Throwable rather than Exception also keeps errors raised inside the
					// library call from reaching the event thread.
					logger.log(Level.SEVERE, LogText.getFluencyError(), t);
				}
			}
		}

		// INNER CLASS

		private class LexiconAction extends AbstractAction {

			public LexiconAction() {

				GuiText.getButtonSettingsFluencyLexicon().applyTo(this);
			}

			public void actionPerformed(ActionEvent e) {

				try {
					fluency.lexicon(getWindow());
				}
				catch (Throwable t) {
					logger.log(Level.SEVERE, LogText.getFluencyError(), t);
				}
			}
		}

		// INNER CLASS

		private class AboutAction extends AbstractAction {

			public AboutAction() {

				GuiText.getButtonSettingsFluencyAbout().applyTo(this);
			}

			public void actionPerformed(ActionEvent e) {

				try {
					// getBytes encodes the localized title with the platform default charset.
					fluency.about(getWindow(), GuiText.getTitleVeloTrainer(name).getBytes());
				}
				catch (Throwable t) {
					logger.log(Level.SEVERE, LogText.getFluencyError(), t);
				}
			}
		}
	}
}
