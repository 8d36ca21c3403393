package nl.cybeto.velotrainer.veyboard.nl;

import nl.cybeto.velotrainer.nls.GuiText;

/**
 * The Dutch keyboard has the chord tables of the English one and the Dutch corrector.
 */
public class LanguageChords extends nl.cybeto.velotrainer.veyboard.en.LanguageChords {

    /**
     * Only the keyboard text and the corrector differ from the English base.
     */
    public LanguageChords() {
        super(GuiText.getKeyboardVeyboardNL(), new LanguageCorrector());
    }

}
