package nl.cybeto.velotrainer.keyboard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Polygon;
import java.awt.SystemColor;

/** Empty visualization of a keyboard layout. */
public class EmptyLayout extends BasicLayout {
	/** Shape and color model of an empty layout. */
	private static class EmptyModel implements BasicLayout.ShapeModel, BasicLayout.ColorModel {
		/** The background color of the keyboard. */
		private Color backgroundColor = SystemColor.control;
		
		/** The currently pressed keys. */
		private long pressedKeys = 0;
		
		/** The currently ignored keys. */
		private long ignoredKeys = 0;
		
		
		
		@Override
		public double getScale(Dimension desiredSize) {
			// With a 1x1 unit size, the scale is the smaller of the desired width and height.
			double scaleX = (double)desiredSize.width / WIDTH;
			double scaleY = (double)desiredSize.height / HEIGHT;
			return Math.min(scaleX, scaleY);
		}
		
		
		
		@Override
		public Dimension getSize(double scale) {
			return new Dimension(round(WIDTH * scale), round(HEIGHT * scale));
		}
		
		
		
		@Override
		public int getKeyCount() {
			// No keys, so the get-by-key methods below are never called by BasicLayout and throw
			// if they are.
			return 0;
		}
		
		
		
		@Override
		public Polygon getKeyLayout(int i, double scale) {
			throw new IndexOutOfBoundsException();
		}
		
		
		
		@Override
		public Color getFillKeyColor(int i) {
			throw new IndexOutOfBoundsException();
		}
		
		
		
		@Override
		public Color getBorderKeyColor(int i) {
			throw new IndexOutOfBoundsException();
		}
		
		
		
		@Override
		public Color getBackgroundColor() {
			return backgroundColor;
		}
		
		
		
		@Override
		public void setBackgroundColor(Color color) {
			backgroundColor = color;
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
		
		
		
		/** Rounds a floating point value. */
		private int round(double value) {
			return (int)Math.round(value);
		}



		/**
		 * Color settings are ignored since there are no keys to color.
		 */
		@Override
		public void setKeyboardColorsSettings(
			KeyboardColorsSettings keyboardColorsSettings
		) {}
	}
	
	
	
	/** Unique shape object for all empty layouts. */
	private static final EmptyModel EMPTY_MODEL = new EmptyModel();
	
	/** Width of the empty layout in unscaled units. */
	private static final double WIDTH = 1.0;
	
	/** Height of the empty layout in unscaled units. */
	private static final double HEIGHT = 1.0;
	
	
	
	/** Creates a new empty keyboard layout.
	  * @param desiredSize The initial size. */
	public EmptyLayout(Dimension desiredSize) {
		super(EMPTY_MODEL, EMPTY_MODEL, desiredSize);
	}
}
