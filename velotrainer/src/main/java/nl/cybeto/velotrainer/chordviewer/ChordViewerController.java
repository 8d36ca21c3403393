/*
 * Hosts several viewer models in one card panel and lets the user pick, through a combo box, among
 * those that support the current keyboard. Whenever the keyboard setting changes, the combo box is
 * rebuilt from the fixed model list and each supporting model is handed the new keyboard. Both a
 * keyboard change and a combo box selection end in setViewerModel, which flips the card layout to
 * the selected model and records it in the viewerModel field.
 */
package nl.cybeto.velotrainer.chordviewer;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

import nl.cybeto.velotrainer.keyboard.Keyboard;
import nl.cybeto.velotrainer.util.KeyboardSettings;

public class ChordViewerController extends ChordViewerView {

    private final List<ViewerModel> viewerModelList;
    private final KeyboardSettings keyboardSettings;
    
    private ViewerModel viewerModel;

    public ChordViewerController(final List<ViewerModel> viewerModelList, KeyboardSettings keyboardSettings) {
        this.viewerModelList = viewerModelList;
        this.keyboardSettings = keyboardSettings;

        // add the component of each viewer model to the card panel
        for (final ViewerModel viewerModel : viewerModelList) {
            // Each card is keyed by the model's id, the same key setViewerModel later uses to show
            // it.
            getViewerModelCardPanel().add(viewerModel.getViewerComponent(), viewerModel.getId());
        }
        
        // The combo box is still empty here, so the first supporting model in list order becomes
        // the selection.
        setViewerModels(keyboardSettings.getKeyboard());
        keyboardSettings.addPropertyChangeListener(new KeyboardChangeListener());
        getViewerModelComboBox().addActionListener(new SelectViewerModelAction());
    }
    
    /**
     * Keeps the current selection if it still supports the new keyboard, otherwise falls back to
     * the first supporting model in list order; e.g. with models A and B, A selected and only B
     * supporting the keyboard, B becomes selected. If no model supports it, nothing is selected
     * and the shown card is left as it was.
     */
    private void setViewerModels(final Keyboard keyboard) {
        ViewerModel selectedViewerModel = (ViewerModel)getViewerModelComboBox().getSelectedItem();
        if (selectedViewerModel != null && !selectedViewerModel.supportsKeyboard(keyboard)) {
            selectedViewerModel = null;
        }
        getViewerModelComboBox().removeAllItems();
        for (final ViewerModel viewerModel : viewerModelList) {
            if (viewerModel.supportsKeyboard(keyboard)) {
                viewerModel.setKeyboard(keyboard);
                if (selectedViewerModel == null) {
                    selectedViewerModel = viewerModel;
                }
                getViewerModelComboBox().addItem(viewerModel);
            }
        }
        getViewerModelComboBox().setSelectedItem(selectedViewerModel);
        // The selector is only shown when there is a real choice, that is two or more supporting
        // models.
        getViewerModelComboBox().setVisible(getViewerModelComboBox().getItemCount() > 1);
        setViewerModel();
    }

    /**
     * With nothing selected, both the shown card and the viewerModel field keep their previous
     * values.
     */
    private void setViewerModel() {
        final Object selectedItem = getViewerModelComboBox().getSelectedItem();
        if (selectedItem != null) {
            final JPanel viewerModelCardPanel = getViewerModelCardPanel();
            viewerModel = (ViewerModel) selectedItem;
            ((CardLayout) viewerModelCardPanel.getLayout()).show(viewerModelCardPanel, viewerModel.getId());
        }
    }

    private class SelectViewerModelAction extends AbstractAction {

        @Override
        public void actionPerformed(final ActionEvent e) {
            setViewerModel();
        }
    }

    private class KeyboardChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            setViewerModels(keyboardSettings.getKeyboard());
        }
    }
}
