/*
 * Adds column access to a Swing tree model, so each node supplies a value for every table column.
 */
package treetable;

import javax.swing.tree.TreeModel;

public interface JTreeTableModel extends TreeModel {
	public int getColumnCount();
	public String getColumnName(int i);
	public Class<?> getColumnClass(int i);
	public Object getValueAt(Object node, int column);
	public boolean isCellEditable(Object node, int column);
	public void setValueAt(Object value, Object node, int column);
}
