package nl.cybeto.velotrainer;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;

/**
 * An event queue that types the character of the code entered with the numeric key pad while the
 * alt key is held down, when the alt key is released.
 */
public class AltNumpadEventQueue extends EventQueue {

    /**
     * The code entered so far, or -1 if no digit was entered while alt is down.
     */
    private int code = -1;

    @Override
    protected void dispatchEvent(AWTEvent event) {
        if (event instanceof KeyEvent) {
            KeyEvent keyEvent = (KeyEvent) event;
            boolean numpadDigit = keyEvent.getKeyCode() >= KeyEvent.VK_NUMPAD0 && keyEvent.getKeyCode() <= KeyEvent.VK_NUMPAD9;
            if (keyEvent.getID() == KeyEvent.KEY_PRESSED && keyEvent.isAltDown() && numpadDigit) {
                // Digits accumulate in decimal: Alt+6 then Alt+5 gives 0*10+6 = 6, then 6*10+5 =
                // 65. Math.max turns the starting -1 into 0.
                code = Math.max(code, 0) * 10 + keyEvent.getKeyCode() - KeyEvent.VK_NUMPAD0;
                return;
            }
            if (code >= 0 && (numpadDigit || keyEvent.getID() == KeyEvent.KEY_TYPED)) {
                // The release and typed events of the digits are part of the combination.
                return;
            }
            // Alt must still be down for the code to be used; without a digit, code stays -1 and
            // the release passes through normally.
            if (code >= 0 && keyEvent.getID() == KeyEvent.KEY_RELEASED && keyEvent.getKeyCode() == KeyEvent.VK_ALT) {
                super.dispatchEvent(event);
                // The alt release is dispatched first, then the character. The cast keeps the low
                // 16 bits, so codes above 65535 wrap.
                super.dispatchEvent(new KeyEvent(keyEvent.getComponent(), KeyEvent.KEY_TYPED, keyEvent.getWhen(), 0,
                    KeyEvent.VK_UNDEFINED, (char) code));
                code = -1;
                return;
            }
        }
        super.dispatchEvent(event);
    }
}
