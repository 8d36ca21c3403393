/*
 * Presents keyboard errors in a sorted list model driven by ErrorAnalysisSettings. On every
 * settings event it resets the model from either the last-errors or the all-errors data, sorts by
 * example count (highest first), and keeps only the errors that pass the current count and group
 * filter.
 */
package nl.cybeto.velotrainer.erroranalysis;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Comparator;

import nl.cybeto.velotrainer.util.SortedListModel;

public class ErrorAnalysisSortedData extends SortedListModel {

    private static final Comparator<Object> errorComparator = new ErrorComparator();
    
    private final ErrorAnalysisSettings settings;
    private final ErrorAnalysisData allData;
    private final ErrorAnalysisData lastData;
    
    public ErrorAnalysisSortedData(ErrorAnalysisData allData, ErrorAnalysisData lastData, ErrorAnalysisSettings settings) {

        this.settings = settings;
        this.allData = allData;
        this.lastData = lastData;
        
        settings.addPropertyChangeListener(new SettingsListener());
    }
    
    private class SettingsListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent e) {
            // Reacts to any property name, so each settings event rebuilds the model with a new
            // filter built from the current settings.
            reset(settings.getShowLastErrorsOnly() ? lastData : allData,
                    errorComparator,
                    new ErrorFilter(settings.getMinErrorExamples(), settings.getShowErrorGroups()));
        }
    }

    private static class ErrorComparator implements Comparator<Object> {
		@Override
		public int compare(Object o1, Object o2) {
            int i1 = ((KeyboardError)o1).getExampleCount();
            int i2 = ((KeyboardError)o2).getExampleCount();
			// Subtracting o1's count from o2's orders largest first: counts 3 and 7 give 4, which
			// places 7 ahead.
			return i2-i1; // sort descending
		}
    }
        
    private static class ErrorFilter implements SortedListModel.Filter {

        private final int minErrorExamples;
        private final boolean showErrorGroups;
        
        public ErrorFilter(int minErrorExamples, boolean showErrorGroups) {
            this.minErrorExamples = minErrorExamples;
            this.showErrorGroups = showErrorGroups;
        }
        
		@Override
		public boolean matches(Object o) {

            final KeyboardError ke = (KeyboardError)o;

            // With groups hidden, any error with a non-zero ignored-keys value is rejected before
            // the count is checked: minimum 5 and count 9 is still rejected.
            if (!showErrorGroups && ke.getIgnoredKeys()!=0L) {
                return false;
            }
            if (ke.getExampleCount()>=minErrorExamples) {
                return true;
            }
            
            return false;
		}
    }
}
