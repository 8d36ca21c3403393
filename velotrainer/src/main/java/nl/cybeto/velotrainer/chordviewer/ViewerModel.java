/*
 * Viewer shown as a card: reports keyboard support, takes the keyboard, supplies component and
 * card id.
 */
package nl.cybeto.velotrainer.chordviewer;

import java.awt.Component;

import nl.cybeto.velotrainer.keyboard.Keyboard;

public interface ViewerModel {

    boolean supportsKeyboard(Keyboard keyboard);

    void setKeyboard(Keyboard keyboard);

    Component getViewerComponent();

    String toString();

    String getId();
}
