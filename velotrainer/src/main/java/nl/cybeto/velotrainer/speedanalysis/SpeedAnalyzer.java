package nl.cybeto.velotrainer.speedanalysis;

import nl.cybeto.velotrainer.trainer.EvaluationModel;

/**
 * Records every finished exercise, text or chords, in the speed history with the current time.
 */
public class SpeedAnalyzer implements EvaluationModel {

    private final SpeedAnalysisData data;

    public SpeedAnalyzer(SpeedAnalysisData data) {
        this.data = data;
    }

    /**
     * The trainers pass the exercise size, its duration in seconds, the error count and the texts,
     * which are not needed here.
     */
    public void setExerciseData(int size, int duration, int errors, Object original, Object changed) {
        // The exercise is dated at the moment this is called. The target and entered texts are
        // ignored.
        data.addExercise(System.currentTimeMillis(), size, duration, errors);
    }
}
