package treetable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * The tree side of a JTreeTableModel: the root, the tree model listeners, and the cell rule that
 * lets clicks in the tree column through to the tree, so that rows expand and collapse.
 */
public abstract class JAbstractTreeTableModel implements JTreeTableModel {
	protected Object root;
	protected EventListenerList listenerList = new EventListenerList();

	public JAbstractTreeTableModel(Object root) {
		this.root = root;
	}

	public Object getRoot() {
		return root;
	}

	public boolean isLeaf(Object node) {
		return getChildCount(node) == 0;
	}

	public int getIndexOfChild(Object parent, Object child) {
		for (int i = 0; i < getChildCount(parent); i++) {
			if (getChild(parent, i).equals(child)) {
				return i;
			}
		}
		return -1;
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public void addTreeModelListener(TreeModelListener l) {
		listenerList.add(TreeModelListener.class, l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(TreeModelListener.class, l);
	}

	public Class<?> getColumnClass(int column) {
		return Object.class;
	}

	/**
	 * Only the tree column is "editable": JTreeTableCellEditor hands its clicks to the tree.
	 */
	public boolean isCellEditable(Object node, int column) {
		return getColumnClass(column) == JTreeTableModel.class;
	}

	public void setValueAt(Object value, Object node, int column) {
	}
}
