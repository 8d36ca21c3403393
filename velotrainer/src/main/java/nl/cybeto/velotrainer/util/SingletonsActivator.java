package nl.cybeto.velotrainer.util;

import java.io.File;
import java.util.Properties;

import javax.swing.JFileChooser;

import nl.cybeto.velotrainer.services.ServiceActivator;
import nl.cybeto.velotrainer.services.ServiceRepository;

/**
 * This class creates all singletons. These singletons may be retrieved
 * by other components through the default service.
 */
public class SingletonsActivator
implements ServiceActivator, Singletons
{
	/**
	 * This is the single instance of the file chooser.
	 */
	private final JFileChooser fileChooser;


	/**
	 * This is the text formatting attributes settings.
	 */
	private final TextAttributesSettings textAttributesSettings;
 
 
	/**
	 * This is the name of the application.
	 * This name is retrieved from the properties given when this
	 * activator is activated.
	 * 
	 * @see #start(ServiceRepository, Properties)
	 */
	private String applicationName;
 
 
	/**
	 * This is the version of the application.
	 * This version is retrieved from the properties given when this
	 * activator is activated.
	 * 
	 * @see #start(ServiceRepository, Properties)
	 */
	private String applicationVersion;



	// =======================
	// Constructor.
	// =======================

	/**
	 * This constructor creates the singletons. The services are registered
	 * in the service repository when {@link #start(ServiceRepository, Properties)}
	 * is invoked.
	 */
	public SingletonsActivator()
	{
		this.fileChooser = new JFileChooser();
		this.textAttributesSettings = new TextAttributesSettings();
		this.applicationName = null;
		this.applicationVersion = null;
	}



	// =======================
	// Starts the activator and creates a service.
	// =======================

	/**
	 * This method is invoked by the activator when activating the component.
	 * This method registers the created service in the service repository
	 * under the name given as {@link Singletons}.
	 */
	public void start(ServiceRepository services, Properties properties)
	throws Exception
	{
		// Both values come from the activation properties and stay null if the keys are absent.
		this.applicationName = properties.getProperty("application.name");
		this.applicationVersion = properties.getProperty("application.version");

		/*
		 * The singletons themselves may be retrieved later.
		 */
		services.addService(Singletons.class, this, properties);

		/*
		 * The component settings are pluggable and can be retrieved
		 * using services.
		 */
		services.addService(ComponentSettings.class, this.textAttributesSettings, properties);
	}



	// =======================
	// Stops the activator.
	// =======================

	public void stop()
	throws Exception
	{
		/*
		 * Nothing to be done.
		 */
	}


	// =======================
	// Singleton implementation.
	// =======================

	public File getApplicationDataFile(final String filename)
	{
		// Lookup order is LOCALAPPDATA, then APPDATA, then the plain filename relative to the
		// working directory; the first existing file wins.
		final File local = getApplicationDataFile("LOCALAPPDATA", filename);
		if (local != null && local.exists())
			return local;

		final File remote = getApplicationDataFile("APPDATA", filename);
		if (remote != null && remote.exists())
			return remote;

		final File file = new File(filename);
		if (file.exists())
			return file;

		// No file exists anywhere, so a new location is chosen in the same order and its parent
		// folders are created.
		if (local != null)
		{
			// The result of mkdirs is not checked; a failure shows up only when the file is later
			// written.
			local.getParentFile().mkdirs();
			return local;
		}
		else if (remote != null)
		{
			remote.getParentFile().mkdirs();
			return remote;
		}
		else
		{
			return file;
		}
	}

	private File getApplicationDataFile(final String env, final String filename)
	{
		// Returns null when the variable is unset or not a directory, which makes the caller skip
		// this location.
		final String base = System.getenv(env);
		if (base != null)
		{
			final File basePath = new File(base);
			if (basePath.isDirectory())
			{
				// The application name is only set by start(), so a call before start() passes a
				// null child name to File.
				final File app_path = new File(basePath, this.applicationName);
				return new File(app_path, filename);
			}
		}

		return null;
	}


	public JFileChooser getFileChooser()
	{
		return this.fileChooser;
	}


	public TextAttributesSettings getTextAttributesSettings()
	{
		return this.textAttributesSettings;
	}


	public String getApplicationName()
	{
		return this.applicationName;
	}


	public String getApplicationVersion()
	{
		return this.applicationVersion;
	}
}
