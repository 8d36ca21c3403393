/*
 * Builds the settings tab as one column in a GridBagLayout. Each ComponentSettings gets its own
 * titled, etched box, one box per row, in the collection's iteration order. A block of four
 * centred labels follows on the row after the last box.
 */
package nl.cybeto.velotrainer.settings;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import nl.cybeto.velotrainer.nls.GuiText;
import nl.cybeto.velotrainer.util.ComponentSettings;

public class SettingsView extends JPanel {

  private final JPanel copyrightPanel;

  public SettingsView(Collection<ComponentSettings> allComponentSettings, String name, String version) {
    setLayout(new GridBagLayout());

    int row = 0;
    // With three components the boxes fill rows 0 to 2 and the label block goes on row 3.
    for (ComponentSettings componentSettings : allComponentSettings) {
      JPanel componentPanel = new JPanel();
      componentPanel.setLayout(new BorderLayout());
      componentPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), componentSettings.getName()));
      componentPanel.add(componentSettings.getComponent(), BorderLayout.CENTER); //$NON-NLS-1$

      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = row++;
      // With weightx 1.0 and HORIZONTAL fill, each box stretches to the panel's width. Its weighty
      // stays 0, so it keeps its preferred height and sits at the top of its row.
      gbc.weightx = 1.0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.anchor = GridBagConstraints.NORTH;
      add(componentPanel, gbc);
    }

    copyrightPanel = new JPanel();
    // Four rows and one column, one row for each label added below.
    copyrightPanel.setLayout(new GridLayout(4,1));
    copyrightPanel.add(new JLabel(GuiText.getTitleVeloTrainer(name),SwingConstants.CENTER));
    copyrightPanel.add(new JLabel(GuiText.getLabelVersion(version),SwingConstants.CENTER));
    copyrightPanel.add(new JLabel(GuiText.getLabelCopyright(),SwingConstants.CENTER));
    copyrightPanel.add(new JLabel(GuiText.getLabelWebsite(),SwingConstants.CENTER));

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = row++;
    gbc.weightx = 1.0;
    // Only this row has weighty 1.0, so it takes all the spare height. Its default fill and anchor
    // centre the labels in that space, which keeps the settings boxes together at the top.
    gbc.weighty = 1.0;
    add(copyrightPanel, gbc);
  }

}
