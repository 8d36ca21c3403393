/*
 * Holds a tab's accessible title, content component and tooltip exactly as given at construction
 * and returns them unchanged; no argument is checked for null.
 */
package nl.cybeto.velotrainer.util;

import java.awt.Component;

import nl.cybeto.velotrainer.nls.AccessibleString;

/**
 * Default implementation of {@link TabbedComponent}.
 */
public class DefaultTabbedComponent implements TabbedComponent {

	private final AccessibleString title;
	private final Component component;
	private final String tooltip;

	public DefaultTabbedComponent(AccessibleString title, Component component, String tooltip) {

		this.title = title;
		this.component = component;
		this.tooltip = tooltip;
	}

	public AccessibleString getTitle() {

		return title;
	}

	public Component getComponent() {

		return component;
	}

	public String getTooltip() {

		return tooltip;
	}
}
