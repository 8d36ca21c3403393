/*
 * Registers the single runnable application, VeyboardTrainer, and lists its activators in the
 * order Application.start creates them. Order matters because, per the notes below, several
 * activators gather what earlier ones registered. Entries with a null option always start, and the
 * others start only when their option is among the granted options. LinkedHashMap keeps the ids in
 * insertion order.
 */
package nl.cybeto.velotrainer;

import java.util.LinkedHashMap;

import nl.cybeto.velotrainer.chordviewer.ChordViewerActivator;
import nl.cybeto.velotrainer.chordviewer.text.TextViewerActivator;
import nl.cybeto.velotrainer.chordviewer.tree.TreeViewerActivator;
import nl.cybeto.velotrainer.erroranalysis.ErrorAnalysisActivator;
import nl.cybeto.velotrainer.keyboard.KeyboardColorsActivator;
import nl.cybeto.velotrainer.settings.SettingsActivator;
import nl.cybeto.velotrainer.speedanalysis.SpeedAnalysisActivator;
import nl.cybeto.velotrainer.trainer.execution.chord.ChordExecutionActivator;
import nl.cybeto.velotrainer.trainer.execution.text.TextExecutionActivator;
import nl.cybeto.velotrainer.trainer.selection.chords.ChordsSelectionActivator;
import nl.cybeto.velotrainer.trainer.selection.file.FileSelectionActivator;
import nl.cybeto.velotrainer.trainer.selection.generated.GeneratedSelectionActivator;
import nl.cybeto.velotrainer.tts.AccessibilityActivator;
import nl.cybeto.velotrainer.tts.fluency.FluencyActivator;
import nl.cybeto.velotrainer.util.KeyboardSettingsActivator;
import nl.cybeto.velotrainer.util.SingletonsActivator;
import nl.cybeto.velotrainer.veyboard.VeyboardActivator;

/**
 * The applications that can be run, by application id. The Veyboard check grants the
 * application "VeyboardTrainer" and its options.
 */
public class Applications extends LinkedHashMap<String, Application> {

    public Applications() {
        Application veyboardTrainer = new Application("VeyboardTrainer.png");
        // Started first and always; properties go in key-then-value pairs, so every call here
        // passes an even number of strings, as addActivator reads them two at a time.
        veyboardTrainer.addActivator(null, SingletonsActivator.class,
            "application.name", "VeyboardTrainer", "application.version", "4.0");
        veyboardTrainer.addActivator(null, KeyboardColorsActivator.class);
        // The speakers are gathered by the accessibility speaker, which each Veyboard uses.
        veyboardTrainer.addActivator("Fluency", FluencyActivator.class);
        veyboardTrainer.addActivator(null, AccessibilityActivator.class);
        // The first keyboard is the default one.
        veyboardTrainer.addActivator("VeyboardNL", VeyboardActivator.class, "id", "VeyboardNL", "language", "nl");
        veyboardTrainer.addActivator("VeyboardEN", VeyboardActivator.class, "id", "VeyboardEN", "language", "en");
        veyboardTrainer.addActivator(null, KeyboardSettingsActivator.class);
        // The chord viewer gathers the viewers registered before it.
        veyboardTrainer.addActivator(null, TextViewerActivator.class);
        // The international courses reuse the plain keyboards through supportedKeyboards, so
        // granting both VeyboardNL and VeyboardInternationalNL starts two tree viewers for the
        // same keyboard.
        veyboardTrainer.addActivator("VeyboardNL", TreeViewerActivator.class,
            "course", "VeyboardNL.html", "supportedKeyboards", "VeyboardNL");
        veyboardTrainer.addActivator("VeyboardEN", TreeViewerActivator.class,
            "course", "VeyboardEN.html", "supportedKeyboards", "VeyboardEN");
        veyboardTrainer.addActivator("VeyboardInternationalNL", TreeViewerActivator.class,
            "course", "VeyboardInternationalNL.html", "supportedKeyboards", "VeyboardNL");
        veyboardTrainer.addActivator("VeyboardInternationalEN", TreeViewerActivator.class,
            "course", "VeyboardInternationalEN.html", "supportedKeyboards", "VeyboardEN");
        veyboardTrainer.addActivator(null, ChordViewerActivator.class);
        // The error and speed analyses each get their own history file name.
        veyboardTrainer.addActivator(null, ErrorAnalysisActivator.class, "file", "ErrorHistory.txt");
        veyboardTrainer.addActivator(null, SpeedAnalysisActivator.class, "file", "SpeedHistory.txt");
        // The executions gather the evaluation models registered before them.
        veyboardTrainer.addActivator(null, ChordExecutionActivator.class);
        veyboardTrainer.addActivator(null, TextExecutionActivator.class);
        // The first selection that supports the keyboard is the default one.
        veyboardTrainer.addActivator("VeyboardNL", GeneratedSelectionActivator.class,
            "course", "VeyboardNL.xml", "supportedKeyboards", "VeyboardNL");
        veyboardTrainer.addActivator("VeyboardEN", GeneratedSelectionActivator.class,
            "course", "VeyboardEN.xml", "supportedKeyboards", "VeyboardEN");
        veyboardTrainer.addActivator("VeyboardInternationalNL", GeneratedSelectionActivator.class,
            "course", "VeyboardInternationalNL.xml", "supportedKeyboards", "VeyboardNL");
        veyboardTrainer.addActivator("VeyboardInternationalEN", GeneratedSelectionActivator.class,
            "course", "VeyboardInternationalEN.xml", "supportedKeyboards", "VeyboardEN");
        veyboardTrainer.addActivator(null, ChordsSelectionActivator.class);
        veyboardTrainer.addActivator(null, FileSelectionActivator.class);
        // The settings gather the settings pages registered before them, so they start last.
        veyboardTrainer.addActivator(null, SettingsActivator.class, "file", "Settings.properties");
        // This is the id the class comment says the Veyboard check grants.
        put("VeyboardTrainer", veyboardTrainer);
    }
}
