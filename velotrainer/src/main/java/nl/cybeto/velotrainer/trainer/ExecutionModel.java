/*
 * Declares the exercise-running side of the trainer: its component is shown as a card, start
 * receives exercise data from a selection model plus a completion callback, and stop or cancel
 * ends it.
 */
package nl.cybeto.velotrainer.trainer;

import java.awt.Component;

import nl.cybeto.velotrainer.keyboard.Keyboard;

public interface ExecutionModel {

    void setKeyboard(Keyboard keyboard);

    Component getExecutionComponent();

    void setTrainingBusy(boolean trainingBusy);

    void clear();

    void start(Object exerciseData, Runnable doneRunnable) throws Exception;

    void stop() throws Exception;

    void cancel() throws Exception;

    Class<?> getExerciseDataClass();

    void setExerciseSpeakable(boolean exerciseSpeakable);

    boolean isExerciseSpoken();
}
