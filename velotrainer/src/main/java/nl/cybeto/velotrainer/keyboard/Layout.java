package nl.cybeto.velotrainer.keyboard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.ImageProducer;
import java.beans.PropertyChangeListener;

/**
 * A keyboard layout: its size, the pressed and ignored keys, the background color,
 * the key at a position and the image of the keyboard.
 */
public interface Layout {

    /**
     * Sets the size the keyboard image is drawn at.
     */
    public void setSize(Dimension size);

    public Dimension getSize();

    public void setKeys(long pressedKeys);

    public void setKeys(long pressedKeys, long ignoreKeys);

    public void setBackgroundColor(Color color);

    public long getPressedKeys();

    public long getIgnoredKeys();

    public Color getBackgroundColor();

    /**
     * The position is given in pixels of the layout image, from its top left corner.
     */
    public long getKey(int x, int y);

    public ImageProducer getImageProducer();

    public void setKeyboardColorsSettings(KeyboardColorsSettings keyboardColorsSettings);

    public void addPropertyChangeListener(PropertyChangeListener listener);

    public void removePropertyChangeListener(PropertyChangeListener listener);

}
