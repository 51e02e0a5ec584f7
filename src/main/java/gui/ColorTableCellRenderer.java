package gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Renders integer cells colored by sign and by the row selection of the
 * owning DeltaView.
 */
public class ColorTableCellRenderer extends JLabel implements TableCellRenderer {
	private DeltaView			dv;

	ColorTableCellRenderer(DeltaView dv) {
		this.dv = dv;
		setHorizontalAlignment(RIGHT);
		setOpaque(true);
		setBackground(Color.white);
	}

	/**
	 * The fifth argument is JTable's focus flag. Cells in columns above 2 must hold Integer
	 * values.
	 */
	public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean rowSelected,
			int row,
			int col) {
		// Format the text
		int colsel = dv.getRowSel(row);
		// Sign colors apply only when neither the table cell nor the DeltaView row is selected:
		// negative is green, positive red, zero black.
		if (col > 2) {
			setText(String.format("%d", (Integer) value));
			if ((Integer) value < 0 && colsel == -1 && !isSelected) {
				setForeground(Color.green);
			} else if ((Integer) value > 0 && colsel == -1 && !isSelected) {
				setForeground(Color.red);
			} else {
				setForeground(Color.black);
			}

			// Set a tooltip naming the cell
			if (rowSelected) {
				setToolTipText("I am row" + row + "and column" + col);
			} else {
				setToolTipText(null);
			}
			if (isSelected) {
				setBackground(UIManager.getColor("ToolTip.background"));
			} else {
				if (colsel == -1) {
					setBackground(Color.white);
				} else {
					setBackground(dv.getOverLord().getOcolor(colsel));
				}
			}
		}
		// Since the renderer is a component, return itself
		return this;
	}
}
