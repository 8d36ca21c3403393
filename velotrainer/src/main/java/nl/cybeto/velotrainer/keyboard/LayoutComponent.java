package nl.cybeto.velotrainer.keyboard;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.ImageProducer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

/**
 * Panel that displays the image of a keyboard layout, unscaled at the top left inside its insets,
 * so a point of the panel minus the insets is a point of the layout.
 */
public class LayoutComponent extends JPanel implements PropertyChangeListener {

    private final Layout keyboardLayout;
    private ImageProducer imageProducer;
    private Image image;

    public LayoutComponent(Layout keyboardLayout) {
        this.keyboardLayout = keyboardLayout;
        // Never removed, so the layout keeps a reference to this panel for as long as it lives.
        keyboardLayout.addPropertyChangeListener(this);
    }

    public Layout getKeyboardLayout() {
        return keyboardLayout;
    }

    /**
     * The layout fires on whatever thread changed it; repaint may be called from any thread.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = keyboardLayout.getSize();
        Insets insets = getInsets();
        // Example: a 200 by 80 layout with 2 pixel insets on every side gives 204 by 84.
        return new Dimension(size.width + insets.left + insets.right, size.height + insets.top + insets.bottom);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // A new size gives a new image producer; a color change reuses the same, animated one.
        ImageProducer producer = keyboardLayout.getImageProducer();
        // imageProducer is null before the first paint, so the first paint always creates the
        // image.
        if (producer != imageProducer) {
            imageProducer = producer;
            image = createImage(producer);
        }
        Insets insets = getInsets();
        // Passing this as the observer repaints the panel as image data arrives or frames change.
        g.drawImage(image, insets.left, insets.top, this);
    }

}
