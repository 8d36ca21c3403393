/*
 * Lays out a panel with a speed diagram in the middle, its maximum and minimum speed labels
 * stacked to its left and its minimum and maximum date labels beneath it, all on one
 * GridBagLayout. Each component is created on the first call to its getter, so the constructor and
 * any later caller of a getter share the same instance. The diagram keeps the values from its last
 * refresh and maps dates to x and speeds to y at whatever size it has when painted. It draws one
 * dot per exercise and a line at the target speed. The labels are created without text, and
 * nothing in this panel sets one.
 */
package nl.cybeto.velotrainer.speedanalysis;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import nl.cybeto.velotrainer.nls.GuiText;

/**
 * View part of the speed analysis tab: the diagram with the speed bounds to its left and the date
 * bounds beneath it.
 */
public class SpeedAnalysisView extends JPanel {

    // Components
    private DiagramLabel diagramLabel;
    private JLabel minSpeedLabel;
    private JLabel maxSpeedLabel;
    private JLabel minDateLabel;
    private JLabel maxDateLabel;

    public SpeedAnalysisView() {
        setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        // Both speed labels get weighty 1.0, so rows 0 and 1 split the height evenly; the top
        // label is anchored to the top right of the upper half and the bottom label to the bottom
        // right of the lower half, with a 5 pixel gap before the diagram.
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.insets = new Insets(0, 0, 0, 5);
        add(getMaxSpeedLabel(), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.SOUTHEAST;
        gbc.insets = new Insets(0, 0, 0, 5);
        add(getMinSpeedLabel(), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        // Spanning columns 1 and 2 and rows 0 and 1 lets the diagram run the full height beside
        // both speed labels and the full width above both date labels.
        gbc.gridwidth = 2;
        gbc.gridheight = 2;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        // The diagram takes all extra space; the labels sit at its corners.
        add(getDiagramLabel(), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        // Both date columns get weightx 1.0, so they split the width; the minimum date hugs the
        // left edge and the maximum date the right edge.
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 0, 0, 0);
        add(getMinDateLabel(), gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 2;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(5, 0, 0, 0);
        add(getMaxDateLabel(), gbc);
    }

    /**
     * Lazy getter: the first call creates the diagram and sets its tool tip, and every later call
     * returns that same object; the other getters below follow the same pattern.
     */
    protected DiagramLabel getDiagramLabel() {
        if (diagramLabel == null) {
            diagramLabel = new DiagramLabel();
            diagramLabel.setToolTipText(GuiText.getTooltipSpeedAnalysisDiagram());
        }
        return diagramLabel;
    }

    protected JLabel getMinSpeedLabel() {
        if (minSpeedLabel == null) {
            minSpeedLabel = new JLabel();
            minSpeedLabel.setToolTipText(GuiText.getTooltipSpeedAnalysisMinSpeed());
        }
        return minSpeedLabel;
    }

    protected JLabel getMaxSpeedLabel() {
        if (maxSpeedLabel == null) {
            maxSpeedLabel = new JLabel();
            maxSpeedLabel.setToolTipText(GuiText.getTooltipSpeedAnalysisMaxSpeed());
        }
        return maxSpeedLabel;
    }

    protected JLabel getMinDateLabel() {
        if (minDateLabel == null) {
            minDateLabel = new JLabel();
            minDateLabel.setToolTipText(GuiText.getTooltipSpeedAnalysisMinDate());
        }
        return minDateLabel;
    }

    protected JLabel getMaxDateLabel() {
        if (maxDateLabel == null) {
            maxDateLabel = new JLabel();
            maxDateLabel.setToolTipText(GuiText.getTooltipSpeedAnalysisMaxDate());
        }
        return maxDateLabel;
    }

    /**
     * Draws the speed of each exercise over its date, green when its error rate is within the
     * limit and red when not, with the target speed as a blue line. It keeps
     * the values of the last refresh and paints them at its current size.
     */
    protected static class DiagramLabel extends JLabel {

        // Keeps the marks at the bounds inside the label.
        private static final int MARGIN = 4;

        /**
         * Stays null until the first refresh, and paintComponent draws only the background while
         * it is null.
         */
        private SpeedAnalysisData data;
        private int targetSpeed;
        private int minSpeed;
        private int maxSpeed;
        private long minDate;
        private long maxDate;
        private int maxErrorPromillage;

        public DiagramLabel() {
            setOpaque(true);
            setBackground(Color.WHITE);
        }

        /**
         * Stores every bound and the error limit together, so one repaint always uses a consistent
         * set of values.
         */
        public void refresh(SpeedAnalysisData data, int targetSpeed, int minSpeed, int maxSpeed, long minDate,
                long maxDate, int maxErrorPromillage) {
            this.data = data;
            this.targetSpeed = targetSpeed;
            this.minSpeed = minSpeed;
            this.maxSpeed = maxSpeed;
            this.minDate = minDate;
            this.maxDate = maxDate;
            this.maxErrorPromillage = maxErrorPromillage;
            repaint();
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Before the first refresh the diagram shows only its opaque white background.
            if (data == null) {
                return;
            }
            g.setColor(Color.BLUE);
            // The target line spans the full width at the y of the target speed; a target outside
            // minSpeed to maxSpeed maps outside the margins and can fall off the component.
            g.drawLine(0, toY(targetSpeed), getWidth(), toY(targetSpeed));
            for (int i = 0; i < data.getSize(); i++) {
                SpeedAnalysisData.Exercise exercise = data.getElementAt(i);
                // The colour is decided per exercise against the stored error limit, so a new
                // limit takes effect on the next refresh without changing the data.
                g.setColor(exercise.isValid(maxErrorPromillage) ? Color.GREEN.darker() : Color.RED);
                // A 7 by 7 oval offset by 3 in both directions is centred on the mapped point.
                g.fillOval(toX(exercise.getDate()) - 3, toY(exercise.getSpeed()) - 3, 7, 7);
            }
        }

        private int toX(long date) {
            // Maps minDate to MARGIN and maxDate to width - 1 - MARGIN, which requires maxDate >
            // minDate; e.g. width 209 gives a span of 200, so with dates 0 to 1000, date 500 gives
            // 4 + 500 * 200 / 1000 = 104.
            return MARGIN + (int) ((date - minDate) * (getWidth() - 1 - 2 * MARGIN) / (maxDate - minDate));
        }

        private int toY(int speed) {
            // Y grows downward, so minSpeed maps to the bottom (height - 1 - MARGIN) and maxSpeed
            // to MARGIN; the long cast keeps the product from overflowing int. E.g. height 109 and
            // speeds 100 to 300: speed 200 gives 104 - 100 * 100 / 200 = 54.
            return getHeight() - 1 - MARGIN - (int) ((long) (speed - minSpeed) * (getHeight() - 1 - 2 * MARGIN) / (maxSpeed - minSpeed));
        }
    }
}
