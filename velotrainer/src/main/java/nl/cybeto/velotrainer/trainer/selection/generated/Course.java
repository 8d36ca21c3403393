package nl.cybeto.velotrainer.trainer.selection.generated;

import java.io.IOException;

import nl.cybeto.velotrainer.keyboard.WordResource;
import nl.cybeto.velotrainer.keyboard.Words;

/**
 * The Interface Course.
 */
public interface Course {

    /**
     * Fill the internal data of the course.
     * 
     * @param words
     *            The available words for the generator of the course.
     * @param callback
     *            The callback to inform about the progress.
     * @throws IOException
     *             Cannot load course data.
     */
    public void fillData(Words words, WordResource.Callback callback) throws IOException;

    /**
     * Clear the internal data of the course.
     */
    public void clearData();

    /**
     * Checks for data in this course.
     * 
     * @return true, the course has data
     */
    public boolean hasData();

    /**
     * Gets the name of this course.
     * 
     * @return the name
     */
    public String getName();

    /**
     * Gets the number of exercises in this course.
     * 
     * @return the number of exercises
     */
    public int getNumberOfExercises();

    /**
     * Gets the exercise with the given index.
     * 
     * @param index
     *            the index
     * @return the exercise
     */
    public Exercise getExercise(int index);

    /**
     * The Interface Exercise.
     */
    public static interface Exercise {

        /**
         * Gets name of the exercise.
         * 
         * @return the name
         */
        public String toString();

        /**
         * Gets the exercise data.
         * 
         * @param generateSpeakable
         *            true, to generate speakable version of the exercise
         * @return the data
         */
        public Object getData(boolean generateSpeakable);

        /**
         * Gets the class of the exercise data.
         * 
         * @return class of the generated exercise data
         */
        public Class<?> getType();

        /**
         * Method used to say if exercise is speakable.
         * 
         * @return true, if speakable
         */
        public boolean isSpeakable();
    }
}
