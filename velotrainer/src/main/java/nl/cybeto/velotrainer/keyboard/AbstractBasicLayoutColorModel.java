package nl.cybeto.velotrainer.keyboard;

import java.awt.Color;
import java.awt.SystemColor;

/** Color model for a basic layout. */
public abstract class AbstractBasicLayoutColorModel implements BasicLayout.ColorModel {
	public static final int LITTLE_FINGER = 0;
	public static final int RING_FINGER = 1;
	public static final int MIDDLE_FINGER = 2;
	public static final int INDEX_FINGER = 3;
	public static final int THUMB = 4;
	public static final int OTHER = 5;
	
	/**
	 * Indexed by the finger constants above, so each table needs six entries in the same order.
	 */
	private static final Color[] unpressedColors = new Color[] {
		new Color(170, 225, 170),
		new Color(255, 240, 170),
		new Color(170, 170, 255),
		new Color(255, 170, 170),
		new Color(225, 195, 175),
		new Color(170, 170, 170),
	};
	
	private static final Color unpressedColor = SystemColor.info;
	
	private static final Color[] pressedColors = new Color[] {
		new Color(0, 195, 0),
		new Color(255, 225, 0),
		new Color(0, 0, 255),
		new Color(225, 0, 0),
		new Color(175, 125, 75),
		new Color(0, 0, 0),
	};
	
	private static final Color pressedColor = new Color(0, 0, 0);
	
	private static final Color[] ignoredColors = new Color[] {
		new Color(135, 165, 135),
		new Color(165, 165, 135),
		new Color(135, 135, 165),
		new Color(165, 135, 135),
		new Color(165, 145, 135),
		new Color(135, 135, 135),
	};
	
	private static final Color ignoredColor = new Color(135, 135, 135);
	
	
	
	/** If true, show the unpressed color of keys depending on finger. */
	private boolean showUnpressedFingers = false;
	
	/** If true, show the pressed color of keys depending on finger. */
	private boolean showPressedFingers = false;
	
	/** If true, show the ignored color of keys depending on finger. */
	private boolean showIgnoredFingers = false;
	
	/** If true, draw the border of the default keys in black. */
	private boolean showDefaultFingers = false;
	
	
	
	/** The background color of the keyboard. */
	private Color backgroundColor = SystemColor.control;
	
	/** The currently pressed keys. */
	private long pressedKeys = 0;
	
	/** The currently ignored keys. */
	private long ignoredKeys = 0;
	
	
	
	@Override
	public void setKeyboardColorsSettings(
		KeyboardColorsSettings keyboardColorsSettings
	) {
		showUnpressedFingers = keyboardColorsSettings.isShowUnpressedFingers();
		showPressedFingers = keyboardColorsSettings.isShowPressedFingers();
		showIgnoredFingers = keyboardColorsSettings.isShowIgnoredFingers();
		showDefaultFingers = keyboardColorsSettings.isShowDefaultFingers();
	}
	
	
	
	@Override
	public Color getFillKeyColor(int key) {
		// Keys are bit positions in a long, so key numbers must lie in 0 to 63.
		boolean pressed = (pressedKeys & 1L << key) != 0;
		boolean ignored = (ignoredKeys & 1L << key) != 0;
		// Ignored is tested before pressed, so a key in both masks shows the ignored color.
		if (ignored) {
			if (showIgnoredFingers) {
				return ignoredColors[keyToFinger(key)];
			}else {
				return ignoredColor;
			}
		}
		if (pressed) {
			if (showPressedFingers) {
				return pressedColors[keyToFinger(key)];
			}else {
				return pressedColor;
			}
		}
		if (showUnpressedFingers) {
			return unpressedColors[keyToFinger(key)];
		}else {
			return unpressedColor;
		}
	}
	
	
	
	@Override
	public Color getBorderKeyColor(int key) {
		boolean pressed = (pressedKeys & 1L << key) != 0;
		boolean ignored = (ignoredKeys & 1L << key) != 0;
		// The default-key border overrides every pressed or ignored state when enabled.
		if (keyIsDefault(key) && showDefaultFingers) {
			return Color.black;
		}else if (ignored) {
			if (showIgnoredFingers) {
				return ignoredColors[keyToFinger(key)];
			}else {
				return ignoredColor;
			}
		}else if (pressed) {
			if (showPressedFingers) {
				return pressedColors[keyToFinger(key)];
			}else {
				return pressedColor;
			}
		}else {
			if (showUnpressedFingers) {
				// Unpressed keys with finger colors get their border from the pressed table,
				// giving a stronger outline than the fill.
				return pressedColors[keyToFinger(key)];
			}else {
				return unpressedColor;
			}
		}
	}
	
	
	
	@Override
	public Color getBackgroundColor() {
		return backgroundColor;
	}
	
	
	
	@Override
	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	
	
	
	@Override
	public void setKeys(long pressedKeys, long ignoredKeys) {
		this.pressedKeys = pressedKeys;
		this.ignoredKeys = ignoredKeys;
	}
	
	
	
	@Override
	public long getPressedKeys() {
		return pressedKeys;
	}
	
	
	
	@Override
	public long getIgnoredKeys() {
		return ignoredKeys;
	}
	
	
	
	/** Converts a key number to a finger number.
	  * @param key The key number to convert.
	  * @return The finger number. */
	public abstract int keyToFinger(int key);
	
	
	
	/** Checks whether a key is one of the default keys.
	  * @param key The key to check.
	  * @return True if the key is one of the default keys, false otherwise. */
	public abstract boolean keyIsDefault(int key);
}
