package nl.cybeto.velotrainer.keyboard;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

/** Visualization of a keyboard layout. */
public class BasicLayout implements Layout {
	/** Graphical shape of the layout. */
	public interface ShapeModel {
		/** Gets the default scale factor for a given size.
		  * @param desiredSize The target size.
		  * @return The default scale factor. */
		double getScale(Dimension desiredSize);
		
		/** Gets the minimum size for a given scale factor.
		  * @param scale The scale factor.
		  * @return The minimum size. */
		Dimension getSize(double scale);
		
		/** Gets the number of keys. */
		int getKeyCount();
		
		/** Gets the polygon for a key.
		  * @param i The key number.
		  * @param scale The scale factor.
		  * @return The polygon for the key. */
		Polygon getKeyLayout(int i, double scale);
	}
	
	/** Color model. */
	public interface ColorModel {
		/** Applies the keyboard colors settings to the color model. */
		void setKeyboardColorsSettings(KeyboardColorsSettings keyboardColorsSettings);
		
		/** Sets the background color.
		  * @param color The background color. */
		void setBackgroundColor(Color color);
		
		/** Sets the pressed and ignored keys.
		  * @param pressedKeys The pressed keys.
		  * @param ignoredKeys The ignored keys. */
		void setKeys(long pressedKeys, long ignoredKeys);
		
		/** Gets the color for filling a key image.
		  * @param i The key number.
		  * @return The color to use. */
		Color getFillKeyColor(int i);
		
		/** Gets the color for drawing a key image.
		  * @param i The key number.
		  * @return The color to use. */
		Color getBorderKeyColor(int i);
		
		/** Gets the background color.
		  * @return The background color. */
		Color getBackgroundColor();
		
		/** Gets the pressed keys.
		  * @return The pressed keys. */
		long getPressedKeys();
		
		/** Gets the currently ignored keys.
		  * @return The ignored keys. */
		long getIgnoredKeys();
	}
	
	
	
	/** The attached property change listeners. */
	private final ArrayList<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();
	
	/** The shape model to use. */
	private final ShapeModel shapeModel;
	
	/** The color model to use. */
	private final ColorModel colorModel;
	
	/** The current size of the keyboard images. */
	private Dimension size;
	
	/** The current pixels of layout image. */
	private int[] pixels;
	
	/** The current layout image. */
	private MemoryImageSource mis;
	
	/** The current key polygons. */
	private Polygon[] keys;
	
	
	
	/** Creates a new keyboard layout.
	  * @param shapeModel The shape model for the layout.
	  * @param colorModel The color model for the layout.
	  * @param desiredSize The initial size. */
	public BasicLayout(ShapeModel shapeModel, ColorModel colorModel, Dimension desiredSize) {
		this.shapeModel = shapeModel;
		this.colorModel = colorModel;
		setSize(desiredSize);
	}
	
	
	
	/** Changes the desired size. */
	public synchronized void setSize(Dimension desiredSize) {
		/* Remember size. */
		double scale = shapeModel.getScale(desiredSize);
		size = shapeModel.getSize(scale);
		
		/* Reset object declarations. */
		pixels = null;
		mis = null;
		keys = null;
		
		/* Create off-screen image. */
		BufferedImage bufferedImage = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = (Graphics2D)bufferedImage.getGraphics();
		g.setStroke(new BasicStroke(((float)scale) / 4, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		// The background is painted with gray level 2 * keyCount, so it maps to the palette entry
		// just after the last key.
		g.setColor(new Color(2 * shapeModel.getKeyCount(), 2 * shapeModel.getKeyCount(), 2 * shapeModel.getKeyCount()));
		g.fillRect(0, 0, size.width, size.height);
		
		/* Set key polygons and draw them in off-screen image. */
		keys = new Polygon[shapeModel.getKeyCount()];
		for (int i = 0; i < shapeModel.getKeyCount(); i++) {
			// Each key fills with gray 2*i and outlines with 2*i+1; these gray levels later serve
			// as palette indices, so the key count must stay at or below 127 to fit index 255.
			g.setColor(new Color(2 * i, 2 * i, 2 * i));
			keys[i] = shapeModel.getKeyLayout(i, scale);
			g.fillPolygon(keys[i]);
			g.setColor(new Color(2 * i + 1, 2 * i + 1, 2 * i + 1));
			g.drawPolygon(keys[i]);
		}
		
		/* Store off-screen image. */
		pixels = new int[size.width * size.height];
		int index = 0;
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// The low byte of the RGB value is the blue channel, which equals the gray level
				// drawn above, so each pixel becomes its palette index.
				pixels[index++] = (byte)bufferedImage.getRGB(x, y);
			}
		}
		
		/* Convert pixels to IndexColorModel. */
		mis = new MemoryImageSource(size.width, size.height, getColorModel(), pixels, 0, size.width);
		// Animated mode lets newPixels push recolored frames to consumers without rebuilding the
		// image.
		mis.setAnimated(true);
		
		/* Fire property change event. */
		firePropertyChangeEvent();
	}
	
	
	
	/** Gets the preferred size. */
	public synchronized Dimension getSize() {
		return size;
	}
	
	
	
	/** Sets the pressed keys, and no keys are ignored.
	  * @param pressedKeys The currently pressed keys. */
	public void setKeys(long pressedKeys) {
		setKeys(pressedKeys, 0);
	}
	
	
	
	/** Sets the pressed keys and ignored keys.
	  * @param pressedKeys The currently pressed keys.
	  * @param ignoredKeys The currently ignored keys. If it contains
	  *   a key that is also in pressedKeys, then the ignored color
	  *   has priority over the pressed color. */
	public void setKeys(long pressedKeys, long ignoredKeys) {
		colorModel.setKeys(pressedKeys, ignoredKeys);
		fireColorChangeEvent();
	}
	
	
	
	/** Sets the background color. */
	public void setBackgroundColor(Color backgroundColor) {
		colorModel.setBackgroundColor(backgroundColor);
		fireColorChangeEvent();
	}
	
	
	
	/** Gets the key under a specific coordinate, if any.
	  * @param x The X-coordinate to check.
	  * @param y The Y-coordinate to check.
	  * @return The bit of the key under the specified position,
	  *   or 0 if there is no such key. */
	public synchronized long getKey(int x, int y) {
		for (int i = 0; i < keys.length; i++) {
			// Returns the first key containing the point, so overlapping polygons resolve to the
			// lower key number.
			if (keys[i].contains(x, y)) return 1L << i;
		}
		return 0;
	}
	
	
	
	/** Gets the pressed keys. */
	public long getPressedKeys() {
		return colorModel.getPressedKeys();
	}

	
	
	@Override
	public long getIgnoredKeys() {
		return colorModel.getIgnoredKeys();
	}
	
	
	
	/** Gets the background color. */
	public Color getBackgroundColor() {
		return colorModel.getBackgroundColor();
	}
	
	
	
	@Override
	public void setKeyboardColorsSettings(
		KeyboardColorsSettings keyboardColorsSettings
	) {
		colorModel.setKeyboardColorsSettings(keyboardColorsSettings);
		fireColorChangeEvent();
	}
	
	
	
	/** Gets the current image producer. The image changes
	  * when a color or size change event occurs.
	  * @return The current image producer for the keyboard layout. */
	public synchronized ImageProducer getImageProducer() {
		return mis;
	}
	
	
	
	/** Adds a property change listener. It will receive an event whenever
	  * the image provided by the getImageProducer() method changes.
	  * The property change event carries no property name or values.
	  * @param listener Then property change listener to add. */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners.add(listener);
	}
	
	
	
	/** Removes a property change listener.
	  * @param listener The property change listener to remove. */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners.remove(listener);
	}
	
	
	
	/** Called when a color change happened. */
	private synchronized void fireColorChangeEvent() {
		// Recoloring reuses the same index pixels with a new palette; no polygons are redrawn.
		mis.newPixels(pixels, getColorModel(), 0, size.width);
		firePropertyChangeEvent();
	}
	
	
	
	/** Fires a property change event. */
	private void firePropertyChangeEvent() {
		PropertyChangeEvent event = new PropertyChangeEvent(this, null, null, null);
		// Listeners are called in the order they were added, on the calling thread and inside the
		// lock held by the caller when fired from a synchronized method.
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).propertyChange(event);
		}
	}
	
	
	
	/** Creates the color model for the image.
	  * @return The built image color model. */
	private IndexColorModel getColorModel() {
		byte[] red = new byte[256];
		byte[] green = new byte[256];
		byte[] blue = new byte[256];
		for (int i = 0; i < shapeModel.getKeyCount(); i++) {
			Color fillColor = colorModel.getFillKeyColor(i);
			red[2 * i] = (byte)fillColor.getRed();
			green[2 * i] = (byte)fillColor.getGreen();
			blue[2 * i] = (byte)fillColor.getBlue();
			Color borderColor = colorModel.getBorderKeyColor(i);
			red[2 * i + 1] = (byte)borderColor.getRed();
			green[2 * i + 1] = (byte)borderColor.getGreen();
			blue[2 * i + 1] = (byte)borderColor.getBlue();
		}
		Color backgroundColor = colorModel.getBackgroundColor();
		// The background entry sits at 2 * keyCount, matching the gray level painted behind the
		// keys.
		red[2 * shapeModel.getKeyCount()] = (byte)backgroundColor.getRed();
		green[2 * shapeModel.getKeyCount()] = (byte)backgroundColor.getGreen();
		blue[2 * shapeModel.getKeyCount()] = (byte)backgroundColor.getBlue();
		// The palette holds 255 entries, indices 0 to 254.
		return new IndexColorModel(8, 255, red, green, blue);
	}
}
