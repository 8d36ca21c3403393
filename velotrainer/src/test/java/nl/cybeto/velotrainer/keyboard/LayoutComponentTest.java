/*
 * Registers keyboard colours and the keyboard with id VeyboardNL in a fresh repository, opens the
 * chords dialog and finds its LayoutComponent. It gives the component a border and checks that the
 * preferred size is the layout size plus the insets. After stretching the component, it clicks at
 * the mean point of one key's pixels, shifted by the insets, and expects that key and only that
 * key to be pressed and the pixel's colour to change. The test is skipped, not failed, when no
 * display is available.
 */
package nl.cybeto.velotrainer.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Properties;

import javax.swing.BorderFactory;

import nl.cybeto.velotrainer.services.DefaultServiceRepository;
import nl.cybeto.velotrainer.services.ServiceRepository;
import nl.cybeto.velotrainer.trainer.selection.chords.ChordsDialogController;
import nl.cybeto.velotrainer.veyboard.VeyboardActivator;
import nl.cybeto.velotrainer.veyboard.VeyboardKeys;

import org.junit.Test;

/**
 * A click on a keyboard picture of the chords dialog (the dialog needs a display, e.g. xvfb-run).
 */
public class LayoutComponentTest {

    @Test
    public void clickLandsOnTheKeyUnderIt() throws Exception {
        // assumeFalse makes JUnit report the test as skipped on a headless machine, where the
        // dialog cannot be created.
        assumeFalse(GraphicsEnvironment.isHeadless());
        ServiceRepository repository = new DefaultServiceRepository();
        new KeyboardColorsActivator().start(repository, new Properties());
        Properties properties = new Properties();
        properties.setProperty("id", "VeyboardNL");
        properties.setProperty("language", "nl");
        new VeyboardActivator().start(repository, properties);
        ChordsDialogController dialog = new ChordsDialogController();
        dialog.setKeyboard(repository.getService(Keyboard.class));
        LayoutComponent component = findLayoutComponent(dialog);
        // a wide border, so that a picture drawn outside the insets misses the click
        component.setBorder(BorderFactory.createEmptyBorder(20, 30, 0, 0));
        Layout layout = component.getKeyboardLayout();
        Insets insets = component.getInsets();
        assertEquals(new Dimension(layout.getSize().width + insets.left + insets.right,
            layout.getSize().height + insets.top + insets.bottom), component.getPreferredSize());

        // stretched, as a resized dialog stretches it; the picture stays at the top left
        component.setSize(component.getPreferredSize().width + 80, component.getPreferredSize().height + 60);
        long key = VeyboardKeys.MIDDLE_4_BIT;
        int x = 0;
        int y = 0;
        int count = 0;
        // Sums the coordinates of every layout pixel that belongs to the key; e.g. pixels (10, 5),
        // (11, 5) and (12, 6) sum to 33 and 16 with count 3.
        for (int i = 0; i < layout.getSize().width; i++) {
            for (int j = 0; j < layout.getSize().height; j++) {
                if (layout.getKey(i, j) == key) {
                    x += i;
                    y += j;
                    count++;
                }
            }
        }
        // Integer division gives the mean point, (11, 5) in that example, and adding the insets
        // (30, 20) moves it to (41, 25) in component space; count must be above 0, so the key has
        // to appear in the layout.
        x = x / count + insets.left;
        y = y / count + insets.top;
        // The colour before the click is the reference for the check that the click repaints that
        // key as pressed.
        int released = paint(component).getRGB(x, y);
        // The click is dispatched straight to the component with click count 1, so no real mouse
        // or focus is involved.
        component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
        // Exact equality means the click pressed this key alone and no neighbour.
        assertEquals(key, layout.getPressedKeys());
        assertNotEquals(released, paint(component).getRGB(x, y));
        dialog.dispose();
    }

    private static LayoutComponent findLayoutComponent(Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof LayoutComponent) {
                return (LayoutComponent) component;
            }
            // Searches depth-first and returns the first LayoutComponent found, or null when the
            // dialog holds none.
            if (component instanceof Container && findLayoutComponent((Container) component) != null) {
                return findLayoutComponent((Container) component);
            }
        }
        return null;
    }

    private static BufferedImage paint(Component component) {
        // Paints the component into an off-screen image of its current stretched size so single
        // pixels can be read back; TYPE_INT_RGB keeps no alpha, so colours compare directly.
        BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
        component.paint(image.getGraphics());
        return image;
    }

}
