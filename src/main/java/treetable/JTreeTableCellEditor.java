package treetable;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor for the tree column of a JTreeTable.
 */
public class JTreeTableCellEditor extends AbstractCellEditor implements
	TableCellEditor {
	private JTree tree;
	private JTable table;
	public JTreeTableCellEditor(JTree t, JTable table) {
		tree = t;
		this.table = table;
	}

	/**
	 * Returns the tree as the editor component.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value,boolean isSelected, int r, int c) {
		return tree;
	}
	
	/**
	 * Forwards mouse events to the tree, shifted into its coordinates.
	 * Cells are never editable, so this always returns false.
	 */
	public boolean isCellEditable(EventObject e) {
		MouseEvent me;
		MouseEvent newME;
		if (e instanceof MouseEvent) {
			me = (MouseEvent) e;
			Rectangle r;
			r = table.getCellRect(0, 0, true);
			// The click count is forced to 2 so the tree toggles expansion.
			newME = new MouseEvent(tree, me.getID(), me.getWhen(),
			                    me.getModifiers(), me.getX() - r.x, me.getY(),
			                    2, me.isPopupTrigger());
			tree.dispatchEvent(newME);
		}
		// The table never enters edit mode.
		return false;
	}

	public Object getCellEditorValue() {
		return null;
	}
	
}
