/*
 * Holds the application's user-interface texts as private static fields and hands them out through
 * static getters, grouped under headings for the main and license messages, chord viewer, chord
 * interactor, trainer, chords dialog, speed analysis, error analysis, settings, font chooser and
 * accessibility. The class's own code never assigns these fields: the static initializer passes
 * the class to NlsUtils.initialize, and the getters return whatever the fields hold after that.
 * Most getters return a field as it stands, typed String or AccessibleString. The others treat the
 * field as a MessageFormat pattern and fill it with the caller's values, so only those texts go
 * through MessageFormat's quoting and its number and date formatting.
 */
package nl.cybeto.velotrainer.nls;

import java.text.MessageFormat;
import java.util.Date;

/**
 * Every member is static and callers use the class name, although the default public constructor
 * still exists. The first call to any getter triggers class initialization, so the static block
 * below has run before any field is read.
 */
public class GuiText {
	
	static {
		// Runs exactly once, when the JVM initializes the class and before any getter can return.
		// Nothing else in this class writes the fields, so any value a getter returns must already
		// be in place when this call finishes; a field it leaves untouched stays null.
		NlsUtils.initialize(GuiText.class);
	}
	
	/**
	 * Used as a MessageFormat pattern by getTitleVeloTrainer, which fills argument 0 with the name
	 * it receives.
	 */
	private static String titleVeloTrainer;
	
	private static String labelVersion;
	private static String labelCopyright;
	private static String labelWebsite;
	
	/**
	 * Returned verbatim by getTitleLicenseInvalid, next to the license messages below.
	 */
	private static String titleLicenseInvalid;
	
	// main texts.
	private static String messageNoVeyboardConnected;
	/**
	 * Each of these license and keyboard messages is returned as it stands, except
	 * messageCannotVerifyLicense, which getMessageCannotVerifyLicense formats with two arguments.
	 */
	private static String messageGetNewLicense;
	private static String messageLicenseSave;
	private static String messageLicenseSaveAs;
	private static String messageLicenseNotForApplication;
	private static String messageLicenseNotForUser;
	private static String messageLicenseNotForSystem;
	private static String messageLicenseExpired;
	private static String messageLicenseNoSignature;
	private static String messageLicenseWrongSignature;
	private static String messageCannotFindLicense;
	/**
	 * Pattern with two arguments: argument 0 receives the throwable's fully qualified class name
	 * and argument 1 its message.
	 */
	private static String messageCannotVerifyLicense;
	
	// chord viewer texts.
	private static AccessibleString titleChordViewer;
	/**
	 * The chord viewer texts mix plain String fields, returned verbatim, with AccessibleString
	 * fields for the title and buttons. None of these texts is formatted.
	 */
	private static String tooltipChordViewer;
	private static String nameViewerType;
	private static String nameChordViewerTextPane;
	private static String tooltipChordViewerTextPane;
	private static String tooltipChordViewerKeyboard;
	private static AccessibleString buttonChordViewerFirst;
	private static AccessibleString buttonChordViewerNext;
	private static AccessibleString buttonChordViewerDone;
	/**
	 * Returned verbatim by getTextViewerControllerName; fileControllerName and chordControllerName
	 * below are returned the same way.
	 */
	private static String textViewerControllerName;
	private static String nameChordviewerTree;
	
	// chord interactor texts.
	private static AccessibleString checkBoxChordsPerChapter;
	/**
	 * Handed out unchanged by getButtonSpeakChordDescription, like checkBoxChordsPerChapter above
	 * it.
	 */
	private static AccessibleString buttonSpeakChordDescription;
	
	// trainer texts.
	private static AccessibleString titleTrainer;
	/**
	 * The trainer's tooltips and names are plain Strings returned as they stand. Its title, file
	 * button, checkboxes and start, stop and cancel buttons are AccessibleString fields.
	 */
	private static String tooltipTrainer;
	private static String nameExerciseType;
	private static String nameExercise;
	private static String tooltipTrainerFile;
	private static AccessibleString buttonTrainerSelectFile;
	private static String nameTrainerTargetText;
	private static String tooltipTrainerTargetText;
	private static String tooltipTrainerKeyboard;
	private static String nameTrainerEnteredText;
	private static String tooltipTrainerEnteredText;
	private static String labelTrainerSettings;
	private static String tooltipTrainerSpeedSetting;
	private static String labelTrainerSpeedSetting;
	private static AccessibleString checkboxTrainerShowChordsInText;
	private static AccessibleString checkboxTrainerShowChordsInLayout;
	private static AccessibleString checkboxTrainerShowErrorsInText;
	private static AccessibleString checkboxTrainerSpeakText;
	private static AccessibleString checkboxTrainerSpeakLetters;
	private static AccessibleString checkboxTrainerSpeakSyllables;
	private static AccessibleString checkboxTrainerShowErrorsInProgress;
	private static AccessibleString checkboxTrainerShowProgress;
	/**
	 * Returned unchanged by getLabelTrainerResult, unlike the result fields that follow it.
	 */
	private static String labelTrainerResult;
	/**
	 * Each trainer result comes as a pair of fields and one tooltip. The field whose name ends in
	 * 0 is returned unformatted by the no-argument overload of its getter, and the field without
	 * the 0 is a pattern that the int or double overload fills.
	 */
	private static String labelTrainerResultTextSize0;
	private static String labelTrainerResultTextSize;
	private static String tooltipTrainerResultTextSize;
	private static String labelTrainerResultChordSize0;
	private static String labelTrainerResultChordSize;
	private static String tooltipTrainerResultChordSize;
	private static String labelTrainerResultTime0;
	private static String labelTrainerResultTime;
	private static String tooltipTrainerResultTime;
	private static String labelTrainerResultSpeed0;
	private static String labelTrainerResultSpeed;
	private static String tooltipTrainerResultSpeed;
	private static String labelTrainerResultErrorCount0;
	private static String labelTrainerResultErrorCount;
	private static String tooltipTrainerResultErrorCount;
	private static String labelTrainerResultErrorPercentage0;
	private static String labelTrainerResultErrorPercentage;
	private static String tooltipTrainerResultErrorPercentage;
	private static AccessibleString buttonTrainerStart;
	private static AccessibleString buttonTrainerStop;
	private static AccessibleString buttonTrainerCancel;
	/**
	 * The three trainer error messages are returned verbatim; none takes arguments.
	 */
	private static String messageTrainerCannotReadExercise;
	private static String messageTrainerCannotGenerateExercise;
	private static String messageTrainerNoExerciseSelected;
	private static String titleTrainerInitialize;
	private static String fileControllerName;
	private static String chordExecutionProgressWithoutError;
	private static String chordExecutionProgressWithError;
	
	private static String tooltipTrainerProgress;
	
	// chords dialog
	
	private static String titleChordsDialog;
	/**
	 * The chords dialog's OK and Cancel buttons are AccessibleString fields, while its title is a
	 * plain String.
	 */
	private static AccessibleString buttonChordsDialogOK;
	private static AccessibleString buttonChordsDialogCancel;
	private static String chordControllerName;
	
	/**
	 * Listed under the chords dialog heading, but its getter is named after the trainer:
	 * getButtonTrainerDefineChords.
	 */
	private static AccessibleString buttonTrainerDefineChords;
	
	// speed analysis texts.
	private static AccessibleString titleSpeedAnalysis;
	private static String tooltipSpeedAnalysis;
	/**
	 * Pattern that getLabelSpeedAnalysisSpeed fills with an Integer as argument 0.
	 */
	private static String labelSpeedAnalysisSpeed;
	private static String tooltipSpeedAnalysisMinSpeed;
	private static String tooltipSpeedAnalysisMaxSpeed;
	/**
	 * Pattern that getLabelSpeedAnalysisDate fills with a java.util.Date as argument 0. The min
	 * and max tooltips around it are plain texts.
	 */
	private static String labelSpeedAnalysisDate;
	private static String tooltipSpeedAnalysisMinDate;
	private static String tooltipSpeedAnalysisMaxDate;
	private static String tooltipSpeedAnalysisDiagram;
	
	// error analysis texts.
	private static AccessibleString titleErrorAnalysis;
	private static String tooltipErrorAnalysis;
	/**
	 * The only AccessibleString in the error analysis group besides its title.
	 */
	private static AccessibleString buttonErrorAnalysisGenerateText;
	private static String nameErrorAnalysisList;
	private static String tooltipErrorAnalysisList;
	/**
	 * Pattern filled with an Integer count by getLabelErrorAnalysisErrorCount.
	 */
	private static String labelErrorAnalysisErrorCount;
	/**
	 * The good-example and bad-example labels are patterns that take the example string as
	 * argument 0.
	 */
	private static String labelErrorAnalysisGoodExample;
	private static String labelErrorAnalysisBadExample;
	/**
	 * The good and bad accessible texts are returned verbatim, while
	 * accessibleErrorAnalysisExample is a pattern that getAccessibleErrorAnalysisExample fills
	 * with the example string.
	 */
	private static String accessibleErrorAnalysisGoodExample;
	private static String accessibleErrorAnalysisBadExample;
	private static String accessibleErrorAnalysisExample;
	
	// settings texts.
	private static AccessibleString titleSettings;
	private static String tooltipSettings;
	private static String labelSettingsAccessibility;
	private static AccessibleString checkboxSettingsShowTooltips;
	private static AccessibleString checkboxSettingsAccessible;
	private static String labelSettingsFonts;
	private static AccessibleString buttonSettingsSelectFontNormal;
	private static AccessibleString buttonSettingsSelectFontHighlight;
	private static AccessibleString buttonSettingsSelectFontError;
	private static String previewSettingsFontNormal;
	private static String tooltipSettingsFontNormal;
	private static String previewSettingsFontHighlight;
	private static String tooltipSettingsFontHighlight;
	private static String previewSettingsFontError;
	private static String tooltipSettingsFontError;
	private static String labelSettingsColors;
	private static AccessibleString checkboxSettingsUnpressedColors;
	private static AccessibleString checkboxSettingsPressedColors;
	private static AccessibleString checkboxSettingsIgnoredColors;
	private static AccessibleString checkboxSettingsShowDefaultFingers;
	private static String labelSettingsSpeedAnalysis;
	private static AccessibleString buttonSettingsDeleteSpeedHistory;
	/**
	 * The target speed, maximum error promillage and minimum error examples each use a separate
	 * prefix and suffix field rather than one pattern. Their getters return them verbatim, so no
	 * MessageFormat quoting applies to these texts.
	 */
	private static String labelSettingsTargetSpeedPrefix;
	private static String labelSettingsTargetSpeedSuffix;
	private static String labelSettingsMaxErrorPromillagePrefix;
	private static String labelSettingsMaxErrorPromillageSuffix;
	private static String labelSettingsErrorAnalysis;
	private static String labelSettingsMinErrorExamplesPrefix;
	private static String labelSettingsMinErrorExamplesSuffix;
	private static AccessibleString checkboxShowErrorGroups;
	private static AccessibleString checkboxShowLastErrorsOnly;
	private static AccessibleString buttonSettingsDeleteErrorHistory;
	/**
	 * Returned verbatim by getMessageSettingsAreYouSure.
	 */
	private static String messageSettingsAreYouSure;
	
	// font chooser texts.
	private static String titleFontChooser;
	/**
	 * The font chooser texts pair each attribute checkbox, held as an AccessibleString, with a
	 * plain tooltip String. None of these texts is formatted.
	 */
	private static String labelFontChooserFont;
	private static String tooltipFontChooserName;
	private static String tooltipFontChooserSize;
	private static String labelFontChooserAttributes;
	private static AccessibleString checkboxFontChooserBold;
	private static String tooltipFontChooserBold;
	private static AccessibleString checkboxFontChooserItalic;
	private static String tooltipFontChooserItalic;
	private static AccessibleString checkboxFontChooserUndeline;
	private static String tooltipFontChooserUnderline;
	private static AccessibleString checkboxFontChooserStrikeThrough;
	private static String tooltipFontChooserStrikeThrough;
	private static AccessibleString checkboxFontChooserSubscript;
	private static String tooltipFontChooserSubscript;
	private static AccessibleString checkboxFontChooserSuperscript;
	private static String tooltipFontChooserSuperscript;
	private static String labelFontChooserColors;
	private static String labelFontChooserForeground;
	private static String labelFontChooserBackground;
	private static String labelFontChooserMoreColors;
	private static String titleFontChooserSelectColor;
	private static String labelFontChooserPreview;
	private static AccessibleString buttonFontChooserOK;
	private static AccessibleString buttonFontChooserCancel;
	
	// additional texts
	private static String labelSettingsFluencySpeaker;
	private static AccessibleString buttonSettingsFluencySettings;
	private static AccessibleString buttonSettingsFluencyLexicon;
	private static AccessibleString buttonSettingsFluencyAbout;
	private static String labelSettingsKeyboard;
	private static String keyboardVeyboardNL;
	private static String keyboardVeyboardEN;
	
	// accessibility texts
	private static String checkboxChecked;
	private static String checkboxUnchecked;
	private static String activeWindow;
	private static String nameEquals;
	private static String selectionAnd;
	
	private static String accessibilityKeyStroke;
	private static String space;
	private static String capital;
	
	/*******************/
	/* Getter methods. */
	/*******************/
	
	public static AccessibleString getCheckBoxChordsPerChapter() {
		return checkBoxChordsPerChapter;
	}
	
	public static AccessibleString getButtonSpeakChordDescription() {
		return buttonSpeakChordDescription;
	}
	
	public static AccessibleString getButtonChordsDialogCancel() {
		return buttonChordsDialogCancel;
	}
	
	public static AccessibleString getButtonChordsDialogOK() {
		return buttonChordsDialogOK;
	}
	
	public static AccessibleString getButtonChordViewerDone() {
		return buttonChordViewerDone;
	}
	
	public static AccessibleString getButtonChordViewerFirst() {
		return buttonChordViewerFirst;
	}
	
	public static AccessibleString getButtonChordViewerNext() {
		return buttonChordViewerNext;
	}
	
	public static AccessibleString getButtonErrorAnalysisGenerateText() {
		return buttonErrorAnalysisGenerateText;
	}
	
	public static AccessibleString getButtonFontChooserCancel() {
		return buttonFontChooserCancel;
	}
	
	public static AccessibleString getButtonFontChooserOK() {
		return buttonFontChooserOK;
	}
	
	public static AccessibleString getCheckboxShowErrorGroups() {
		return checkboxShowErrorGroups;
	}
	
	public static AccessibleString getCheckboxShowLastErrorsOnly() {
		return checkboxShowLastErrorsOnly;
	}
	
	public static AccessibleString getButtonSettingsDeleteErrorHistory() {
		return buttonSettingsDeleteErrorHistory;
	}
	
	public static AccessibleString getButtonSettingsDeleteSpeedHistory() {
		return buttonSettingsDeleteSpeedHistory;
	}
	
	public static AccessibleString getButtonSettingsSelectFontNormal() {
		return buttonSettingsSelectFontNormal;
	}
	
	public static AccessibleString getButtonSettingsSelectFontHighlight() {
		return buttonSettingsSelectFontHighlight;
	}
	
	public static AccessibleString getButtonSettingsSelectFontError() {
		return buttonSettingsSelectFontError;
	}
	
	public static AccessibleString getButtonTrainerCancel() {
		return buttonTrainerCancel;
	}
	
	public static AccessibleString getButtonTrainerDefineChords() {
		return buttonTrainerDefineChords;
	}
	
	public static AccessibleString getButtonTrainerSelectFile() {
		return buttonTrainerSelectFile;
	}
	
	public static AccessibleString getButtonTrainerStart() {
		return buttonTrainerStart;
	}
	
	public static AccessibleString getButtonTrainerStop() {
		return buttonTrainerStop;
	}
	
	public static String getFileControllerName() {
		return fileControllerName;
	}

	public static String getChordControllerName() {
		return chordControllerName;
	}
	
	/**
	 * Boxes the three counts as Integer, so MessageFormat formats them as numbers in the default
	 * format locale. With an English locale and a bare {0}, a good count of 1234 appears as 1,234.
	 * MessageFormat leaves any placeholder in the pattern that has no matching argument unchanged.
	 */
	public static String getChordExecutionProgressWithError(int good, int error, int todo) {
		return MessageFormat.format(chordExecutionProgressWithError, new Integer(good), new Integer(error), new Integer(todo));
	}
	
	/**
	 * Fills only arguments 0 and 1. If the pattern also contained {2}, MessageFormat would leave
	 * it in the output as the literal text {2}.
	 */
	public static String getChordExecutionProgressWithoutError(int done, int todo) {
		return MessageFormat.format(chordExecutionProgressWithoutError, new Integer(done), new Integer(todo));
	}
	
	public static String getLabelCopyright() {
		return labelCopyright;
	}

	/**
	 * The example string is inserted verbatim, and braces or quotes inside it are not interpreted.
	 * Only the pattern is parsed, so a single apostrophe in the pattern must be doubled to appear
	 * in the output.
	 */
	public static String getLabelErrorAnalysisBadExample(String example) {
		return MessageFormat.format(labelErrorAnalysisBadExample, example);
	}

	public static String getAccessibleErrorAnalysisBadExample() {
		return accessibleErrorAnalysisBadExample;
	}
	/**
	 * The count is boxed so that it is formatted as a number. With an English locale and a bare
	 * {0}, a count of 3 gives 3 and 1500 gives 1,500.
	 */
	public static String getLabelErrorAnalysisErrorCount(int count) {
		return MessageFormat.format(labelErrorAnalysisErrorCount, new Integer(count));
	}

	/**
	 * Same handling as getLabelErrorAnalysisBadExample but with the good-example pattern. A null
	 * example is rendered by MessageFormat as the text null.
	 */
	public static String getLabelErrorAnalysisGoodExample(String example) {
		return MessageFormat.format(labelErrorAnalysisGoodExample, example);
	}
	
	public static String getAccessibleErrorAnalysisGoodExample() {
		return accessibleErrorAnalysisGoodExample;
	}

	/**
	 * Fills the accessible example pattern with the example as argument 0, while the good and bad
	 * accessible getters next to it return their texts unformatted.
	 */
	public static String getAccessibleErrorAnalysisExample(String example) {
		return MessageFormat.format(accessibleErrorAnalysisExample, example);
	}
	
	/**
	 * @return the labelFontChooserAttributes
	 */
	public static String getLabelFontChooserAttributes() {
		return labelFontChooserAttributes;
	}
	
	/**
	 * @return the labelFontChooserBackground
	 */
	public static String getLabelFontChooserBackground() {
		return labelFontChooserBackground;
	}
	
	/**
	 * @return the checkboxFontChooserBold
	 */
	public static AccessibleString getCheckboxFontChooserBold() {
		return checkboxFontChooserBold;
	}
	
	/**
	 * @return the labelFontChooserColors
	 */
	public static String getLabelFontChooserColors() {
		return labelFontChooserColors;
	}
	
	/**
	 * @return the labelFontChooserFont
	 */
	public static String getLabelFontChooserFont() {
		return labelFontChooserFont;
	}
	
	/**
	 * @return the labelFontChooserForeground
	 */
	public static String getLabelFontChooserForeground() {
		return labelFontChooserForeground;
	}
	
	/**
	 * @return the checkboxFontChooserItalic
	 */
	public static AccessibleString getCheckboxFontChooserItalic() {
		return checkboxFontChooserItalic;
	}
	
	/**
	 * @return the labelFontChooserMoreColors
	 */
	public static String getLabelFontChooserMoreColors() {
		return labelFontChooserMoreColors;
	}
	
	/**
	 * @return the labelFontChooserPreview
	 */
	public static String getLabelFontChooserPreview() {
		return labelFontChooserPreview;
	}
	
	/**
	 * @return the checkboxFontChooserStrikeThrough
	 */
	public static AccessibleString getCheckboxFontChooserStrikeThrough() {
		return checkboxFontChooserStrikeThrough;
	}
	
	/**
	 * @return the checkboxFontChooserSubscript
	 */
	public static AccessibleString getCheckboxFontChooserSubscript() {
		return checkboxFontChooserSubscript;
	}
	
	/**
	 * @return the checkboxFontChooserSuperscript
	 */
	public static AccessibleString getCheckboxFontChooserSuperscript() {
		return checkboxFontChooserSuperscript;
	}
	
	/**
	 * @return the checkboxFontChooserUndeline
	 */
	public static AccessibleString getCheckboxFontChooserUndeline() {
		return checkboxFontChooserUndeline;
	}
	
	/**
	 * @return the labelSettingsColors
	 */
	public static String getLabelSettingsColors() {
		return labelSettingsColors;
	}
	
	/**
	 * @return the labelSettingsErrorAnalysis
	 */
	public static String getLabelSettingsErrorAnalysis() {
		return labelSettingsErrorAnalysis;
	}
	
	/**
	 * @return the labelSettingsFonts
	 */
	public static String getLabelSettingsFonts() {
		return labelSettingsFonts;
	}
	
	/**
	 * @return the checkboxSettingsIgnoredColors
	 */
	public static AccessibleString getCheckboxSettingsIgnoredColors() {
		return checkboxSettingsIgnoredColors;
	}
	
	/**
	 * @return the labelSettingsMaxErrorPromillagePrefix
	 */
	public static String getLabelSettingsMaxErrorPromillagePrefix() {
		return labelSettingsMaxErrorPromillagePrefix;
	}
	
	/**
	 * @return the labelSettingsMaxErrorPromillageSuffix
	 */
	public static String getLabelSettingsMaxErrorPromillageSuffix() {
		return labelSettingsMaxErrorPromillageSuffix;
	}
	
	/**
	 * @return the labelSettingsMinErrorExamplesPrefix
	 */
	public static String getLabelSettingsMinErrorExamplesPrefix() {
		return labelSettingsMinErrorExamplesPrefix;
	}
	
	/**
	 * @return the labelSettingsMinErrorExamplesSuffix
	 */
	public static String getLabelSettingsMinErrorExamplesSuffix() {
		return labelSettingsMinErrorExamplesSuffix;
	}
	
	/**
	 * @return the checkboxSettingsPressedColors
	 */
	public static AccessibleString getCheckboxSettingsPressedColors() {
		return checkboxSettingsPressedColors;
	}
	
	/**
	 * @return the checkboxSettingsShowDefaultFingers
	 */
	public static AccessibleString getCheckboxSettingsShowDefaultFingers() {
		return checkboxSettingsShowDefaultFingers;
	}
	
	/**
	 * @return the labelSettingsAccessibility
	 */
	public static String getLabelSettingsAccessibility() {
		return labelSettingsAccessibility;
	}
	
	/**
	 * @return the checkboxSettingsShowTooltips
	 */
	public static AccessibleString getCheckboxSettingsShowTooltips() {
		return checkboxSettingsShowTooltips;
	}
	
	/**
	 * @return the labelSettingsSpeedAnalysis
	 */
	public static String getLabelSettingsSpeedAnalysis() {
		return labelSettingsSpeedAnalysis;
	}
	
	/**
	 * @return the labelSettingsTargetSpeedPrefix
	 */
	public static String getLabelSettingsTargetSpeedPrefix() {
		return labelSettingsTargetSpeedPrefix;
	}
	
	/**
	 * @return the labelSettingsTargetSpeedSuffix
	 */
	public static String getLabelSettingsTargetSpeedSuffix() {
		return labelSettingsTargetSpeedSuffix;
	}
	
	/**
	 * @return the checkboxSettingsUnpressedColors
	 */
	public static AccessibleString getCheckboxSettingsUnpressedColors() {
		return checkboxSettingsUnpressedColors;
	}
	
	/**
	 * Passes the Date object itself, so the pattern decides how it is rendered. With a bare {0},
	 * MessageFormat uses the short date and time style of the default locale; a pattern such as
	 * {0,date,long} selects another style.
	 */
	public static String getLabelSpeedAnalysisDate(Date date) {
		return MessageFormat.format(labelSpeedAnalysisDate, date);
	}
	/**
	 * Boxes the speed as an Integer. A bare {0} with 2500 renders as 2,500 in an English locale,
	 * while {0,number,#} renders it as 2500.
	 */
	public static String getLabelSpeedAnalysisSpeed(int speed) {
		return MessageFormat.format(labelSpeedAnalysisSpeed, new Integer(speed));
	}

	public static String getLabelTrainerResult() {
		return labelTrainerResult;
	}

	/**
	 * Formats the count pattern, whereas the no-argument overload below returns the field ending
	 * in 0 without any formatting.
	 */
	public static String getLabelTrainerResultErrorCount(int errorCount) {
		return MessageFormat.format(labelTrainerResultErrorCount, new Integer(errorCount));
	}
		
	public static String getLabelTrainerResultErrorCount() {
		return labelTrainerResultErrorCount0;
	}
	
	/**
	 * The value is passed on exactly as received and is not scaled here. A pattern using
	 * {0,number,percent} turns 0.25 into 25%, but a bare {0} shows 0.25.
	 */
	public static String getLabelTrainerResultErrorPercentage(double fraction) {
		return MessageFormat.format(labelTrainerResultErrorPercentage, new Double(fraction));
	}

	/**
	 * Returns the field ending in 0 as it stands and bypasses MessageFormat, so quoting rules do
	 * not apply to that text.
	 */
	public static String getLabelTrainerResultErrorPercentage() {
		return labelTrainerResultErrorPercentage0;
	}
		
	/**
	 * Fills the text-size pattern with the size as an Integer; the no-argument overload below
	 * returns its field ending in 0 unchanged.
	 */
	public static String getLabelTrainerResultTextSize(int size) {
		return MessageFormat.format(labelTrainerResultTextSize, new Integer(size));
	}

	public static String getLabelTrainerResultTextSize() {
		return labelTrainerResultTextSize0;
	}

	/**
	 * Same pair pattern as the text size, with the chord-size pattern and its field ending in 0.
	 */
	public static String getLabelTrainerResultChordSize(int size) {
		return MessageFormat.format(labelTrainerResultChordSize, new Integer(size));
	}

	public static String getLabelTrainerResultChordSize() {
		return labelTrainerResultChordSize0;
	}

	/**
	 * Formats the speed pattern with an Integer argument; the matching no-argument overload
	 * follows.
	 */
	public static String getLabelTrainerResultSpeed(int speed) {
		return MessageFormat.format(labelTrainerResultSpeed, new Integer(speed));
		}
	
	public static String getLabelTrainerResultSpeed() {
		return labelTrainerResultSpeed0;
	}
	
	/**
	 * The time arrives as an int and is formatted as a plain number, so this class never converts
	 * it into minutes or a clock display. With a bare {0}, 90 renders as 90.
	 */
	public static String getLabelTrainerResultTime(int time) {
		return MessageFormat.format(labelTrainerResultTime, new Integer(time));
	}
	
	public static String getLabelTrainerResultTime() {
		return labelTrainerResultTime0;
	}
	
	public static String getLabelTrainerSettings() {
		return labelTrainerSettings;
	}
	
	public static AccessibleString getCheckboxTrainerShowChordsInLayout() {
		return checkboxTrainerShowChordsInLayout;
	}
	
	public static AccessibleString getCheckboxTrainerShowChordsInText() {
		return checkboxTrainerShowChordsInText;
	}
	
	public static AccessibleString getCheckboxTrainerShowProgress() {
		return checkboxTrainerShowProgress;
	}
	
	public static AccessibleString getCheckboxTrainerShowErrorsInProgress() {
		return checkboxTrainerShowErrorsInProgress;
	}
	
	public static AccessibleString getCheckboxTrainerShowErrorsInText() {
		return checkboxTrainerShowErrorsInText;
	}
	
	public static AccessibleString getCheckboxTrainerSpeakText() {
		return checkboxTrainerSpeakText;
	}
	
	public static AccessibleString getCheckboxTrainerSpeakLetters() {
		return checkboxTrainerSpeakLetters;
	}
	
	public static AccessibleString getCheckboxTrainerSpeakSyllables() {
		return checkboxTrainerSpeakSyllables;
	}
	
	public static String getLabelTrainerSpeedSetting() {
		return labelTrainerSpeedSetting;
	}
	
	/**
	 * Inserts the version string as argument 0. A null version appears as the text null, not as an
	 * exception.
	 */
	public static String getLabelVersion(String version) {
		return MessageFormat.format(labelVersion, version);
	}
	
	public static String getLabelWebsite() {
		return labelWebsite;
	}

	public static String getTitleLicenseInvalid() {
		return titleLicenseInvalid;
	}

	public static String getMessageCannotFindLicense() {
		return messageCannotFindLicense;
	}

	/**
	 * Calls getClass on t, so a null throwable throws NullPointerException before any formatting.
	 * getMessage may return null, which MessageFormat renders as the text null; for example, an
	 * IOException without a message gives java.io.IOException and null as the two arguments.
	 */
	public static String getMessageCannotVerifyLicense(Throwable t) {
		return MessageFormat.format(messageCannotVerifyLicense, t.getClass().getName(), t.getMessage());
	}
	
	public static String getMessageGetNewLicense() {
		return messageGetNewLicense;
	}

	public static String getMessageLicenseSave() {
		return messageLicenseSave;
	}

	public static String getMessageLicenseSaveAs() {
		return messageLicenseSaveAs;
	}
	
	public static String getMessageLicenseNotForApplication() {
		return messageLicenseNotForApplication;
	}
	
	public static String getMessageLicenseNotForUser() {
		return messageLicenseNotForUser;
	}
	
	public static String getMessageLicenseNotForSystem() {
		return messageLicenseNotForSystem;
	}
	
	public static String getMessageLicenseExpired() {
		return messageLicenseExpired;
	}
	
	public static String getMessageLicenseNoSignature() {
		return messageLicenseNoSignature;
	}
	
	public static String getMessageLicenseWrongSignature() {
		return messageLicenseWrongSignature;
	}
	
	public static String getMessageNoVeyboardConnected() {
		return messageNoVeyboardConnected;
	}
	
	public static String getMessageSettingsAreYouSure() {
		return messageSettingsAreYouSure;
	}
	
	public static String getMessageTrainerCannotReadExercise() {
		return messageTrainerCannotReadExercise;
	}
	
	public static String getMessageTrainerCannotGenerateExercise() {
		return messageTrainerCannotGenerateExercise;
	}
	
	public static String getMessageTrainerNoExerciseSelected() {
		return messageTrainerNoExerciseSelected;
	}
	
	/**
	 * @return the previewSettingsFontError
	 */
	public static String getPreviewSettingsFontError() {
		return previewSettingsFontError;
	}
	
	/**
	 * @return the previewSettingsFontHighlight
	 */
	public static String getPreviewSettingsFontHighlight() {
		return previewSettingsFontHighlight;
	}
	
	/**
	 * @return the previewSettingsFontNormal
	 */
	public static String getPreviewSettingsFontNormal() {
		return previewSettingsFontNormal;
	}
	
	public static String getTitleChordsDialog() {
		return titleChordsDialog;
	}
	
	public static AccessibleString getTitleChordViewer() {
		return titleChordViewer;
	}
	
	public static AccessibleString getTitleErrorAnalysis() {
		return titleErrorAnalysis;
	}
	
	public static String getTitleFontChooser() {
		return titleFontChooser;
	}
	
	/**
	 * @return the titleFontChooserSelectColor
	 */
	public static String getTitleFontChooserSelectColor() {
		return titleFontChooserSelectColor;
	}
	
	public static AccessibleString getTitleSettings() {
		return titleSettings;
	}
	
	public static AccessibleString getTitleSpeedAnalysis() {
		return titleSpeedAnalysis;
	}
	
	public static AccessibleString getTitleTrainer() {
		return titleTrainer;
	}
	
	public static String getTitleTrainerInitialize() {
		return titleTrainerInitialize;
	}
	
	/**
	 * Fills argument 0 with the given name. Any apostrophes in the pattern around the name must
	 * follow MessageFormat's quoting rules, while the name itself is inserted as given.
	 */
	public static String getTitleVeloTrainer(String name) {
		return MessageFormat.format(titleVeloTrainer, name);
	}
	
	public static String getTooltipChordViewer() {
		return tooltipChordViewer;
	}

	public static String getTooltipChordViewerKeyboard() {
		return tooltipChordViewerKeyboard;
	}
	
	public static String getTooltipChordViewerTextPane() {
		return tooltipChordViewerTextPane;
	}
	
	public static String getTooltipErrorAnalysis() {
		return tooltipErrorAnalysis;
	}

	public static String getTooltipErrorAnalysisList() {
		return tooltipErrorAnalysisList;
	}

	/**
	 * @return the tooltipFontChooserBold
	 */
	public static String getTooltipFontChooserBold() {
		return tooltipFontChooserBold;
	}
	
	/**
	 * @return the tooltipFontChooserItalic
	 */
	public static String getTooltipFontChooserItalic() {
		return tooltipFontChooserItalic;
	}
	
	/**
	 * @return the tooltipFontChooserName
	 */
	public static String getTooltipFontChooserName() {
		return tooltipFontChooserName;
	}
	
	/**
	 * @return the tooltipFontChooserSize
	 */
	public static String getTooltipFontChooserSize() {
		return tooltipFontChooserSize;
	}
	
	/**
	 * @return the tooltipFontChooserStrikeThrough
	 */
	public static String getTooltipFontChooserStrikeThrough() {
		return tooltipFontChooserStrikeThrough;
	}
	
	/**
	 * @return the tooltipFontChooserSubscript
	 */
	public static String getTooltipFontChooserSubscript() {
		return tooltipFontChooserSubscript;
	}
	
	/**
	 * @return the tooltipFontChooserSuperscript
	 */
	public static String getTooltipFontChooserSuperscript() {
		return tooltipFontChooserSuperscript;
	}
	
	/**
	 * @return the tooltipFontChooserUnderline
	 */
	public static String getTooltipFontChooserUnderline() {
		return tooltipFontChooserUnderline;
	}
	
	public static String getTooltipSettings() {
		return tooltipSettings;
	}
	
	/**
	 * @return the tooltipSettingsFontError
	 */
	public static String getTooltipSettingsFontError() {
		return tooltipSettingsFontError;
	}
	
	/**
	 * @return the tooltipSettingsFontHighlight
	 */
	public static String getTooltipSettingsFontHighlight() {
		return tooltipSettingsFontHighlight;
	}
	
	/**
	 * @return the tooltipSettingsFontNormal
	 */
	public static String getTooltipSettingsFontNormal() {
		return tooltipSettingsFontNormal;
	}
	
	public static String getTooltipSpeedAnalysis() {
		return tooltipSpeedAnalysis;
	}
	
	public static String getTooltipSpeedAnalysisDiagram() {
		return tooltipSpeedAnalysisDiagram;
	}
	
	public static String getTooltipSpeedAnalysisMaxDate() {
		return tooltipSpeedAnalysisMaxDate;
	}
	
	public static String getTooltipSpeedAnalysisMaxSpeed() {
		return tooltipSpeedAnalysisMaxSpeed;
	}
	
	public static String getTooltipSpeedAnalysisMinDate() {
		return tooltipSpeedAnalysisMinDate;
	}
	
	public static String getTooltipSpeedAnalysisMinSpeed() {
		return tooltipSpeedAnalysisMinSpeed;
	}
	
	public static String getTooltipTrainer() {
		return tooltipTrainer;
	}
	
	public static String getTooltipTrainerEnteredText() {
		return tooltipTrainerEnteredText;
	}
	
	public static String getTooltipTrainerFile() {
		return tooltipTrainerFile;
	}
	
	public static String getTooltipTrainerKeyboard() {
		return tooltipTrainerKeyboard;
	}
	
	public static String getTooltipTrainerProgress() {
		return tooltipTrainerProgress;
	}
	
	public static String getTooltipTrainerResultErrorCount() {
		return tooltipTrainerResultErrorCount;
	}
	
	public static String getTooltipTrainerResultErrorPercentage() {
		return tooltipTrainerResultErrorPercentage;
	}
	
	public static String getTooltipTrainerResultTextSize() {
		return tooltipTrainerResultTextSize;
	}
	
	public static String getTooltipTrainerResultChordSize() {
		return tooltipTrainerResultChordSize;
	}
	
	public static String getTooltipTrainerResultSpeed() {
		return tooltipTrainerResultSpeed;
	}
	
	public static String getTooltipTrainerResultTime() {
		return tooltipTrainerResultTime;
	}
	
	public static String getTooltipTrainerSpeedSetting() {
		return tooltipTrainerSpeedSetting;
	}
	
	public static String getTooltipTrainerTargetText() {
		return tooltipTrainerTargetText;
	}
	
	public static String getTextViewerControllerName() {
		return textViewerControllerName;
	}
	
	public static String getLabelSettingsFluencySpeaker() {
		return labelSettingsFluencySpeaker;
	}
	
	public static AccessibleString getButtonSettingsFluencySettings() {
		return buttonSettingsFluencySettings;
	}
	
	public static AccessibleString getButtonSettingsFluencyLexicon() {
		return buttonSettingsFluencyLexicon;
	}
	
	public static AccessibleString getButtonSettingsFluencyAbout() {
		return buttonSettingsFluencyAbout;
	}
	
	public static String getNameViewerType() {
		return nameViewerType;
	}
	
	public static String getNameChordviewerTree() {
		return nameChordviewerTree;
	}
	
	public static String getNameExerciseType() {
		return nameExerciseType;
	}
	
	public static String getNameExercise() {
		return nameExercise;
	}
	
	public static String getNameTrainerTargetText() {
		return nameTrainerTargetText;
	}
	
	public static String getNameTrainerEnteredText() {
		return nameTrainerEnteredText;
	}
	
	/**
	 * Each accessibility getter from here to the end returns its field unchanged, like the
	 * keyboard and fluency getters.
	 */
	public static String getCheckboxChecked() {
		return checkboxChecked;
	}

	public static String getCheckboxUnchecked() {
		return checkboxUnchecked;
	}

	public static String getNameChordViewerTextPane() {
		return nameChordViewerTextPane;
	}

	public static String getNameErrorAnalysisList() {
		return nameErrorAnalysisList;
	}

	public static String getActiveWindow() {
		return activeWindow;
	}

	public static String getNameEquals() {
		return nameEquals;
	}

	public static String getSelectionAnd() {
		return selectionAnd;
	}

	public static AccessibleString getCheckboxSettingsAccessible() {
		return checkboxSettingsAccessible;
	}

	public static String getAccessibilityKeyStroke() {
		return accessibilityKeyStroke;
	}

	public static String getSpace() {
		return space;
	}
	public static String getCapital() {
		return capital;
	}

	public static String getLabelSettingsKeyboard() {
		return labelSettingsKeyboard;
	}

	public static String getKeyboardVeyboardNL() {
		return keyboardVeyboardNL;
	}

	public static String getKeyboardVeyboardEN() {
		return keyboardVeyboardEN;
	}
	
}
