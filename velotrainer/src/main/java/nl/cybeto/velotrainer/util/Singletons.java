package nl.cybeto.velotrainer.util;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * This class defines various singletons.
 */
public interface Singletons
{
	/**
	 * Returns the handle to the file containing the application-specific data.
	 * This file is used to store data related to the application.
	 * 
	 * @param filename This is the short form of the application-specific data file.
	 * @return A handle with the file references by <code>filename</code>.
	 */
	public File getApplicationDataFile(String filename);


	/**
	 * This method returns the shared file chooser, in which the user
	 * can select a file to open or save data.
	 */
	public JFileChooser getFileChooser();


	/**
	 * This method returns the text attributes and/or other settings
	 * that should be applied to the components within this application.
	 */
	public TextAttributesSettings getTextAttributesSettings();


	/**
	 * Returns the name of the application.
	 */
	public abstract String getApplicationName();
 
 
	/**
	 * Return the version of the application.
	 */
	public abstract String getApplicationVersion();
}
