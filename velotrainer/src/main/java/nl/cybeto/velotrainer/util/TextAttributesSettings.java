package nl.cybeto.velotrainer.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.nls.LogText;

/**
 * This class keeps track of various settings related to formatting
 * the GUI components, and therefore providing tools to change the settings.
 * <p>
 * These settings include fonts for the various form elements
 * </p>
 */
public class TextAttributesSettings
implements ComponentSettings
{
	/**
	 * This is the logger for this class.
	 */
	private static final Logger logger = Logger.getLogger(TextAttributesSettings.class.getName());
 
 
	/**
	 * These fields are the keys of the entries used in the properties.
	 * All property names are simply prefixed with the prefix representing the type
	 * of the attributes (see #NORMAL_PREFIX, #HIGHLIGHT_PREFIX and #ERROR_PREFIX)
	 */
	private static final String
		FONT_FAMILY = "family",
		FONT_SIZE = "size",
		BOLD = "bold",
		ITALIC = "italic",
		UNDERLINE = "underline",
		STRIKE_THROUGH = "strikethrough",
		SUBSCRIPT = "subscript",
		SUPERSCRIPT = "superscript",
		FOREGROUND = "foreground",
		BACKGROUND = "background";

	/**
	 * Each full key is a prefix plus an attribute name, for example "font.normal." plus "size"
	 * gives "font.normal.size".
	 */
	private static final String
		NORMAL_PREFIX = "font.normal.",
		HIGHLIGHT_PREFIX = "font.highlight.",
		ERROR_PREFIX = "font.error.";

 
	/**
	 * This is the Swing component showing and managing the
	 * font settings for the application.
	 */
	private final SettingsComponent component;
 
 
	/**
	 * This is the listener list.
	 */
	private final EventListenerList listeners;
 
 
	/**
	 * This attribute set shows the font used for displaying
	 * normal text.
	 */
	private SimpleAttributeSet normalAttributes;
 
 
	/**
	 * This attribute set shows the font used for displaying
	 * text that should be highlighted.
	 */
	private SimpleAttributeSet highlightAttributes;
 
 
	/**
	 * This attribute set shows the color used for displaying
	 * error text.
	 */
	private SimpleAttributeSet errorAttributes;
 
 
	// =======================
	// Constructor, initialize data members.
	// =======================

	/**
	 * Constructs new font settings.
	 * The default fonts for normal, highlight and error text are used, respectively.
	 */
	public TextAttributesSettings()
	{
		this.listeners = new EventListenerList();
 
		/*
		 * Set the attributes to the default values: highlight text adds a
		 * yellow background, error text additionally gets a red foreground.
		 */
		SimpleAttributeSet attributes = new SimpleAttributeSet();
 
		// Each setter copies the set, so the later changes to the shared set affect only the sets
		// stored after them: highlight gets yellow, error gets yellow and red.
		setNormalAttributes(attributes);
		StyleConstants.setBackground(attributes, Color.YELLOW);
		setHighlightAttributes(attributes);
		StyleConstants.setForeground(attributes, Color.RED);
		setErrorAttributes(attributes);
 
		// The component is built last because its previews are filled in later from the attribute
		// sets set above.
		this.component = new SettingsComponent();
	}


	/**
	 * This method returns the name of the settings component.
	 */
	public String getName()
	{
		return GuiText.getLabelSettingsFonts();
	}

	/**
	 * This method returns the component showing the font settings.
	 */
	public Component getComponent()
	{
		return this.component;
	}


	/**
	 * This method defines the text attribute settings this class uses, reading the values
	 * of the settings from the given properties.
	 *
	 * @param properties This are the properties that have to be applied to the settings.
	 */
	public void setProperties(Properties properties)
	{
		// The current set is passed in and modified in place before being copied, so absent keys
		// keep their previous values.
		setNormalAttributes(propertiesToAttributes(properties, this.normalAttributes, NORMAL_PREFIX));
		this.component.normalAttributesPreview.setAttributes(getNormalAttributes());

		setHighlightAttributes(propertiesToAttributes(properties, this.highlightAttributes, HIGHLIGHT_PREFIX));
		this.component.highlightAttributesPreview.setAttributes(getHighlightAttributes());

		setErrorAttributes(propertiesToAttributes(properties, this.errorAttributes, ERROR_PREFIX));
		this.component.errorAttributesPreview.setAttributes(getErrorAttributes());
	}


	/**
	 * Converts all attributes found in the properties into the given attributes.
	 * Attributes of type {@link StyleConstants#FontFamily} are stored simply as a string,
	 * attributes of type {@link StyleConstants#FontSize} are stored simply as integers,
	 * attributes of type {@link StyleConstants#Foreground} and {@link StyleConstants#Background}
	 * are stored simply as integers in the RGB format (as returned by {@link java.awt.Color#getRGB()},
	 * and other attributes are stored simply as booleans.
	 * @param attributes This is the initial attribute set. This set is updated by this method.
	 * @param prefix This is the prefix of the font name setting. Additional values are appened to
	 * the prefix in order to calculate the full property name of the attribute.
	 * @return The updated attributes. These attributes are a reference to the set given as parameter.
	 */
	private AttributeSet propertiesToAttributes(final Properties properties,
	                                            final SimpleAttributeSet attributes,
	                                            final String prefix)
	{
		String property;


		/*
		 * Read the font family.
		 */
		property = properties.getProperty(prefix + FONT_FAMILY);
		if (property != null)
			StyleConstants.setFontFamily(attributes, property);


		/*
		 * Read the font size.
		 */
		property = properties.getProperty(prefix + FONT_SIZE);
		if (property != null)
			StyleConstants.setFontSize(attributes, Integer.parseInt(property));


		/*
		 * Read the bold, italic, underline, strike through, subscript and superscript attributes.
		 */
		property = properties.getProperty(prefix + BOLD);
		if (property != null)
			StyleConstants.setBold(attributes, Boolean.valueOf(property));

		property = properties.getProperty(prefix + ITALIC);
		if (property != null)
			StyleConstants.setItalic(attributes, Boolean.valueOf(property));

		property = properties.getProperty(prefix + UNDERLINE);
		if (property != null)
			StyleConstants.setUnderline(attributes, Boolean.valueOf(property));

		property = properties.getProperty(prefix + STRIKE_THROUGH);
		if (property != null)
			StyleConstants.setStrikeThrough(attributes, Boolean.valueOf(property));

		property = properties.getProperty(prefix + SUBSCRIPT);
		if (property != null)
			StyleConstants.setSubscript(attributes, Boolean.valueOf(property));

		property = properties.getProperty(prefix + SUPERSCRIPT);
		if (property != null)
			StyleConstants.setSuperscript(attributes, Boolean.valueOf(property));


		/*
		 * Read the foreground and background color.
		 */
		property = properties.getProperty(prefix + FOREGROUND);
		if (property != null)
			StyleConstants.setForeground(attributes, new Color(Integer.parseInt(property)));

		property = properties.getProperty(prefix + BACKGROUND);
		if (property != null)
			StyleConstants.setBackground(attributes, new Color(Integer.parseInt(property)));


		/*
		 * Done.
		 */
		return attributes;
	}


	/**
	 * This method returns the current text attribute settings stored in this class
	 * in the given properties. These current settings should be restorable
	 * through the {@link #setProperties(java.util.Properties)} method.
	 *
	 * @param properties These are the properties the current settings must be stored into.
	 */
	public void getProperties(Properties properties)
	{
		attributesToProperties(properties, getNormalAttributes(), NORMAL_PREFIX);
		attributesToProperties(properties, getHighlightAttributes(), HIGHLIGHT_PREFIX);
		attributesToProperties(properties, getErrorAttributes(), ERROR_PREFIX);
	}


	/**
	 * This method converts the given attributes and stores them in the given
	 * properties. The attributes can later on be retrieved through the
	 * {@link #propertiesToAttributes(Properties, SimpleAttributeSet, String)}
	 * method.
	 */
	private void attributesToProperties(final Properties properties,
	                                    final AttributeSet attributes,
	                                    final String prefix)
	{
		Object property;


		/*
		 * Save the font family.
		 */
		property = attributes.getAttribute(StyleConstants.FontFamily);
		// Only attributes set directly in the set are written; getAttribute may also return values
		// from a resolving parent set.
		if (property != null)
			properties.setProperty(prefix + FONT_FAMILY, (String)property);


		/*
		 * Save the font size.
		 */
		property = attributes.getAttribute(StyleConstants.FontSize);
		if (property != null)
			properties.setProperty(prefix + FONT_SIZE, ((Integer)property).toString());


		/*
		 * Save the bold, italic, underline, strike through, subscript and superscript attributes.
		 */
		property = attributes.getAttribute(StyleConstants.Bold);
		if (property != null)
			properties.setProperty(prefix + BOLD, ((Boolean)property).toString());

		property = attributes.getAttribute(StyleConstants.Italic);
		if (property != null)
			properties.setProperty(prefix + ITALIC, ((Boolean)property).toString());

		property = attributes.getAttribute(StyleConstants.Underline);
		if (property != null)
			properties.setProperty(prefix + UNDERLINE, ((Boolean)property).toString());

		property = attributes.getAttribute(StyleConstants.StrikeThrough);
		if (property != null)
			properties.setProperty(prefix + STRIKE_THROUGH, ((Boolean)property).toString());

		property = attributes.getAttribute(StyleConstants.Subscript);
		if (property != null)
			properties.setProperty(prefix + SUBSCRIPT, ((Boolean)property).toString());

		property = attributes.getAttribute(StyleConstants.Superscript);
		if (property != null)
			properties.setProperty(prefix + SUPERSCRIPT, ((Boolean)property).toString());


		/*
		 * Save the foreground and background color.
		 */
		property = attributes.getAttribute(StyleConstants.Foreground);
		if (property != null)
			properties.setProperty(prefix + FOREGROUND, String.valueOf(((Color)property).getRGB()));

		property = attributes.getAttribute(StyleConstants.Background);
		if (property != null)
			properties.setProperty(prefix + BACKGROUND, String.valueOf(((Color)property).getRGB()));
	}


	// =======================
	// Fonts.
	// =======================

	/**
	 * This method returns the regular font used by this application.
	 */
	public AttributeSet getNormalAttributes()
	{
		return this.normalAttributes;
	}
 
 
	/**
	 * This method sets the regular font used by this application.
	 */
	private void setNormalAttributes(AttributeSet attributes)
	{
		// A copy is stored so later changes to the caller's set do not alter the settings
		// silently.
		this.normalAttributes = new SimpleAttributeSet(attributes);
		firePropertyChangeEvent("normalAttributes");
	}
 
 
	/**
	 * This method returns the highlight font used by this application.
	 */
	public AttributeSet getHighlightAttributes()
	{
		return this.highlightAttributes;
	}
 
 
	/**
	 * This method sets the highlight font used by this application.
	 */
	private void setHighlightAttributes(AttributeSet attributes)
	{
		this.highlightAttributes = new SimpleAttributeSet(attributes);
		firePropertyChangeEvent("highlightAttributes");
	}
 
 
	/**
	 * This method returns the error font used by this application.
	 */
	public AttributeSet getErrorAttributes()
	{
		return this.errorAttributes;
	}
 
 
	/**
	 * This method sets the error font used by this application.
	 */
	private void setErrorAttributes(AttributeSet attributes)
	{
		this.errorAttributes = new SimpleAttributeSet(attributes);
		firePropertyChangeEvent("errorAttributes");
	}
 
 
	// =======================
	// Property change listener list management.
	// =======================

	/**
	 * This method adds a property change listener.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		this.listeners.add(PropertyChangeListener.class, listener);
	}
 
 
	/**
	 * This method removes a property change listener.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		this.listeners.remove(PropertyChangeListener.class, listener);
	}
 
 
	/**
	 * This method notifies registered listeners that a property
	 * has changed.
	 */
	private void firePropertyChangeEvent(String name)
	{
		// Old and new values are null, so listeners must read the new value through the getters.
		PropertyChangeEvent evt = new PropertyChangeEvent(this, name, null, null);
		// getListeners returns an array, so listeners may be removed during notification without
		// disturbing the loop.
		for (PropertyChangeListener listener : this.listeners.getListeners(PropertyChangeListener.class))
		{
			listener.propertyChange(evt);
		}
	}


	/**
	 * This widget is used to show normal, highlight and error attributes in
	 * a settings panel.
	 */
	private class SettingsComponent
	extends JPanel
	{
		/**
		 * These are the selection buttons and previews for each attribute set.
		 */
		private final JButton normalAttributesButton;
		private final PreviewTextComponent normalAttributesPreview;
		private final JButton highlightAttributesButton;
		private final PreviewTextComponent highlightAttributesPreview;
		private final JButton errorAttributesButton;
		private final PreviewTextComponent errorAttributesPreview;


		public SettingsComponent()
		{
			super();

			// Three rows of button and preview pairs, matching the normal, highlight and error
			// order below.
			setLayout(new GridLayout(3, 2, 5, 5));


			/*
			 * Create the normal attributes button and previews.
			 */
			this.normalAttributesButton = new JButton();
			// The text applied here is replaced when setAction is called on the next line, which
			// takes its text from the action.
			GuiText.getButtonSettingsSelectFontNormal().applyTo(this.normalAttributesButton);
			this.normalAttributesButton.setAction(new NormalAttributesAction());
			this.normalAttributesButton.getAccessibleContext().setAccessibleName(GuiText.getPreviewSettingsFontNormal());
			add(this.normalAttributesButton);

			this.normalAttributesPreview = new PreviewTextComponent(GuiText.getPreviewSettingsFontNormal());
			this.normalAttributesPreview.setToolTipText(GuiText.getTooltipSettingsFontNormal());
			add(this.normalAttributesPreview);


			/*
			 * Create the highlight font button and preview.
			 */
			this.highlightAttributesButton = new JButton();
			GuiText.getButtonSettingsSelectFontHighlight().applyTo(this.highlightAttributesButton);
			this.highlightAttributesButton.setAction(new HighlightAttributesAction());
			this.highlightAttributesButton.getAccessibleContext().setAccessibleName(GuiText.getPreviewSettingsFontHighlight());
			add(this.highlightAttributesButton);

			this.highlightAttributesPreview = new PreviewTextComponent(GuiText.getPreviewSettingsFontHighlight());
			this.highlightAttributesPreview.setToolTipText(GuiText.getTooltipSettingsFontHighlight());
			add(this.highlightAttributesPreview);


			/*
			 * Create the error font button and preview.
			 */
			this.errorAttributesButton = new JButton();
			GuiText.getButtonSettingsSelectFontError().applyTo(this.errorAttributesButton);
			this.errorAttributesButton.setAction(new ErrorAttributesAction());
			this.errorAttributesButton.getAccessibleContext().setAccessibleName(GuiText.getPreviewSettingsFontError());
			add(this.errorAttributesButton);

			this.errorAttributesPreview = new PreviewTextComponent(GuiText.getPreviewSettingsFontError());
			this.errorAttributesPreview.setToolTipText(GuiText.getTooltipSettingsFontError());
			add(this.errorAttributesPreview);
		}


		/**
		 * The action to select the normal text font.
		 */
		private class NormalAttributesAction
		extends AbstractAction
		{
			public NormalAttributesAction()
			{
				GuiText.getButtonSettingsSelectFontNormal().applyTo(this);
			}

			@SuppressWarnings("synthetic-access")
			public void actionPerformed(ActionEvent evt)
			{
				try
				{
					// A null result means the chooser was cancelled and the settings stay
					// unchanged.
					AttributeSet attributes = FontChooser.showDialog(SettingsComponent.this, GuiText.getTitleFontChooser(), getNormalAttributes(), GuiText.getPreviewSettingsFontNormal());
					if (attributes != null)
					{
						setNormalAttributes(attributes);
						// The preview is refreshed from the stored copy, so it shows exactly what
						// listeners will see.
						SettingsComponent.this.normalAttributesPreview.setAttributes(getNormalAttributes());
					}
				}
				catch (Exception exc)
				{
					// Any failure is only logged, leaving the previous setting in place.
					TextAttributesSettings.logger.log(Level.SEVERE, LogText.getCannotUpdateSetting(), exc);
				}
			}
		}


		/**
		 * The action to select the highlight text font.
		 */
		private class HighlightAttributesAction
		extends AbstractAction
		{
			public HighlightAttributesAction()
			{
				GuiText.getButtonSettingsSelectFontHighlight().applyTo(this);
			}

			@SuppressWarnings("synthetic-access")
			public void actionPerformed(ActionEvent evt)
			{
				try
				{
					AttributeSet attributes = FontChooser.showDialog(SettingsComponent.this, GuiText.getTitleFontChooser(), getHighlightAttributes(), GuiText.getPreviewSettingsFontHighlight());
					if (attributes != null)
					{
						setHighlightAttributes(attributes);
						SettingsComponent.this.highlightAttributesPreview.setAttributes(getHighlightAttributes());
					}
				}
				catch (Exception exc)
				{
					TextAttributesSettings.logger.log(Level.SEVERE, LogText.getCannotUpdateSetting(), exc);
				}
			}
		}


		/**
		 * The action to select the error text font.
		 */
		private class ErrorAttributesAction
		extends AbstractAction
		{
			public ErrorAttributesAction()
			{
				GuiText.getButtonSettingsSelectFontError().applyTo(this);
			}

			@SuppressWarnings("synthetic-access")
			public void actionPerformed(ActionEvent evt)
			{
				try
				{
					AttributeSet attributes = FontChooser.showDialog(SettingsComponent.this, GuiText.getTitleFontChooser(), getErrorAttributes(), GuiText.getPreviewSettingsFontError());
					if (attributes != null)
					{
						setErrorAttributes(attributes);
						SettingsComponent.this.errorAttributesPreview.setAttributes(getErrorAttributes());
					}
				}
				catch (Exception exc)
				{
					TextAttributesSettings.logger.log(Level.SEVERE, LogText.getCannotUpdateSetting(), exc);
				}
			}
		}
	}
}
