package nl.cybeto.velotrainer.util;

import java.awt.Component;

import nl.cybeto.velotrainer.nls.AccessibleString;

/**
 * This class defines a tabbed component. Each tab has a specific title
 * and tooltip, and a display component.
 */
public interface TabbedComponent
{
	/**
	 * This method returns the title for this tab.
	 */
	public AccessibleString getTitle();


	/**
	 * This method returns component for this tab.
	 */
	public Component getComponent();


	/**
	 * This method returns the tooltip for this tab.
	 */
	public String getTooltip();
}
