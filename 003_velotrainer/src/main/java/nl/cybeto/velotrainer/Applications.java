package nl.cybeto.velotrainer;

import java.util.LinkedHashMap;

import nl.cybeto.velotrainer.util.SingletonsActivator;

/**
 * The applications that can be run, by application id. The Veyboard check grants the
 * application "VeyboardTrainer" and its options.
 */
public class Applications extends LinkedHashMap<String, Application> {

    public Applications() {
        Application veyboardTrainer = new Application("VeyboardTrainer.png");
        veyboardTrainer.addActivator(null, SingletonsActivator.class,
            "application.name", "VeyboardTrainer", "application.version", "4.0");
        put("VeyboardTrainer", veyboardTrainer);
    }
}
