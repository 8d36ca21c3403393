package nl.cybeto.velotrainer.trainer;

public interface EvaluationModel {

    /**
     * The target and entered texts are untyped; their form is fixed by the implementation.
     */
    void setExerciseData(int size, int duration,
            int errorCount, Object target, Object entered);
}
