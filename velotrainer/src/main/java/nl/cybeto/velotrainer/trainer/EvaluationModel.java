package nl.cybeto.velotrainer.trainer;

public interface EvaluationModel {

    /**
     * The duration and due time are untyped; their form is fixed by the implementation.
     */
    void setExerciseData(int totalNumberOfRepeats, int requiredNumberOfSuccessfulRepeats,
            int maximumNumberOfPermittedErrors, Object duration, Object dueTime);
}
