/*
 * Runs one chord exercise inside the ChordView panel that it extends. start() maps the exercise
 * chords onto the current keyboard and hands them, with the chosen options, to a
 * TargetChordThread. stop() or cancel() reads that thread's counters back into the statistics
 * labels and then kills it. Typed keys are collected by the shared ChordInput, which listens on
 * the target text pane and is also given to the thread. The application-wide accessibility speaker
 * is off from start() until stop(boolean) runs, and start() must come before stop() or cancel(),
 * since both read the thread it creates.
 */
package nl.cybeto.velotrainer.trainer.execution.chord;

import java.awt.Component;
import java.util.Collection;
import java.util.Date;

import nl.cybeto.velotrainer.keyboard.Chord;
import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.trainer.EvaluationModel;
import nl.cybeto.velotrainer.trainer.ExecutionModel;
import nl.cybeto.velotrainer.tts.AccessibilitySpeaker;
import nl.cybeto.velotrainer.tts.TextSpeaker;
import nl.cybeto.velotrainer.util.TextAttributesSettings;

public class ChordController extends ChordView implements ExecutionModel
{
	private final TextAttributesSettings textSettings;
	private final AccessibilitySpeaker accessibilitySpeaker;
	private final Collection<EvaluationModel> evaluationModels;
	
	private final ChordInput chordInput;
	private TextSpeaker speaker;
	/**
	 * Cleared by setExerciseSpeakable(false), which keeps setTrainingBusy from enabling the speak
	 * check box again.
	 */
	private boolean speakable;
	private TargetChordThread targetChordThread;
	/**
	 * Wall-clock milliseconds taken at the end of start(); stop(boolean) measures the duration
	 * from here to the thread's last modification time.
	 */
	private long startTime;
	
	
	public ChordController(TextAttributesSettings textSettings, AccessibilitySpeaker accessibilitySpeaker, Collection<EvaluationModel> evaluationModels)
	{
		this.textSettings = textSettings;
		this.accessibilitySpeaker = accessibilitySpeaker;
		this.evaluationModels = evaluationModels;
		
		this.chordInput = new ChordInput();
		// There is no speaker until setKeyboard picks one for the keyboard's language, so the
		// speak check box starts out removed from the options panel.
		setSpeaker(null);
		this.speakable = true;
		getTargetTextPane().addKeyListener(chordInput);
		// Read-only, so typed characters reach the key listener without changing the target
		// document shown to the user.
		getTargetTextPane().setEditable(false);
		
		setTrainingBusy(false);
	}
	
	
	@Override
	public void setKeyboard(Keyboard keyboard)
	{
		super.setKeyboard(keyboard);
		if (speaker != null)
		{
			// Any speech in the old language stops before the speaker is swapped; a null speaker
			// for the new language removes the speak check box again.
			speaker.stopSpeaking();
		}
		setSpeaker(accessibilitySpeaker.getSpeaker(keyboard.getLanguage()));
	}
	
	private void setSpeaker(TextSpeaker speaker)
	{
		this.speaker = speaker;
		setSpeaker(speaker != null);
	}
	
	@Override
	public Component getExecutionComponent()
	{
		return this;
	}
	
	@Override
	public void setTrainingBusy(boolean value)
	{
		getSpeedTextField().setEditable(!value);
		getSpeedTextField().setEnabled(!value);
		getSpeedTextFieldLabel().setEnabled(!value);
		getShowChordsInLayoutCheckBox().setEnabled(!value);
		getShowProgressCheckBox().setEnabled(!value);
		getShowErrorsCheckBox().setEnabled(!value);
		// The speak box also stays disabled while the exercise is marked unspeakable.
		getSpeakTextCheckBox().setEnabled(!value && speakable);
	}
	
	@Override
	public void clear()
	{
		getTextSizeLabel().setText(GuiText.getLabelTrainerResultChordSize());
		getTextTimeLabel().setText(GuiText.getLabelTrainerResultTime());
		getErrorCountLabel().setText(GuiText.getLabelTrainerResultErrorCount());
		getSpeedLabel().setText(GuiText.getLabelTrainerResultSpeed());
		getErrorPercentageLabel().setText(GuiText.getLabelTrainerResultErrorPercentage());
		getProgressBar().setString("");
		getProgressBar().setValue(0);
	}
	
	
	@Override
	public void start(Object exerciseData, Runnable stoppedListener) throws Exception
	{
		clear();
		
		// Muted for the whole exercise; stop(boolean) enables it again on both stop and cancel.
		accessibilitySpeaker.setEnabled(false);
		
		int speed = getSpeedTextField().getInteger(0);
		Chord[] chords = (Chord[])exerciseData;
		// Rewrites the caller's array in place, replacing each chord with the keyboard's chord for
		// the same keys, taken from the keyboard's initial state.
		for (int i = 0; i < chords.length; i++)
		{
			chords[i] = getKeyboard().getChordForKeys(chords[i], getKeyboard().getInitialState());
		}
		
		// Each option that is unticked passes null instead of the progress bar, the keyboard
		// layout or the speaker.
		targetChordThread = new TargetChordThread(	getTargetTextPane().getStyledDocument(),
													chords,
													speed,
													textSettings.getNormalAttributes(),
													getShowErrorsCheckBox().isSelected(),
													getShowProgressCheckBox().isSelected() ? getProgressBar() : null,
													getShowChordsInLayoutCheckBox().isSelected() ?
															getKeyboardLayoutComponent().getKeyboardLayout() :
															null,
													chordInput,
													stoppedListener,
													isExerciseSpoken() ? speaker : null);
		
		// Reset before the thread starts, so keys typed earlier cannot count as a match.
		chordInput.reset();
		targetChordThread.start();
		getTargetTextPane().requestFocusInWindow();
		
		startTime = new Date().getTime();
	}
	
	
	@Override
	public void stop() throws Exception
	{
		stop(true);
	}
	
	@Override
	public void cancel() throws Exception
	{
		stop(false);
	}
	
	private void stop(boolean evaluate)
	{
		// Do evaluation
		long endTime = targetChordThread.getLastModificationTime();
		int size = targetChordThread.getEnteredCount();
		// Whole seconds, truncated: 45,900 ms gives 45.
		int duration = (int)((endTime - startTime)/1000);
		int errorCount = targetChordThread.getErrorCount();
		
		getTextSizeLabel().setText(GuiText.getLabelTrainerResultChordSize(size));
		getTextTimeLabel().setText(GuiText.getLabelTrainerResultTime(duration));
		getErrorCountLabel().setText(GuiText.getLabelTrainerResultErrorCount(errorCount));
		if (duration != 0)
		{
			// Chords per minute: 30 chords in 45 s gives 60*30/45 = 40. The zero checks here and
			// below avoid dividing by zero and leave the placeholder text that clear() set in
			// start().
			getSpeedLabel().setText(GuiText.getLabelTrainerResultSpeed((60 * size) / duration));
		}
		if (size != 0)
		{
			// Passed as a fraction: 3 errors in 30 chords gives 0.1.
			getErrorPercentageLabel().setText(GuiText.getLabelTrainerResultErrorPercentage(((double)errorCount) / size));
		}
		
		// Only stop() reports to the evaluation models, and only for a run with a nonzero duration
		// and at least one entered chord; cancel() just shows the numbers.
		if (evaluate && duration != 0 && size != 0)
		{
			for (EvaluationModel evaluationModel : evaluationModels)
			{
				evaluationModel.setExerciseData(size, duration, errorCount, null, null);
			}
		}
		
		// Teardown stuff
		targetChordThread.kill();
		if (speaker != null)
		{
			speaker.stopSpeaking();
		}
		accessibilitySpeaker.setEnabled(true);
	}
	
	@Override
	public Class<?> getExerciseDataClass()
	{
		// Must match the cast in start().
		return Chord[].class;
	}
	
	@Override
	public void setExerciseSpeakable(boolean value)
	{
		this.speakable = value;
		if (!value)
		{
			getSpeakTextCheckBox().setSelected(false);
		}
		// setTrainingBusy disables the errors box while training runs, so its enabled state acts
		// here as the not-busy test.
		getSpeakTextCheckBox().setEnabled(getShowErrorsCheckBox().isEnabled() && value);
	}
	
	@Override
	public boolean isExerciseSpoken()
	{
		return getSpeakTextCheckBox().isSelected();
	}
}
