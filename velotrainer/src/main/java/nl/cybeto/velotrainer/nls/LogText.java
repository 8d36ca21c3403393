/*
 * Holds the application's log and error texts as static fields that the static block fills from
 * the resource bundle named after this class, one key per field name. Plain getters return a text
 * as loaded; the others pass it to MessageFormat.format with their arguments as {0}, {1} and so
 * on, in parameter order. A key missing from the bundle leaves its field null, since NlsUtils logs
 * the failure and goes on.
 */
package nl.cybeto.velotrainer.nls;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Date;

public class LogText {
	
	static {
		// The block stands before every field and no field has an initializer; a field initializer
		// would run after this call and overwrite the loaded text.
		NlsUtils.initialize(LogText.class);
	}
	
	/**
	 * The field name is the bundle key, so renaming a field needs the same key renamed in the
	 * bundle.
	 */
	private static String cannotCancelExercise;
	
	/**
	 * Returned verbatim, so a quote or brace in the text needs no escaping here, unlike in the
	 * patterns of the formatting getters.
	 */
	public static String getCannotCancelExercise() {
		return cannotCancelExercise;
	}

	private static String cannotClearErrorHistory;
	
	public static String getCannotClearErrorHistory()  {
		return cannotClearErrorHistory;
	}

	private static String cannotClearSpeedHistory;
	
	public static String getCannotClearSpeedHistory() {
		return cannotClearSpeedHistory;
	}

	public static String getCannotCreateLicenseFile(String name) {
		// MessageFormat treats a single quote as an escape, so an apostrophe in this pattern must
		// be doubled to show.
		return MessageFormat.format(cannotCreateLicenseFile, name);
	}
	
	private static String cannotCreateLicenseFile;

	public static String getCannotDecomposeChord(String chord) {
		// The chord text fills {0}; a null argument shows as "null".
		return MessageFormat.format(cannotDecomposeChord, chord);
	}
	
	private static String cannotDecomposeChord;
	
	public static String getCannotDeleteLicenseFile(String name) {
		return MessageFormat.format(cannotDeleteLicenseFile, name);
	}
	
	private static String cannotDeleteLicenseFile;
	
	public static String getCannotGenerateExercise() {
		// Texts without placeholders skip MessageFormat; giving one an argument later means
		// switching it to format and escaping its quotes.
		return cannotGenerateExercise;
	}
	
	private static String cannotGenerateExercise;
	
	public static String getCannotInitializeTrainerModel(String name) {
		return MessageFormat.format(cannotInitializeTrainerModel, name);
	}

	private static String cannotInitializeTrainerModel;	

	public static String getCannotLoadErrorHistory(String name) {
		return MessageFormat.format(cannotLoadErrorHistory, name);
	}

	private static String cannotLoadErrorHistory;	

	public static String getCannotLoadSettings(String name) {
		// The name fills {0}; the load and save getters for settings and histories all take one
		// name in this slot.
		return MessageFormat.format(cannotLoadSettings, name);
	}

	private static String cannotLoadSettings;	

	public static String getCannotLoadSpeedHistory(String name) {
		return MessageFormat.format(cannotLoadSpeedHistory, name);
	}

	private static String cannotLoadSpeedHistory;	

	public static String getCannotParseChord() {
		return cannotParseChord;
	}

	private static String cannotParseChord;

	public static String getCannotSaveErrorHistory(String name) {
		return MessageFormat.format(cannotSaveErrorHistory, name);
	}

	private static String cannotSaveErrorHistory;

	public static String getCannotSaveSettings(String name) {
		return MessageFormat.format(cannotSaveSettings, name);
	}
	
	private static String cannotSaveSettings;
	
	public static String getCannotSaveSpeedHistory(String name) {
		return MessageFormat.format(cannotSaveSpeedHistory, name);
	}
	
	private static String cannotSaveSpeedHistory;

	public static String getCannotSelectFile() {
		return cannotSelectFile;
	}
	
	private static String cannotSelectFile;

	public static String getCannotShowFirstChord() {
		return cannotShowFirstChord;
	}
	
	private static String cannotShowFirstChord;
	
	public static String getCannotShowNewText() {
		return cannotShowNewText;
	}

	private static String cannotShowNewText;
	
	public static String getCannotShowNextChord() {
		return cannotShowNextChord;
	}
	
	private static String cannotShowNextChord;
	
	public static String getCannotStartExercise() {
		return cannotStartExercise;
	}
	
	private static String cannotStartExercise;
	
	public static String getCannotStopExercise() {
		return cannotStopExercise;
	}
	
	private static String cannotStopExercise;

	public static String getCannotStartActivator(String className) {
		// The class name fills {0}; getCannotStopActivator and getStartingActivator share the same
		// shape.
		return MessageFormat.format(cannotStartActivator, className);
	}

	private static String cannotStartActivator;
	
	public static String getCannotStopActivator(String className) {
		return MessageFormat.format(cannotStopActivator, className);
	}

	private static String cannotStopActivator; 
	
	public static String getCannotUpdateSetting() {
		return cannotUpdateSetting;
	}
	
	private static String cannotUpdateSetting;
	
	public static String getCannotVerifyLicenseFile(String name) {
		return MessageFormat.format(cannotVerifyLicenseFile, name);
	}
	
	private static String cannotVerifyLicenseFile;
	
	public static String getDuplicateDecomposition(String first, String previous) {
		// Arguments map by position, not by order in the text: first is always {0} and previous
		// {1}, so a translation may place them either way round.
		return MessageFormat.format(duplicateDecomposition, first, previous);
	}
	
	private static String duplicateDecomposition;
	
	public static String getEmptySubsequence() {
		return emptySubsequence;
	}
	
	private static String emptySubsequence;
	
	public static String getIgnoreExercise() {
		return ignoreExercise;
	}
	
	private static String ignoreExercise;
	
	public static String getIllegalExcerciseType(String typeName) {
		// typeName fills {0} unchanged, as strings get no format.
		return MessageFormat.format(illegalExcerciseType, typeName);
	}
	
	private static String illegalExcerciseType;	

	/**
	 * The line number is boxed to fill {0}, which the pattern formats as {0,number,#}, without
	 * grouping, for example 1234 as "1234".
	 */
	public static String getIllegalLineFormat(int lineNumber, URL url) {
		return MessageFormat.format(illegalLineFormat, new Integer(lineNumber), url);
	}
	
	private static String illegalLineFormat;

	public static String getIllegalLineFormatDuplicate(int lineNumber, URL url) {
		// Same argument layout as getIllegalLineFormat: line number in {0}, the URL in {1} through
		// its toString.
		return MessageFormat.format(illegalLineFormatDuplicate, new Integer(lineNumber), url);
	}
	
	private static String illegalLineFormatDuplicate;

	public static String getIllegalLineFormatKeys(int lineNumber, URL url) {
		// Same layout as getIllegalLineFormat; only the pattern loaded for its own key differs.
		return MessageFormat.format(illegalLineFormatKeys, new Integer(lineNumber), url);
	}

	private static String illegalLineFormatKeys;

	public static String getIllegalLineFormatWeight(int lineNumber, URL url) {
		return MessageFormat.format(illegalLineFormatWeight, new Integer(lineNumber), url);
	}
	
	private static String illegalLineFormatWeight;
	
	public static String getImpossible() {
		// Returned as loaded; the field is null if the bundle lacks the key "impossible".
		return impossible;
	}
	
	private static String impossible;

	public static String getIncompleteChordDefinition(String keys) {
		return MessageFormat.format(incompleteChordDefinition, keys);
	}

	private static String incompleteChordDefinition;
	
	public static String getIndexOutOfBounds(int index, int bound) {
		// Both ints are boxed; with a plain {0} or {1} MessageFormat groups digits in the default
		// locale, e.g. 12000 as "12,000" in English.
		return MessageFormat.format(indexOutOfBounds, new Integer(index), new Integer(bound));
	}
	
	private static String indexOutOfBounds;

	public static String getInitialized(String title, String version) {
		return MessageFormat.format(initialized, title, version);
	}
	
	private static String initialized;

	public static String getLicenseNotForApplication(String wrongName, String rightName) {
		// The wrong name fills {0} and the expected one {1}; getLicenseNotForUser and
		// getLicenseNotForSystem follow the same order.
		return MessageFormat.format(licenseNotForApplication, wrongName, rightName);
	}

	private static String licenseNotForApplication;
	
	public static String getLicenseNotForUser(String wrongUser, String rightUser) {
		return MessageFormat.format(licenseNotForUser, wrongUser, rightUser);
	}
	
	private static String licenseNotForUser;
	
	public static String getLicenseNotForSystem(String wrongSystem, String rightSystem) {
		return MessageFormat.format(licenseNotForSystem, wrongSystem, rightSystem);
	}
	
	private static String licenseNotForSystem;
	
	public static String getLicenseExpired(Date licenseDate, Date today) {
		// Dates go to MessageFormat as Date objects, so a placeholder without a format type prints
		// each in the default locale's short date-and-time style.
		return MessageFormat.format(licenseExpired, licenseDate, today);
	}

	private static String licenseExpired;
	
	public static String getLicenseNoSignature() {
		return licenseNoSignature;
	}
	
	private static String licenseNoSignature;
	
	public static String getLicenseWrongSignature() {
		return licenseWrongSignature;
	}
	
	private static String licenseWrongSignature;
	
	public static String getMissingAttribute(String name) {
		return MessageFormat.format(missingAttribute, name);
	}
	
	private static String missingAttribute;

	
	public static String getNoChordForIndex(int index) {
		// The boxed index fills {0}, formatted like the ints of getIndexOutOfBounds.
		return MessageFormat.format(noChordForIndex, new Integer(index));
	}
	
	private static String noChordForIndex;
	
	public static String getNoChordForKeys(String keys, String hint) {
		// keys fills {0} and hint {1}.
		return MessageFormat.format(noChordForKeys, keys, hint);
	}
	
	private static String noChordForKeys;
	
	public static String getNoChordLevel(String name) {
		return MessageFormat.format(noChordLevel, name);
	}
	
	private static String noChordLevel;
	
	public static String getStarted(String name, String version) {
		return MessageFormat.format(started, name, version);
	}
	
	private static String started;
	
	public static String getStartingActivator(String className) {
		return MessageFormat.format(startingActivator, className);
	}
	
	private static String startingActivator;
	
	public static String getTargetTextError() {
		return targetTextError;
	}
	
	private static String targetTextError;
	
	public static String getFluencyError() {
		return fluencyError;
	}
	
	private static String fluencyError;
	
	public static String getUnspeakableWordsNotOrdered(String wordName) {
		return MessageFormat.format(unspeakableWordsNotOrdered, wordName);
	}

	private static String unspeakableWordsNotOrdered;

	public static String getUnsupportedLanguage(String languageName) {
		// languageName fills {0}, as a plain string without any formatting.
		return MessageFormat.format(unsupportedLanguage, languageName);
	}
	
	private static String unsupportedLanguage;
	
	public static String getHiddenDefinition(String course, String hidden, String falsifier) {
		// Three arguments fill {0}, {1} and {2} in order: course, hidden, falsifier.
		return MessageFormat.format(hiddenDefinition, course, hidden, falsifier);
	}
	
	private static String hiddenDefinition;
	
}
