/*
 * Declares an exercise picker that reports which keyboards it supports, supplies a settings
 * component and produces exercise data, whose class chooses the matching execution model.
 */
package nl.cybeto.velotrainer.trainer;

import java.awt.Component;

import javax.swing.event.ChangeListener;

import nl.cybeto.velotrainer.keyboard.Keyboard;

public interface SelectionModel {

    boolean supportsKeyboard(Keyboard keyboard);

    void setKeyboard(Keyboard keyboard);

    Component getSelectionComponent();

    void setEnabled(boolean enabled);

    Object getExerciseData(boolean exerciseSpeakable) throws Exception;

    Class<?> getExerciseDataClass();

    boolean isExerciseSpeakable();

    void addChangeListener(ChangeListener changeListener);

    void removeChangeListener(ChangeListener changeListener);

    /**
     * Its result labels the entry in the controller's combo box.
     */
    String toString();

    String getId();
}
