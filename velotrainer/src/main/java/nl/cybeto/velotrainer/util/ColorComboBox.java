/*
 * Shows a combo box of thirteen fixed colors followed by one text entry that opens a color
 * chooser. selectedColor keeps the last chosen color: fireActionEvent updates it before listeners
 * are notified, and getSelectedItem returns it whenever the text entry is selected. Callers
 * therefore always receive a Color. The renderer draws color entries as bordered swatches and the
 * text entry as a centered label.
 */
package nl.cybeto.velotrainer.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import nl.cybeto.velotrainer.nls.GuiText;

/**
 * A simple combo box that lets you select a color.
 */
public class ColorComboBox extends JComboBox {

	/**
	 * Represents the most recently selected color.
	 */
	private Color selectedColor;

	/**
	 * Default constructor for a {@link ColorComboBox}.
	 */
	public ColorComboBox() {

		super();
		selectedColor = Color.BLACK;

		addItem(Color.BLACK);
		addItem(Color.DARK_GRAY);
		addItem(Color.GRAY);
		addItem(Color.LIGHT_GRAY);
		addItem(Color.WHITE);
		addItem(Color.RED);
		addItem(Color.MAGENTA);
		addItem(Color.PINK);
		addItem(Color.ORANGE);
		addItem(Color.YELLOW);
		addItem(Color.GREEN);
		addItem(Color.CYAN);
		addItem(Color.BLUE);
		// This last item is a localized string, not a Color; selecting it makes fireActionEvent
		// open the chooser.
		addItem(GuiText.getLabelFontChooserMoreColors());

		setRenderer(new ColorComboRenderer());
		setSelectedItem(selectedColor);
	}

	@Override
	protected void fireActionEvent() {

		Object obj = super.getSelectedItem();

		if (obj instanceof Color) {
			selectedColor = (Color) obj;
		}
		else {
			// The chooser starts at the current color. Cancelling returns null and keeps the
			// previous color, for example black on first use.
			Color choosenColor = JColorChooser.showDialog(this, GuiText.getTitleFontChooserSelectColor(), selectedColor);
			if (choosenColor != null) {
				selectedColor = choosenColor;
			}
		}
		super.fireActionEvent();
	}

	@Override
	public Object getSelectedItem() {

		Object obj = super.getSelectedItem();

		if (obj instanceof Color) {
			return obj;
		}
		return selectedColor;
	}

	// INNER CLASS

	class ColorComboRenderer extends JPanel implements ListCellRenderer {

		private Color color;

		private JLabel label;
		private Border border;
		private Border defaultBorder;
		private Border selectedBorder;

		public ColorComboRenderer() {

			super();
			label = new JLabel();
			label.setHorizontalAlignment(SwingConstants.CENTER);
			defaultBorder = new CompoundBorder(new MatteBorder(2, 10, 2, 10, Color.WHITE), new LineBorder(Color.BLACK));
			selectedBorder =
				new CompoundBorder(new MatteBorder(2, 10, 2, 10, SystemColor.textHighlight), new LineBorder(Color.BLACK));
		}

		public Component getListCellRendererComponent(JList list, Object obj, int row, boolean sel, boolean hasFocus) {

			border = sel ? selectedBorder : defaultBorder;

			// Row -1 is the closed box's display area. It shows selectedColor instead of the list
			// item, so a color picked in the chooser appears there.
			if (row < 0) {
				color = selectedColor;
				setBorder(defaultBorder);
				return this;
			}

			if (obj instanceof Color) {
				color = (Color) obj;
				setBorder(border);
				return this;
			}

			label.setText(obj.toString());
			label.setBorder(border);

			return label;
		}

		@Override
		public void paint(Graphics g) {

			// The background is set at paint time from the color stored by the latest render call.
			setBackground(color);
			super.paint(g);
		}
	}
}
