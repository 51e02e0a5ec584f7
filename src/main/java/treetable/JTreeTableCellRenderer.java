package treetable;

import events.Ops;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * One JTree sized to the full table height paints every row of the tree column.
 */
public class JTreeTableCellRenderer extends JTree implements TableCellRenderer {
	protected int visibleRow;
	private JTreeTable treeTable;

	private TreeModel model;

	public JTreeTableCellRenderer(JTreeTable table, TreeModel model) {
		super(model);
		this.model = model;
		treeTable = table;
		// Runs after treeTable is set, so the tree's row height is pushed to the table.
		setRowHeight(getRowHeight());
	}

	public TreeModel getModel() {
		// Returns the model passed to the constructor
		return model;
	}

	/**
	 * This is overridden to set the height to match that of the JTable. 
	 */
	public void setRowHeight(int rowHeight) {
		// Non-positive heights are ignored. Keeps the tree and table row heights equal.
		if (rowHeight > 0) {
			super.setRowHeight(rowHeight);
			// treeTable is null while the JTree constructor runs.
			if (treeTable != null && treeTable.getRowHeight() != rowHeight) {
				treeTable.setRowHeight(getRowHeight());
			}
		}
	}

	/**
	 * This is overridden to set the y to 0 and the height to the height 
	 * of the JTable.
	 */
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, 0, w, treeTable.getHeight());
	}

	public void paint(Graphics g) {
		// Shift so the row being rendered is drawn inside the cell.
		g.translate(0, -visibleRow * getRowHeight());
		super.paint(g);
	}

	/**
	 * TableCellRenderer method.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
	    boolean isSelected, boolean hasFocus, int row, int column) {
		Object o;
		Ops ops;
		int selSlice = -1;

		o = table.getModel().getValueAt(row, 8);
		ops = null;

		if (o != null) {
			if (o instanceof Ops) {
				ops = (Ops) o;
			}
		}
		if (isSelected) {
			setBackground(table.getSelectionBackground());
		} else {
			setBackground(table.getBackground());
		}
		// paint reads this to choose which row shows.
		visibleRow = row;
		return this;
	}


}
