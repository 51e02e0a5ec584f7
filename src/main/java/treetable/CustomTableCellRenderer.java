/*
 * Renders the table's non-tree columns. Each cell's text comes from the model column one to the
 * right, and rows whose column-8 node is an Ops are tinted with the marked-op color for their
 * slice.
 */
package treetable;

import events.BasicBlock;
import events.Ops;
import events.Ppc;

import gui.BlockView;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CustomTableCellRenderer extends DefaultTableCellRenderer {
	// Note that although CellRenderers can be, in fact usually are, Components,
	//  they should never be added to a container.

	private BlockView overlord;

	public CustomTableCellRenderer(BlockView overlord) {
		super();
		this.overlord = overlord;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Ops op = null;
		Object o;
		String text = "";
		int slice = -1;
		// Model column 8 holds the row's node object, and that object decides the coloring below.
		o = table.getModel().getValueAt(row, 8);
		if (o != null) {
			if (o instanceof Ops) {
				op = (Ops) o;
				// View column c shows model column c+1, so columns 7 and above stay empty.
				if (column < 7) {
					text = (String) table.getModel().getValueAt(row, column + 1);
				}
			} else if (o instanceof Ppc) {
				if (column < 7) {
					text = (String) table.getModel().getValueAt(row, column + 1);
				}
			} else if (o instanceof BasicBlock) {
				if (column < 7) {
					text = (String) table.getModel().getValueAt(row,  column + 1);
				}
			}
		} else {
			if (column < 7) {
				text = (String) table.getModel().getValueAt(row, column + 1);
			}
		}

		setText(text);
		// One component draws every cell, so every path sets the background; otherwise the
		// previous cell's color would carry over.
		if (isSelected) {
			setBackground(table.getSelectionBackground());
		} else {
			if (op != null) {
				// isSelection returns -1 when the op is not among the marked ops. Any other result
				// picks the color, except in column 0.
				slice = op.isSelection(overlord.getMarkedOps());
				if (slice == -1) {
					setBackground(table.getBackground());
				} else {
					if (column > 0) {
						setBackground(overlord.getOverLord().getOcolor(slice));
					} else {
						setBackground(table.getBackground());
					}
				}
			} else {
				setBackground(table.getBackground());
			}
		}

		return this;
	}
}
